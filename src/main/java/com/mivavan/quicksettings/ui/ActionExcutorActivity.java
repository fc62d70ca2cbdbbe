/*
 * Runs one quick action sent by an intent and then closes itself without showing any UI. onCreate
 * reads the caller extra, vibrates for the shortcut, widget and notification callers, hands the
 * intent action to excute and finishes. excute launches an activity carried in the DATA extra,
 * runs a setting toggle built from an integer id, or reads a click payload. startActivity is
 * overridden so that a failed launch ends in a toast.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.Util;

public class ActionExcutorActivity extends Activity implements CONST {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String action = i.getAction();
		// A missing caller extra counts as a notification tap, and any value outside the three
		// known callers skips vibration.
		int caller = i.getIntExtra("com.mivavan.quicksetting.extra.EXTRA_CALLER", CALLER_NOTIFICATION);
		switch (caller) {
		case CALLER_SHORTCUT:
		case CALLER_WIDGET:
			if(isVibrateQuickBar())
				Util.vibrate(this);
			break;
		case CALLER_NOTIFICATION:
			if(isVibrateQuickBar())
				Util.vibrate(this);
			break;
		default:
			break;
		}
		excute(i, action);
		finish();
	}

	private boolean isVibrateQuickBar(){
		return true;
	}

	/**
	 * Returns false only when the intent resolves to a non-exported activity in this app's own
	 * package; unresolved intents and other apps' activities pass.
	 */
	private boolean isExportedTarget(Intent intent) {
		ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
		return info == null || info.exported || !getPackageName().equals(info.packageName);
	}

	private void excute(Intent i, String action) {
		if ("com.mivavan.quicksetting.action.LAUNCHABLE".equals(action)) {
			try {
				Util.collapseStatusBar(this);
				Intent intent = (Intent) i.getParcelableExtra("com.mivavan.quicksetting.extra.DATA");
				if (intent != null) {
					// Clears the read and write URI grant flags, so the launched activity gets no
					// URI access granted through this activity.
					intent.setFlags(intent.getFlags()
							& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
					if (!isExportedTarget(intent)) {
						Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_LONG).show();
						return;
					}
				}
				// A null DATA extra still reaches this call, and the override below turns it into
				// an "Intent is null" toast.
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(
						this,
						getString(R.string.alert_error_excute_,
								e.getMessage()), Toast.LENGTH_LONG).show();
			}
		} else if ("com.mivavan.quicksetting.action.TOGGLE_SETTING".equals(action)) {
			SettingToggleAction setting = ActionFactory.create(i.getIntExtra(
					"com.mivavan.quicksetting.extra.DATA", -1));
			try {
				setting.execute(this);
			} catch (Throwable e) {
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
			// The status bar is collapsed only for settings that are not applied instantly, so
			// instant toggles leave the panel open.
			if (!setting.isInstantExcutable()) {
				Util.collapseStatusBar(this);
			}
		} else if ("com.mivavan.quicksetting.action.CLICK".equals(action)) {
			ActionSet actions = i.getParcelableExtra("com.mivavan.quicksetting.extra.NOTIFICATION");
			int sw = Util.getScreenSize(this).x;
		}
	}

	
	@Override
	public void startActivity(Intent intent) {
		if (intent == null) {
			Toast.makeText(this,
					getString(R.string.alert_error_excute_, "Intent is null"),
					Toast.LENGTH_LONG).show();
		} else {
			try {
				super.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
}
