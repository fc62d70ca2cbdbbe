/*
 * Stateless shortcut that opens the system Wi-Fi settings screen through the
 * "android.settings.WIFI_SETTINGS" action; its label and its icon ID "wifi_settings" stay the same
 * for every state.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class WiFiSettingAction extends SettingToggleAction {

	public WiFiSettingAction() {
		super(ID_WIFI_SETTING);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.wifi_networks);
	}

	@Override
	protected String getID(int state) {
		return "wifi_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, new Intent("android.settings.WIFI_SETTINGS"));
	}

}
