/*
 * Tests for tiles that hand off to companion apps. Each test builds a tile through ActionFactory
 * and runs it against the shared application. It then reads the next started activity from the
 * shadow application to see whether the companion was launched or MissingRequestAppActivity was
 * started to ask for it. install registers a package and its launcher activity between calls, so
 * the same tile instance sees a different device from one execute to the next. The torch test adds
 * cameras to the shadow CameraManager and takes the light screen through its lifecycle to check
 * that the torch follows it.
 */
package com.mivavan.quicksettings.model.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.MissingRequestAppActivity;
import com.mivavan.quicksettings.ui.SearchLight;
import com.mivavan.quicksettings.util.setting.InHouseAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

@RunWith(RobolectricTestRunner.class)
public class InHouseAppsTest {
	/**
	 * Started activities queue on this application's shadow, so each next() call consumes one
	 * intent in the order the tiles started them.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Installs pkg at versionCode with a launcher activity pkg.Main; returns that activity. */
	private ComponentName install(String pkg, int versionCode) {
		// The PackageInfo carries the versionCode the tiles compare against, and registering it
		// makes the package known. Device.installApp adds the launcher activity that a launch
		// resolves to, so a successful start needs both.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		return Device.installApp(pkg, pkg + ".Main", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	}

	private Intent next() {
		// This returns null when nothing was started since the last call, so a following
		// getComponent() throws rather than failing an assertion.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * The install prompt is recognised by its target class, a "pkg" extra naming the wanted
	 * package, a "flag" extra of 1 and an "appmessage" string resource id. The default of 0 makes
	 * an absent extra fail the last two checks.
	 */
	private void assertMissing(String pkg, int message) {
		Intent i = next();
		assertEquals(MissingRequestAppActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(pkg, i.getStringExtra("pkg"));
		assertEquals(1, i.getIntExtra("flag", 0));
		assertEquals(message, i.getIntExtra("appmessage", 0));
	}

	@Test
	public void explorerTileStartsTheInstalledAppElseAsksToInstallIt() {
		SettingToggleAction explorer = ActionFactory.create(55);
		explorer.execute(app);
		// Nothing is installed yet, so the first run yields the prompt. After version 1 is
		// installed, the same tile instance launches the package, which shows that installation is
		// checked on each execute.
		assertMissing("com.mivavan.explorer", R.string.missing_request_app_mivavan_explorer);

		install("com.mivavan.explorer", 1);
		explorer.execute(app);
		assertEquals("com.mivavan.explorer", next().getComponent().getPackageName());
	}

	@Test
	public void ramBoosterTilesDriveTheFreeOrProApp() {
		// Both tiles point at the same free and pro pair: the tap of one and the long press of the
		// other each prompt for the free package.
		SettingToggleAction boost = ActionFactory.create(41), running = ActionFactory.create(42);
		boost.execute(app);
		assertMissing(RamBoosterBoostNowAction.PKG_FREE, R.string.missing_request_app_ram_booster);
		running.executeLongClick(app);
		assertMissing(RamBoosterBoostNowAction.PKG_FREE, R.string.missing_request_app_ram_booster);

		// Only the pro app, without the entry points: it is launched as it is.
		ComponentName pro = install(RamBoosterBoostNowAction.PKG_PRO, 3);
		// Only the pro launcher activity is registered here, so the tap starts it with
		// FLAG_ACTIVITY_NEW_TASK, which a start from a non-Activity context needs.
		boost.execute(app);
		Intent launch = next();
		assertEquals(pro, launch.getComponent());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Registering one activity for both custom actions lets the pro package resolve them. From
		// then on each tile sends an action intent aimed at the pro package instead of its
		// launcher.
		Device.installApp(RamBoosterBoostNowAction.PKG_PRO, "x.Booster", InHouseAppUtil.ACTION_RAM_BOOSTER_BOOST, null);
		Device.installApp(RamBoosterBoostNowAction.PKG_PRO, "x.Booster", InHouseAppUtil.ACTION_RAM_BOOSTER_SHOW_RUNNING_APPS, null);
		// Column 0 names the tile and the kind of press; column 1 is the expected action. The two
		// tiles cross over, e.g. "boostLong" expects the show-running-apps action and
		// "runningLong" the boost action.
		String[][] runs = {{"boost", InHouseAppUtil.ACTION_RAM_BOOSTER_BOOST},
				{"boostLong", InHouseAppUtil.ACTION_RAM_BOOSTER_SHOW_RUNNING_APPS},
				{"running", InHouseAppUtil.ACTION_RAM_BOOSTER_SHOW_RUNNING_APPS},
				{"runningLong", InHouseAppUtil.ACTION_RAM_BOOSTER_BOOST}};
		for (String[] r : runs) {
			SettingToggleAction a = r[0].startsWith("boost") ? boost : running;
			if (r[0].endsWith("Long")) assertTrue(a.executeLongClick(app)); else a.execute(app);
			Intent i = next();
			// Passing r[0] as the message makes a failure name the run that diverged.
			assertEquals(r[0], r[1], i.getAction());
			assertEquals(RamBoosterBoostNowAction.PKG_PRO, i.getPackage());
		}
	}

	@Test
	public void otherLaunchersTryFreeThenProAndTreatAnOldVersionAsMissing() {
		// Installed at version 1, the package is launched.
		install("com.rootuninstaller.settingspro", 1);
		ActionFactory.create(54).execute(app);
		assertEquals("com.rootuninstaller.settingspro", next().getComponent().getPackageName());

		// Installed at version 0, the package still counts as missing and the prompt appears.
		install("com.rootuninstaller.batrsaver", 0);
		ActionFactory.create(308).execute(app);
		assertMissing("com.rootuninstaller.batrsaver", R.string.missing_request_app_battery_saver);
	}

	/**
	 * Only lens facing and flash availability are set, the two keys the light screen's choice of
	 * camera is tested against.
	 */
	private static CameraCharacteristics camera(int facing, boolean flash) {
		CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
		ShadowCameraCharacteristics s = shadowOf(c);
		s.set(CameraCharacteristics.LENS_FACING, facing);
		s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
		return c;
	}

	@Test
	public void torchTileOpensTheLightScreenWhichLightsTheBackFlashWhileShown() throws Exception {
		SettingToggleAction torch = ActionFactory.create(306);
		assertFalse(torch.isSupported()); // this host has no camera flash
		torch.execute(app);
		Intent open = next();
		assertEquals(SearchLight.class.getName(), open.getComponent().getClassName());

		CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		ShadowCameraManager cameras = shadowOf(cm);
		// Camera "0" faces front with a flash and "1" faces back without one, so no back camera
		// has a flash. Torch mode of "0" is set to false so getTorchMode has a value to read back.
		cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT, true));
		cameras.addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK, false));
		cm.setTorchMode("0", false);
		// No back camera with a flash: only the screen lights, white at full brightness.
		ActivityController<SearchLight> screen = Robolectric.buildActivity(SearchLight.class, open).setup();
		WindowManager.LayoutParams lp = screen.get().getWindow().getAttributes();
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, lp.screenBrightness, 0f);
		// The content view's first child must carry a ColorDrawable background, or the cast fails.
		assertEquals(Color.WHITE, ((ColorDrawable) ((ViewGroup) screen.get().findViewById(android.R.id.content))
				.getChildAt(0).getBackground()).getColor());
		assertFalse(cameras.getTorchMode("0"));
		// The full pause, stop and destroy ends this screen before a new one is built with the
		// added camera.
		screen.pause().stop().destroy();

		// Camera "2" faces back with a flash. Setup lights it and leaves front camera "0" off, and
		// pause turns it off again, so the torch follows the screen's foreground state.
		cameras.addCamera("2", camera(CameraCharacteristics.LENS_FACING_BACK, true));
		screen = Robolectric.buildActivity(SearchLight.class, open).setup();
		assertTrue(cameras.getTorchMode("2"));
		assertFalse(cameras.getTorchMode("0"));
		screen.pause();
		assertFalse(cameras.getTorchMode("2"));
	}
}
