/*
 * Base class for actions that toggle a system setting, identified by an integer id and an optional
 * extra string. Subclasses supply isActive and getID, which getIcon combines to pick the icon for
 * the current on/off state. They can also narrow the SDK range or turn support off. The action is
 * stored as a flattened "setting:" string and written as one ActionTbl row. It is launched through
 * ActionExcutorActivity with the id and extra as intent extras. Helpers send a key press as a
 * down/up broadcast pair.
 */
package com.mivavan.quicksettings.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.ui.ActionExcutorActivity;

public abstract class SettingToggleAction extends Action {
    public static final String SCHEME = "setting";
    public static final String COMPOUND = "compound";

    private String mExtra;

    public SettingToggleAction(int id) {
        this.id = id;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    /**
     * For id 5 with no extra this gives "setting:5"; with extra "x" it gives "setting:5@x".
     */
    public String flatten() {
        return TextUtils.isEmpty(mExtra) ? SCHEME + ":" + id
                : SCHEME + ":" + id + "@" + mExtra;
    }

    /**
     * pos -1 means no position, so id 5 gives "5="; pos 2 gives "5=2".
     */
    public String flattenCompound(int pos) {
        return id + "="
                + (pos == -1 ? "" : pos);
    }

    /**
     * Reads image from the Icon that getIcon returns, so the theme must return an Icon.
     */
    @Override
    public Drawable getIconDrawable(Context context, Theme iconSet) {
        return getIcon(context, iconSet).image;
    }

    @Override
    public boolean isMultipleState() {
        return false;
    }

    @Override
    public boolean isTwoState() {
        return false;
    }

    @Override
    public boolean isCompound() {
        return false;
    }
    
    public boolean isStateless(){
    	return false;
    }

    @Override
    public String getLabel(Context context, int state) {
        return "null";
    }

    @Override
    public Icon getIcon(Context context, Theme iconSet) {
        boolean active = false;
        // Any exception from isActive is swallowed and the action counts as inactive, so the state
        // check never stops the icon lookup.
        try {
            active = isActive(context);
        } catch (Exception e) {
        }
        // An active action asks getID for state 1, an inactive one for state 0.
        return iconSet.getIcon(getID(active ? 1 : 0));
    }

    protected boolean isActive(Context context) {
        return false;
    }

    protected String getID(int state) {
        return "image_null";
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        Intent i = new Intent(context, ActionExcutorActivity.class);
        i.setAction("com.mivavan.quicksetting.action.TOGGLE_SETTING");
        i.putExtra("com.mivavan.quicksetting.extra.DATA", id);
        // DATA_2 is added only when an extra is set, so receivers must handle its absence.
        if (!TextUtils.isEmpty(mExtra))
            i.putExtra("com.mivavan.quicksetting.extra.DATA_2", mExtra);
        return i;
    }

    /**
     * false by default
     *
     * @return
     */
    public boolean isInstantExcutable() {
        return false;
    }

    public int[] getSupportedSDKRange() {
        return new int[]{0, Integer.MAX_VALUE};
    }

    protected boolean isSupportedEnabled(){
    	return true;
    }
    
    public boolean isSupported() {
    	boolean result = isSupportedEnabled();
        if (result) {
            int[] range = getSupportedSDKRange();
            int sdk_api = Build.VERSION.SDK_INT;
            // Both bounds are inclusive: with range {14, 20}, SDK 20 passes and SDK 21 fails. The
            // default range accepts any SDK.
            if (sdk_api < range[0] || sdk_api > range[1])
                return false;
            else
                return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the inherited layout, icon and background fields, plus flatten() as data, into one
     * ActionTbl row. SQLiteDatabase.insert returns the new row id, or -1 on failure.
     */
    @Override
    public long insertToDatabase(SQLiteDatabase db, int setId) {
        ContentValues cv = new ContentValues();
        cv.put("bg_name", bgName);
        cv.put("bg_pkg", bgPkg);
        cv.put("row_index", rowItem);
        cv.put("col_index", colItem);
        cv.put("data", flatten());
        cv.put("action_id", actionId);
        cv.put("icon_name", iconName);
        cv.put("icon_pkg", iconPkg);
        return db.insert("ActionTbl", null, cv);
    }
    
    @Override
    public boolean isDependOnActionText() {
        return true;
    }
    
    protected void sendMediaKeyUpDown(Context context, int keyCode){
        sendKeyUpDown(context, Intent.ACTION_MEDIA_BUTTON, keyCode);
    }
    
    protected void sendKeyUpDown(Context context, String action, int keyCode){
        Intent intent = new Intent(action);
        KeyEvent ev = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, ev);
        context.sendOrderedBroadcast(intent, null);

        // A new Intent is built so the up event does not overwrite the down event. Receivers get a
        // full key press as two ordered broadcasts.
        intent = new Intent(action);
        ev = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, ev);
        context.sendOrderedBroadcast(intent, null);
    }
}
