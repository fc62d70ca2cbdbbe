/*
 * Stateless tile that opens the system input-method settings screen, labelled from
 * R.string.input_settings with the theme id "input_setting".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class InputSettingAction extends SettingToggleAction {

	public InputSettingAction() {
		super(22);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.input_settings);
	}

	@Override
	protected String getID(int state) {
		return "input_setting";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// Uses the base class helper that starts a settings screen from an action string.
		startSettingActivity(context, Settings.ACTION_INPUT_METHOD_SETTINGS);
	}
}
