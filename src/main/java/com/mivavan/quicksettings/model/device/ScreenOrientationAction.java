/*
 * A two-state tile for automatic screen rotation that reads the accelerometer rotation system
 * setting to decide its state. A tap toggles it through DisplayUtil and a long press opens display
 * settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class ScreenOrientationAction extends SettingToggleAction {

    public ScreenOrientationAction() {
        super(ID_SCREENROTATION);
    }

    @Override
    protected boolean isActive(Context context) {

        try {
            // Only a stored value of 1 counts as auto-rotate on; 0 or any other value counts as
            // off.
            return (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1);
        } catch (Settings.SettingNotFoundException e) {
            // A device without this setting is reported as rotation locked rather than failing.
            return false;
        }

    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }


    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.autoration);
    }

    @Override
    protected String getID(int state) {
        // State 0 selects the off icon. Any other value selects the on icon.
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
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
