/*
 * Toggles ADB over the network through WirelessADBUtil and shows the result as a two-state tile,
 * with "wireless_adb" for state 1 and "wireless_adb_off" otherwise. A long click opens
 * WirelessADBSettingActivity. The action also adds a custom state-changed broadcast action to the
 * receiver filter.
 */
package com.mivavan.settings.model.rooter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.ui.WirelessADBSettingActivity;
import com.mivavan.settings.util.setting.WirelessADBUtil;

public class AdbWirelessAction extends SettingToggleAction {

    public AdbWirelessAction() {
        super(204);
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
        // Any state other than 1, such as 0, maps to the off id.
        return state == 1 ? "wireless_adb" : "wireless_adb_off";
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
        Intent intent = new Intent(context, WirelessADBSettingActivity.class);
        // NEW_TASK is required because the given context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSettingActivity(context, intent);
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter intentFilter) {
        // Adds the custom state-change action to the filter the caller builds; a broadcast matches
        // only if it uses this exact string.
        intentFilter.addAction("com.mivavan.quicksetting.action.WIRELESS_ADB_STATE_CHANGED");
    }

}
