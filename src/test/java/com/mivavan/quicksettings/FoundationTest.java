/*
 * Checks the app's base layers in the free build: the SettingDb store of tiles and recents, the
 * Config options shared with SettingActivity, the built-in themes and their icons, the tile limit,
 * and the editor and licence dialog. Each test starts from Device.newProcess, so no singleton
 * keeps an earlier test's database or preferences. A test that calls newProcess again partway
 * through acts as a restart, which forces the store to be read back from disk. Tiles are compared
 * by their flattened strings, and Action.Helper.unflatten turns those strings back into actions.
 */
package com.mivavan.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.mivavan.animation.ArgbEvaluator;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ControlCompoundAction;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.VoidAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.MainQuickSetingActivity;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.util.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Persistence, options, themes and the build rules (free build).
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
	/**
	 * Set again in setUp for each test; the cast fails if the manifest names another application
	 * class.
	 */
	private QuickSettingApp app;

	/** A new process: the app's singletons keep the previous test's context otherwise. */
	@Before
	public void setUp() {
		Device.newProcess();
		app = (QuickSettingApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Turns actions into their flattened strings, so two sets compare by their saved form with
	 * List.equals, whatever Action's own equals does.
	 */
	private static List<String> flat(List<Action> set) {
		List<String> out = new ArrayList<String>();
		for (Action a : set)
			out.add(a.flatten());
		return out;
	}

	/**
	 * Builds an ActionSet from flattened strings in the order given; for tiles that round-trip, it
	 * is the inverse of flat.
	 */
	private static ActionSet set(String... flattened) {
		ActionSet set = new ActionSet();
		for (String s : flattened)
			set.add(Action.Helper.unflatten(s));
		return set;
	}

	// A fresh install gets the default tiles; a saved set of every kind loads back after a restart.
	@Test
	public void defaultSetIsSeededOnceAndASavedSetLoadsBack() {
		// A fresh database already holds the default tiles when it is first read, and the asserts
		// below look for them by flattened id.
		SettingDb db = SettingDb.getInstance(app);
		List<String> seeded = flat(db.getActionSet());
		assertTrue(seeded.toString(), seeded.contains("setting:18"));
		assertTrue("the free build seeds the upgrade tile", seeded.contains("setting:309"));
		assertEquals("default", db.getActionSet().getIconSetName());

		// The row id returned here becomes part of the shortcut tile's flattened form, so the
		// saved tile points at a real shortcut row.
		long shortcut = db.insertShortcut("Shortcut", null, new Intent(Intent.ACTION_MAIN));
		// One tile of each kind. The note's text goes through Uri.encode, so its space and colon
		// reach the store as escapes rather than as raw characters.
		ActionSet saved = set("setting:3", "setting:47@name&type", "app:com.example.Main@com.example", "call:5551234",
				"sms:5551234", "note:" + Uri.encode("a b:c"), "shortcut:" + shortcut, "controlcompound:7");
		saved.setIconSet(app.getPackageName(), "grey_blue_blue");
		saved.setTextColor(0xff112233);
		saved.setTextVisibility(302);
		db.insertThemeAction(saved);

		// A second newProcess drops the cached SettingDb, so the set below is read from the
		// database and not returned from memory.
		Device.newProcess();
		ActionSet back = SettingDb.getInstance(app).getActionSet();
		assertEquals(flat(saved), flat(back));
		assertEquals("grey_blue_blue", back.getIconSetName());
		assertEquals(0xff112233, back.getTextColor());
		assertEquals(302, back.getTextVisibility());

		// an updated set keeps its new icon set
		back.setIconSet(app.getPackageName(), "grey_green_grey");
		// updateNotification rewrites the stored set. Reading it again shows that the new icon set
		// was written, not just changed on the object.
		SettingDb.getInstance(app).updateNotification(back);
		assertEquals("grey_green_grey", SettingDb.getInstance(app).getActionSet().getIconSetName());

		// compound tiles, one saved last with two new tiles, keep their tiles and load back
		ControlCompoundAction compound = new ControlCompoundAction(8);
		compound.addAction(Action.Helper.unflatten("call:1"));
		compound.addAction(Action.Helper.unflatten("call:2"));
		ActionSet withCompound = new ActionSet();
		withCompound.add(compound);
		SettingDb.getInstance(app).insertAction(withCompound);
		List<String> rows = flat(SettingDb.getInstance(app).getListAction());
		assertEquals(Arrays.asList("controlcompound:8", "call:1", "call:2"), rows.subList(rows.size() - 3, rows.size()));
		// getAllActions holds both compound tiles: the one saved earlier with the set and the one
		// just inserted.
		ArrayList<Action> all = SettingDb.getInstance(app).getAllActions();
		assertTrue(flat(all).containsAll(Arrays.asList("controlcompound:7", "controlcompound:8")));
		// deleting a loaded tile deletes its own row
		SettingDb.getInstance(app).deleteActions(new ArrayList<Action>(all.subList(all.size() - 1, all.size())));
		assertFalse(flat(SettingDb.getInstance(app).getListAction()).contains(all.get(all.size() - 1).flatten()));
	}

	// The enable box of the settings screen and Config share one preference file.
	@Test
	public void configAndTheSettingsScreenShareTheOptions() {
		// Config reads the default preference file. With nothing stored, the app counts as enabled
		// and the tile width falls back to the dimension resource, truncated to int.
		Config config = Config.get(app);
		assertTrue("enabled until set", config.getQuickSettingEnable());
		assertEquals((int) app.getResources().getDimension(R.dimen.size_width_action), config.getSizeWidthAction());

		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBoxPreference enable = (CheckBoxPreference) activity.findPreference(app.getString(R.string.key_enable_app));
		assertTrue(enable.isChecked());
		// Clicking the checkbox writes its key to the same default preferences, so the Config
		// object read earlier sees false without being rebuilt.
		enable.performClick(activity.getPreferenceScreen());
		assertFalse(config.getQuickSettingEnable());

		config.setSizeWidthAction(0);
		config.setTheme(2);
		config.setPositionWidth(512f);
		config.setThemeCusTomActionSetUse("grey_green_grey");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("a stored 0 is not the default", 0, config.getSizeWidthAction());
		// The raw keys show that both options are stored as ints under these names, so they can be
		// read without Config.
		assertEquals(0, prefs.getInt("com.mivavan.quicksetting.SIZE_WIDTH_ACTION", -1));
		assertEquals(2, prefs.getInt("com.mivavan.quicksetting.THEME_USE", -1));
		assertEquals(512f, config.getPositionWidth(), 0f);
		assertEquals("grey_green_grey", config.getThemeCusTomActionSetUse());
	}

	// Each built-in theme of assets/info.xml loads and has a drawable for every icon the tiles ask for.
	@Test
	public void builtInThemesLoadWithTheTilesIcons() {
		List<String> names = new ArrayList<String>();
		// Every theme that ThemeManager lists must be built in and already loaded, and each icon
		// in its set must point at a resource.
		for (Theme theme : ThemeManager.getInstance(app).getThemes()) {
			names.add(theme.getInfo().getName());
			assertTrue(theme.isDefault() && theme.isLoaded());
			for (Icon icon : theme.getIconSet())
				assertTrue(theme.getInfo().getName() + " " + icon.id, icon.resId != 0);
			// Ids 0 to 400 are scanned through ActionFactory. Only toggle tiles are checked,
			// leaving out VoidAction, which is what an id without a tile turns into.
			for (int id = 0; id <= 400; id++) {
				Action action = ActionFactory.create(id);
				if (action instanceof SettingToggleAction && !(action instanceof VoidAction)) {
					Icon icon = action.getIcon(app, theme);
					assertTrue(theme.getInfo().getName() + " tile " + id, icon != null && icon.resId != 0);
				}
			}
		}
		assertTrue(names.toString(), names.containsAll(Arrays.asList("default", "grey_blue_blue", "grey_green_grey", "grey_green_green")));
	}

	// The free build: 11 tiles at most (the stored rows past them are not loaded), recents keep the last 20.
	@Test
	public void freeBuildLimitsTilesAndRecentsKeepTwenty() {
		// isLimitAction reports false for 10 tiles and true from 11 on.
		assertFalse(QuickSettingApp.isLimitAction(app, 10));
		assertTrue(QuickSettingApp.isLimitAction(app, 11));

		SettingDb db = SettingDb.getInstance(app);
		ActionSet many = new ActionSet();
		// 25 call tiles, call:0 to call:24, saved in order.
		for (int i = 0; i < 25; i++)
			many.add(Action.Helper.unflatten("call:" + i));
		db.insertThemeAction(many);
		// Only the first 11 come back, in order, though all 25 were saved.
		assertEquals(flat(many.subList(0, 11)), flat(db.getActionSet()));
		// Recents keep the 20 newest, newest first: call:24 down to call:5, since 24 − 19 = 5.
		// call:0 to call:4 are dropped.
		List<String> recents = flat(db.getRecents());
		assertEquals(20, recents.size());
		assertEquals("call:24", recents.get(0));
		assertEquals("call:5", recents.get(19));
	}

	// This build is neither a trial nor the paid one: the editor opens with no expiry or licence
	// dialog, keeps the overlay running and tints it (onResume does only while the trial holds).
	@Test
	public void editorTakesTheFreeBuildBranch() {
		// setup takes the editor through create, start and resume. Idling the main looper then
		// runs whatever those steps posted, such as a dialog.
		MainQuickSetingActivity editor = Robolectric.buildActivity(MainQuickSetingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(editor.isFinishing());
		// No stopped service means the overlay keeps running.
		assertNull(shadowOf(app).getNextStoppedService());
		boolean tinted = false;
		// Drains every service start the editor made, looking for one that tints the overlay with
		// color_selector through the _v extra.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			tinted |= "com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS".equals(i.getAction())
					&& i.getIntExtra("_v", 0) == app.getResources().getColor(R.color.color_selector);
		assertTrue(tinted);
	}

	// A licence check always ends in the dialog whose buttons close the screen (buy opens the
	// store page first).
	@Test
	public void licenceRefusalClosesTheScreen() {
		Activity buyer = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// checkLicense is called directly; once the looper runs, the latest dialog is the
		// unlicensed one.
		QuickSettingApp.checkLicense(buyer);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
		// The positive button finishes the activity and starts the market page built from
		// common_market_app_pattern and the package name.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(buyer.isFinishing());
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getString(R.string.common_market_app_pattern, app.getPackageName()), market.getDataString());

		// A second activity covers the negative button, which also finishes the screen.
		Activity quitter = Robolectric.buildActivity(SettingActivity.class).setup().get();
		QuickSettingApp.checkLicense(quitter);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quitter.isFinishing());
	}

	@Test
	public void aColourAnimationFadesAnOpaqueColourHalfWay() {
		// Halfway from opaque black to fully transparent: the colour channels stay 0 and alpha
		// goes from 0xff to 0x80.
		assertEquals(0x80000000, new ArgbEvaluator().evaluate(0.5f, 0xff000000, 0));
	}
}
