/*
 * Two-state tile for wireless ADB: its state is read from WirelessADBUtil, a tap toggles it, and a
 * long click opens the app's own settings screen. addReceiverFilters adds the app's state-change
 * broadcast action to the filter it is given.
 */
package com.mivavan.quicksettings.model.rooter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.WirelessADBSettingActivity;
import com.mivavan.quicksettings.util.setting.WirelessADBUtil;

public class AdbWirelessAction extends SettingToggleAction {

    public AdbWirelessAction() {
        super(ID_WIRELESS_ADB);
    }

    @Override
    protected boolean isActive(Context context) {
        return WirelessADBUtil.isWirelessADBActived(context);
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.wireless_adb);
    }

    @Override
    protected String getID(int state) {
        // State 1 maps to the "wireless_adb" id, and any other state maps to "wireless_adb_off".
        if (state == 1) {
            return "wireless_adb";
        }
        return "wireless_adb_off";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        WirelessADBUtil.toggleWirelessADB(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the given context is not an
        // Activity.
        startSettingActivity(context, new Intent(context, WirelessADBSettingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        // Adds the action to the caller's filter, so whatever receiver uses that filter also gets
        // this broadcast.
        filter.addAction("com.mivavan.quicksetting.action.WIRELESS_ADB_STATE_CHANGED");
    }

}
