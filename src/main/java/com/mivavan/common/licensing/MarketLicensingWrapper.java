package com.mivavan.common.licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Intents;

public class MarketLicensingWrapper {
	Activity activity = null;
	private LicenseChecker mChecker;

	private static MarketLicensingWrapper instance = null;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	/**
	 * The activity is stored only when the instance is created, so later calls return the instance
	 * bound to the first activity until onDestroy clears it.
	 */
	public static final MarketLicensingWrapper getInstance(Activity activity) {
		if (instance == null) {
			synchronized (MarketLicensingWrapper.class) {
				instance = new MarketLicensingWrapper();
				instance.activity = activity;
			}
		}
		return instance;
	}

	public void doCheck(String BASE64_PUBLIC_KEY, byte[] SALT, LicenseCheckerCallback callback) {

		String deviceId = "deviceId";

		try {
			deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Throwable e) {
		}

		mLicenseCheckerCallback = callback;
		// A null callback falls back to MyLicenseCheckerCallback, which reacts only to a refusal.
		if (mLicenseCheckerCallback == null) {
			mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		}

		// Each call builds a new checker from the application context and replaces the reference
		// to any earlier one; the activity itself supplies only the package name and the
		// ANDROID_ID lookup here.
		mChecker = new LicenseChecker(activity.getApplicationContext(), new ServerManagedPolicy(activity.getApplicationContext(), new AESObfuscator(SALT,
				activity.getPackageName(), deviceId)), BASE64_PUBLIC_KEY);
		// Must run after mChecker is assigned, since the private doCheck uses that field directly.
		doCheck();

	}

	private void doCheck() {

		mChecker.checkAccess(mLicenseCheckerCallback);

	}

	/**
	 * Does nothing before a check has run, because the singleton is cleared only together with a
	 * non-null checker; afterwards the next getInstance builds a new wrapper for whichever
	 * activity it is given.
	 */
	public synchronized void onDestroy() {
		if (mChecker != null) {
			mChecker.onDestroy();
			mChecker = null;
			instance = null;
		}
	}

	protected void showDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity).setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body).setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intents.startMarketAppActivity(activity, activity.getPackageName());
						activity.finish();
					}
				}).setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						activity.finish();
					}
				});
		alertDialog.create().show();
	}

	/**
	 * Default callback: an allowed result and application errors have no effect, and a refusal
	 * shows the dialog unless the activity is finishing.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		@Override
		public void allow() {
		}

		@Override
		public void dontAllow() {

			if (!activity.isFinishing()) {

				showDialog();
			}
		}

		@Override
		public void applicationError(ApplicationErrorCode errorCode) {

			if (activity.isFinishing()) {
				// Application is dead. Nothing to do.
				return;
			}

		}
	}
}
