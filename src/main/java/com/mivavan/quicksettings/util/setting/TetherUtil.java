package com.mivavan.quicksettings.util.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.ui.SettingActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Wi-Fi hotspot and USB tethering through the hidden WifiManager and ConnectivityManager
 * methods. Where the platform refuses, the tethering settings screen is opened instead.
 */
public class TetherUtil {

	private static TetherUtil sInstance;

	private final Context mContext;

	private TetherUtil(Context context) {
		mContext = context;
	}

	/**
	 * One instance per application.
	 */
	public static synchronized TetherUtil getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new TetherUtil(app);
		}
		return sInstance;
	}

	private WifiManager getWifiManager() {
		return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}

	private ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isWifiApEnabled() {
		try {
			WifiManager wifiManager = getWifiManager();
			Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
			return (Boolean) method.invoke(wifiManager);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * The last tether state the system broadcast (sticky), or null where no tethering service
	 * has reported one.
	 */
	private Intent getTetherState() {
		return mContext.registerReceiver(null, new IntentFilter("android.net.conn.TETHER_STATE_CHANGED"));
	}

	/**
	 * True when an active tethered interface matches one of the USB interface patterns.
	 */
	public boolean isUsbTetherEnabled() {
		try {
			Intent state = getTetherState();
			if (state == null) {
				return false;
			}
			ArrayList<String> tethered = state.getStringArrayListExtra("tetherArray");
			if (tethered == null || tethered.isEmpty()) {
				return false;
			}
			ConnectivityManager cm = getConnectivityManager();
			String[] usbRegexs = (String[]) cm.getClass().getMethod("getTetherableUsbRegexs").invoke(cm);
			for (String iface : tethered) {
				for (String regex : usbRegexs) {
					if (iface.matches(regex)) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Asks for USB tethering only where a tethering service has reported its state.
	 */
	public void toggleUsbTether() {
		if (getTetherState() != null) {
			boolean enable = !isUsbTetherEnabled();
			try {
				ConnectivityManager cm = getConnectivityManager();
				Method method = cm.getClass().getMethod("setUsbTethering", boolean.class);
				// 0 is TETHER_ERROR_NO_ERROR
				if ((Integer) method.invoke(cm, enable) == 0) {
					return;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		startTetherSettings();
	}

	/**
	 * Turns the hotspot on with the given configuration (null keeps the saved one), or off.
	 * Wi-Fi is turned off before the hotspot starts, and back on after it stops when
	 * SettingActivity.isTetherWifiRestore allows it.
	 */
	public void toggleAP(WifiConfiguration config) {
		boolean enable = !isWifiApEnabled();
		WifiManager wifiManager = getWifiManager();
		try {
			Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
			if (enable && wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(false);
			}
			boolean done = (Boolean) method.invoke(wifiManager, config, enable);
			if (!enable && SettingActivity.isTetherWifiRestore(mContext)) {
				wifiManager.setWifiEnabled(true);
			}
			if (done) {
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		startTetherSettings();
	}

	private void startTetherSettings() {
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.TetherSettings").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent altIntent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.Settings$TetherSettingsActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (Throwable e) {
			try {
				mContext.startActivity(altIntent);
			} catch (Throwable e1) {
				Toast.makeText(mContext, R.string.setting_not_found, Toast.LENGTH_LONG).show();
			}
		}
	}
}
