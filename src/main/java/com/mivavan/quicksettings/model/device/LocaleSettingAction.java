/*
 * A stateless tile with a fixed label and icon key. A tap opens the system language and locale
 * settings, and a long press opens display settings and is reported as handled. It keeps no state
 * of its own and reads nothing from the device.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class LocaleSettingAction extends SettingToggleAction {

    public LocaleSettingAction() {
        super(ID_LOCALE_SETTING);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.locale_setting);
    }

    @Override
    protected String getID(int state) {
        return "locale_setting";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_LOCALE_SETTINGS);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
