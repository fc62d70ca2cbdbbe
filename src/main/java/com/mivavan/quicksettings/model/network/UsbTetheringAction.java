/*
 * Pro-only toggle for USB tethering: its state is read through the shared TetherUtil instance and
 * a tap flips it there. A long press opens the system tethering settings, and Wi-Fi hotspot and
 * tethering state broadcasts are requested.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.TetherUtil;

public class UsbTetheringAction extends SettingToggleAction {

	public UsbTetheringAction() {
		super(ID_USB_TETHERING);
	}

	@Override
	public boolean isProOnly(){
		return true;
	}
	
	@Override
	protected boolean isActive(Context context) {
		return TetherUtil.getInstance(context).isUsbTetherEnabled();
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.usb_tethering);
	}

	@Override
	protected String getID(int state) {
		// State 1 gives "usb_tethering"; every other state, including 0, gives
		// "usb_tethering_off".
		return state == 1 ? "usb_tethering" : "usb_tethering_off";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		TetherUtil.getInstance(context).toggleUsbTether();
	}

	@Override
	public boolean executeLongClick(Context context) {
		// Two component names in the Settings package are built, TetherSettings and
		// Settings$TetherSettingsActivity, and both go to startSettingActivity in that order.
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
