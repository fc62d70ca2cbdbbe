/*
 * A stateless tile with a fixed label and icon key that opens the system device information screen
 * on tap. It defines no long press of its own.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class DeviceInfoAction extends SettingToggleAction {

    public DeviceInfoAction() {
        super(ID_DEVICE_INFO);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.device_info);
    }

    @Override
    protected String getID(int state) {
        return "device_info";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        // Wraps the action in an Intent here, where several sibling tiles pass the bare action
        // string instead.
        startSettingActivity(context, new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));
    }

}
