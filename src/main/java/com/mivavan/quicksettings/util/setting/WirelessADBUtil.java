package com.mivavan.quicksettings.util.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.ui.WirelessADBSettingActivity;
import com.stericson.RootTools.RootTools;

/**
 * adb over Wi-Fi: adbd listens on TCP port 5555 while the property service.adb.tcp.port holds it.
 * Setting the property and restarting adbd needs the root shell.
 */
public class WirelessADBUtil {

	private static final int PORT = 5555;
	private static final String PROP_PORT = "service.adb.tcp.port";
	private static final int NOTIFICATION_ID = 5555;

	/**
	 * At app start: brings the WIRELESS_ADB_STATUS preference and the notification in line with
	 * the live state.
	 */
	public static void checkStatus(Context context) {
		boolean active = isWirelessADBActived(context);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("WIRELESS_ADB_STATUS", active).commit();
		showWirelessADBNotification(context,
				active && WirelessADBSettingActivity.shouldShowWirelessADBNotification(context));
	}

	public static boolean isWirelessADBActived(Context context) {
		return getAdbPort() > 0;
	}

	/**
	 * The adb TCP port from the system property, or -1 when it is unset or unreadable.
	 */
	private static int getAdbPort() {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			String port = (String) c.getMethod("get", String.class, String.class).invoke(null,
					PROP_PORT, "-1");
			return Integer.parseInt(port.trim());
		} catch (Throwable e) {
			return -1;
		}
	}

	public static void toggleWirelessADB(Context context) {
		toggleWirelessADB(context, !isWirelessADBActived(context));
	}

	/**
	 * @return false when there is no root shell or it failed; nothing is changed then
	 */
	public static boolean toggleWirelessADB(Context context, boolean enable) {
		if (!RootTools.isRootAvailable()) {
			return false;
		}
		try {
			RootTools.sendShell("setprop " + PROP_PORT + " " + (enable ? PORT : -1), 5000);
			RootTools.sendShell("stop adbd", 5000);
			RootTools.sendShell("start adbd", 5000);
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("WIRELESS_ADB_STATUS", enable).commit();
		showWirelessADBNotification(context,
				enable && WirelessADBSettingActivity.shouldShowWirelessADBNotification(context));
		context.sendBroadcast(new Intent(CONST.ACTION_WIRELESS_ADB_STATE_CHANGED));
		return true;
	}

	/**
	 * Shows the ongoing "adb connect ip:5555" notification, or removes it.
	 */
	public static void showWirelessADBNotification(Context context, boolean show) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (show) {
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					new Intent(context, WirelessADBSettingActivity.class), 0);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_notification)
					.setContentTitle(context.getString(R.string.wireless_adb))
					.setContentText("adb connect " + getIpAddr(context))
					.setContentIntent(pendingIntent)
					.setOngoing(true)
					.build();
			nm.notify(NOTIFICATION_ID, notification);
		} else {
			nm.cancel(NOTIFICATION_ID);
		}
	}

	/**
	 * The Wi-Fi IPv4 address with the adb port, e.g. "a.b.c.d:5555".
	 */
	public static String getIpAddr(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "."
				+ ((ip >> 24) & 0xff) + ":" + PORT;
	}
}
