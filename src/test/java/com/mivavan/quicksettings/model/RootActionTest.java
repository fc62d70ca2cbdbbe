/*
 * Checks the root-only tiles and wireless adb. RootTools.SENT records each command sent to the
 * root shell. RootTools.ROOT is the folder under which the tests place system/xbin/su to make the
 * device count as rooted. Without su, the tiles must show a toast and send nothing; with su, they
 * must send exact shell commands in order.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.root.ShellHelper;
import com.mivavan.quicksettings.root.ShellSession;
import com.mivavan.quicksettings.ui.WirelessADBSettingActivity;
import com.mivavan.quicksettings.util.setting.WirelessADBUtil;
import com.stericson.RootTools.RootTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Root tiles (reboot, power off, recovery, bootloader) and wireless adb.
 */
@RunWith(RobolectricTestRunner.class)
public class RootActionTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A new folder for each test serves as the rooted device's file system.
	 */
	@Rule
	public final TemporaryFolder device = new TemporaryFolder();

	@Before
	public void clearSent() {
		RootTools.SENT.clear();
	}

	@After
	public void unroot() {
		// Puts ROOT back after each test, so a later test does not look in this test's deleted
		// folder.
		RootTools.ROOT = new File("/");
		RootTools.SENT.clear();
	}

	@Test
	public void rebootTileWithoutRootShowsNotRootedAndSendsNothing() {
		// Id 200 is the first of the four reboot tiles (200 to 203 below); without su it shows
		// alert_not_rooted.
		Action.Helper.unflatten("setting:200").execute(app);
		assertEquals(app.getString(R.string.alert_not_rooted), ShadowToast.getTextOfLatestToast());
		assertTrue(RootTools.SENT.isEmpty());
	}

	@Test
	public void wirelessAdbTileFollowsTheAdbPortAndChangesNothingWithoutRoot() {
		SettingToggleAction adb = ActionFactory.create(204);
		// With no adb tcp port set, the tile is inactive, so getID(0) gives the off icon.
		assertEquals("wireless_adb_off", adb.getID(adb.isActive(app) ? 1 : 0));
		adb.execute(app);
		// toggleWirelessADB returns false when it cannot act, and no state-changed broadcast goes
		// out.
		assertFalse(WirelessADBUtil.toggleWirelessADB(app, true));
		assertTrue(RootTools.SENT.isEmpty());
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			assertFalse(CONST.ACTION_WIRELESS_ADB_STATE_CHANGED.equals(sent.getAction()));
		}

		// A numeric port in service.adb.tcp.port makes the tile read as on.
		ShadowSystemProperties.override("service.adb.tcp.port", "5555");
		assertEquals("wireless_adb", adb.getID(adb.isActive(app) ? 1 : 0));
		// at app start the preference and the notification follow the live state
		WirelessADBUtil.checkStatus(app);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("WIRELESS_ADB_STATUS", false));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification shows the adb connect command for this device's address. It is ongoing,
		// so the user cannot swipe it away.
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("adb connect " + WirelessADBUtil.getIpAddr(app),
				shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		// a port that is no number reads as off
		ShadowSystemProperties.override("service.adb.tcp.port", "none");
		assertFalse(WirelessADBUtil.isWirelessADBActived(app));
		// With the port off, checkStatus removes the notification it posted.
		WirelessADBUtil.checkStatus(app);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		// A long press opens WirelessADBSettingActivity.
		assertTrue(adb.executeLongClick(app));
		assertEquals(WirelessADBSettingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withRootTheTilesAndWirelessAdbGoToTheRootShell() throws Exception {
		// An empty su file at system/xbin/su under the temporary root is enough for the root
		// check.
		device.newFolder("system", "xbin");
		device.newFile("system/xbin/su");
		RootTools.ROOT = device.getRoot();
		// Ids 200 to 203 send reboot, power off, recovery and bootloader, in that order.
		for (int id = 200; id <= 203; id++) {
			ActionFactory.create(id).execute(app);
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("reboot", "reboot -p", "reboot recovery", "reboot bootloader"), RootTools.SENT);

		RootTools.SENT.clear();
		// Turning wireless adb on sets the port to 5555 and restarts adbd so that it listens
		// there, then broadcasts the state change.
		assertTrue(WirelessADBUtil.toggleWirelessADB(app, true));
		assertEquals(Arrays.asList("setprop service.adb.tcp.port 5555", "stop adbd", "start adbd"), RootTools.SENT);
		assertEquals(CONST.ACTION_WIRELESS_ADB_STATE_CHANGED, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void theRootShellQuotesParametersAndReadsOutputWithoutAFinalNewline() throws Exception {
		// Single quotes keep the shell from expanding $5 and the backticks.
		assertEquals("'price $5 `x`.txt'", ShellHelper.normalizeParameter("price $5 `x`.txt"));

		// what a shell prints for "printf abc" and the end marker's echo after it
		Process shell = new Process() {
			// The end marker follows abc on the same line, with no newline between them, so
			// getProcessOutput must cut at the marker inside the line and return just abc.
			private final InputStream out = new ByteArrayInputStream("abc--END_SHELL_COMMAND--\n".getBytes());
			@Override public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
			@Override public InputStream getInputStream() { return out; }
			@Override public InputStream getErrorStream() { return null; }
			@Override public int waitFor() { return 0; }
			@Override public int exitValue() { return 0; }
			@Override public void destroy() { }
		};
		// The session is built without starting a shell, and the Process above is set in its
		// mProcess field.
		ShellSession session = ReflectionHelpers.callConstructor(ShellSession.class);
		ReflectionHelpers.setField(session, "mProcess", shell);
		assertEquals("abc", session.getProcessOutput("printf abc"));
	}
}
