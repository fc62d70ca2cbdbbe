/*
 * Checks the brightness slider and the wireless adb preference screens under Robolectric. Each
 * test writes system settings, Wi-Fi state or a system property before building the activity, then
 * reads back settings, summaries and notifications. The click helper finds a preference's row in
 * the screen's list by identity and clicks it as a tap would.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.mivavan.quicksettings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * The screens the tiles open: the brightness slider and the wireless adb preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class BrightnessAdbScreensTest {

	/**
	 * The app's content resolver, through which the tests set and read system settings.
	 */
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void brightnessSliderWritesTheBrightnessAndOkCloses() throws Exception {
		// Brightness 100 shows as progress 90, and progress 190 writes 200: the slider runs 10
		// below the setting, so its maximum of 245 stands for 255.
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
		BrightnessSettingActivity screen = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
		SeekBar bar = screen.findViewById(R.id.seekbar);
		assertEquals(245, bar.getMax());
		assertEquals(90, bar.getProgress());
		// Moving the slider writes the setting at once and switches the brightness mode to manual.
		bar.setProgress(190);
		assertEquals(200, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
		// no automatic mode on this device: its box is hidden
		assertEquals(View.GONE, screen.findViewById(R.id.automatic_mode).getVisibility());
		screen.findViewById(R.id.button_ok).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void brightnessBackClosesAndRefreshesTheScreen() {
		BrightnessSettingActivity screen = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
		// Back both closes the screen and starts RefreshScreen.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(RefreshScreen.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Matches the row whose adapter item is this very preference object, so the preference's own
	 * click handling runs.
	 */
	private static void click(WirelessADBSettingActivity screen, Preference pref) {
		ListView list = screen.getListView();
		// Populates the list's rows so the adapter items exist before the search.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == pref) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		// Fails when the preference is not listed rather than doing nothing.
		throw new AssertionError(pref.getKey() + " not listed");
	}

	@Test
	public void wirelessAdbScreenWithoutRootKeepsTheToggleOff() {
		WirelessADBSettingActivity screen = Robolectric.buildActivity(WirelessADBSettingActivity.class).setup().get();
		CheckBoxPreference status = (CheckBoxPreference) screen.findPreference("WIRELESS_ADB_STATUS");
		// Without a Wi-Fi address the status summary reads the deactivate text.
		assertEquals(screen.getString(R.string.deactivate), status.getSummary().toString());
		// A tap without root does not turn adb on: the box stays unchecked and the summary
		// unchanged.
		click(screen, status);
		assertFalse(status.isChecked());
		assertEquals(screen.getString(R.string.deactivate), status.getSummary().toString());
	}

	@Test
	public void wirelessAdbScreenShowsTheAddressAndItsNotification() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(info);
		ShadowSystemProperties.override("service.adb.tcp.port", "5555");

		WirelessADBSettingActivity screen = Robolectric.buildActivity(WirelessADBSettingActivity.class).setup().get();
		CheckBoxPreference status = (CheckBoxPreference) screen.findPreference("WIRELESS_ADB_STATUS");
		assertEquals("127.0.0.1:5555", status.getSummary().toString());

		CheckBoxPreference notify = (CheckBoxPreference) screen.findPreference("SHOW_WIRELESS_ADB_NOTIFICATION");
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// Starts from unchecked so the click below turns the notification on whatever was stored.
		notify.setChecked(false);
		click(screen, notify);
		assertTrue(notify.isChecked());
		// The shown notification's text is the adb connect command for that address and port.
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("adb connect 127.0.0.1:5555", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A second tap unchecks the box and removes the notification.
		click(screen, notify);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}
}
