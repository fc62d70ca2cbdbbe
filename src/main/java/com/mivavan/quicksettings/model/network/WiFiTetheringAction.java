/*
 * Pro-only toggle for the Wi-Fi hotspot: its state comes from isWifiApEnabled on the shared
 * TetherUtil instance, and a tap calls toggleAP with null. A long press opens the system tethering
 * settings, and hotspot and tethering state broadcasts are requested.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.TetherUtil;

public class WiFiTetheringAction extends SettingToggleAction {

	@Override
	public boolean isProOnly() {
		return true;
	}

	public WiFiTetheringAction() {
		super(ID_WIFI_TETHERING);
	}

	@Override
	protected boolean isActive(Context context) {
		return TetherUtil.getInstance(context).isWifiApEnabled();
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.wifi_tethering);
	}

	@Override
	protected String getID(int state) {
		// State 1 gives "wifi_tethering"; any other state gives "wifi_tethering_off".
		return state == 1 ? "wifi_tethering" : "wifi_tethering_off";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		TetherUtil.getInstance(context).toggleAP(null);
	}

	@Override
	public boolean executeLongClick(Context context) {
		// Both Settings components, TetherSettings first and Settings$TetherSettingsActivity
		// second, are handed to startSettingActivity.
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.TetherSettings");

		Intent altIntent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.Settings$TetherSettingsActivity");
		startSettingActivity(context, intent, altIntent);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
		filter.addAction("android.net.conn.TETHER_STATE_CHANGED");
	}
}
