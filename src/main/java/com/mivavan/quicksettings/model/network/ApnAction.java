package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Two-state, but execute only opens the APN settings screen and toggles nothing.
 */
public class ApnAction extends SettingToggleAction {

	public ApnAction() {
		super(ID_APN);
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.apn);
	}

	protected String getID(int state) {
		return "apn";
	}

	public boolean isTwoState() {
		return true;
	}

	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_APN_SETTINGS);
	}
}
