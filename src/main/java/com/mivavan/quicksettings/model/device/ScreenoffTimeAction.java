/*
 * A stateless multi-state tile for the screen-off timeout. DisplayUtil reads the current timeout
 * to choose the icon and steps it on tap, and a long press opens display settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class ScreenoffTimeAction extends SettingToggleAction {

    public ScreenoffTimeAction() {
        super(ID_SCREENOFF_TIME);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        int timeOff = DisplayUtil.getTimeOff(context);
        // The timeout goes straight into getID. Values of 15 and 60 map to their own icons, and
        // every other value, such as 30 or 300, shows the five-minute icon.
        return helper.getIcon(getID(timeOff));
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.screen_timeoff);
    }

    @Override
    protected String getID(int state) {
        // State values are compared as seconds.
        return state == 15 ? "screen_time_15s" : (state == 60 ? "screen_time_1m" : "screen_time_5m");
    }


    @Override
    public boolean isMultipleState() {
        return true;
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        DisplayUtil.toggleScreenTimeOff(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
