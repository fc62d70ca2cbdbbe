package com.mivavan.quicksettings.model.network;

import android.content.ContentResolver;
import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

public class AutoSyncAction extends SettingToggleAction {

	public AutoSyncAction() {
		super(ID_AUTOSYNC);
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.autosync);
	}

	protected boolean isActive(Context context) {
		// Reflects the global master sync flag rather than any single account.
		return ContentResolver.getMasterSyncAutomatically();
	}

	protected String getID(int state) {
		// States other than 0 and 1 fall back to the off ID.
		switch (state) {
		case 0:
			return "auto_sync_off";
		case 1:
			return "auto_sync";
		}
		return "auto_sync_off";
	}

	public boolean isTwoState() {
		return true;
	}

	public void execute(Context context) {
		NetworkUtil.toggleAutoSync(context);
	}

	public boolean executeLongClick(Context context) {
		// Long press opens sync settings by its action string.
		startSettingActivity(context, "android.settings.SYNC_SETTINGS");
		return true;
	}

	public boolean isInstantExcutable() {
		return true;
	}
}
