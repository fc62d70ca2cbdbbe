/*
 * Base for actions that work on one setting identified by a numeric id, with an optional extra
 * string. The defaults here describe an inactive, always-supported action; subclasses override
 * isActive, getID, getSupportedSDKRange and the like. The id and extra travel as flatten() text,
 * as the Intent for ActionExcutorActivity, or as a database row.
 */
package com.mivavan.settings.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.ui.ActionExcutorActivity;

public abstract class SettingToggleAction extends Action {
    private String mExtra;

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public SettingToggleAction(int id) {
        this.id = id;
    }

    public static final String SCHEME = "setting";
    public static final String COMPOUND = "compound";

    @Override
    public String flatten() {
        return (TextUtils.isEmpty(mExtra) ? SCHEME + ":" + id
                : SCHEME + ":" + id + "@" + mExtra);
    }

    /**
     * A state of -1 leaves the value empty: id 5 with state -1 gives 5=, and with state 1 gives
     * 5=1.
     */
    public String flattenCompound(int state) {
        return id + "=" + (state == -1 ? "" : state);
    }

    @Override
    public Drawable getIconDrawable(Context context, Theme iconTheme) {
        return getIcon(context, iconTheme).image;
    }
    
    public String getLabel(Context context,int state) {
        return "null";
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, ActionExcutorActivity.class);
        intent.setAction("com.mivavan.quicksetting.action.TOGGLE_SETTING");
        intent.putExtra("com.mivavan.quicksetting.extra.DATA", id);
        // The extra is attached only when non-empty, as in flatten, so the receiver finds it
        // absent rather than empty.
        if (!TextUtils.isEmpty(mExtra)) {
            intent.putExtra("com.mivavan.quicksetting.extra.DATA_2", mExtra);
        }
        return intent;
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
        return false;
    }

    /**
     * Any exception from isActive is swallowed and counts as inactive. Active maps to getID(1) and
     * inactive to getID(0).
     */
    @Override
    public Icon getIcon(Context context, Theme iconTheme) {
        boolean active = false;
        try {
            active = isActive(context);
        } catch (Exception e) {
        }

        return iconTheme.getIcon(getID(active ? 1 : 0));
    }

    protected boolean isActive(Context context) {
        return false;
    }

    protected String getID(int state) {
        return "image_null";
    }

    public boolean isInstantExcutable() {
        return false;
    }

    public int[] getSupportedSDKRange() {
        return new int[]{0, Integer.MAX_VALUE};
    }

    protected boolean isSupportedEnabled() {
        return true;
    }

    /**
     * Both bounds are inclusive: with range {16, 18}, SDK 16, 17 and 18 pass but 19 does not.
     * isSupportedEnabled is checked first and can refuse regardless of SDK.
     */
    public boolean isSupported() {
        if (isSupportedEnabled()) {
            int[] range = getSupportedSDKRange();
            return (Build.VERSION.SDK_INT >= range[0])
                    && (Build.VERSION.SDK_INT <= range[1]);
        } else
            return false;
    }

    /**
     * Row values come from fields inherited from Action plus the flatten() text. Returns the new
     * row id, or -1 when SQLiteDatabase.insert fails.
     */
    @Override
    public long insertToDatabase(SQLiteDatabase db, int setId) {
        ContentValues values = new ContentValues();
        values.put("bg_name", bgName);
        values.put("bg_pkg", bgPkg);
        values.put("row_index", rowItem);
        values.put("col_index", colItem);
        values.put("data", flatten());
        values.put("action_id", actionId);
        values.put("icon_name", iconName);
        values.put("icon_pkg", iconPkg);

        return db.insert("ActionTbl", null, values);
    }
    
	public boolean isDependOnActionText() {
		return true;
	}

    protected void sendMediaKeyUpDown(Context context,int keyCode) {
        sendKeyUpDown(context,Intent.ACTION_MEDIA_BUTTON,keyCode);
    }

    /**
     * Sends key down, then key up, as two separate ordered broadcasts, so receivers see a full
     * press. No permission is required of receivers.
     */
    protected void sendKeyUpDown(Context context,String intent,int keyCode) {
        Intent downvent = new Intent(intent);
        downvent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        context.sendOrderedBroadcast(downvent, null);
        Intent upvent = new Intent(intent);
        upvent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        context.sendOrderedBroadcast(upvent, null);
    }
}
