/*
 * Tests the screens behind launcher shortcuts under Robolectric. QuickSettingSettingActivity is
 * built through settingScreen or directly, and its intent decides what a tap does.
 * ACTION_CREATE_SHORTCUT makes a tap return a shortcut, ACTION_SHORTCUT runs a flattened tile and
 * closes, and no action makes a tap run the tile. tap finds a tile by id in one of the screen's
 * grids and clicks it as a user would. The app shortcut list, the compound tile list and the buy
 * screen are checked through their result intents, toasts and started activities.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.CutPoint;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.ui.view.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher's toggle shortcuts, the app shortcut list,
 * the compound tile list and the buy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutScreensTest {
	/**
	 * Its shadow records the activities the screens start; getNextStartedActivity removes each one
	 * it returns, so a later call sees only newer starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() {
		Device.newProcess();
		// Makes AsyncTask background work run at once on the calling thread, so work a screen
		// hands to a task is done before the test goes on.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Points the intent at QuickSettingSettingActivity, keeping its action and extras; setClass
	 * changes the caller's intent object as well.
	 */
	private Activity settingScreen(Intent intent) {
		return Robolectric.buildActivity(QuickSettingSettingActivity.class, intent.setClass(app, QuickSettingSettingActivity.class)).setup().get();
	}

	/** Taps the tile with this id in one of the screen's grids. */
	private Action tap(Activity screen, int grid, int id) {
		// Searches the adapter positions in order and clicks the first tile with the id.
		AdapterView<?> view = screen.findViewById(grid);
		for (int i = 0; i < view.getCount(); i++) {
			if (((Action) view.getItemAtPosition(i)).getId() == id) {
				// The row's view is built before the click, as a shown grid would have it;
				// performItemClick is then given no view.
				view.getAdapter().getView(i, null, view);
				view.performItemClick(null, i, i);
				return (Action) view.getItemAtPosition(i);
			}
		}
		// Fails the test when the grid does not offer the id.
		throw new AssertionError(id + " is not offered");
	}

	@Test
	public void launcherGetsAToggleShortcut() {
		// In ACTION_CREATE_SHORTCUT mode a tap returns a shortcut to the launcher instead of
		// running the tile.
		Activity screen = settingScreen(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		Action rotation = tap(screen, R.id.grid_toggle, CONST.ID_SCREENROTATION);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// The shortcut starts ActionExcutorActivity with ACTION_SETTING, the tile id and the
		// shortcut caller; the defaults -1 and 0 make a missing extra fail.
		Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ActionExcutorActivity.class.getName(), shortcut.getComponent().getClassName());
		assertEquals(CONST.ACTION_SETTING, shortcut.getAction());
		assertEquals(CONST.ID_SCREENROTATION, shortcut.getIntExtra(CONST.EXTRA_DATA, -1));
		assertEquals(CONST.CALLER_SHORTCUT, shortcut.getIntExtra(CONST.EXTRA_CALLER, 0));
		// The shortcut is named with the tile's label.
		assertEquals(rotation.getLabel(app, 0), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Bitmap icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		// The icon has the width of the shortcut_base drawable.
		assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.shortcut_base).getWidth(), icon.getWidth());
		// the tile's own art, shared by every later drawing of it, is left usable
		Theme theme = ReflectionHelpers.getStaticField(QuickSettingSettingActivity.class, "mTheme");
		assertFalse(((BitmapDrawable) app.getResources().getDrawable(rotation.getIcon(app, theme).resId)).getBitmap().isRecycled());
	}

	@Test
	public void shortcutRunsItsFlattenedTileButNoNote() {
		// ACTION_SHORTCUT carries a flattened tile; this setting tile starts global search and the
		// screen finishes.
		Activity screen = settingScreen(new Intent(CONST.ACTION_SHORTCUT).putExtra(CONST.EXTRA_DATA, "setting:19"));
		assertTrue(screen.isFinishing());
		assertEquals("android.search.action.GLOBAL_SEARCH", shadowOf(app).getNextStartedActivity().getAction());

		// A flattened note tile also finishes the screen but starts no activity.
		screen = settingScreen(new Intent(CONST.ACTION_SHORTCUT).putExtra(CONST.EXTRA_DATA, "note:Hi"));
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutAnActionTheGridRunsTheTappedTile() {
		// Auto-rotation is turned off first, so the toggle's effect shows up as 1.
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		// Built without an intent action, and kept as a controller so it can be destroyed below.
		ActivityController<QuickSettingSettingActivity> controller = Robolectric.buildActivity(QuickSettingSettingActivity.class).setup();
		Activity screen = controller.get();
		// A tile that acts at once leaves the grid open; one that opens a screen closes it.
		tap(screen, R.id.grid_toggle, CONST.ID_SCREENROTATION);
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
		assertFalse(screen.isFinishing());
		// This button moves the workspace to its second page, index 1.
		screen.findViewById(R.id.btn_setting_shortcut).performClick();
		assertEquals(1, ((Workspace) screen.findViewById(R.id.workspace_setting)).getCurrentScreen());
		// Search opens another screen, so the grid starts global search and finishes.
		tap(screen, R.id.grid_setting_shortcut, CONST.ID_SEARCH);
		assertEquals("android.search.action.GLOBAL_SEARCH", shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(screen.isFinishing());

		// The page last shown comes back next time.
		controller.destroy();
		// A new screen opens on page 1 with its button selected, and the first page's button is
		// not selected.
		screen = Robolectric.buildActivity(QuickSettingSettingActivity.class).setup().get();
		assertEquals(1, ((Workspace) screen.findViewById(R.id.workspace_setting)).getCurrentScreen());
		assertTrue(screen.findViewById(R.id.btn_setting_shortcut).isSelected());
		assertFalse(screen.findViewById(R.id.btn_quick_setting).isSelected());
	}

	@Test
	public void appShortcutListReturnsTheChosenApp() {
		// The app made here by Device.installApp is the one looked for in the list below.
		ComponentName notes = Device.installApp("org.example.notes", "org.example.notes.Main", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(AppCutActivity.class).setup().get();
		// Runs work queued during setup before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.findViewById(R.id.list1);
		// Every row whose package matches is built and clicked.
		for (int i = 0; i < list.getCount(); i++) {
			CutPoint point = (CutPoint) list.getItemAtPosition(i);
			if (notes.getPackageName().equals(point.getPackage())) {
				list.getAdapter().getView(i, null, list);
				list.performItemClick(null, i, i);
			}
		}
		// The result's launch intent names the chosen component, carries the launcher category and
		// has FLAG_ACTIVITY_NEW_TASK set, tested with a bitwise and.
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		Intent launch = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(notes, launch.getComponent());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Here the shortcut name equals the activity's class name.
		assertEquals(notes.getClassName(), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
	}

	@Test
	public void compoundScreenReturnsTheCheckedTiles() {
		// The compound type goes in under the same key the checked set is read back from.
		Intent intent = new Intent(app, QuickSettingCompoundItemActivity.class).putExtra("", CONST.COMPOUND_TOGGLE_PARENT);
		Activity screen = Robolectric.buildActivity(QuickSettingCompoundItemActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.listView_compound_action);
		// A toggle compound switches its tiles together, so it offers two-state tiles only.
		for (int i = 0; i < list.getCount(); i++) {
			assertTrue(((Action) list.getItemAtPosition(i)).isTwoState());
		}
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check_compound)).performClick();
		((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.check_compound)).performClick();
		// OK finishes the screen with an "ok" toast and returns the checked tiles in list order:
		// row 0, then row 2.
		screen.findViewById(R.id.bnt_ok_compound).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("ok", ShadowToast.getTextOfLatestToast());
		ActionSet checked = shadowOf(screen).getResultIntent().getParcelableExtra("");
		assertEquals(2, checked.size());
		assertEquals(list.getItemAtPosition(0), checked.get(0));
		assertEquals(list.getItemAtPosition(2), checked.get(1));

		// Reusing the intent with COMPOUND_CONTROL replaces the type extra; that list is longer
		// than the toggle list.
		Activity control = Robolectric.buildActivity(QuickSettingCompoundItemActivity.class,
				intent.putExtra("", CONST.COMPOUND_CONTROL)).setup().get();
		assertTrue(((ListView) control.findViewById(R.id.listView_compound_action)).getCount() > list.getCount());
	}

	@Test
	public void buyScreenOpensTheFullVersionInTheMarket() {
		Activity screen = Robolectric.buildActivity(BuyProActivity.class).setup().get();
		// Buy opens the market details page of pro_pkg and finishes.
		screen.findViewById(R.id.btBuyProWg).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("market://details?id=" + app.getString(R.string.pro_pkg),
				shadowOf(app).getNextStartedActivity().getDataString());

		// A fresh screen is cancelled: it finishes and starts nothing.
		screen = Robolectric.buildActivity(BuyProActivity.class).setup().get();
		screen.findViewById(R.id.btCancelWg).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
