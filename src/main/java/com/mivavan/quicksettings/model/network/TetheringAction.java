/*
 * Label and ID are fixed strings whatever state is passed, and a tap hands the Settings app's
 * tethering screen to startSettingActivity.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless shortcut tile that opens the tethering settings screen.
 */
public class TetheringAction extends SettingToggleAction {

	public TetheringAction() {
		super(ID_TETHERING);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.tethering);
	}

	@Override
	protected String getID(int state) {
		return "tethering";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// The same pair as the tethering toggles' long press.
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.TetherSettings");
		Intent altIntent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.Settings$TetherSettingsActivity");
		// Both intents name an explicit class in the system Settings package, under two different
		// class names; which of them is started is left to startSettingActivity.
		startSettingActivity(context, intent, altIntent);
	}

}
