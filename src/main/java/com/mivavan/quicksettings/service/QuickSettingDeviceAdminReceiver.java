package com.mivavan.quicksettings.service;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;

/**
 * Device admin of the app. It asks only for the force-lock policy, which the lock screen tile
 * needs.
 */
public class QuickSettingDeviceAdminReceiver extends DeviceAdminReceiver {

	public static class DeviceAdminHelper {

		private final Context mContext;
		private final DevicePolicyManager mPolicyManager;
		private final ComponentName mAdmin;

		/**
		 * A new helper on each call, so it always reads the caller's current admin state.
		 */
		public static DeviceAdminHelper getInstance(Context context) {
			return new DeviceAdminHelper(context);
		}

		private DeviceAdminHelper(Context context) {
			mContext = context;
			mPolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			mAdmin = new ComponentName(context, QuickSettingDeviceAdminReceiver.class);
		}

		public boolean isDeviceAdmin() {
			return mPolicyManager.isAdminActive(mAdmin);
		}

		private Intent getRequestIntent() {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdmin);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
					mContext.getString(R.string.device_admin_description));
			return intent;
		}

		public void requestDiviceAdmin(Activity activity) {
			activity.startActivity(getRequestIntent());
		}

		/**
		 * Locks at once when the app is device admin. Otherwise it asks for admin first; from a
		 * non-Activity context, such as the overlay service, that needs a new task.
		 */
		public void lockScreen(Context context) {
			if (isDeviceAdmin()) {
				mPolicyManager.lockNow();
			} else {
				Intent intent = getRequestIntent();
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		}
	}
}
