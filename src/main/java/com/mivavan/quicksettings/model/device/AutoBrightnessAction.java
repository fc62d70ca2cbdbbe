/*
 * A two-state tile for automatic screen brightness: DisplayUtil supplies the current mode and
 * level, a tap toggles automatic mode, and a long press opens display settings. While automatic
 * brightness is off, the label shows the manual level.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class AutoBrightnessAction extends SettingToggleAction {

    public AutoBrightnessAction() {
        super(ID_AUTO_BRIGHTNESS);
    }

    @Override
    protected boolean isActive(Context context) {
        return DisplayUtil.isAutoBrightness(context);
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {

        // In manual mode the label shows the level, so a percent of 40 yields "40% " followed by
        // the brightness string. A percent of -1 means no level was read, so the
        // automatic-brightness label is shown instead.
        if (isActive(context)) {
            return context.getString(R.string.auto_brightness);
        }

        int percent = DisplayUtil.getBrightnessPercent(context);
        if (percent != -1) {
            return percent + "% " +
                    context.getString(R.string.brightness);
        } else {
            return context.getString(R.string.auto_brightness);
        }
    }

    @Override
    protected String getID(int state) {
        // State 1 selects the on icon. Every other value selects the off icon.
        return state == 1 ? "brightness_auto" : "brightness_auto_off";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    protected boolean isSupportedEnabled() {
        // Availability comes from the app-wide feature map under this tile's key, not from the
        // base class check.
        return CoreApp.FEATUREMAP.get("com.mivavan.onetap.AUTO_BRIGHTNESS");
    }

    @Override
    public void execute(Context context) {
        DisplayUtil.toggleAutoBrightness(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
