/*
 * Drives the tile editor, MainQuickSetingActivity, under Robolectric. Each test first writes a
 * tile set to SettingDb with save, opens the editor with open, and reaches grid cells by adapter
 * position through cell. Actions go through the real views: clicks, menu items, activity results,
 * and a full long-press gesture built by drag. Outcomes are read back from the database with
 * savedIds, and from the intents and services started, toasts and dialogs. The grid shows one cell
 * more than there are saved tiles; that trailing cell opens the picker on a click and deletes a
 * tile dropped on it.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.GridView;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.ui.view.Workspace;
import com.mivavan.quicksettings.util.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor (MainQuickSetingActivity): its grid, the trailing add/delete cell, picking, drag and drop.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * Application context, set in setUp; the picker-result test reads started services from its
	 * shadow.
	 */
	private Application app;

	/** Saves a set of the given action ids as the user's set. */
	static ActionSet save(int... ids) {
		ActionSet set = new ActionSet();
		for (int id : ids) {
			set.add(ActionFactory.create(id));
		}
		// Every saved set uses this app's own package and the "default" icon set, so tests differ
		// only in their ids.
		set.setIconSet(RuntimeEnvironment.getApplication().getPackageName(), "default");
		// A later save replaces the stored set rather than adding to it: the second test saves
		// eleven ids over four stored ones and expects cell 11 to be the trailing cell.
		SettingDb.getInstance(RuntimeEnvironment.getApplication()).insertThemeAction(set);
		return set;
	}

	/**
	 * Reads the stored set back in order; tests compare it with Arrays.asList, so both the ids and
	 * their order must match.
	 */
	static List<Integer> savedIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Action a : SettingDb.getInstance(RuntimeEnvironment.getApplication()).getActionSet()) {
			ids.add(a.getId());
		}
		return ids;
	}

	@Before
	public void setUp() {
		Device.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	private MainQuickSetingActivity open() {
		// used by touch, as a phone is (a long press starts a drag only in touch mode)
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		MainQuickSetingActivity a = Robolectric.buildActivity(MainQuickSetingActivity.class).setup().get();
		// Runs the work queued during setup on the main looper, so the grid's children exist
		// before cell reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * getChildAt indexes only the views on screen, so the adapter position is offset by the first
	 * visible one; with the grid unscrolled, position 3 is child 3. The cast assumes every cell,
	 * the trailing one included, is an ActionView.
	 */
	private static ActionView cell(Activity a, int position) {
		GridView grid = a.findViewById(R.id.image_grid_view);
		return (ActionView) grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	/** A finger put on the cell, held for a long press, moved onto the other cell and lifted. */
	private static void drag(Activity a, View from, View to) {
		int[] p = new int[2], q = new int[2];
		from.getLocationOnScreen(p);
		to.getLocationOnScreen(q);
		// Start and end points are the centres of the two views in screen coordinates; a
		// 100-pixel-wide cell at x 20 gives x0 = 70.
		float x0 = p[0] + from.getWidth() / 2f, y0 = p[1] + from.getHeight() / 2f;
		float x1 = q[0] + to.getWidth() / 2f, y1 = q[1] + to.getHeight() / 2f;
		// All events share this down time; the later ones carry increasing event times after it.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// The finger is held by advancing the paused main looper past the long-press timeout, with
		// 100 ms to spare, so the long press fires and the drag starts before any move arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// Two moves precede the lift; the second lands exactly on the target's centre, where the
		// finger is then lifted.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x1, y1 - 1, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, x1, y1, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x1, y1, 0));
		// Lets the drop's queued work run before the test checks the database and the grid.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensTheSavedTilesWithTheAddCellAndTheGuideOnlyOnce() {
		save(3, 4, 6);
		MainQuickSetingActivity a = open();
		GridView grid = (GridView) a.findViewById(R.id.image_grid_view);
		// Three saved tiles plus the trailing add cell give four adapter items.
		assertEquals(4, grid.getAdapter().getCount());
		// Cells follow the saved order: position 1 holds the second saved action, id 4.
		assertEquals(ActionFactory.create(4), cell(a, 1).mAction);
		// The trailing cell's view carries an ActionView tag whose mPosition is its own adapter
		// position, 3.
		assertEquals(3, ((ActionView) cell(a, 3).mHolder.viewItem.getTag()).mPosition);
		// The first open starts the guide.
		assertEquals(GuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A second open starts nothing, so the guide is shown only once.
		assertNull(shadowOf(open()).getNextStartedActivity());
	}

	@Test
	public void theAddCellAndATileOpenThePickerAndThePickedActionIsSavedAndSentToTheService() {
		// Without this setting a first open starts the guide, as the first test shows, and that
		// intent would be read below instead of the picker's.
		Config.get(app).setShowGuide(true);
		save(3, 4, 6);
		MainQuickSetingActivity a = open();
		// Clicking the trailing cell opens the picker with no position extra, which marks an
		// addition.
		cell(a, 3).mHolder.viewItem.performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(ActionPickerActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(false, add.hasExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT));
		// Clicking a tile opens the picker with that tile's position; the default of -5 makes a
		// missing extra fail the check.
		cell(a, 1).mHolder.viewItem.performClick();
		Intent replace = shadowOf(a).getNextStartedActivity();
		assertEquals(1, replace.getIntExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, -5));

		// the picker's answer (QuicksettingItemSetup.onPick): the picked set and the position it was given
		ActionSet picked = new ActionSet();
		picked.add(ActionFactory.create(37));
		Intent data = new Intent().putExtra("com.mivavan.quicksetting.extra.ACTION", (Parcelable) picked)
				.putExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, 1);
		// Cleared so the next started service read below is the one this result starts.
		shadowOf(app).clearStartedServices();
		// A result carrying position 1 replaces the tile there, turning 3, 4, 6 into 3, 37, 6. The
		// update goes to QuickSettingViewService with the UPDATE_DATA_QUICKSETTING action.
		shadowOf(a).receiveResult(replace, Activity.RESULT_OK, data);
		assertEquals(Arrays.asList(3, 37, 6), savedIds());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(QuickSettingViewService.class.getName(), service.getComponent().getClassName());
		assertEquals("com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING", service.getAction());
		// Position -1 appends instead, giving 3, 37, 6, 37.
		data.putExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, -1);
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, data);
		assertEquals(Arrays.asList(3, 37, 6, 37), savedIds());
		// Once the queued refresh runs, the grid shows four tiles plus the trailing cell: five
		// items.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, ((GridView) a.findViewById(R.id.image_grid_view)).getAdapter().getCount());

		// at the free build's limit of 11 tiles the add cell offers the upgrade instead
		save(3, 4, 6, 37, 3, 4, 6, 37, 3, 4, 6);
		// Eleven tiles put the trailing cell at position 11.
		a = open();
		cell(a, 11).mHolder.viewItem.performClick();
		// There no picker is started; an alert titled with upgrade_title is shown instead.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(app.getString(R.string.upgrade_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void draggingATileOntoAnotherSwapsThemAndSavesTheOrder() {
		Config.get(app).setShowGuide(true);
		// Four tiles, so the trailing cell is at position 4.
		save(3, 4, 6, 37);
		MainQuickSetingActivity a = open();
		// released where no cell is: nothing changes and the trailing cell is the add cell again
		drag(a, cell(a, 0).mHolder.viewItem, a.findViewById(R.id.drag_layer));
		assertEquals(Arrays.asList(3, 4, 6, 37), savedIds());
		// Dropping tile 0 on tile 2 swaps the two, turning 3, 4, 6, 37 into 6, 4, 3, 37; a move
		// would have given 4, 6, 3, 37.
		drag(a, cell(a, 0).mHolder.viewItem, cell(a, 2).mHolder.viewItem);
		assertEquals(Arrays.asList(6, 4, 3, 37), savedIds());
		// The redrawn cells match the new order.
		assertEquals(ActionFactory.create(6), cell(a, 0).mAction);
		assertEquals(ActionFactory.create(3), cell(a, 2).mAction);
	}

	@Test
	public void droppingATileOnTheTrailingCellDeletesIt() {
		Config.get(app).setShowGuide(true);
		// Three tiles, so position 3 is the trailing cell.
		save(3, 4, 6);
		MainQuickSetingActivity a = open();
		// The label is read before the drag, while tile 4 still exists.
		String label = ActionFactory.create(4).getLabel(a, 0);
		// Dropping tile 1 (id 4) on the trailing cell removes it, turning 3, 4, 6 into 3, 6.
		drag(a, cell(a, 1).mHolder.viewItem, cell(a, 3).mHolder.viewItem);
		assertEquals(Arrays.asList(3, 6), savedIds());
		// The toast names the removed tile through the text_delete format.
		assertEquals(a.getString(R.string.text_delete, label), ShadowToast.getTextOfLatestToast());
		// Two tiles plus the trailing cell give three items.
		assertEquals(3, ((GridView) a.findViewById(R.id.image_grid_view)).getAdapter().getCount());
	}

	@Test
	public void theMenuOpensTheUpgradePageHelpAndSettings() {
		Config.get(app).setShowGuide(true);
		save(3, 4, 6);
		MainQuickSetingActivity a = open();
		// Upgrade opens the market page of the pro_pkg package, built with the
		// common_market_app_pattern format.
		shadowOf(a).clickMenuItem(R.id.action_upgrade);
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(a.getString(R.string.common_market_app_pattern, a.getString(R.string.pro_pkg)), market.getDataString());

		shadowOf(a).clickMenuItem(R.id.action_help);
		Intent help = shadowOf(a).getNextStartedActivity();
		// HelpActivity is built from the intent the editor started, so it sees that intent's
		// extras.
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		// The changelog button moves the help workspace to its third page (index 2), marks itself
		// selected and loads a non-empty page into the changelog WebView.
		h.findViewById(R.id.btn_changelog).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((Workspace) h.findViewById(R.id.workspace_help)).getCurrentScreen());
		assertEquals(true, h.findViewById(R.id.btn_changelog).isSelected());
		String page = shadowOf((WebView) h.findViewById(R.id.web_changelog)).getLastLoadDataWithBaseURL().data;
		assertEquals(true, page.length() > 0);

		// Settings opens SettingActivity.
		shadowOf(a).clickMenuItem(R.id.action_settings);
		assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
