/*
 * Resets the app between tests and registers apps for the Robolectric tests of this package.
 * newProcess clears four static singletons so the next get or getInstance call builds them again
 * on the current application, then posts the battery state the app reads. installApp adds an
 * activity and one intent filter to the shadow package manager, so the intents the app resolves at
 * run time find that activity.
 */
package com.mivavan.quicksettings;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mivavan.common.licensing.MarketLicensingWrapper;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.util.Config;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** The phone between tests: a new app process (no singleton left from the last test) with the device's sticky battery state. */
public final class Device {

	public static Application newProcess() {
		// Each field is cleared by its name as written here; if a singleton field is renamed,
		// setStaticField fails at this point.
		ReflectionHelpers.setStaticField(SettingDb.class, "INSTANCE", null);
		ReflectionHelpers.setStaticField(Config.class, "instance", null);
		ReflectionHelpers.setStaticField(ThemeManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(MarketLicensingWrapper.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast is sticky, so a receiver registered later still gets it at once. A level
		// of 45 on a scale of 100 reads as 45 %.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		return app;
	}

	/** An installed app pkg whose activity answers action in category (null: none). */
	public static ComponentName installApp(String pkg, String activity, String action, String category) {
		ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName component = new ComponentName(pkg, activity);
		IntentFilter filter = new IntentFilter(action);
		if (category != null) filter.addCategory(category);
		pm.addActivityIfNotPresent(component);
		pm.addIntentFilterForActivity(component, filter);
		return component;
	}
}
