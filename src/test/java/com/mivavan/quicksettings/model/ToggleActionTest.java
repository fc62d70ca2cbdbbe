/*
 * Checks toggle tiles against the shadow system services and the Settings provider. Each test
 * builds tiles through ActionFactory and executes them on the application. It then reads back the
 * setting, the tile's isActive and its icon id from getID. Tiles that rely on APIs the app cannot
 * reach either open a settings screen, seen by popping the next started activity, or leave the
 * setting unchanged. GpsAction.GPSTOGGLABLE is static, so it is reset after each test.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.BrightnessSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Toggle tiles: each changes the setting it names, and its state follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ToggleActionTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver cr = app.getContentResolver();

	@After
	public void resetGps() {
		// checkGPSTogglity sets this to true in one test; without this reset, a later test's GPS
		// tile would take the broadcast path.
		GpsAction.GPSTOGGLABLE = false;
	}

	private static SettingToggleAction tile(int id) {
		return ActionFactory.create(id);
	}

	/** The icon id the tile shows, as SettingToggleAction.getIcon picks it. */
	private String icon(SettingToggleAction tile) {
		return tile.getID(tile.isActive(app) ? 1 : 0);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void wifiTileTurnsWifiOffAndOnAndShowsIt() {
		SettingToggleAction wifi = (SettingToggleAction) Action.Helper.unflatten("setting:3");
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts on, so the first tap turns it off and the second turns it on.
		wm.setWifiEnabled(true);

		wifi.execute(app);
		assertFalse(wm.isWifiEnabled());
		assertFalse(wifi.isActive(app));
		assertEquals(app.getString(R.string.wifi_off), wifi.getLabel(app, 0));

		wifi.execute(app);
		assertTrue(wm.isWifiEnabled());
		assertTrue(wifi.isActive(app));
		// the icon shows the connected network's signal, not the first one in range
		WifiInfo connected = ShadowWifiInfo.newInstance();
		shadowOf(connected).setBSSID("00:00:00:00:00:02");
		shadowOf(wm).setConnectionInfo(connected);
		// Two networks are in range: the first at −95 dBm and the connected one at −50 dBm. The
		// icon must use −50, the stronger level.
		shadowOf(wm).setScanResults(Arrays.asList(
				new WifiScanResultBuilder().setBssid("00:00:00:00:00:01").setRssi(-95).build(),
				new WifiScanResultBuilder().setBssid("00:00:00:00:00:02").setRssi(-50).build()));
		assertEquals("wifi_on_3", wifi.getIcon(app, ThemeManager.getInstance(app).getTheme(app.getPackageName(), "default")).id);
		assertTrue(wifi.executeLongClick(app));
		assertEquals("android.settings.WIFI_SETTINGS", nextStarted().getAction());
	}

	@Test
	public void soundRadioAndSyncTogglesFollowTheirSetting() {
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		SettingToggleAction silent = tile(1), vibrate = tile(7);
		// from vibrate, silent goes straight to silent, and leaving it returns to normal
		am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		silent.execute(app);
		assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
		assertEquals("silent_on", icon(silent));
		assertEquals("vibrate_off", icon(vibrate));
		silent.execute(app);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
		// The vibrate tile toggles between vibrate and normal.
		vibrate.execute(app);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
		assertEquals("vibrate_on", icon(vibrate));
		vibrate.execute(app);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());

		SettingToggleAction bluetooth = tile(4);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Starting from off, one tap turns Bluetooth on and the next turns it off.
		shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
		bluetooth.execute(app);
		assertEquals(BluetoothAdapter.STATE_ON, adapter.getState());
		assertEquals("bluetooth_on", icon(bluetooth));
		bluetooth.execute(app);
		assertEquals("bluetooth_off", icon(bluetooth));

		SettingToggleAction sync = tile(2);
		// Master sync starts off; the tap turns it on and the icon becomes auto_sync.
		ContentResolver.setMasterSyncAutomatically(false);
		sync.execute(app);
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals("auto_sync", icon(sync));

		// mobile data switched on: no fall back to the phone settings 100 ms later
		SettingToggleAction data = tile(9);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDataEnabled(false);
		data.execute(app);
		// Runs 100 ms of queued main-thread work, so a fallback posted for that delay would have
		// started an activity.
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(tm.isDataEnabled());
		assertEquals("mobiledata_on", icon(data));
		assertNull(nextStarted());
	}

	@Test
	public void displayTogglesStepTheirSetting() {
		// Rotation lock off (0) becomes auto-rotate on (1).
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
		SettingToggleAction rotation = tile(6);
		rotation.execute(app);
		assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, -1));
		assertEquals("rotation_on", icon(rotation));

		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 51);
		SettingToggleAction auto = tile(50);
		// Manual brightness of 51 out of 255 shows as 20 %, since 51 / 255 = 0.2.
		assertEquals("20% " + app.getString(R.string.brightness), auto.getLabel(app, 0));
		auto.execute(app);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertEquals(app.getString(R.string.auto_brightness), auto.getLabel(app, 0));

		// 90 s is no step: it counts as 60 s, so the next tap gives 5 min
		Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 90000);
		SettingToggleAction timeout = tile(37);
		// Steps cycle through 15 s, 60 s and 5 min, then wrap. Starting from 90 s counted as 60 s,
		// the taps give 5 min, then 15 s, then 60 s.
		for (int expected : new int[] { 300000, 15000, 60000 }) {
			timeout.execute(app);
			assertEquals(expected, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
		}

		Settings.System.putFloat(cr, Settings.System.FONT_SCALE, 0.85f);
		SettingToggleAction font = tile(53);
		// Font scale steps through 0.85, 1 and 1.15, then wraps. Values are compared within 0.001
		// because they are stored as floats.
		for (float expected : new float[] { 1f, 1.15f, 0.85f }) {
			font.execute(app);
			assertEquals(expected, Settings.System.getFloat(cr, Settings.System.FONT_SCALE, -1f), 0.001f);
		}

		UiModeManager uim = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
		// Night mode cycles auto, yes, no, auto; only yes counts as active.
		uim.setNightMode(UiModeManager.MODE_NIGHT_AUTO);
		SettingToggleAction night = tile(35);
		night.execute(app);
		assertEquals(UiModeManager.MODE_NIGHT_YES, uim.getNightMode());
		assertTrue(night.isActive(app));
		night.execute(app);
		assertEquals(UiModeManager.MODE_NIGHT_NO, uim.getNightMode());
		assertFalse(night.isActive(app));
		night.execute(app);
		assertEquals(UiModeManager.MODE_NIGHT_AUTO, uim.getNightMode());
	}

	@Test
	public void screenBrightnessStepsThroughTheHeadlessBrightnessScreen() {
		// Brightness steps through 25, 125 and 255, then wraps to 25.
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 25);
		SettingToggleAction brightness = tile(46);
		// Each tap only starts BrightnessSettingActivity. The value changes once that screen is
		// built from the started intent, and the screen then finishes itself.
		for (int expected : new int[] { 125, 255, 25 }) {
			brightness.execute(app);
			Intent started = nextStarted();
			assertEquals(BrightnessSettingActivity.class.getName(), started.getComponent().getClassName());
			BrightnessSettingActivity screen = Robolectric.buildActivity(BrightnessSettingActivity.class,
					started).setup().get();
			assertEquals(expected, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void togglesOnHiddenOrRootOnlyApisFallBackOrLeaveTheSettingAsItWas() {
		// airplane mode on API > 16 needs su, which is not where Android keeps it here
		Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0);
		SettingToggleAction airplane = tile(5);
		airplane.execute(app);
		assertEquals(0, Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, -1));
		assertEquals("airplane_off", icon(airplane));
		assertTrue(airplane.executeLongClick(app));
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());

		// GPS: the location screen unless the settings widget provider is exported, then the
		// provider is asked to toggle it
		Settings.Secure.putString(cr, Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
		// With only the network provider allowed, GPS reads as off.
		SettingToggleAction gps = tile(8);
		assertEquals("gps_off", icon(gps));
		gps.execute(app);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		// A settings package with an exported SettingsAppWidgetProvider receiver. checkGPSTogglity
		// then marks GPS as toggleable through that provider.
		ActivityInfo provider = new ActivityInfo();
		provider.name = "com.android.settings.widget.SettingsAppWidgetProvider";
		provider.packageName = "com.android.settings";
		provider.exported = true;
		PackageInfo settings = new PackageInfo();
		settings.packageName = "com.android.settings";
		settings.receivers = new ActivityInfo[] { provider };
		shadowOf(app.getPackageManager()).installPackage(settings);
		GpsAction.checkGPSTogglity(app);
		gps.execute(app);
		// No screen opens now. The last broadcast goes to the provider, with the data string 3.
		assertNull(nextStarted());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent toWidget = sent.get(sent.size() - 1);
		assertEquals("com.android.settings.widget.SettingsAppWidgetProvider", toWidget.getComponent().getClassName());
		assertEquals("3", toWidget.getDataString());

		// NFC: enable is hidden and reached by reflection
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		SettingToggleAction nfc = tile(300);
		// With the NFC feature present, the tap turns NFC on.
		nfc.execute(app);
		assertEquals("nfc_on", icon(nfc));

		// Wi-Fi direct: enableP2p is gone, so its settings screen opens; the tile listens once
		// however often it is drawn
		SettingToggleAction p2p = tile(311);
		assertEquals("WiFi P2P Disable", p2p.getLabel(app, 0));
		assertFalse(p2p.isActive(app));
		p2p.execute(app);
		assertEquals("com.android.settings.Settings$WifiP2pSettingsActivity",
				nextStarted().getComponent().getClassName());
		// Counts receivers registered for the P2P state action; the label and isActive calls above
		// must not add more than one.
		int p2pReceivers = 0;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.intentFilter.hasAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)) p2pReceivers++;
		assertEquals(1, p2pReceivers);

		// tethering is refused: the tether screen opens and Wi-Fi is left on
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(true);
		// Both tether tiles, 51 and 52, open TetherSettings and stay inactive.
		for (int id : new int[] { 51, 52 }) {
			tile(id).execute(app);
			assertEquals("com.android.settings.TetherSettings", nextStarted().getComponent().getClassName());
			assertFalse(tile(id).isActive(app));
		}
		// Tethering did not turn Wi-Fi off.
		assertTrue(wm.isWifiEnabled());

		// WiMAX: no service and no wimax_on setting, so RadioInfo opens and the tip is thrown
		SettingToggleAction wimax = tile(312);
		// execute starts RadioInfo and then throws a RuntimeException carrying wimax_tips.
		try {
			wimax.execute(app);
			fail();
		} catch (RuntimeException e) {
			assertEquals(app.getString(R.string.wimax_tips), e.getMessage());
		}
		assertEquals("com.android.settings.RadioInfo", nextStarted().getComponent().getClassName());
		// Once a wimax_on value exists, the tile writes it instead: 0 becomes 1 and the icon turns
		// on.
		Settings.Secure.putInt(cr, "wimax_on", 0);
		wimax.execute(app);
		assertEquals(1, Settings.Secure.getInt(cr, "wimax_on", -1));
		assertEquals("wimax_on", icon(wimax));
	}
}
