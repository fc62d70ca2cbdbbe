/*
 * Short-lived activity that closes itself either when an ACTION_CLOSE broadcast arrives or as soon
 * as it is paused. Each onResume creates and registers a fresh receiver, and the following onPause
 * unregisters it, starts QuickSettingViewService with a collapse-panel action and finishes.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.LocaleUtil;

public class QuickSettingHelper extends Activity {
	public static final String ACTION_CLOSE = "com.mivavan.quicksettings.ACTION_CLOSE";
	private BroadcastReceiver mReceiver;

	public static void show(Context context) {
		if (context != null) {
			final Intent intent = new Intent(context, QuickSettingHelper.class);
			// NEW_TASK is required when the Context passed in is not an Activity, for example a
			// service.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		LocaleUtil.setLocale(this);
		super.onResume();
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null && ACTION_CLOSE.equals(intent.getAction())) {
					finish();
				}
			}
		};
		try {
			// If registration throws, the activity stays usable but cannot be closed by broadcast.
			registerReceiver(mReceiver, new IntentFilter(ACTION_CLOSE));
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		QuickSettingViewService.start(this, "com.mivavan.quicksettings.COLLAPSE_PANEL");
		try {
			// Guarded because unregistering a receiver that never got registered throws
			// IllegalArgumentException.
			unregisterReceiver(mReceiver);
		} catch (Throwable e) {
		}
		finish();
	}
}
