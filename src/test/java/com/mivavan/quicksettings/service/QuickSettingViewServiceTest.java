/*
 * Drives QuickSettingViewService as the system would. start builds and starts the service, then
 * idles the main looper so posted work runs. deliver takes the next intent the app sent to the
 * service with a given action from the shadow application's queue and hands it to onStartCommand.
 * Window state is read from the shadow WindowManager: panel finds the PanelHolder among the added
 * views, and the other helpers read its layout params, tile grid, icons and content visibility
 * from it. Each test starts from Device.newProcess with accelerometer rotation at 0, so the
 * rotation tile starts off.
 */
package com.mivavan.quicksettings.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.device.BatteryInfoAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.network.WiFiAction;
import com.mivavan.quicksettings.ui.QuickSettingHelper;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.ui.view.quicksetting.PanelHolder;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.view.QuickSettingView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The overlay panel through the real service, as the app and the system drive it. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingViewServiceTest {
	private Application app;
	private QuickSettingViewService service;

	@Before
	public void newProcess() throws Exception {
		app = Device.newProcess();
		// Rotation off gives the known starting icon qs_display_off and makes the tap's change to
		// 1 observable.
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	private void start() {
		// startCommand uses start id 1; later deliveries use 2.
		service = Robolectric.buildService(QuickSettingViewService.class, new Intent(app, QuickSettingViewService.class)).create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
	}

	/** Hands the next intent the app sent to the service with this action on to the service. */
	private Intent deliver(String action) {
		Intent i;
		// Queued service intents with other actions are consumed and skipped. If none matches, the
		// loop ends on null, and assertNotNull reports it with the action as the message.
		while ((i = shadowOf(app).getNextStartedService()) != null && !action.equals(i.getAction())) { }
		assertNotNull(action, i);
		assertEquals(QuickSettingViewService.class.getName(), i.getComponent().getClassName());
		service.onStartCommand(i, 0, 2);
		ShadowLooper.idleMainLooper();
		return i;
	}

	private void send(String action, int type, int value) {
		Bundle b = new Bundle();
		b.putInt(QuickSettingViewService.EXTRA_TYPE, type);
		b.putInt(QuickSettingViewService.EXTRA_VALUE, value);
		// The Bundle's type and value travel in the intent; deliver then runs it through
		// onStartCommand.
		QuickSettingViewService.start(app, action, b, true);
		deliver(action);
	}

	private static List<View> windows() {
		// The views currently added to the window manager, in the order they were added.
		return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private static PanelHolder panel() {
		for (View v : windows()) {
			// Returns null once the service has removed its window, so the helpers built on
			// panel() then throw NullPointerException.
			if (v instanceof PanelHolder) return (PanelHolder) v;
		}
		return null;
	}

	private static WindowManager.LayoutParams params() {
		return (WindowManager.LayoutParams) panel().getLayoutParams();
	}

	private static GridView grid() {
		return panel().findViewById(R.id.panel_grid);
	}

	private static ActionView tile(Class<?> type) {
		for (int i = 0; i < grid().getChildCount(); i++) {
			ActionView v = (ActionView) grid().getChildAt(i);
			// Matches on the class of the tile's action; the first match wins, or null if none.
			if (type.isInstance(v.mAction)) return v;
		}
		return null;
	}

	private static int icon(ActionView v) {
		// The resource id the icon drawable was created from, so tests compare drawable ids
		// instead of pixels.
		return shadowOf(v.mHolder.mIconView.getDrawable()).getCreatedFromResId();
	}

	private static boolean expanded() {
		// Only VISIBLE counts as expanded; GONE or INVISIBLE both read as collapsed.
		return panel().findViewById(R.id.panel_content).getVisibility() == View.VISIBLE;
	}

	private static void touch(int action, float y) {
		// A touch at x 10 and the given y, in panel coordinates.
		panel().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void showsTheSavedTilesInABarAtTheSavedPlaceWithItsNotification() {
		// Position 500 and size 250 come out as half and a quarter of the screen width. For
		// example, with a width of 480 the bar sits at x 240 with width 120.
		Config.get(app).setPositionWidth(500f);
		Config.get(app).setSizeWidth(250f);
		start();
		int maxX = app.getResources().getDisplayMetrics().widthPixels;
		assertEquals(1, windows().size());
		assertEquals(SettingDb.getInstance(app).getActionSet().size(), grid().getAdapter().getCount());
		assertEquals(maxX / 2, params().x);
		assertEquals(maxX / 4, params().width);
		assertFalse(expanded());
		assertEquals(QuickSettingViewService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());

		// disabled: no window, the service stops itself
		service.onDestroy();
		assertEquals(0, windows().size());
		// With key_enable_app false, the next start stops itself and adds no window.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_enable_app), false).commit();
		start();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, windows().size());
	}

	@Test
	public void aTapRunsTheTileActionAndALongPressItsLongAction() {
		start();
		// Tiles are only found in the grid after expanding and idling the looper.
		panel().expandPanel();
		ShadowLooper.idleMainLooper();
		ActionView rotation = tile(ScreenOrientationAction.class);
		assertEquals(R.drawable.qs_display_off, icon(rotation));

		// an instant toggle: a vibration, the setting changes, the panel stays open, the icon follows
		rotation.mHolder.viewItem.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
		assertEquals(R.drawable.qs_display_on, icon(tile(ScreenOrientationAction.class)));
		// No service intent follows, meaning the toggle did not ask for a collapse.
		assertNull(shadowOf(app).getNextStartedService());

		// a long press opens the display settings and collapses the panel
		tile(ScreenOrientationAction.class).mHolder.viewItem.performLongClick();
		// The collapse arrives as a COLLAPSE_PANEL service intent; only delivering it collapses
		// the panel.
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		deliver(QuickSettingViewService.COLLAPSE_PANEL);
		assertFalse(expanded());

		// a tile that opens a screen collapses the panel, unless the collapse option is off
		panel().expandPanel();
		ShadowLooper.idleMainLooper();
		tile(BatteryInfoAction.class).mHolder.viewItem.performClick();
		assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(app).getNextStartedActivity().getAction());
		deliver(QuickSettingViewService.COLLAPSE_PANEL);
		assertFalse(expanded());
		// With key_depend_collapse false, the battery tile still opens its screen, but sends no
		// collapse intent and the panel stays expanded.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_depend_collapse), false).commit();
		panel().expandPanel();
		ShadowLooper.idleMainLooper();
		tile(BatteryInfoAction.class).mHolder.viewItem.performClick();
		assertNotNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(expanded());
	}

	@Test
	public void theNotificationExpandsAndTheHelperOrATouchCollapses() {
		start();
		Notification n = shadowOf(service).getLastForegroundNotification();
		// The foreground notification's content intent carries the expand action. Delivering it
		// expands the panel to the full screen height and starts QuickSettingHelper.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(QuickSettingViewService.EXPLAND_PANEL, open.getAction());
		service.onStartCommand(open, 0, 2);
		assertTrue(expanded());
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, params().height);
		assertEquals(QuickSettingHelper.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// leaving the helper activity collapses the panel back into the bar and closes the helper
		Robolectric.buildActivity(QuickSettingHelper.class).create().resume().pause();
		deliver(QuickSettingViewService.COLLAPSE_PANEL);
		assertFalse(expanded());
		assertEquals(QuickSettingView.DEFAULT_BAR_HEIGHT, params().height);
		assertEquals(QuickSettingHelper.ACTION_CLOSE, shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

		// a pull down on the bar expands; a touch below the panel, Back, or Menu when so set, collapses
		touch(MotionEvent.ACTION_DOWN, 2);
		touch(MotionEvent.ACTION_MOVE, 30);
		assertTrue(expanded());
		touch(MotionEvent.ACTION_DOWN, params().height - 2);
		assertFalse(expanded());
		panel().expandPanel();
		// Menu collapses only after key_set_press_menu is set to true; Back collapses without any
		// option.
		panel().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(expanded());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_set_press_menu), true).commit();
		panel().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertFalse(expanded());
		panel().expandPanel();
		panel().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(expanded());
	}

	@Test
	public void aSettingChangedOutsideTheAppRefreshesItsTile() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is off before start, so the tile starts on the off icon.
		wifi.setWifiEnabled(false);
		start();
		panel().expandPanel();
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.action_wifi_off_default, icon(tile(WiFiAction.class)));
		// a setting without a broadcast: the observer
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.qs_display_on, icon(tile(ScreenOrientationAction.class)));
		// a setting with a broadcast: the receiver
		wifi.setWifiEnabled(true);
		// The state-changed broadcast carries WIFI_STATE_ENABLED. After idling, the tile shows
		// action_wifi_4_default.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.action_wifi_4_default, icon(tile(WiFiAction.class)));
	}

	@Test
	public void anEditReloadsTheTilesAndViewParamsMoveResizeFadeAndTint() {
		start();
		SettingDb db = SettingDb.getInstance(app);
		ActionSet set = db.getActionSet();
		// The first action is dropped and the rest saved, a column width of 77 is set, and
		// Util.controlApp sends the change. Delivering it reloads the grid without the removed
		// tile and at the new width.
		Action removed = set.remove(0);
		db.insertThemeAction(set);
		Config.get(app).setSizeWidthAction(77);
		Util.controlApp(app, true);
		deliver(QuickSettingViewService.ACTION_ACTIONSET_CHANGED);
		assertEquals(set.size(), grid().getAdapter().getCount());
		assertNotEquals(removed.getId(), ((Action) grid().getAdapter().getItem(0)).getId());
		assertEquals(77, grid().getRequestedColumnWidth());
		// the reload swaps the observers of the tiles' settings, and the service's end releases them
		assertEquals(1, rotationObservers());

		// The alpha value 51 comes out as 51 / 255 = 0.2.
		send(QuickSettingViewService.ACTION_UPDATE_VIEW_PARAMS, QuickSettingViewService.TYPE_X, 50);
		send(QuickSettingViewService.ACTION_UPDATE_VIEW_PARAMS, QuickSettingViewService.TYPE_WIDTH, 200);
		send(QuickSettingViewService.ACTION_UPDATE_VIEW_PARAMS, QuickSettingViewService.TYPE_ALPHA, 51);
		assertEquals(50, params().x);
		assertEquals(200, params().width);
		assertEquals(0.2f, params().alpha, 0.001f);
		int selector = app.getResources().getColor(R.color.color_selector);
		// The tint type sets the color on the bar's ColorDrawable background.
		send(QuickSettingViewService.ACTION_UPDATE_VIEW_PARAMS, QuickSettingViewService.TYPE_BACKGROUND_COLOR, selector);
		assertEquals(selector, ((ColorDrawable) panel().findViewById(R.id.panel_bar).getBackground()).getColor());
		// the bar keeps its place through an expand and collapse
		panel().expandPanel();
		// An expand followed by collapseAllPanelsTool keeps the x and width sent above.
		panel().collapseAllPanelsTool();
		assertEquals(50, params().x);
		assertEquals(200, params().width);
		service.onDestroy();
		// After onDestroy, no observer is left on the rotation setting.
		assertEquals(0, rotationObservers());
	}

	private int rotationObservers() {
		// Counts the observers registered with the shadow resolver on the accelerometer rotation
		// uri.
		return shadowOf(app.getContentResolver()).getContentObservers(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)).size();
	}

	@Test
	public void theBarTakesATouchInItsMiddleZone() {
		// Built directly, with no service; a GONE PanelHolder is set as its control view.
		QuickSettingView bar = new QuickSettingView(app);
		PanelHolder collapsed = (PanelHolder) View.inflate(app, R.layout.quick_setting_view, null);
		collapsed.setVisibility(View.GONE);
		bar.setControlView(collapsed);
		int maxX = app.getResources().getDisplayMetrics().widthPixels;
		// For a 480 pixel screen, the touch at x 240 is shifted left by 144, giving a bar-local x
		// of 96.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, maxX / 2, 10, 0);
		// the bar window starts at 30 percent of the screen, so the touch reaches it bar-local
		down.offsetLocation(-maxX * 3 / 10, 0);
		assertTrue(bar.onTouchEvent(down));
	}

	@Test
	public void hidesInFullScreenAppsAndRebuildsOnRotation() {
		// With key_hide_qs on, start adds two windows: the helper first, then the panel.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_hide_qs), true).commit();
		start();
		assertEquals(2, windows().size());
		// the helper window laid out as tall as the screen (a full-screen app): the service hides the panel
		View helper = windows().get(0);
		int maxY = app.getResources().getDisplayMetrics().heightPixels;
		// The helper is as tall as the screen, so the service queues HIDE_VIEW, and delivering it
		// sets the panel GONE.
		assertEquals(maxY, helper.getHeight());
		deliver(QuickSettingViewService.HIDE_VIEW);
		assertEquals(View.GONE, panel().getVisibility());
		// shorter than the screen (a status bar shows): it shows the panel again
		helper.layout(0, 0, 1, maxY - 24);
		// The new layout makes the service queue SHOW_VIEW, which deliver asserts was sent.
		helper.getViewTreeObserver().dispatchOnGlobalLayout();
		deliver(QuickSettingViewService.SHOW_VIEW);
		assertEquals(View.VISIBLE, panel().getVisibility());

		// the option off (settings screen): the helper window goes
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_hide_qs), false).commit();
		// The option is turned off and the update delivered; the helper window is removed, leaving
		// one window.
		QuickSettingViewService.start(app, QuickSettingViewService.UPDATE_HIDE_SETTING);
		deliver(QuickSettingViewService.UPDATE_HIDE_SETTING);
		assertEquals(1, windows().size());

		// a configuration change rebuilds the panel for the new screen size
		PanelHolder old = panel();
		// After idling, the configuration broadcast queues ACTION_ORIENTATION_CHANGED. Delivering
		// it replaces the panel with a new instance while keeping one window.
		app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		ShadowLooper.idleMainLooper();
		deliver(QuickSettingViewService.ACTION_ORIENTATION_CHANGED);
		assertEquals(1, windows().size());
		assertNotSame(old, panel());
	}

	@Test
	public void theAlarmTileComesAndGoesWithTheAlarm() {
		// With a next alarm set before start, the grid shows one extra tile after the saved set,
		// with id 106.
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Mon 7:00");
		start();
		int size = SettingDb.getInstance(app).getActionSet().size();
		assertEquals(size + 1, grid().getAdapter().getCount());
		assertEquals(106, ((Action) grid().getAdapter().getItem(size)).getId());

		// An ALARM_CHANGED broadcast with alarmSet false queues a dynamic-action change that
		// removes the tile; true brings it back.
		app.sendBroadcast(new Intent("android.intent.action.ALARM_CHANGED").putExtra("alarmSet", false));
		ShadowLooper.idleMainLooper();
		deliver(QuickSettingViewService.ACTION_DYNAMIC_ACTION_CHANGED_INTENT);
		assertEquals(size, grid().getAdapter().getCount());
		app.sendBroadcast(new Intent("android.intent.action.ALARM_CHANGED").putExtra("alarmSet", true));
		ShadowLooper.idleMainLooper();
		deliver(QuickSettingViewService.ACTION_DYNAMIC_ACTION_CHANGED_INTENT);
		assertEquals(size + 1, grid().getAdapter().getCount());

		// the option off in the settings screen: the tile goes
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).create().get();
		CheckBoxPreference alarm = (CheckBoxPreference) settings.findPreference(app.getString(R.string.key_dynamic_alarm));
		alarm.setChecked(false);
		settings.onPreferenceChange(alarm, false);
		deliver(QuickSettingViewService.ACTION_DYNAMIC_ACTION_CHANGED_SETTING);
		assertEquals(size, grid().getAdapter().getCount());
	}

	@Test
	public void theSettingsScreenTurnsTheNotificationAndTheAppOffAndOn() {
		start();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).create().resume().get();
		CheckBoxPreference notif = (CheckBoxPreference) settings.findPreference(app.getString(R.string.key_showNotification));
		// Turning the notification off goes through a confirmation dialog. Its positive button
		// leads to ACTION_STOP_FOREGROUND, after which the foreground is stopped with the
		// notification removed.
		notif.setChecked(false);
		settings.onPreferenceClick(notif);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		deliver(QuickSettingViewService.ACTION_STOP_FOREGROUND);
		assertTrue(shadowOf(service).isForegroundStopped());
		assertTrue(shadowOf(service).getNotificationShouldRemoved());
		// Turning it back on sends ACTION_START_FOREGROUND without a dialog.
		notif.setChecked(true);
		settings.onPreferenceClick(notif);
		deliver(QuickSettingViewService.ACTION_START_FOREGROUND);
		assertFalse(shadowOf(service).isForegroundStopped());

		// the app off: the service is stopped; on again: it is started and tints the bar
		settings.onPreferenceChange(settings.findPreference(app.getString(R.string.key_enable_app)), false);
		assertEquals(QuickSettingViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		settings.onPreferenceChange(settings.findPreference(app.getString(R.string.key_enable_app)), true);
		deliver(QuickSettingViewService.ACTION_UPDATE_VIEW_PARAMS);
		assertEquals(app.getResources().getColor(R.color.color_selector), ((ColorDrawable) panel().findViewById(R.id.panel_bar).getBackground()).getColor());
	}
}
