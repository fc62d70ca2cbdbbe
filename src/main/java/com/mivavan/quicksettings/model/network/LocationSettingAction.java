package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless shortcut that opens location source settings through an Intent instead of an action
 * string.
 */
public class LocationSettingAction extends SettingToggleAction {

	public LocationSettingAction() {
		super(ID_LOCATION_SETTING);
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.location_setting);
	}

	
	protected String getID(int state) {
		return "location_setting";
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startSettingActivity(context, intent);
	}

}
