/*
 * A stateless tile with a fixed label and icon key that opens the system security settings on tap,
 * wrapping the action in an Intent. It leaves long-press handling to the base class.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SecuritySettingAction extends SettingToggleAction {

    public SecuritySettingAction() {
        super(ID_SECURITY_SETTING);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.security_setting);
    }

    @Override
    protected String getID(int state) {
        return "security_setting";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
    }

}
