/*
 * Wi-Fi toggle that reads the radio state from WifiManager and shows the joined network's SSID as
 * its label. It picks a signal icon from the scan results: getStatusWifi turns a dBm level into a
 * status, and getID turns that status into an icon ID. A tap goes to NetworkUtil.toggleWifi, and a
 * long press opens Wi-Fi settings.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

public class WiFiAction extends SettingToggleAction {

	public WiFiAction() {
		super(ID_WIFI);
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		Icon icon;
		switch (wifiManager.getWifiState()) {
		case WifiManager.WIFI_STATE_ENABLED:
		case WifiManager.WIFI_STATE_ENABLING:
			// startScan does not wait for results; the loop below reads whatever results the
			// manager already holds.
			wifiManager.startScan();
			// With no scan result for the connected network the level stays 0, which maps to the
			// strongest icon, "wifi_on_4".
			int level = 0;
			try {
				// only the level of the connected network's scan result is used
				String bssid = wifiManager.getConnectionInfo().getBSSID();
				for (ScanResult sr : wifiManager.getScanResults()) {
					if (!sr.BSSID.equals(bssid))
						continue;
					level = sr.level;
					break;
				}
			} catch (Exception e) {
				// Any exception while reading connection info or scan results falls back to the
				// icon for level 0.
				return helper.getIcon(getID(getStatusWifi(0)));
			}
			icon = helper.getIcon(getID(getStatusWifi(level)));

			break;
		case WifiManager.WIFI_STATE_DISABLED:
		case WifiManager.WIFI_STATE_DISABLING:
		default:
			icon = helper.getIcon(getID(-1));

		}
		return icon;
	}

	/**
	 * Maps a level in dBm to a status: at or below -90 gives 4, at or below -60 gives 3, at or
	 * below -30 gives 2, at or below 0 gives 1, and above 0 gives 0. For example, -70 gives 3,
	 * which getID turns into "wifi_on_2".
	 */
	private int getStatusWifi(int level) {
		if (level <= -90)
			return 4;
		else if (level <= -60)
			return 3;
		else if (level <= -30)
			return 2;
		else if (level <= 0) {
			return 1;
		}
		return 0;
	}

	@Override
	protected boolean isActive(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		boolean isActive;
		// Only the fully enabled state counts as active; an enabling radio reads as off here,
		// although getIcon already draws it as on.
		switch (wifiManager.getWifiState()) {
		case WifiManager.WIFI_STATE_ENABLED:

			isActive = true;

			break;
		case WifiManager.WIFI_STATE_ENABLING:
		case WifiManager.WIFI_STATE_DISABLED:
		case WifiManager.WIFI_STATE_DISABLING:
		default:
			isActive = false;
		}
		return isActive;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int state) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = wifiManager.getConnectionInfo();

		// Falls back to the plain on/off label when there is no connection info, when the network
		// ID is -1 (no network joined), or when the SSID is empty.
		if (info == null)
			return getLableByState(context);
		else if (info.getNetworkId() == -1)
			return getLableByState(context);
		else {
			String ssid = info.getSSID();
			if (TextUtils.isEmpty(ssid))
				return getLableByState(context);
			return ssid;
		}
	}

    private String getLableByState(Context context) {
        return context.getString(isActive(context) ? R.string.wifi : R.string.wifi_off);
    }

	@Override
	protected String getID(int state) {
		// Status -1 gives "wifi_off", statuses 4, 3 and 2 give "wifi_on_1" to "wifi_on_3", and 0,
		// 1 or any other value give "wifi_on_4".
		return state == -1 ? "wifi_off" : state == 4 ? "wifi_on_1"
				: state == 3 ? "wifi_on_2" : state == 2 ? "wifi_on_3"
						: state == 0 ? "wifi_on_4" : "wifi_on_4";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		NetworkUtil.toggleWifi(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, new Intent("android.settings.WIFI_SETTINGS"));
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter){
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	}
}
