package com.mivavan.settings.model.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.mivavan.settings.CoreApp;
import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

/**
 * Stateless shortcut to NFC settings, gated by the feature map entry for NFC.
 */
public class NfcSettingAction extends SettingToggleAction {

	public NfcSettingAction() {
		super(21);
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.nfc_settings);
	}

	protected String getID(int state) {
		return "nfc_setting";
	}

	public boolean isStateless() {
		return true;
	}

	protected boolean isSupportedEnabled() {
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_NFC);

	}
	
	public void execute(Context context) {
		// Passes both the NFC settings action and the NFC sharing settings action string.
		startSettingActivity(context, Settings.ACTION_NFC_SETTINGS, "android.settings.NFCSHARING_SETTINGS");
		
	}

}
