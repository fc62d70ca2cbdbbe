/*
 * Turns license check results into outcomes for one activity. A licensed result is only logged. A
 * refusal, or any error other than a check already in progress, opens a dialog whose buy, quit and
 * cancel paths each finish the activity.
 */
package com.mivavan.common.licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Intents;

public class DefaultLicenseCheckerCallback implements LicenseCheckerCallback {
	/**
	 * Set by the constructor and used both for the finishing check and as the dialog's parent, so
	 * it must not be null when a result arrives.
	 */
	Activity activity = null;

	public DefaultLicenseCheckerCallback(Activity act) {
		activity = act;
	}

	@Override
	public void allow() {
		Log.e("licensing checker", "app is licensed");
	}

	@Override
	public void dontAllow() {

		// Skipping a finishing activity avoids attaching a dialog to a window that is going away;
		// the log line is skipped too in that case.
		if (!activity.isFinishing()) {

			Log.e("licensing checker", "app is NOT licensed");
			showDialog();
		}
	}

	@Override
	public void applicationError(ApplicationErrorCode errorCode) {

		if (!activity.isFinishing()) {

			// CHECK_IN_PROGRESS is only logged; every other error code shows the same dialog as a
			// refusal.
			if (errorCode != ApplicationErrorCode.CHECK_IN_PROGRESS) {
				showDialog();
			}
			Log.e("licensing checker", "applicationError: " + errorCode);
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

}
