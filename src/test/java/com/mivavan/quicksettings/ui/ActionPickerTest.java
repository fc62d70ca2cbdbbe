/*
 * Drives the action picker activity under Robolectric one tab at a time and checks what it hands
 * back to the editor. open starts the picker with a position extra, and tab taps a tab button and
 * returns the grid of the page the workspace turns to. tap then clicks the tile whose flattened
 * form matches. picked or refused reads the outcome: either a finishing picker whose parcelled
 * result carries the same position and a one-tile set, or a picker still open with a toast. The
 * picker field is shared state, so open must run before the other helpers, and again to start over
 * after a pick finishes the activity.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.perso.AppLaunchAction;
import com.mivavan.quicksettings.model.perso.ShortcutAction;
import com.mivavan.quicksettings.ui.adapter.AppListAdapter.App;
import com.mivavan.quicksettings.ui.view.Workspace;
import com.mivavan.quicksettings.util.Config;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The action picker, tab by tab, and the gates a picked tile passes before it goes back to the
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionPickerTest {
	/**
	 * The application context shared by the picker, the database and the shadows that the
	 * assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open; every helper works on the newest picker, so a test that opens twice leaves the
	 * first one behind.
	 */
	private ActionPickerActivity picker;

	@Before
	public void fresh() {
		Device.newProcess();
		// Background loads run on the spot; their results still come back through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void open(int position) {
		// The position extra comes back unchanged in the result, which picked checks; -1 is passed
		// through like any other value.
		Intent intent = new Intent(app, ActionPickerActivity.class)
				.putExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, position);
		// setup runs create, start and resume, so the workspace pages exist before a tab is
		// tapped.
		picker = Robolectric.buildActivity(ActionPickerActivity.class, intent).setup().get();
	}

	/** Taps a tab button and returns the grid of the page it shows. */
	private GridView tab(int button, int screen) {
		picker.findViewById(button).performClick();
		// Runs the posted work of the tab change, including results of the background loads, so
		// the grid is filled before it is returned.
		shadowOf(Looper.getMainLooper()).idle();
		Workspace workspace = (Workspace) picker.findViewById(R.id.workspace_actions);
		// Each tab button maps to one workspace screen: settings 0, apps 1, shortcuts 2, contacts
		// 3, other 4, labs 5, recents 6, as the tests use them.
		assertEquals(screen, workspace.getCurrentScreen());
		assertTrue(picker.findViewById(button).isSelected());
		return workspace.getChildAt(screen).findViewById(R.id.grid);
	}

	private void tap(GridView grid, String flattened) {
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Action && flattened.equals(((Action) adapter.getItem(i)).flatten())) {
				// Builds the row view as the grid would, before clicking, so the click lands on an
				// item that has been drawn.
				adapter.getView(i, null, grid);
				// A null view clicks the item by position and id alone.
				grid.performItemClick(null, i, i);
				return;
			}
		}
		// Fails the test when no tile on the page flattens to the wanted form, instead of clicking
		// nothing.
		throw new AssertionError(flattened + " is not offered");
	}

	/** The result as the editor reads it, after a trip through a parcel like any result. */
	private Action picked(int position) {
		// A pick ends the picker; a refused tile leaves it open, which refused checks instead.
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Writing the result intent to a parcel and reading it back checks that the action set
		// survives parcelling, not only the in-memory object.
		Parcel parcel = Parcel.obtain();
		shadowOf(picker).getResultIntent().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent data = Intent.CREATOR.createFromParcel(parcel);
		// Without the app's class loader the parcelled ActionSet could not be read back out of the
		// extras.
		data.setExtrasClassLoader(app.getClassLoader());
		assertEquals(position, data.getExtras().getInt(MainQuickSetingActivity.EXTRA_POSITION_SELECT));
		ActionSet set = data.getExtras().getParcelable(CONST.EXTRA_ACTION_SET);
		// A pick returns exactly one tile in its set.
		assertEquals(1, set.size());
		return set.get(0);
	}

	private void refused(int toast) {
		assertFalse(picker.isFinishing());
		assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
		// Clears the toast record so the next refused call cannot match an earlier toast.
		ShadowToast.reset();
	}

	@Test
	public void settingsTabReturnsTheTileForTheGivenPosition() {
		open(3);
		Workspace workspace = (Workspace) picker.findViewById(R.id.workspace_actions);
		// The settings tab is selected when the picker opens, so its grid is page 0 without
		// tapping a tab.
		assertTrue(picker.findViewById(R.id.btn_setting).isSelected());
		tap((GridView) workspace.getChildAt(0).findViewById(R.id.grid), "setting:6");
		assertEquals("setting:6", picked(3).flatten());
	}

	@Test
	public void appsTabListsLauncherAppsAndReturnsTheLaunch() {
		// Registers a launcher activity so the apps tab has this package to list.
		Device.installApp("org.example.notes", "org.example.notes.Main", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		open(-1);
		GridView grid = tab(R.id.btn_app, 1);
		for (int i = 0; i < grid.getCount(); i++) {
			// App rows are App items matched by package name, not Action tiles, so tap cannot be
			// used here.
			if ("org.example.notes".equals(((App) grid.getItemAtPosition(i)).pkg)) grid.performItemClick(null, i, i);
		}
		assertEquals("app:org.example.notes.Main@org.example.notes", picked(-1).flatten());
	}

	@Test
	public void shortcutsTabStoresTheMadeShortcut() {
		// Installs an activity that answers ACTION_CREATE_SHORTCUT, so the shortcuts tab lists its
		// package as a maker.
		ComponentName maker = Device.installApp("org.example.dialer", "org.example.dialer.Main", Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
		open(0);
		GridView grid = tab(R.id.btn_shortcut, 2);
		for (int i = 0; i < grid.getCount(); i++) {
			if (maker.getPackageName().equals(((App) grid.getItemAtPosition(i)).pkg)) grid.performItemClick(null, i, i);
		}
		// Clicking a maker does not finish the picker; it starts the maker for a result, with the
		// create-shortcut action aimed at its component.
		Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, request.getAction());
		assertEquals(maker, request.getComponent());

		// A cancelled maker adds nothing; one that returns no intent is refused.
		shadowOf(picker).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertFalse(picker.isFinishing());
		// A result with a name but no EXTRA_SHORTCUT_INTENT is refused with the invalid-shortcut
		// toast.
		shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "x"));
		refused(R.string.error_invalid_shortcut);

		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550101"));
		shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Dial mum")
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888))
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, dial));
		// The accepted shortcut keeps its label and the launch intent's data; its icon is stored
		// in SettingDb under the shortcut id.
		ShortcutAction shortcut = (ShortcutAction) picked(0);
		assertEquals("Dial mum", shortcut.getLabel(app, 0));
		assertEquals(dial.getData(), shortcut.getLaunchIntent(app).getData());
		// A large icon is saved scaled down to the launcher icon size.
		Bitmap icon = SettingDb.getInstance(app).getShortcutIcon(shortcut.getShortcutId());
		int size = (int) app.getResources().getDimension(android.R.dimen.app_icon_size);
		assertEquals(size, icon.getWidth());
		// The 400 by 200 icon keeps its 2:1 ratio: it becomes app_icon_size wide and half that
		// high.
		assertEquals(size / 2, icon.getHeight());
	}

	/** Contacts as the contacts provider gives them: one contact with a number and an address. */
	public static class Contacts extends ContentProvider {
		/**
		 * Answers the picker's contacts queries with contact 7, named Ann; the phone and email
		 * paths return a row only when there are no selection arguments or the first one is 7.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String path = uri.getPath();
			// The cursor takes the caller's projection, so a contacts query needs two columns and
			// a phone or email query one.
			MatrixCursor cursor = new MatrixCursor(projection);
			boolean mine = args == null || "7".equals(args[0]);
			if (path.equals("/contacts")) {
				cursor.addRow(new Object[]{7L, "Ann"});
			} else if (path.equals("/data/phones") && mine) {
				// A projection asking for data1 gets the value itself; any other single column
				// gets the contact id 7.
				cursor.addRow(new Object[]{projection[0].equals("data1") ? "5550101" : 7L});
			} else if (path.equals("/data/emails") && mine) {
				cursor.addRow(new Object[]{projection[0].equals("data1") ? "ann@example.org" : 7L});
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void contactsTabOffersCallSmsAndMailForTheContact() {
		// Registers the fake provider under the contacts authority so the picker's queries reach
		// it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A device that cannot phone offers the address only.
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		open(1);
		GridView grid = tab(R.id.btn_contact, 3);
		// The one contact gives one grid item, and building its view must succeed.
		assertEquals(1, grid.getCount());
		assertTrue(grid.getAdapter().getView(0, null, grid) != null);
		grid.performItemClick(null, 0, 0);
		// With phone type none the dialog lists only the email entry.
		assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		grid.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ann", shadowOf(dialog).getTitle().toString());
		// With a phone the dialog lists call, sms and email in that order, so item 1 is the sms
		// entry.
		CharSequence[] items = shadowOf(dialog).getItems();
		assertEquals(app.getString(R.string.contact_call, "5550101"), items[0].toString());
		assertEquals(app.getString(R.string.contact_email, "ann@example.org"), items[2].toString());
		shadowOf(dialog).clickOnItem(1);
		// Picking the sms entry returns a tile flattened as sms: followed by the number.
		assertEquals("sms:5550101", picked(1).flatten());
	}

	@Test
	public void otherAndLabsTabsReturnTheirTiles() {
		open(2);
		tap(tab(R.id.btn_other_action, 4), "setting:19");
		assertEquals("setting:19", picked(2).flatten());

		// The first pick finished the picker, so a new one is opened for the labs tab.
		open(2);
		GridView labs = tab(R.id.btn_labs_action, 5);
		// The labs page shows its tip view beside the grid.
		assertEquals(View.VISIBLE, ((View) labs.getParent()).findViewById(R.id.textTip).getVisibility());
		tap(labs, "setting:11");
		assertEquals("setting:11", picked(2).flatten());
	}

	@Test
	public void recentsTabListsTheStoredTilesNewestFirst() {
		// Two tiles are stored as recents: setting 6 first, then an app that is not installed.
		ActionSet used = new ActionSet();
		used.add(ActionFactory.create(6));
		used.add(new AppLaunchAction("org.example.gone", "org.example.gone.Main"));
		SettingDb.getInstance(app).updateRecents(used);
		// A row no tile can be read from any more is left out.
		ContentValues row = new ContentValues();
		row.put("data", "mystery:1");
		// Takes the database handle from SettingDb's mDb field to insert a raw row that no tile
		// produced.
		SQLiteDatabase db = ReflectionHelpers.getField(SettingDb.getInstance(app), "mDb");
		db.insert("RecentTbl", null, row);

		open(-1);
		GridView grid = tab(R.id.btn_recents, 6);
		// Every stored row shows except the one that does not read back into a tile, so the grid
		// is one short of the table.
		assertEquals(DatabaseUtils.queryNumEntries(db, "RecentTbl") - 1, grid.getCount());
		// Newest first puts the app tile at position 0 and the earlier setting tile at 1.
		assertEquals("setting:6", ((Action) grid.getItemAtPosition(1)).flatten());
		// The app tile, newest, has no theme icon; its row still draws.
		tap(grid, "app:org.example.gone.Main@org.example.gone");
		assertEquals("app:org.example.gone.Main@org.example.gone", picked(-1).flatten());
	}

	@Test
	public void freeBuildRefusesProAndRootTiles() {
		// The editor's first run seeds the database, which turns the pro check on.
		SettingDb.getInstance(app);
		// Each refusal below leaves the picker open, so the same picker takes every following tap.
		open(-1);
		tap(tab(R.id.btn_other_action, 4), "setting:39");
		refused(R.string.only_pro);
		tap(tab(R.id.btn_other_action, 4), "setting:204");
		refused(R.string.alert_not_rooted);
		tap(tab(R.id.btn_labs_action, 5), "setting:200");
		refused(R.string.alert_not_rooted);
		tap(tab(R.id.btn_setting, 0), "setting:5");
		refused(R.string.alert_not_rooted);
		// An in-house app that is not installed is not picked; its install page opens instead.
		tap(tab(R.id.btn_other_action, 4), "setting:41");
		// The picker stays open while the install page is started from the application context.
		assertFalse(picker.isFinishing());
		assertEquals(MissingRequestAppActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tilesThatNeedMoreAskFirst() {
		// Installs from before the pro check keep it off: lock screen and notes pass to their own gates.
		open(-1);
		// The lock screen tile starts the device admin request rather than returning at once.
		tap(tab(R.id.btn_setting, 0), "setting:36");
		assertFalse(picker.isFinishing());
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());

		// The note tile's flattened form carries the default note text, Uri-encoded.
		String note = "note:" + Uri.encode(app.getString(R.string.dialog_note));
		tap(tab(R.id.btn_other_action, 4), note);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("  ");
		// Text made only of spaces is not accepted: the picker stays open after OK.
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isFinishing());
		tap(tab(R.id.btn_other_action, 4), note);
		input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("Buy milk");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The entered text is stored Uri-encoded, so the space becomes %20.
		assertEquals("note:Buy%20milk", picked(-1).flatten());

		// One account on the device fills the account dialog's first entry, shown as name (type).
		shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.org", "com.example"));
		open(-1);
		tap(tab(R.id.btn_setting, 0), "setting:47");
		AlertDialog accounts = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ann@example.org (com.example)", shadowOf(accounts).getItems()[0].toString());
		shadowOf(accounts).clickOnItem(0);
		// The picked tile appends @, the encoded name, & and the type to the setting's flattened
		// form; the @ in the address becomes %40.
		assertEquals("setting:47@ann%40example.org&com.example", picked(-1).flatten());
	}

	@Test
	public void swipingTheWorkspaceTurnsThePage() {
		open(-1);
		Workspace workspace = (Workspace) picker.findViewById(R.id.workspace_actions);
		// setup has laid out the workspace, so its width is known and swipe distances can be
		// fractions of it.
		int w = workspace.getWidth();
		assertTrue(w > 0);
		// A quick swipe to the left goes to the next page even though it moves less than half a page.
		swipe(workspace, w * 0.6f, w * 0.3f, 30);
		assertEquals(1, workspace.getCurrentScreen());
		assertTrue(picker.findViewById(R.id.btn_app).isSelected());
		// A slow short drag falls back; a slow long one lands on the nearest page.
		swipe(workspace, w * 0.3f, w * 0.6f, 3000);
		// Moving right by 0.3 of a page over 3 seconds is a short slow drag, so page 1 stays.
		assertEquals(1, workspace.getCurrentScreen());
		swipe(workspace, w * 0.9f, w * 0.1f, 3000);
		// Moving left by 0.8 of a page lands on page 2 even when slow, and the tab button follows
		// the page.
		assertEquals(2, workspace.getCurrentScreen());
		assertTrue(picker.findViewById(R.id.btn_shortcut).isSelected());
	}

	private void swipe(View view, float fromX, float toX, long millis) {
		// All event times count from this uptime, so their gaps set the swipe speed.
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Four moves split both the distance and the time evenly; with millis 30, integer division
		// puts them at 7, 15, 22 and 30 ms.
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 4, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
		}
		// The up event at the full time and the target position ends the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, y, 0));
		// Let the slide to the page finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
