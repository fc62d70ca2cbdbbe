package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless shortcut to the Bluetooth settings screen, gated by the feature map entry for
 * Bluetooth.
 */
public class BluetoothSettingAction extends SettingToggleAction {

	public BluetoothSettingAction() {
		super(ID_BLUETOOTH_SETTINGS);
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.bluetooth_settings);
	}

	protected String getID(int state) {
		return "bluetooth_settings";
	}

	public boolean isStateless() {
		return true;
	}

	protected boolean isSupportedEnabled() {
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_BLUETOOTH);

	}
	
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_BLUETOOTH_SETTINGS);

	}

}
