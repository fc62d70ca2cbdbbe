/*
 * Checks the editor's theme, custom design, tile size and bar screens under Robolectric. Each test
 * starts from setUp's freshly built editor. menu clicks an editor menu item and builds the screen
 * it started, and answer passes that screen's result back to the activity that started it. row and
 * click scroll list rows into view before tapping them. Results are read from Config, the action
 * set saved in SettingDb, the editor's grid, or the services the app started.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.util.UtilQuickSetting;
import com.mivavan.quicksettings.view.ColorPickerView;
import com.mivavan.quicksettings.view.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's themes, custom design and sizes, each returned to and saved by the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {
	/**
	 * Set in setUp for each test: the app, its Config and a fresh editor that menu and answer work
	 * on.
	 */
	private Application app;
	private Config conf;
	private MainQuickSetingActivity main;

	@Before
	public void setUp() {
		Device.newProcess();
		app = RuntimeEnvironment.getApplication();
		// Tests read and write Config directly to check what each screen stored.
		conf = Config.get(app);
		conf.setShowGuide(true);
		// Seeds the saved tile set the editor loads; the theme test expects three tiles in it
		// after every save.
		EditorTest.save(3, 4, 6);
		// The editor is built after the seed so it starts from the saved set.
		main = Robolectric.buildActivity(MainQuickSetingActivity.class).setup().get();
	}

	private static void idle() {
		// Runs the main looper's pending work, so posted layout and list updates happen before the
		// next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a menu item of the editor and starts the screen it asks for. */
	private <T extends Activity> T menu(int id, Class<T> screen) {
		// The editor answers the menu item by starting a screen; that intent is then used to build
		// the screen for real.
		shadowOf(main).clickMenuItem(id);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return a;
	}

	/** The screen's answer goes back to whoever started it. */
	private static void answer(Activity from, Activity to) {
		Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
		// Hands the screen's result code and intent to the activity that asked for it, as the
		// system would after the screen finishes.
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** The row, scrolled into sight. */
	private static View row(AdapterView<?> list, int position) {
		// Selecting the position scrolls it into view; the child index is its position minus the
		// first visible one.
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void click(AdapterView<?> list, int position) {
		// Clicks with the row's own view, so handlers that read the row get a real one.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	@Test
	public void eachPresetThemeIsReturnedToTheEditorAndSaved() {
		// The icon set each preset should save, by preset index.
		String[] iconSets = { "default", "grey_blue_blue", "grey_green_grey", "grey_green_green" };
		for (int preset = 0; preset < 4; preset++) {
			ThemeActivity theme = menu(R.id.action_config_theme, ThemeActivity.class);
			// Clicking a preset row stores its index as the theme in Config before OK is pressed.
			click((AdapterView<?>) theme.findViewById(R.id.list_theme), preset);
			assertEquals(preset, conf.getTheme());
			// OK returns the choice; the editor saves it to SettingDb once the result reaches it.
			shadowOf(theme).clickMenuItem(R.id.action_ok);
			answer(theme, main);
			ActionSet saved = SettingDb.getInstance(app).getActionSet();
			assertEquals(iconSets[preset], saved.getIconSetName());
			// Preset 3 saves text visibility 302, the others 301.
			assertEquals(preset == 3 ? 302 : 301, saved.getTextVisibility());
			assertEquals(3, saved.size());
		}
	}

	@Test
	public void theCustomDesignIsKeptAsTheCustomThemeAndSaved() {
		ThemeActivity theme = menu(R.id.action_config_theme, ThemeActivity.class);
		AdapterView<?> themes = (AdapterView<?>) theme.findViewById(R.id.list_theme);
		// Row 4 is the custom theme; its button switches the theme to -1 and starts the design
		// screen.
		row(themes, 4).findViewById(R.id.show_text_color).performClick();
		assertEquals(-1, conf.getTheme());
		Intent toDesign = shadowOf(theme).getNextStartedActivity();
		DesignSetupActivity design = Robolectric.buildActivity(DesignSetupActivity.class, toDesign).setup().get();
		idle();
		// After the looper runs, the preview grid has been laid out with a real width.
		assertTrue(((GridView) design.findViewById(R.id.gridView)).getChildAt(0).getWidth() > 0);

		click((AdapterView<?>) design.findViewById(R.id.list_notification_bg), 1);
		// Row 1 of the icon set list gives grey_blue_blue, the same set as preset 1.
		click((AdapterView<?>) design.findViewById(R.id.list_notification_icon_set), 1);
		// the custom text colour: picked on the colour field, kept in Config, chosen by the set's -1
		AdapterView<?> colours = (AdapterView<?>) design.findViewById(R.id.list_text_color);
		// Row 7 is the custom colour; its button opens the colour picker dialog.
		row(colours, 7).findViewById(R.id.show_text_color).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		idle();
		ColorPickerView field = picker.findViewById(R.id.colorPickerView1);
		int before = field.getColor();
		long t = SystemClock.uptimeMillis();
		// A tap at a quarter of the width and half the height of the colour field picks a colour
		// different from the one shown.
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.getWidth() / 4f, field.getHeight() / 2f, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, field.getWidth() / 4f, field.getHeight() / 2f, 0));
		int picked = field.getColor();
		assertNotEquals(before, picked);
		picker.findViewById(R.id.btOk).performClick();
		// OK on the dialog stores the picked colour as the custom text colour in Config.
		assertEquals(picked, conf.getTextColorCustom());
		// Clicking row 7 then selects that custom colour for the design.
		click(colours, 7);
		((Spinner) design.findViewById(R.id.spin_text_visibility)).setSelection(1);
		((Spinner) design.findViewById(R.id.spin_text_style)).setSelection(0);
		((Spinner) design.findViewById(R.id.spin_text_size)).setSelection(4);
		// Lets the spinner selections reach their listeners before OK.
		idle();
		shadowOf(design).clickMenuItem(R.id.action_ok);
		// The design's answer goes to the theme screen, which keeps it in Config as the custom
		// theme.
		answer(design, theme);

		assertEquals("grey_blue_blue", conf.getThemeCusTomActionSetUse());
		assertEquals(picked, conf.getThemeCusTomTextColor());
		// Visibility spinner entry 1 is kept as 302.
		assertEquals(302, conf.getThemeCusTomTextVisible());
		// the theme screen's preview shows the returned design: labels always shown, in the custom colour
		TextView label = ((ActionView) ((GridView) theme.findViewById(R.id.gridView)).getChildAt(0)).mHolder.mLabelView;
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals(picked, label.getCurrentTextColor());
		assertTrue(label.getWidth() > 0);
		// The style and size spinners keep their positions, 0 and 4, as the stored values.
		assertEquals(0, conf.getThemeCusTomTextStyle());
		assertEquals(4, conf.getThemeCusTomTextSize());
		shadowOf(theme).clickMenuItem(R.id.action_ok);
		// The theme screen's OK passes the custom theme to the editor, which saves it like a
		// preset.
		answer(theme, main);
		ActionSet saved = SettingDb.getInstance(app).getActionSet();
		assertEquals("grey_blue_blue", saved.getIconSetName());
		assertEquals(conf.getThemeCusTomBackground(), saved.getBackgroundName());
		assertEquals(302, saved.getTextVisibility());
		assertEquals(0, saved.getTextStyle());
		// the custom text size comes back after the process restarts
		Device.newProcess();
		saved = SettingDb.getInstance(app).getActionSet();
		// init turns the stored size index into a text size, which must equal Util.getTextSizeSp
		// for index 4.
		saved.init(app);
		assertEquals(Util.getTextSizeSp(app, 4), saved.getTextSize());
	}

	@Test
	public void aSavedWhiteCustomTextColourOpensOnTheCustomRow() {
		// white, the custom row's value, is what a custom design keeps when white was picked
		conf.setTextColorCustom(0xffffffff);
		// Both the picker's custom colour and the custom theme's colour are white before the
		// screens open.
		conf.setThemeCusTomTextColor(0xffffffff);
		ThemeActivity theme = menu(R.id.action_config_theme, ThemeActivity.class);
		row((AdapterView<?>) theme.findViewById(R.id.list_theme), 4).findViewById(R.id.show_text_color).performClick();
		DesignSetupActivity design = Robolectric.buildActivity(DesignSetupActivity.class, shadowOf(theme).getNextStartedActivity()).setup().get();
		idle();
		View custom = row((AdapterView<?>) design.findViewById(R.id.list_text_color), 7);
		// The custom row opens checked when the saved colour is the custom one.
		assertEquals(View.VISIBLE, custom.findViewById(R.id.img_checked).getVisibility());
		custom.findViewById(R.id.show_text_color).performClick();
		// Confirming the dialog without touching the field keeps white.
		ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
		shadowOf(design).clickMenuItem(R.id.action_ok);
		answer(design, theme);
		assertEquals(0xffffffff, conf.getThemeCusTomTextColor());
	}

	@Test
	public void theTileSizeIsSetOnTheVerticalBarAndSaved() {
		ConfigSizeActionActivity size = menu(R.id.action_config_action, ConfigSizeActionActivity.class);
		VerticalSeekBar height = (VerticalSeekBar) size.findViewById(R.id.sbHeight);
		// The smallest tile size in pixels, from the size_action_min dimension.
		int min = (int) app.getResources().getDimension(R.dimen.size_action_min);
		// a finger at the bottom asks for 0: the bar keeps the smallest size and says so
		long t = SystemClock.uptimeMillis();
		// The bar measures from its bottom, so a touch at the last pixel asks for 0; the bar
		// raises that to the minimum and shows a toast.
		height.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, height.getHeight() - 1, 0));
		assertEquals(min, height.getProgress());
		assertEquals(app.getString(R.string.min_size_height), ShadowToast.getTextOfLatestToast());
		// dragged up to three quarters of the bar
		height.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, height.getHeight() / 4f, 0));
		height.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, height.getHeight() / 4f, 0));
		int tall = height.getProgress();
		// A finger a quarter of the height from the top sits at three quarters of the bar, allowed
		// to be off by a twentieth of the maximum.
		assertEquals(height.getMax() * 3 / 4f, tall, height.getMax() / 20f);
		((SeekBar) size.findViewById(R.id.sbWidth)).setProgress(min + 10);
		// OK writes both sizes to Config.
		shadowOf(size).clickMenuItem(R.id.action_ok);
		assertEquals(tall, conf.getSizeHeightAction());
		assertEquals(min + 10, conf.getSizeWidthAction());
		answer(size, main);
		// Once the editor gets the result, its grid uses the new width as its column width.
		assertEquals(min + 10, ((GridView) main.findViewById(R.id.image_grid_view)).getRequestedColumnWidth());
	}

	@Test
	public void theBarPositionAndWidthAreSavedAndSentToTheOverlay() {
		ChangeSizeQuickSetting bar = menu(R.id.action_config_view, ChangeSizeQuickSetting.class);
		SeekBar position = (SeekBar) bar.findViewById(R.id.sbHorizontal);
		SeekBar width = (SeekBar) bar.findViewById(R.id.sbSize);
		// The position bar's maximum is the screen width that the stored values are measured
		// against.
		int screen = position.getMax();
		// Drops services started earlier, so the next two are the ones started by the slider
		// changes.
		shadowOf(app).clearStartedServices();
		position.setProgress(screen / 4);
		width.setProgress(screen / 2);
		// Config keeps each value in a form that convertToValue turns back into pixels for a given
		// screen width; a quarter and a half come back exactly.
		assertEquals(screen / 4, UtilQuickSetting.convertToValue(conf.getPositionWidth(), screen));
		assertEquals(screen / 2, UtilQuickSetting.convertToValue(conf.getSizeWidth(), screen));
		Bundle sent = shadowOf(app).getNextStartedService().getExtras();
		// Each slider change starts a service at once: position with _t 3, then width with _t 1,
		// each carrying its pixel value in _v.
		assertEquals(3, sent.getInt("_t"));
		assertEquals(screen / 4, sent.getInt("_v"));
		sent = shadowOf(app).getNextStartedService().getExtras();
		assertEquals(1, sent.getInt("_t"));
		assertEquals(screen / 2, sent.getInt("_v"));
	}
}
