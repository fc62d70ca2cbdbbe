/*
 * Treats a saved shortcut as a quick-setting action, fetching its intent, name and icon from
 * SettingDb by shortcutId each time one is needed. renderLayout draws a contact shortcut with its
 * stored photo as the tile background and a dark label strip, and falls back to the theme's
 * default contact icon when no photo is stored. Other shortcuts show their stored bitmap as the
 * icon. flatten serializes the action as "shortcut:<id>", and insertToDatabase writes that same
 * string to the data column.
 */
package com.mivavan.settings.model.perso;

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

import com.mivavan.settings.R;
import com.mivavan.settings.db.SettingDb;
import com.mivavan.settings.model.Action;
import com.mivavan.settings.model.ActionSet;
import com.mivavan.settings.model.ActionViewHolder;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class ShortcutAction extends Action {

    public static final String SCHEME = "shortcut";

    /**
     * Key of the shortcut row in SettingDb; every lookup in this class passes it, and flatten
     * embeds it.
     */
    private long shortcutId;

    @Override
    public void renderLayout(Context context, ActionViewHolder holderView, ActionSet actionSet,
            Theme helper) {

        setBackground(context, holderView, actionSet);
        setLabel(context, holderView, actionSet);
        // Starts the label with a transparent background; only the contact-photo branch below
        // replaces it with a solid color.
        holderView.mLabelView.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holderView.mIconView
                .getLayoutParams();
        // Centers the icon inside its FrameLayout by changing the existing params object in place.
        params.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;

        Drawable image = getIconDrawable(context, helper);
        // Any Throwable during rendering is swallowed. For example, a non-contact shortcut with no
        // stored icon gives a null bitmapDrawable, getBitmap then throws, and the icon view keeps
        // whatever image it already had.
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) image;
            if (isContactShortCut(context)) {
                // getIconDrawable() ~ contact photo
                if (bitmapDrawable == null) {
                    // No contact photo is stored, so show the theme's default contact icon: by
                    // resource id for the default theme, and by drawable otherwise.
                    holderView.mIconView.setVisibility(View.VISIBLE);
                    Icon iconAction = getIcon(context, helper);
                    if (helper.isDefault()) {
                        holderView.mIconView.setImageResource(iconAction.resId);
                    } else {
                        holderView.mIconView.setImageDrawable(iconAction.image);
                    }
                } else {
                    // A photo is present, so hide the icon view and use the photo as the whole
                    // tile background, with a black_text label background laid over it.
                    holderView.mIconView.setVisibility(View.INVISIBLE);
                    holderView.viewItem.setBackgroundDrawable(bitmapDrawable);
                    holderView.mLabelView.setBackgroundColor(context.getResources().getColor(
                            R.color.black_text));
                }
            } else {
                holderView.mIconView.setVisibility(View.VISIBLE);
                holderView.mIconView.setImageBitmap(bitmapDrawable.getBitmap());
            }
        } catch (Throwable e) {
        }
    }

    public long getShortcutId() {
        return shortcutId;
    }

    public ShortcutAction(long shortcutId) {
        this.shortcutId = shortcutId;
    }

    @Override
    public String flatten() {
        // For example, shortcutId 12 flattens to "shortcut:12"; insertToDatabase stores this same
        // string.
        return SCHEME + ":" + shortcutId;
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        // Fetches the stored intent again on each call and sets fixed source bounds on it before
        // returning it.
        Intent intent = SettingDb.getInstance(context).getShortcutIntent(shortcutId);
        intent.setSourceBounds(new Rect(20, 458, 190, 662));
        return intent;
    }

    @Override
    public BitmapDrawable getIconDrawable(Context context, Theme helper) {
        BitmapDrawable bd = null;
        // Returns null when SettingDb has no icon bitmap for this id; renderLayout treats null as
        // "no contact photo".
        Bitmap bm = SettingDb.getInstance(context).getShortcutIcon(shortcutId);
        if (bm != null) {
            bd = new BitmapDrawable(bm);
            return bd;
        }
        return null;
    }

    @Override
    public String getLabel(Context context, int state) {
        String name = SettingDb.getInstance(context).getShortcutName(shortcutId);
        return name;
    }

    /**
     * True only when the stored intent's data URI starts with the contacts provider's contacts
     * path. A missing intent or data string throws inside the try, which yields false.
     */
    public boolean isContactShortCut(Context context) {
        Intent shortcutInent = SettingDb.getInstance(context).getShortcutIntent(shortcutId);
        try {
            String s = shortcutInent.getDataString();

            if (s.startsWith("content://com.android.contacts/contacts/")) {
                return true;       
            }
        } catch (Exception e) {

        }
        return false;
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
    public boolean isDependOnActionText() {
        return true;
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        // renderLayout uses this as the fallback when a contact shortcut has no photo; it asks the
        // theme for its default contact photo icon.
        return helper.getIcon("default_contact_photo");//$NON-NLS-1$
    }

    @Override
    public long insertToDatabase(SQLiteDatabase db, int actionSetId) {
        // bgName, bgPkg, rowItem, colItem and actionId come from Action, and data holds the
        // flattened "shortcut:<id>" form. The result is the new row id from SQLiteDatabase.insert,
        // or -1 on failure.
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
