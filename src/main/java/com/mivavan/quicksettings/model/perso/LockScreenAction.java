/*
 * Pro-only stateless tile that locks the screen by handing the request to the device admin helper
 * in QuickSettingDeviceAdminReceiver.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.service.QuickSettingDeviceAdminReceiver;

public class LockScreenAction extends SettingToggleAction {

	public LockScreenAction() {
		super(ID_LOCK_SCREEN);
	}

	@Override
	protected String getID(int state) {
		return "lock";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.lock_screen);
	}

	@Override
	public int[] getSupportedSDKRange() {
		// The lower bound is API level 8, where Android's device admin APIs first appeared; there
		// is no real upper bound.
		return new int[] { Build.VERSION_CODES.FROYO,
				Integer.MAX_VALUE };
	}

	@Override
	protected boolean isActive(Context context) {
		return ContentResolver.getMasterSyncAutomatically();
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public boolean isProOnly() {
		return true;	
	}
	
	@Override
	public void execute(Context context) {
		// Locking is left entirely to the helper; this action keeps no state of its own.
		QuickSettingDeviceAdminReceiver.DeviceAdminHelper helper = QuickSettingDeviceAdminReceiver.DeviceAdminHelper
				.getInstance(context);
		helper.lockScreen(context);
	}
}
