/*
 * Stateless shortcut that opens the VPN settings screen through the "android.net.vpn.SETTINGS"
 * intent action, with a fixed label and icon ID whatever the state.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class VpnSettingAction extends SettingToggleAction {

	public VpnSettingAction() {
		super(ID_VPN_SETTING);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.vpn_setting);
	}

	@Override
	protected String getID(int state) {
		return "vpn_setting";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// No component is set, so the system resolves which activity handles the action.
		Intent intent = new Intent("android.net.vpn.SETTINGS");
		startSettingActivity(context, intent);
	}

}
