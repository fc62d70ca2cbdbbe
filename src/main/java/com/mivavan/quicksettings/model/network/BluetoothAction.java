package com.mivavan.quicksettings.model.network;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

public class BluetoothAction extends SettingToggleAction {

	public BluetoothAction() {
		super(ID_BLUETOOTH);
	}

	protected boolean isActive(Context context) {
		BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
		// Only STATE_ON counts as active; the turning-on and turning-off states read as inactive.
		switch (bAdapter.getState()) {
		case BluetoothAdapter.STATE_ON:
			return true;
		}
		return false;
	}

	public boolean isInstantExcutable() {
		return true;
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.bluetooth);
	}

	protected String getID(int state) {
		return state == 0 ? "bluetooth_off" : "bluetooth_on";
	}

	public boolean isTwoState() {
		return true;
	}

	protected boolean isSupportedEnabled() {
		// Availability follows the feature map entry for FEATURE_BLUETOOTH.
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_BLUETOOTH);
	}

	public void execute(Context context) {
		NetworkUtil.toggleBluetooth(context);
	}

	public boolean executeLongClick(Context context) {
		startSettingActivity(context, "android.settings.BLUETOOTH_SETTINGS");
		return true;
	}

	public void addReceiverFilters(IntentFilter filter) {
		// Adapter state broadcasts include the intermediate turning-on and turning-off
		// transitions.
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
	}

}
