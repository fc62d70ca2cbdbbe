/*
 * Checks that launcher tiles start the screen they name. Each tile runs on the application
 * context, and the started intent is taken from the shadow's queue of started activities. With
 * activity checks on, an intent that resolves to nothing is refused. The tile must then show
 * setting_not_found or try its alternative screen.
 */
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

	/**
	 * Pops the oldest started activity intent, or returns null when none was started.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void wifiSettingsTileOpensTheWifiScreen() {
		Action.Helper.unflatten("setting:12").execute(app);
		Intent started = nextStarted();
		assertEquals("android.settings.WIFI_SETTINGS", started.getAction());
		// The flag is needed because the tile starts the activity from the application, not from
		// an activity.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void eachLauncherOpensTheScreenItNames() {
		// Tiles checked by their intent action.
		Object[][] byAction = { { 21, "android.settings.NFC_SETTINGS" }, { 38, Intent.ACTION_SENDTO },
				{ 40, Intent.ACTION_EDIT }, { 39, Intent.ACTION_MAIN } };
		for (Object[] row : byAction) {
			ActionFactory.create((Integer) row[0]).execute(app);
			assertEquals("tile " + row[0], row[1], nextStarted().getAction());
		}
		// Tiles checked by the class they name; 11 opens the app's own brightness screen.
		Object[][] byClass = { { 13, "com.android.settings.TetherSettings" }, { 11, BrightnessSettingActivity.class.getName() } };
		for (Object[] row : byClass) {
			ActionFactory.create((Integer) row[0]).execute(app);
			assertEquals("tile " + row[0], row[1], nextStarted().getComponent().getClassName());
		}
		// app manager and running services open each other on long press
		assertTrue(ActionFactory.create(16).executeLongClick(app));
		assertEquals("com.android.settings.RunningServices", nextStarted().getComponent().getClassName());
		assertTrue(ActionFactory.create(17).executeLongClick(app));
		assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void anAbsentScreenShowsSettingNotFoundAndTheAlternativeIsTried() {
		// From here on, an intent that resolves to no activity fails to start, as it would on a
		// device.
		shadowOf(app).checkActivities(true);
		ActionFactory.create(307).execute(app);
		assertNull(nextStarted());
		assertEquals(app.getString(R.string.setting_not_found), ShadowToast.getTextOfLatestToast());

		// tethering: TetherSettings is absent, the alternative is there
		ComponentName alt = new ComponentName("com.android.settings",
				"com.android.settings.Settings$TetherSettingsActivity");
		// Registering the alternative activity lets tile 13 fall back to it, with no toast.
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
		// An unknown id flattens as setting:105, not as the id it was made from.
		assertEquals("setting:105", tile.flatten());
	}
}
