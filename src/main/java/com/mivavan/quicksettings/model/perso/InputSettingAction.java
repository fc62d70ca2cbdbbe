/*
 * Opens the system input method settings screen through startSettingActivity. The tile is
 * stateless, labelled from the input_settings string, and themed by the "input_setting" id.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class InputSettingAction extends SettingToggleAction {

	public InputSettingAction() {
		super(ID_INPUT_SETTINGS);
	}

	@Override
	protected String getID(int state) {
		return "input_setting";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.input_settings);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_INPUT_METHOD_SETTINGS);
	}
}
