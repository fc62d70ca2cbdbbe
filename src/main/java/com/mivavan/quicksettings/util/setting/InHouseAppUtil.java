package com.mivavan.quicksettings.util.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostNowAction;
import com.mivavan.quicksettings.ui.MissingRequestAppActivity;
import com.mivavan.quicksettings.util.Util;

/**
 * Drives the RAM booster app. Its entry points are started inside its own package; when the
 * installed version has no such entry point, the app is simply launched.
 */
public class InHouseAppUtil {

	public static final String ACTION_RAM_BOOSTER_BOOST = "com.rootuninstaller.rambooster.action.BOOST";
	public static final String ACTION_RAM_BOOSTER_SHOW_RUNNING_APPS = "com.rootuninstaller.rambooster.action.SHOW_RUNNING_APPS";

	public static void onRAMBoosterBoost(Context context) {
		startRAMBooster(context, ACTION_RAM_BOOSTER_BOOST);
	}

	public static void onRAMBoosterShowRunningApps(Context context) {
		startRAMBooster(context, ACTION_RAM_BOOSTER_SHOW_RUNNING_APPS);
	}

	/**
	 * The free package is tried first, then the pro one. When neither is installed, the missing-app
	 * screen advertises the free one.
	 */
	private static void startRAMBooster(Context context, String action) {
		String[] pkgs = {RamBoosterBoostNowAction.PKG_FREE, RamBoosterBoostNowAction.PKG_PRO};
		for (String pkg : pkgs) {
			if (Util.checkRequestPackage(context, pkg, 1) == Util.PACKAGE_MEET_REQUEST) {
				PackageManager pm = context.getPackageManager();
				Intent intent = new Intent(action).setPackage(pkg);
				if (pm.resolveActivity(intent, 0) == null) {
					intent = pm.getLaunchIntentForPackage(pkg);
				}
				if (intent != null) {
					context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				return;
			}
		}
		MissingRequestAppActivity.show(context, RamBoosterBoostNowAction.PKG_FREE, 1,
				R.drawable.action_ram_booster_bost_now, R.string.ram_booster,
				R.string.missing_request_app_ram_booster);
	}
}
