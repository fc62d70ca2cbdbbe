package com.mivavan.quicksettings.util.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mivavan.quicksettings.root.ShellHelper;
import com.mivavan.quicksettings.root.ShellInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Toggles of the radios and of the sync flag.
 */
public class NetworkUtil {

	public static void toggleWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
	}

	/**
	 * Does nothing on a device without a Bluetooth adapter.
	 */
	public static void toggleBluetooth(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			return;
		if (adapter.isEnabled()) {
			adapter.disable();
		} else {
			adapter.enable();
		}
	}

	/**
	 * Up to API 16 the setting is written and the change broadcast. Later APIs let only the system
	 * write it, so it goes through the root shell; without su nothing is changed.
	 */
	public static void toggleAirplaneMode(Context context) {
		boolean enable = Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 1;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
					enable ? 1 : 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", enable);
			context.sendBroadcast(intent);
		} else if (ShellInterface.isSuAvailable()) {
			try {
				ShellHelper.runCommand("settings put global airplane_mode_on %d", enable ? 1 : 0);
				// am prints what it broadcast, so its output is read rather than taken as an error
				ShellHelper.getProcessOutput(
						"am broadcast -a android.intent.action.AIRPLANE_MODE --ez state %b", enable);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public static void toggleAutoSync(Context context) {
		ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
	}

	/**
	 * Reads the hidden ConnectivityManager flag, or the TelephonyManager one where that is
	 * missing. false when neither can be read.
	 */
	public static boolean isMobileDataEnabled(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method method = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(cm);
		} catch (Throwable e) {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Method method = tm.getClass().getDeclaredMethod("getDataEnabled");
				method.setAccessible(true);
				return (Boolean) method.invoke(tm);
			} catch (Throwable e1) {
				return false;
			}
		}
	}

	/**
	 * Calls the hidden ConnectivityManager setter, or the TelephonyManager one where that is
	 * missing. Whatever the platform refuses is thrown to the caller.
	 */
	public static void setMobileDataEnable(Context context, boolean enable) throws Throwable {
		try {
			Method method;
			Object manager;
			try {
				manager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
				method = manager.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
			} catch (NoSuchMethodException e) {
				manager = context.getSystemService(Context.TELEPHONY_SERVICE);
				method = manager.getClass().getDeclaredMethod("setDataEnabled", boolean.class);
			}
			method.setAccessible(true);
			method.invoke(manager, enable);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
