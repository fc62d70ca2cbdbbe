/*
 * WiMAX (4G) toggle that reaches a WiMAX system service through reflection and falls back to
 * WimaxHelper when that fails. The service is looked up under three name spellings, and its state
 * comes from isWimaxEnabled. A tap asks setWimax4g for the opposite of the current state. The
 * label prefers an operator or network name and drops to an on/off string otherwise.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.network.wimax.WimaxHelper;

import java.lang.reflect.Method;

public class WiMaxAction extends SettingToggleAction {

	public WiMaxAction() {
		super(ID_WIMAX);
	}

	@Override
	protected String getID(int state) {
		return state == 1 ? "wimax_on" : "wimax_off";
	}

	@Override
	protected boolean isActive(Context context) {
		boolean isWimaxEnabled = false;
		try {
			// If no service is found, wimaxManager is null and getClass throws; that, a missing
			// method or a failed call are all caught and answered by WimaxHelper.
			final Object wimaxManager = getWiMaxService(context);
			final Method wimaxStateMethod = wimaxManager.getClass().getMethod("isWimaxEnabled");
			if (wimaxStateMethod == null)
				return isWimaxEnabled;
			isWimaxEnabled = (Boolean) wimaxStateMethod.invoke(wimaxManager);
		} catch (Throwable e) {
			isWimaxEnabled = WimaxHelper.isWimaxEnabled(context);
		}
		return isWimaxEnabled;
	}

	@Override
	public int[] getSupportedSDKRange() {
		return new int[] { Build.VERSION_CODES.FROYO, Integer.MAX_VALUE };
	}

	// the WiMAX service name differs between vendors
	private Object getWiMaxService(Context context) {
		// The names are tried in order and the first non-null service is used; null is returned if
		// none of the three exists.
		Object wimaxManager = context.getSystemService("WiMax");
		if (wimaxManager == null) {
			wimaxManager = context.getSystemService("wimax");
		}
		if (wimaxManager == null) {
			wimaxManager = context.getSystemService("WIMAX");
		}
		return wimaxManager;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int state) {
		String operatorName;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wimaxInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

			operatorName = telephonyManager.getNetworkOperatorName();

			// Each fallback runs only while the name is still empty: the operator name, then the
			// WiMAX network's subtype name, extra info and type name. A final result of "UNKNOWN"
			// also drops to the on/off label.
			if (TextUtils.isEmpty(operatorName)) {
				operatorName = wimaxInfo.getSubtypeName();
			}
			if (TextUtils.isEmpty(operatorName)) {
				operatorName = wimaxInfo.getExtraInfo();
			}
			if (TextUtils.isEmpty(operatorName)) {
				operatorName = wimaxInfo.getTypeName();
			}

			operatorName = (!TextUtils.isEmpty(operatorName) && !operatorName.equals("UNKNOWN")) ? operatorName
					: getWimaxStateName(context);
		} catch (Throwable e) {
			// Any failure, such as the device having no WiMAX NetworkInfo, gives the on/off label.
			operatorName = getWimaxStateName(context);
		}
		return operatorName;
	}

	private String getWimaxStateName(Context context) {
		return context.getString(isActive(context) ? R.string.wimax_on : R.string.wimax_off);
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// The target is the negation of isActive, so the state is read again right before it is
		// written.
		setWimax4g(context, !isActive(context));
	}

	@Override
	public boolean executeLongClick(Context context) {
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		startSettingActivity(context, intent);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		// Only the background data setting change broadcast is requested for this toggle.
		filter.addAction(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED);
	}

	public void setWimax4g(Context context, boolean enabled) {
		final Object wimaxManager = getWiMaxService(context);
		// Three attempts run in order: setWimaxEnabled on the service through reflection, then
		// WimaxHelper, then opening the RadioInfo screen.
		try {
			final Method enable = wimaxManager.getClass().getMethod("setWimaxEnabled", boolean.class);
			enable.invoke(wimaxManager, enabled);
		} catch (Throwable e) {
			try {
				WimaxHelper.setWimaxEnabled(context, enabled);
			} catch (Throwable e1) {
				// Once WimaxHelper also fails, the caller always gets a RuntimeException: the
				// wimax_tips message after RadioInfo opens, or the wimax_error message if it
				// cannot be opened.
				try {
					Intent intent = new Intent();
					intent.setClassName("com.android.settings",
							"com.android.settings.RadioInfo");

					startSettingActivity(context, intent);

				} catch (Throwable e11) {
					e11.printStackTrace();
					throw new RuntimeException(context.getString(R.string.wimax_error));
				}
				throw new RuntimeException(context.getString(R.string.wimax_tips));
			}
		}
	}
}
