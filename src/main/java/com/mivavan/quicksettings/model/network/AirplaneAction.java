package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

public class AirplaneAction extends SettingToggleAction {
	
	public boolean isSupported() {
		return true;
	}

	public AirplaneAction() {
		super(ID_AIRPLANE);
	}

	/**
	 * Only a stored value of 1 counts as active; a missing setting reads as off.
	 */
	protected boolean isActive(Context context) {
		try {
			if (Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON) == 1) {
				return true;
			}
		} catch (Settings.SettingNotFoundException e) {

		}
		return false;
	}

	public boolean isInstantExcutable() {
		return true;
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.aiplane_mode);
	}

	protected String getID(int state) {
		// State 0 maps to the off ID; any other value maps to the on ID.
		return state == 0 ? "airplane_off" : "airplane_on";
	}

	public boolean isTwoState() {
		return true;
	}

	public void execute(Context context) {
		NetworkUtil.toggleAirplaneMode(context);
	}

	public boolean executeLongClick(Context context) {
		// Long press opens the airplane mode settings screen.
		startSettingActivity(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		return true;
	}

	public void addReceiverFilters(IntentFilter filters) {
		// Registers for airplane mode change broadcasts.
		filters.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
	}

}
