/*
 * A multi-state tile that steps the screen brightness through DisplayUtil on tap, picks its icon
 * from the current brightness value, and opens display settings on long press.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class ScreenBrightnessAction extends SettingToggleAction {

    public ScreenBrightnessAction() {
        super(ID_SCREEN_BRIGHTNESS);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        int brightness = DisplayUtil.getBrightness(context);
        // The value from DisplayUtil.getBrightness goes straight into getID. A value of 0 shows
        // the low icon, 1 shows medium, and any other value shows high.
        return helper.getIcon(getID(brightness));
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.screen_brightness);
    }

    @Override
    protected String getID(int state) {
        return state == 0 ? "brightness_low" : (state == 1 ? "brightness_medium" : "brightness_high");
    }

    @Override
    public boolean isMultipleState() {
        return true;
    }

    @Override
    protected boolean isSupportedEnabled() {
        // When CONST.IS_SONY is set the tile is always offered; otherwise the base class decides.
        return CONST.IS_SONY ? true : super.isSupportedEnabled();
    }

    @Override
    public void execute(Context context) {
        DisplayUtil.toggleScreenBrightness(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
