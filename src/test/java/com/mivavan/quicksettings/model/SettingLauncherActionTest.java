package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.ui.BrightnessSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Launcher tiles start the settings screen they name; where none resolves, setting_not_found shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLauncherActionTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void wifiSettingsTileOpensTheWifiScreen() {
		Action tile = Action.Helper.unflatten("setting:12");
		assertEquals(app.getString(R.string.wifi_networks), tile.getLabel(app, 0));
		tile.execute(app);
		Intent started = nextStarted();
		assertEquals("android.settings.WIFI_SETTINGS", started.getAction());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void eachLauncherOpensTheScreenItNames() {
		Object[][] byAction = {
				{ 20, Settings.ACTION_BLUETOOTH_SETTINGS }, { 21, "android.settings.NFC_SETTINGS" },
				{ 10, Settings.ACTION_APN_SETTINGS }, { 302, Settings.ACTION_LOCATION_SOURCE_SETTINGS },
				{ 307, "android.net.vpn.SETTINGS" }, { 304, Settings.ACTION_DISPLAY_SETTINGS },
				{ 14, Settings.ACTION_SOUND_SETTINGS }, { 23, Settings.ACTION_SYNC_SETTINGS },
				{ 305, Settings.ACTION_LOCALE_SETTINGS }, { 22, Settings.ACTION_INPUT_METHOD_SETTINGS },
				{ 301, Settings.ACTION_DEVICE_INFO_SETTINGS }, { 303, Settings.ACTION_SECURITY_SETTINGS },
				{ 16, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS },
				{ 18, "android.intent.action.POWER_USAGE_SUMMARY" },
				{ 19, "android.search.action.GLOBAL_SEARCH" }, { 48, Intent.ACTION_SET_WALLPAPER },
				{ 49, "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER" },
				{ 38, Intent.ACTION_SENDTO }, { 40, Intent.ACTION_EDIT }, { 39, Intent.ACTION_MAIN } };
		for (Object[] row : byAction) {
			ActionFactory.create((Integer) row[0]).execute(app);
			assertEquals("tile " + row[0], row[1], nextStarted().getAction());
		}
		Object[][] byClass = {
				{ 13, "com.android.settings.TetherSettings" },
				{ 17, "com.android.settings.RunningServices" },
				{ 11, BrightnessSettingActivity.class.getName() } };
		for (Object[] row : byClass) {
			ActionFactory.create((Integer) row[0]).execute(app);
			assertEquals("tile " + row[0], row[1], nextStarted().getComponent().getClassName());
		}
		assertEquals(app.getString(R.string.tethering), ActionFactory.create(13).getLabel(app, 0));
		// app manager and running services open each other on long press
		assertTrue(ActionFactory.create(16).executeLongClick(app));
		assertEquals("com.android.settings.RunningServices", nextStarted().getComponent().getClassName());
		assertTrue(ActionFactory.create(17).executeLongClick(app));
		assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void anAbsentScreenShowsSettingNotFoundAndTheAlternativeIsTried() {
		shadowOf(app).checkActivities(true);
		ActionFactory.create(307).execute(app);
		assertNull(nextStarted());
		assertEquals(app.getString(R.string.setting_not_found), ShadowToast.getTextOfLatestToast());

		// tethering: TetherSettings is absent, the alternative is there
		ComponentName alt = new ComponentName("com.android.settings",
				"com.android.settings.Settings$TetherSettingsActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(alt);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(alt, new IntentFilter(Intent.ACTION_MAIN));
		ShadowToast.reset();
		ActionFactory.create(13).execute(app);
		assertEquals(alt, nextStarted().getComponent());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void anUnknownIdGivesAVoidTileThatDoesNothing() {
		Action tile = Action.Helper.unflatten("setting:310");
		assertTrue(tile instanceof VoidAction);
		tile.execute(app);
		assertNull(nextStarted());
		assertEquals("setting:105", tile.flatten());
	}
}
