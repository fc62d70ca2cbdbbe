/*
 * Two-state toggle for automatic screen rotation. isActive reads the ACCELEROMETER_ROTATION system
 * setting, execute flips it through DisplayUtil, and a long press opens display settings.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.util.setting.DisplayUtil;

public class ScreenOrientationAction extends SettingToggleAction {

    public ScreenOrientationAction() {
        super(0X6);
    }

    @Override
    protected boolean isActive(Context context) {
        // A stored value of 1 means rotation is on. Any other value, or a missing setting that
        // throws SettingNotFoundException, counts as off.
        try {
            return android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
        }
        return false;
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int inIcon) {
        return context.getString(R.string.autoration);
    }

    @Override
    protected String getID(int state) {
        // State 0 gives "rotation_off"; every other state gives "rotation_on".
        return state == 0 ? "rotation_off" : "rotation_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        DisplayUtil.toggleScreenRotation(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
