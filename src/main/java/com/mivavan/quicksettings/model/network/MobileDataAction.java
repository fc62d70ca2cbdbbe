package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

public class MobileDataAction extends SettingToggleAction {

	public MobileDataAction() {
		super(ID_MOBILEDATA);
	}

	protected boolean isActive(Context context) {
		return NetworkUtil.isMobileDataEnabled(context);
	}

	/**
	 * Uses the operator or network name when available, otherwise the data
	 * state.
	 */
	public String getLabel(Context context, int state) {
		String name;
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobile = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			name = telManager.getNetworkOperatorName();
			if (TextUtils.isEmpty(name)) {
				name = mobile.getSubtypeName();
			}
			if (TextUtils.isEmpty(name)) {
				name = mobile.getExtraInfo();
			}

			if (TextUtils.isEmpty(name)) {
				name = mobile.getTypeName();
			}

			// A literal "UNKNOWN" name is treated as if no name were found.
			if (TextUtils.isEmpty(name) || name.equals("UNKNOWN")) {
				name = getMobileDataStateName(context);
			}

		} catch (Throwable e) {
			// Any failure, such as a missing service or null network info, falls back to the
			// on/off label.
			name = getMobileDataStateName(context);
		}
		return name;
	}
	
	private String getMobileDataStateName(Context context) {
		return isActive(context) ? context.getString(R.string.mobile_data)
				: context.getString(R.string.mobile_data_off);
	}

	protected String getID(int state) {
		return state == 0 ? "mobiledata_off"
				: "mobiledata_on";
	}

	public boolean isTwoState() {
		return true;
	}

	protected boolean isSupportedEnabled() {
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_TELEPHONY);
	}

	public void execute(Context context) {
		try {
			// The prior state is kept so the delayed check can tell whether the switch took
			// effect.
			final boolean enable = NetworkUtil.isMobileDataEnabled(context);

			NetworkUtil.setMobileDataEnable(context, !enable);

			// If the state did not change, open the phone settings instead
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (NetworkUtil.isMobileDataEnabled(context) == enable) {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClassName("com.android.phone",
								"com.android.phone.Settings");
						startSettingActivity(context, intent);
					}
				}
			}, 100);

		} catch (Throwable e) {
			e.printStackTrace();
			// Errors are shown as a long toast containing the exception message.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public boolean executeLongClick(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName("com.android.phone", "com.android.phone.Settings");
		startSettingActivity(context, intent);
		return true;
	}
	
	public void addReceiverFilters(IntentFilter filter) {
		// State refresh is tied to the background data setting broadcast.
		filter.addAction(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED);
	}

}
