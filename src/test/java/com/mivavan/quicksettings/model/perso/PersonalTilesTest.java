/*
 * Tests for personal tiles: app launch, call, SMS and email, redial from the call log, saved
 * shortcut, screen lock, sync, alarm and recent apps. Most tiles are built from flattened
 * "kind:extra" strings with Action.Helper.unflatten, run against the application, and checked
 * through the next started activity. Device.newProcess runs before each test. CallLogProvider
 * stands behind the call log authority with an in-memory SQLite table, so the redial tile's query
 * is really sorted and limited.
 */
package com.mivavan.quicksettings.model.perso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.Settings;

import com.mivavan.quicksettings.Device;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionFactory;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.dynamic.AlarmAction;
import com.mivavan.quicksettings.service.QuickSettingDeviceAdminReceiver;
import com.mivavan.quicksettings.util.setting.CallUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class PersonalTilesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The call log, a real SQLite table behind the resolver, so CallUtil's sort and limit apply. */
	public static class CallLogProvider extends ContentProvider {
		/**
		 * SQLiteDatabase.create(null) gives an in-memory database that lives as long as the
		 * provider, so rows inserted through the resolver remain for later queries.
		 */
		private SQLiteDatabase db;

		@Override public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER)");
			return true;
		}
		/**
		 * The uri is ignored; projection, selection, arguments and sort order go straight to the
		 * table, so SQLite applies the order the caller requests.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("calls", projection, selection, args, null, null, order);
		}
		@Override public Uri insert(Uri uri, ContentValues v) {
			// The new row id is appended to the uri. db.insert returns -1 on failure, and that
			// value would be appended as is.
			return ContentUris.withAppendedId(uri, db.insert("calls", null, v));
		}
		/**
		 * getType, delete and update only return null or zero rows, because the tests only insert
		 * and query.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void freshDatabase() {
		Device.newProcess();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Returns null when the tile started no activity, which the lock test relies on.
	 */
	private Intent run(Action a) {
		a.execute(app);
		return next();
	}

	@Test
	public void appTileLaunchesItsActivityAndLongPressShowsAppDetails() {
		// The flattened form is "app:class@package"; the launched component is built from those
		// two halves.
		Action appTile = Action.Helper.unflatten("app:com.example.Main@com.example");
		Intent launch = run(appTile);
		assertEquals(new ComponentName("com.example", "com.example.Main"), launch.getComponent());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The long press reports it was handled and opens the app details screen for a "package:"
		// uri.
		assertTrue(appTile.executeLongClick(app));
		Intent details = next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example", details.getDataString());
		// No class saved: the package's own launcher activity is started.
		ComponentName main = Device.installApp("com.example", "com.example.Home", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		// With an empty class part, the tile resolves the package's launcher activity, which must
		// be registered just before.
		assertEquals(main, run(Action.Helper.unflatten("app:@com.example")).getComponent());
	}

	@Test
	public void callSmsAndEmailTilesReachTheirAddress() {
		// The number, space included, is kept verbatim in the tel: uri of the dial intent.
		Action call = Action.Helper.unflatten("call:555 0100");
		assertEquals(Intent.ACTION_CALL, run(call).getAction());
		assertTrue(call.executeLongClick(app));
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555 0100", dial.getDataString());
		assertEquals("555 0100", call.getLabel(app, 0)); // no such contact: the number

		// A tap opens smsto: with the number; a long press opens a bare "sms:" uri.
		Action sms = Action.Helper.unflatten("sms:555");
		assertEquals("smsto:555", run(sms).getDataString());
		assertTrue(sms.executeLongClick(app));
		assertEquals("sms:", next().getDataString());

		Action email = Action.Helper.unflatten("email:ann+qs@example.com");
		Intent mail = run(email);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:ann+qs@example.com", mail.getDataString());
		// The email tile's long press returns false, meaning it is not handled.
		assertFalse(email.executeLongClick(app));
		// No contact owns the address: the label is the address and there is no photo.
		assertEquals("ann+qs@example.com", email.getLabel(app, 0));
		// The cast also shows that unflatten turns the "email:" prefix into an EmailAction.
		assertNull(((EmailAction) email).getIconBackground(app));
	}

	@Test
	public void recallTileCallsTheNewestNumberOfTheCallLog() {
		// Registers the provider under "call_log"; the inserts below through CallUtil.CONTENT_URI
		// must resolve to it.
		Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
		// The asserted numbers come from the log, not from the text after the colon.
		Action recall = Action.Helper.unflatten("recall:unnecessary");
		// An empty log dials nothing in particular and shows the "null" label.
		assertEquals("tel:", run(recall).getDataString());
		assertEquals("null", recall.getLabel(app, 0));

		ContentResolver cr = app.getContentResolver();
		// Each pair is {number, date}, inserted out of date order. Number 300 with date 3000 goes
		// in second, so only picking the newest date, not the last insert or highest id, gives
		// 300.
		long[][] calls = {{100, 1000}, {300, 3000}, {200, 2000}};
		for (long[] c : calls) {
			ContentValues v = new ContentValues();
			v.put(CallUtil.NUMBER, String.valueOf(c[0]));
			v.put("date", c[1]);
			cr.insert(CallUtil.CONTENT_URI, v);
		}
		Intent call = run(recall);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:300", call.getDataString());
		assertEquals("300", recall.getLabel(app, 0));
	}

	@Test
	public void shortcutTileStartsTheSavedIntentAndRejectsOneFromAnotherSdk() {
		SettingDb db = SettingDb.getInstance(app);
		Intent saved = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
		// The returned row id is what the flattened "shortcut:<id>" refers to.
		long id = db.insertShortcut("Map", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), saved);
		Action shortcut = Action.Helper.unflatten("shortcut:" + id);
		assertEquals("Map", shortcut.getLabel(app, 0));
		Intent started = run(shortcut);
		assertEquals("geo:0,0", started.getDataString());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// The file is opened directly, bypassing SettingDb, and the row's version is lowered by
		// one. The next execute then throws IllegalArgumentException carrying the
		// error_old_version_shortcut text instead of starting the intent.
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(app.getDatabasePath(SettingDb.DATABASE_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		raw.execSQL("UPDATE ShortcutTbl SET version = version - 1 WHERE _id = ?", new Object[]{id});
		raw.close();
		IllegalArgumentException old = assertThrows(IllegalArgumentException.class, () -> shortcut.execute(app));
		assertEquals(app.getString(R.string.error_old_version_shortcut), old.getMessage());
	}

	@Test
	public void lockTileAsksForDeviceAdminThenLocks() {
		SettingToggleAction lock = ActionFactory.create(36);
		ComponentName admin = new ComponentName(app, QuickSettingDeviceAdminReceiver.class);
		// With no active admin, the lock tile starts the add-device-admin request naming the app's
		// receiver and explanation. It sets NEW_TASK because the request comes from the
		// application context.
		Intent ask = run(lock);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertEquals(app.getString(R.string.device_admin_description),
				ask.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
		assertTrue((ask.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// From a screen (the picker) the request stays in its task.
		Activity picker = Robolectric.setupActivity(Activity.class);
		QuickSettingDeviceAdminReceiver.DeviceAdminHelper.getInstance(picker).requestDiviceAdmin(picker);
		// From an Activity context, the same request leaves NEW_TASK clear.
		assertEquals(0, shadowOf(picker).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		// Once the shadow policy manager marks the admin active, a tap starts no activity (run
		// returns null) and the keyguard becomes locked.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		assertTrue(QuickSettingDeviceAdminReceiver.DeviceAdminHelper.getInstance(app).isDeviceAdmin());
		assertNull(run(lock));
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}

	@Test
	public void syncNowSyncsEverythingOrEachSyncableAuthorityOfOneAccount() {
		SettingToggleAction all = ActionFactory.create(47);
		all.execute(app);
		// Status for a null account and authority records requests made for everything: the count
		// and the manual-sync extra.
		ShadowContentResolver.Status status = ShadowContentResolver.getStatus(null, null);
		assertEquals(1, status.syncRequests);
		assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
		// An empty saved account (setting:47@) is no account: everything again.
		Action.Helper.unflatten("setting:47@").execute(app);
		assertEquals(2, ShadowContentResolver.getStatus(null, null).syncRequests);

		// The account name contains "&". The picker joins the URL-encoded name and type with "&",
		// so the name travels as "ann%26co%40example.com" and splits back correctly.
		Account ann = new Account("ann&co@example.com", "com.example");
		// Adapters for contacts and calendar belong to the account's type, com.example; mail
		// belongs to com.other.
		ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[]{
				new SyncAdapterType("contacts", "com.example", true, true),
				new SyncAdapterType("calendar", "com.example", true, true),
				new SyncAdapterType("mail", "com.other", true, true)});
		// Contacts is syncable (1) and calendar is not (0).
		ContentResolver.setIsSyncable(ann, "contacts", 1);
		ContentResolver.setIsSyncable(ann, "calendar", 0);
		// As the picker builds it, then as the panel reads it back from the database.
		SyncNowAction picked = new SyncNowAction();
		picked.setExtra(URLEncoder.encode(ann.name) + "&" + URLEncoder.encode(ann.type));
		// Goes through flatten and unflatten as the stored form would.
		Action one = Action.Helper.unflatten(picked.flatten());
		assertEquals("ann&co@example.com", one.getLabel(app, 1));
		one.execute(app);
		// Only contacts gets a request. Calendar gets none, and mail has no status at all. The
		// global count stays at 2, so a one-account run does not request everything.
		assertEquals(1, ShadowContentResolver.getStatus(ann, "contacts").syncRequests);
		assertEquals(0, ShadowContentResolver.getStatus(ann, "calendar").syncRequests);
		assertNull(ShadowContentResolver.getStatus(ann, "mail")); // another account type
		assertEquals(2, ShadowContentResolver.getStatus(null, null).syncRequests);
	}

	@Test
	public void alarmTileShowsTheNextAlarmAndOpensTheClock() {
		AlarmAction alarm = new AlarmAction();
		// With no next alarm set, the label falls back to R.string.alarm; once set, it shows the
		// stored text.
		assertEquals(app.getString(R.string.alarm), alarm.getLabel(app, 1));
		Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Mon 7:00");
		assertEquals("Mon 7:00", alarm.getLabel(app, 1));
		assertEquals(AlarmClock.ACTION_SHOW_ALARMS, run(alarm).getAction());
	}

	@Test
	public void recentAppsTileSaysSoWhereTheSwitcherCannotBeReached() {
		// On this host the tile shows a not-supported toast and starts no activity.
		SettingToggleAction recent = ActionFactory.create(313);
		recent.execute(app);
		assertEquals(app.getString(R.string.recent_apps_not_supported), ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}
}
