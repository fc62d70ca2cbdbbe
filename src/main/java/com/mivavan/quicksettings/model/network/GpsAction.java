package com.mivavan.quicksettings.model.network;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class GpsAction extends SettingToggleAction {

	public GpsAction() {
		super(ID_GPS);
	}

	protected boolean isActive(Context context) {
		String providers = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// The setting holds a comma-separated provider list; for example, "network,gps" counts as
		// active.
		return providers.contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Stays false until checkGPSTogglity runs; while false, clicks open location settings instead
	 * of toggling.
	 */
	public static boolean GPSTOGGLABLE = false;

	/**
	 * GPS can be toggled directly only if the system settings widget provider
	 * is exported.
	 */
	public static void checkGPSTogglity(Context context) {
		// Before Froyo (API 8), direct toggling is never attempted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			GPSTOGGLABLE = false;
			return;
		}
		PackageManager pacman = context.getPackageManager();
		PackageInfo pacInfo = null;
		try {
			pacInfo = pacman.getPackageInfo("com.android.settings",
					PackageManager.GET_RECEIVERS);
			if (pacInfo != null) {
				// Only an exported widget provider receiver sets the flag; a missing settings
				// package leaves it unchanged.
				for (ActivityInfo actInfo : pacInfo.receivers) {
					if (actInfo
							.name
							.equals("com.android.settings.widget.SettingsAppWidgetProvider")) {
						if (actInfo.exported) {
							GPSTOGGLABLE = true;
							return;
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public boolean isInstantExcutable() {
		return GPSTOGGLABLE;
	}

	public String getLabel(Context context, int state) {
		return context.getString(R.string.gps);
	}

	protected String getID(int state) {
		return state == 0 ? "gps_off" : "gps_on";
	}

	public boolean isTwoState() {
		return true;
	}

	protected boolean isSupportedEnabled() {
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_LOCATION_GPS);
	}

	public void execute(Context context) {
		if (GPSTOGGLABLE) {
			String providers = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			boolean enabled = providers.contains(LocationManager.GPS_PROVIDER);

			// A failure writing the provider setting is only logged, and the widget broadcast
			// below is still sent.
			try {
				Settings.Secure.setLocationProviderEnabled(
						context.getContentResolver(),
						LocationManager.GPS_PROVIDER, !enabled);
				Intent intent = new Intent(
						"android.appwidget.action.APPWIDGET_UPDATE");
				PendingIntent.getBroadcast(context, 0, intent, 0).send();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Ask the system settings widget to toggle GPS
			Intent intent = new Intent();
			intent.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
			intent.setData(Uri.parse("3"));
			context.sendBroadcast(intent);
		} else {
			// Without direct toggling, a click behaves like a long press.
			executeLongClick(context);
		}
	}

	public boolean executeLongClick(Context context) {
		startSettingActivity(context,
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		return true;
	}
}
