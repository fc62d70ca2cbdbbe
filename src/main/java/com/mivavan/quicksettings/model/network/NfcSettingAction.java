/*
 * Stateless shortcut that opens the system NFC settings screen; it is offered only where the app's
 * feature map reports FEATURE_NFC.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class NfcSettingAction extends SettingToggleAction {

	public NfcSettingAction() {
		super(ID_NFC_SETTINGS);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.nfc_settings);
	}

	@Override
	protected String getID(int state) {
		return "nfc_setting";
	}

	@Override
	public boolean isStateless() {
		return true;
	}
	
	@Override
	protected boolean isSupportedEnabled(){
		return CoreApp.FEATUREMAP.get(android.content.pm.PackageManager.FEATURE_NFC);
	}

	@Override
	public void execute(Context context) {
		// Both actions go to startSettingActivity, NFC settings first and NFC sharing settings
		// second.
		startSettingActivity(context,
				"android.settings.NFC_SETTINGS", "android.settings.NFCSHARING_SETTINGS");
	}

}
