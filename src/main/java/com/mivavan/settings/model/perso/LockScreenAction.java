/*
 * Stateless, pro-only tile that locks the screen through the singleton device-admin helper of
 * QuickSettingDeviceAdminReceiver. It uses the theme id "lock" and is offered from Froyo upward.
 * isActive reports the system's master auto-sync setting.
 */
package com.mivavan.settings.model.perso;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.service.QuickSettingDeviceAdminReceiver;

public class LockScreenAction extends SettingToggleAction {

	public LockScreenAction() {
		super(36);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.lock_screen);
	}

	@Override
	protected boolean isActive(Context context) {
		return ContentResolver.getMasterSyncAutomatically();
	}
	
	@Override
	protected String getID(int state) {
		return "lock";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		QuickSettingDeviceAdminReceiver.DeviceAdminHelper.getInstance(context).lockScreen(context);
	}

	@Override
	public int[] getSupportedSDKRange() {
		// The pair is {minimum, maximum} SDK level; Integer.MAX_VALUE leaves the upper end open.
		return new int[] { Build.VERSION_CODES.FROYO, Integer.MAX_VALUE };
	}

	@Override
	public boolean isProOnly() {
		return true;
	}

}
