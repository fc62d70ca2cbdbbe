/*
 * Stateless shortcut that opens the in-app VolumeControlActivity on a tap and the system sound
 * settings on a long click.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.VolumeControlActivity;

public class VolumnSettingAction extends SettingToggleAction {
	public VolumnSettingAction() {
		super(ID_VOLUMN_SETTINGS);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.volumn_settings);
	}

	@Override
	protected String getID(int state) {
		// The same identifier is returned for every state, matching isStateless.
		return "volumn_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// Passes an explicit Intent built from the context, unlike the long click, which passes a
		// settings action string.
		startSettingActivity(context, new Intent(context,
				VolumeControlActivity.class));
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
		return true;
	}

}
