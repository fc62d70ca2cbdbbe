/*
 * Defines the base that every action extends: how an action is rebuilt from a flattened URI
 * string, how actions are ordered on the grid, how a view holder is filled in for an ActionSet and
 * theme, and how the action is launched. Helper.unflatten picks a class by URI scheme. It sends
 * setting ids through ActionFactory and builds the other kinds directly. renderLayout applies the
 * background, then the label, then the icon. execute launches the intent from getLaunchIntent, and
 * the startSettingActivity helpers add a fallback intent and an error toast. The position,
 * background, icon and id fields are plain state read by the comparator, by equals and by
 * insertToDatabase implementations.
 */
package com.mivavan.quicksettings.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.perso.AppLaunchAction;
import com.mivavan.quicksettings.model.perso.CallAction;
import com.mivavan.quicksettings.model.perso.EmailAction;
import com.mivavan.quicksettings.model.perso.NoteAction;
import com.mivavan.quicksettings.model.perso.RecallAction;
import com.mivavan.quicksettings.model.perso.SendSMSAction;
import com.mivavan.quicksettings.model.perso.ShortcutAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;

import java.util.Comparator;
import java.util.Random;

public abstract class Action implements CONST {

    public static class Helper {
        /**
         * Parses src as a URI and chooses the class by its scheme; an unrecognised scheme returns
         * null. A non-numeric id makes parseInt or parseLong throw NumberFormatException.
         */
        public static Action unflatten(String src) {
            Action action = null;
            Uri uri = Uri.parse(src);
            String scheme = uri.getScheme();
            if ("setting".equals(scheme)) {
                // The encoded part keeps its escapes, so the extra after '@' reaches setExtra
                // undecoded. Example: setting:12@abc splits at index 2 into id 12 and extra abc.
                // Only the first '@' splits, so any later ones stay in the extra.
                String info = uri.getEncodedSchemeSpecificPart();
                if (info.indexOf('@') != -1) {
                    int index = info.indexOf('@');
                    String id = info.substring(0, index);
                    // create already returns a SettingToggleAction, and for an unknown id it
                    // returns a VoidAction rather than null, so this cast and the setExtra call
                    // succeed.
                    action = ActionFactory.create(Integer.parseInt(id));
                    ((SettingToggleAction) action).setExtra(info.substring(index + 1));
                } else {
                    action = ActionFactory.create(Integer.parseInt(info));
                }
            } else if ("call".equals(scheme)) {
                // The call, sms and email schemes pass the decoded scheme-specific part straight
                // to the constructor.
                action = new CallAction(uri.getSchemeSpecificPart());
            } else if ("sms".equals(scheme)) {
                action = new SendSMSAction(uri.getSchemeSpecificPart());
            } else if ("email".equals(scheme)) {
                action = new EmailAction(uri.getSchemeSpecificPart());
            } else if ("app".equals(scheme)) {
                // The class comes before '@' and the package after it. With no '@', split returns
                // one element and index 1 throws ArrayIndexOutOfBoundsException.
                String clazz = uri.getSchemeSpecificPart().split("@")[0];
                String pkg = uri.getSchemeSpecificPart().split("@")[1];
                action = new AppLaunchAction(pkg, clazz);
            } else if ("recall".equals(scheme)) {
                // recall carries no data; anything after the scheme is ignored.
                action = new RecallAction();
            } else if ("note".equals(scheme)) {
                action = new NoteAction(Uri.decode(uri.getSchemeSpecificPart()));
            } else if ("shortcut".equals(scheme)) {
                // shortcut and the three compound schemes each carry a numeric id parsed as a
                // long.
                long id = Long.parseLong(uri.getSchemeSpecificPart());
                action = new ShortcutAction(id);
            } else if ("controlcompound".equals(scheme)) {
                long id = Long.parseLong(uri.getSchemeSpecificPart());
                action = new ControlCompoundAction(id);
            } else if ("rotatecompound".equals(scheme)) {
                long id = Long.parseLong(uri.getSchemeSpecificPart());
                action = new RotateCompoundAction(id);
            } else if ("togglecompound".equals(scheme)) {
                long id = Long.parseLong(uri.getSchemeSpecificPart());
                action = new ToggleCompoundAction(id);
            }
            return action;
        }
    }

    public static class ActionComparator implements Comparator<Action> {

        @Override
        public int compare(Action lhs, Action rhs) {
            // Orders by row, then by column within a row, by subtracting the indices. Example: row
            // 1 col 3 against row 1 col 0 gives 3, so the first sorts after. An action still at
            // the default -1 sorts before one at row 0.
            int lrow = lhs.rowItem;
            int rrow = rhs.rowItem;

            int result;
            if (lrow == rrow) {
                int lcol = lhs.colItem;
                int rcol = rhs.colItem;
                result = lcol - rcol;
            } else {
                result = lrow - rrow;
            }
            return result;
        }
    }

    static Random RANDOM = new Random();

    /**
     * This is two-state action, it can be in on state or off state.
     */
    public abstract boolean isTwoState();

    /**
     * This is multiple-state action.
     */
    public abstract boolean isMultipleState();

    /**
     * This is stateless action. It not remember state, just execute.
     */
    public abstract boolean isStateless();

    public abstract boolean isCompound();

    public abstract boolean isDependOnActionText();

    public abstract String getLabel(Context context, int state);

    protected String getActionLabel(Context context, ActionSet set) {
        // The label is always taken for state 1, whatever the action's current state. With
        // TEXT_MAJUSCULE a non-null name is upper-cased in the default locale.
        String name = getLabel(context, 1);
        if (name != null && set.getTextStyle() == TEXT_MAJUSCULE) {
            name = name.toUpperCase();
        }
        return name;
    }

    protected void setLabel(Context context, ActionViewHolder actionView, ActionSet set) {
        // TEXT_ALWAYS_SHOW with an empty label changes nothing, so the label keeps whatever
        // visibility and text the holder already had. TEXT_DEPEND_ON hides an empty label instead.
        // Any other mode leaves the label untouched.
        switch (set.getTextVisibility()) {
            case TEXT_HIDDEN:
                actionView.mLabelView.setVisibility(View.GONE);
                break;
            case TEXT_ALWAYS_SHOW:
                String nameAuto = getActionLabel(context, set);
                if (!TextUtils.isEmpty(nameAuto)) {
                    actionView.mLabelView.setVisibility(View.VISIBLE);
                    actionView.mLabelView.setTextColor(set.getTextColor());
                    actionView.mLabelView.setText(nameAuto);
                    actionView.mLabelView.setTextSize(set.getTextSize());
                }
                break;
            case TEXT_DEPEND_ON:
                String name = getActionLabel(context, set);
                // Text shows only when isDependOnActionText returns true and the label is
                // non-empty; otherwise the label is hidden.
                if (isDependOnActionText()) {
                    if (!TextUtils.isEmpty(name)) {
                        actionView.mLabelView.setVisibility(View.VISIBLE);
                        actionView.mLabelView.setTextColor(set.getTextColor());
                        actionView.mLabelView.setText(name);
                        actionView.mLabelView.setTextSize(set.getTextSize());
                    } else {
                        actionView.mLabelView.setVisibility(View.GONE);
                    }
                } else {
                    actionView.mLabelView.setVisibility(View.GONE);
                }
                break;
        }
        // Runs for every mode, so the label is single-line even when hidden.
        actionView.mLabelView.setLines(1);
    }

    public void renderLayout(Context context, ActionViewHolder actionView, ActionSet set, Theme iconHelper) {
        // The order is background, then label, then icon. The label's background is forced to
        // transparent after setLabel, so the item background shows through.
        setBackground(context, actionView, set);
        setLabel(context, actionView, set);
        actionView.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        FrameLayout.LayoutParams lpIcon = (FrameLayout.LayoutParams) actionView.mIconView.getLayoutParams();
        lpIcon.gravity = Gravity.CENTER;

        // The icon is made visible and centred on every render, which undoes any earlier hiding of
        // a reused holder.
        actionView.mIconView.setVisibility(View.VISIBLE);
        Icon iconAction = getIcon(context, iconHelper);
        // The default theme uses only resId. There, any throwable, including one caused by a null
        // icon, falls back to the launcher icon. Other themes prefer a loaded drawable and fall
        // back to resId without that guard.
        if (iconHelper.isDefault()) {
            try {
                actionView.mIconView.setImageResource(iconAction.resId);
            } catch (Throwable e) {
                actionView.mIconView.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            if (iconAction.image != null) {
                actionView.mIconView.setImageDrawable(iconAction.image);
            } else {
                actionView.mIconView.setImageResource(iconAction.resId);
            }
        }
    }

    protected void setBackground(Context context, ActionViewHolder actionView, ActionSet set) {
        try {
            // The background comes from the ActionSet, not from this action's bgPkg and bgName. A
            // nonzero resId wins over the drawable. Any exception is printed and leaves the
            // previous background in place.
            Icon icBg = ThemeManager.getInstance(context).getIconBackGround(
                    set.getBackgroundPkg(), set.getBackgroundName());
            if (icBg.resId != 0) {
                actionView.viewItem.setBackgroundResource(icBg.resId);
            } else {
                actionView.viewItem.setBackgroundDrawable(icBg.image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isProOnly() {
        return false;
    }

    /**
     * The background and icon package and name fields default to empty strings, not null.
     * insertToDatabase implementations such as the compound one store bgPkg and bgName.
     */
    protected String bgPkg = "";

    public String getBackgroundPkg() {
        return bgPkg;
    }

    public void setBackgroundPkg(String pkg) {
        bgPkg = pkg;
    }

    protected String bgName = "";

    public String getBackgroundName() {
        return bgName;
    }

    public void setBackgroundName(String name) {
        bgName = name;
    }

    protected String iconPkg = "";

    public String getIconPkg() {
        return iconPkg;
    }

    public void setIconPkg(String pkg) {
        this.iconPkg = pkg;
    }

    protected String iconName = "";

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String name) {
        this.iconName = name;
    }

    /**
     * Starts at -1. equals compares ids, except that an action still at -1 equals only itself.
     */
    protected int id = -1;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    protected int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Row id of the owning compound action. AbstractCompoundAction.insertToDatabase sets it before
     * inserting the child.
     */
    protected int actionId;

    public void setActionId(int id) {
        this.actionId = id;
    }

    public int getActionId() {
        return actionId;
    }

    /**
     * Grid position, -1 until set. ActionComparator reads it, and insert writes it to row_index
     * and col_index.
     */
    protected int rowItem = -1;

    public int getRowIndex() {
        return rowItem;
    }

    protected int colItem = -1;

    public int getColumnIndex() {
        return colItem;
    }

    public void setRowIndex(int id) {
        this.rowItem = id;
    }

    public void setColumnIndex(int id) {
        this.colItem = id;
    }

    protected String listActionCompound = "";

    public String getListActionCompound() {
        return listActionCompound;
    }

    public void setListActionCompound(String listActionCompound) {
        this.listActionCompound = listActionCompound;
    }

    public abstract Icon getIcon(Context context, Theme iconHelper);

    public abstract Drawable getIconDrawable(Context context, Theme iconHelper);

    public abstract String flatten();

    public abstract Intent getLaunchIntent(Context context);

    public void addReceiverFilters(IntentFilter filter) {
    }

    @Override
    public boolean equals(Object o) {
        // Actions with the same id are equal even if their types differ. Otherwise, or while the id
        // is still -1, equality falls back to identity.
        return o instanceof Action && getId() != -1 && ((Action) o).getId() == getId() ? true : super.equals(o);
    }

    public void execute(Context context) {
        // A null intent shows action_launch_error instead. NEW_TASK is added because the context
        // need not be an Activity. Unlike startSettingActivity, exceptions from startActivity are
        // not caught here.
        Intent intent = getLaunchIntent(context);
        if (intent == null) {
            Toast.makeText(context, R.string.action_launch_error, Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public boolean executeLongClick(Context context) {
        return false;
    }

    protected void startSettingActivity(Context context, String intentAction) {
        startSettingActivity(context, new Intent(intentAction));
    }

    protected void startSettingActivity(Context context, String intentAction, String alternativeIntentAction) {
        startSettingActivity(context, new Intent(intentAction), new Intent(alternativeIntentAction));
    }

    /**
     * addFlags changes the passed intent itself. Any throwable, such as ActivityNotFoundException,
     * is printed and reported with a setting_not_found toast.
     */
    protected void startSettingActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.setting_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If the first intent fails, the alternative goes through the single-intent overload, so only
     * a second failure shows the toast. The first failure is not logged.
     */
    protected void startSettingActivity(Context context, Intent intent, Intent alternativeIntent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            startSettingActivity(context, alternativeIntent);
        }
    }

    /**
     * Implementations return a row id. The compound version passes setId unchanged to each child.
     */
    public abstract long insertToDatabase(SQLiteDatabase db, int setId);
}
