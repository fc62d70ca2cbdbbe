/*
 * Cycles the screen-off timeout through DisplayUtil and picks the icon from the current value of
 * DisplayUtil.getTimeOff. A long press opens display settings.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.DisplayUtil;

public class ScreenoffTimeAction extends SettingToggleAction {

    public ScreenoffTimeAction() {
        super(0X25);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        int id = DisplayUtil.getTimeOff(context);
        return helper.getIcon(getID(id));
    }

    @Override
    public String getLabel(Context context, int inIcon) {
        return context.getString(R.string.screen_timeoff);
    }

    @Override
    protected String getID(int state) {
        // Only 15 and 60 have their own icons: 15 gives "screen_time_15s" and 60 gives
        // "screen_time_1m". Any other value, such as 30 or 300, falls to "screen_time_5m".
        return (state == 15 ? "screen_time_15s" :
                (state == 60 ? "screen_time_1m" : "screen_time_5m"));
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
        startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
