/*
 * Represents a user-made shortcut whose intent, icon bitmap and name all live in SettingDb under
 * shortcutId, and are fetched again on every call rather than cached. flatten encodes the action
 * as "shortcut:<id>", and insertToDatabase stores that string in ActionTbl's data column together
 * with the tile's background and grid position. Rendering treats contact shortcuts specially: a
 * stored photo fills the whole tile, and the theme's default contact icon stands in when there is
 * none.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class ShortcutAction extends Action {
    public final static String SCHEME = "shortcut";

    /**
     * Database key for this shortcut, set once in the constructor and the only state this class
     * adds to Action.
     */
    private long shortcutId;

    public ShortcutAction(long id) {
        this.shortcutId = id;
    }

    public long getShortcutId() {
        return shortcutId;
    }

    @Override
    public String flatten() {
        // For example, id 42 flattens to "shortcut:42".
        return SCHEME + ":" + shortcutId;
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        // Loads a fresh intent from SettingDb on every launch, then attaches fixed source bounds
        // before returning it.
        Intent intent = SettingDb.getInstance(context).getShortcutIntent(shortcutId);
        intent.setSourceBounds(new Rect(20, 458, 190, 662));
        return intent;
    }

    @Override
    public BitmapDrawable getIconDrawable(Context context, Theme helper) {
        // Returns null when no bitmap is stored; renderLayout uses that null to choose between the
        // contact photo and the theme's fallback icon.
        Bitmap bm = SettingDb.getInstance(context).getShortcutIcon(shortcutId);
        if (bm != null) {
            return new BitmapDrawable(bm);
        }
        return null;
    }

    @Override
    public String getLabel(Context context, int state) {
        return SettingDb.getInstance(context).getShortcutName(shortcutId);
    }

    /**
     * True only when the stored intent's data URI begins with the contacts content prefix. A
     * missing intent or data string throws inside the try and yields false.
     */
    public boolean isContactShortCut(Context context) {
        Intent intent = SettingDb.getInstance(context).getShortcutIntent(shortcutId);
        try {
            if (intent.getDataString().startsWith("content://com.android.contacts/contacts/")) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    @Override
    public boolean isDependOnActionText() {
        return true;
    }

    @Override
    public boolean isCompound() {
        return false;
    }

    @Override
    public boolean isTwoState() {
        return false;
    }

    @Override
    public boolean isMultipleState() {
        return false;
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        // Fallback used by renderLayout for contact shortcuts that have no stored photo; the theme
        // key is the same for every shortcut.
        return helper.getIcon("default_contact_photo");
    }

    @Override
    public void renderLayout(Context context, ActionViewHolder holder,
                             ActionSet actionSet, Theme helper) {
        setBackground(context, holder, actionSet);
        setLabel(context, holder, actionSet);
        // Resets the label background to transparent first, so the dark band appears only when the
        // contact-photo branch below sets it.
        holder.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ((FrameLayout.LayoutParams) holder.mIconView.getLayoutParams()).gravity = Gravity.CENTER;
        Drawable image = getIconDrawable(context, helper);
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) image;
            // Three outcomes: a contact with a photo gets the photo as the tile background, a
            // hidden icon and a dark label band; a contact without a photo gets the themed default
            // contact icon; any other shortcut shows its stored bitmap in the icon view.
            if (isContactShortCut(context)) {
                if (bitmapDrawable == null) {
                    holder.mIconView.setVisibility(View.VISIBLE);
                    Icon iconAction = getIcon(context, helper);
                    // The default theme supplies a resource id, while other themes supply a
                    // drawable.
                    if (helper.isDefault()) {
                        holder.mIconView.setImageResource(iconAction.resId);
                    } else {
                        holder.mIconView.setImageDrawable(iconAction.image);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the icon view's space in the layout.
                    holder.mIconView.setVisibility(View.INVISIBLE);
                    holder.viewItem.setBackgroundDrawable(bitmapDrawable);
                    holder.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.black_text));
                }
            } else {
                holder.mIconView.setVisibility(View.VISIBLE);
                holder.mIconView.setImageBitmap(bitmapDrawable.getBitmap());
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public long insertToDatabase(SQLiteDatabase db, int setId) {
        // bgName, bgPkg, rowItem, colItem and actionId come from Action, and data holds the
        // flatten() output, for example "shortcut:42". Returns the row id from db.insert, or -1 if
        // the insert fails.
        ContentValues values = new ContentValues();
        values.put("bg_name", bgName);
        values.put("bg_pkg", bgPkg);
        values.put("row_index", rowItem);
        values.put("col_index", colItem);
        values.put("data", flatten());
        values.put("action_id", actionId);
        return db.insert("ActionTbl", null, values);
    }

}
