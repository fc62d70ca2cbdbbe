/*
 * A stateless brightness tile whose label reports automatic mode or the manual level from
 * DisplayUtil. A tap opens the app's own brightness screen and a long press opens system display
 * settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.BrightnessSettingActivity;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class BrightnessAction extends SettingToggleAction {

    public BrightnessAction() {
        super(ID_BRIGHTNESS);
    }

    @Override
    public String getLabel(Context context, int state) {

        if (DisplayUtil.isAutoBrightness(context)) {
            return context.getString(R.string.auto_brightness);
        }

        int percent = DisplayUtil.getBrightnessPercent(context);
        // A percent of -1 means no level was read, so only the plain brightness string is shown.
        // Otherwise a level of 60 reads as "60% " plus that string.
        if (percent != -1) {
            return percent + "% " +
                    context.getString(R.string.brightness);
        } else {
            return context.getString(R.string.brightness);
        }
    }

    @Override
    protected String getID(int state) {
        // State 0 is low, 1 is medium, and any other value is high.
        return state == 0 ? "brightness_low" : (state == 1 ? "brightness_medium" : "brightness_high");
    }

    @Override
    public int[] getSupportedSDKRange() {
        // The range runs from 0 to Integer.MAX_VALUE, so no SDK level is excluded.
        return new int[]{
                0,
                Integer.MAX_VALUE
        };
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        // Uses an explicit intent to BrightnessSettingActivity inside this app rather than a
        // system settings action.
        startSettingActivity(context, new Intent(context, BrightnessSettingActivity.class));
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
