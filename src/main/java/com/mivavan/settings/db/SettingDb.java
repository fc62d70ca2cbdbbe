/*
 * Stores quick-setting action sets, their actions, launcher shortcuts, recently used actions and
 * widget links in the SQLite database quickSetting.db, and reads them back. Callers get the single
 * shared instance through getInstance, which opens the database and seeds a default action set the
 * first time the configuration says no data has been inserted. Actions are stored as flattened
 * strings in ActionTbl with a set_id pointing at an ActionSetTbl row, and are rebuilt with
 * Action.Helper.unflatten. Writing actions also refreshes RecentTbl, which is trimmed to the
 * newest 20 rows. WidgetTbl maps widget ids to action set ids, and the queries use that link to
 * split widget sets from notification sets.
 */
package com.mivavan.settings.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;

import com.mivavan.settings.CoreApp;
import com.mivavan.settings.R;
import com.mivavan.settings.model.AbstractCompoundAction;
import com.mivavan.settings.model.Action;
import com.mivavan.settings.model.ActionSet;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.model.WidgetInfo;
import com.mivavan.settings.model.device.AutoBrightnessAction;
import com.mivavan.settings.model.device.BatteryInfoAction;
import com.mivavan.settings.model.device.ScreenOrientationAction;
import com.mivavan.settings.model.network.BluetoothAction;
import com.mivavan.settings.model.network.GpsAction;
import com.mivavan.settings.model.network.MobileDataAction;
import com.mivavan.settings.model.network.WiFiAction;
import com.mivavan.settings.model.perso.AppLaunchAction;
import com.mivavan.settings.model.perso.NoteAction;
import com.mivavan.settings.model.perso.ShortcutAction;
import com.mivavan.settings.model.special.UpgradeAction;
import com.mivavan.settings.util.BitmapUtil;
import com.mivavan.settings.util.ConfigSettingCore;
import com.mivavan.settings.util.Util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Extends ContextWrapper so it can hand itself to DatabaseHelper and look up string resources with
 * getString. Implements Tables so ACTION_SET, ACTIONS and the other table descriptors can be used
 * without qualification.
 */
public class SettingDb extends ContextWrapper implements Tables {
    /**
     * Passed to DatabaseHelper. When an existing database has a lower version, SQLiteOpenHelper
     * calls onUpgrade with that older number.
     */
    public static final int VERSION = 1;

    public static final String DATABASE_NAME = "quickSetting.db";

    /**
     * Process-wide instance, created lazily by getInstance and kept for later calls.
     */
    private static SettingDb INSTANCE;

    /**
     * The first call builds the instance, opens the database and, while the config flag
     * getInsertDataFirst is false, seeds the default set and then sets the flag, so seeding does
     * not repeat on later launches. Later calls only swap in the caller's context.
     */
    public static SettingDb getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SettingDb.class) {
                INSTANCE = new SettingDb(context);

                // Must run before createDataNew, because seeding writes through mDb.
                INSTANCE.open();
                if (!ConfigSettingCore.get(context).getInsertDataFirst()) {
                    INSTANCE.createDataNew(context);
                    ConfigSettingCore.get(context).setInsertDataFirst(true);
                    // The pro-only check flag is switched on together with the first-insert flag.
                    if (!ConfigSettingCore.get(context).getCheckProOnly()) {
                        ConfigSettingCore.get(context).setCheckProOnly(true);
                    }
                }
            }
        }

        // Only the context field changes here, so the latest caller's context is the one
        // populateActionSet passes to CoreApp.isLimitAction. The wrapper's base context stays the
        // one from the first call.
        INSTANCE.context = context;

        return INSTANCE;
    }

    /**
     * Writable handle obtained in open. Every query and update in this class goes through it, so
     * open must have run first.
     */
    private SQLiteDatabase mDb;
    private DatabaseHelper mHelper;
    private Context context;

    private SettingDb(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * getWritableDatabase creates the file and runs DatabaseHelper.onCreate on first use, or
     * onUpgrade when the stored version is older than VERSION.
     */
    public void open() {
        mHelper = new DatabaseHelper(this);
        mDb = mHelper.getWritableDatabase();
    }

    /**
     * Builds the default action set. The order of the addAction calls becomes the order of the
     * ActionTbl rows. The two app-launch actions are added only when their package is installed,
     * mobile data only when supported, and the upgrade action only when CoreApp.hasAds is true.
     * The theme fields are set before the set is saved through insertThemeAction, which replaces
     * any stored set. The getInstance call at the end returns the instance under construction,
     * because INSTANCE is assigned before this method runs.
     */
    private void createDataNew(Context context) {
        ActionSet list = new ActionSet();
        addAction(list, new AutoBrightnessAction());
        addAction(list, new BatteryInfoAction());
        String pkg = "com.android.settings";
        if (Util.existPackage(context, pkg)) {
            addAction(list, new AppLaunchAction(pkg, "com.android.settings.Settings"));
        }
        addAction(list, new WiFiAction());
        MobileDataAction action = new MobileDataAction();
        if (action.isSupported()) {
            addAction(list, action);
        }
        addAction(list, new BluetoothAction());
        addAction(list, new GpsAction());
        pkg = "com.android.vending";
        if (Util.existPackage(context, pkg)) {
            addAction(list, new AppLaunchAction(pkg, "com.android.vending.AssetBrowserActivity"));
        }

        addAction(list, new ScreenOrientationAction());

        if(CoreApp.hasAds(this)){
            addAction(list, new UpgradeAction());
        }

        list.setBackground(context.getPackageName(), "quick_setting_bg_default");
        list.setTextColor(0xffeeeeee);
        list.setIconSet(context.getPackageName(), "default");
        list.setTextVisibility(301);
        list.setTextStyle(1);
        // Seeding passes text style 1, which insertThemeAction writes to is_actived. The seeded
        // set therefore matches the is_actived=1 filter in getActivedNotificationActions.
        SettingDb.getInstance(context).insertThemeAction(list);
    }

    /**
     * A SettingToggleAction is added only when isSupported returns true. Any other action is added
     * unconditionally.
     */
    private void addAction(ActionSet list, Action action) {
        if (action instanceof SettingToggleAction) {
            if (((SettingToggleAction) action).isSupported()) {
                list.add(action);
            }
        } else {
            list.add(action);
        }
    }

    /**
     * Closes the helper and with it the handle in mDb. Any later query needs open to be called
     * again.
     */
    public void close() {
        mHelper.close();
    }

    /**
     * Reads one ActionSet per row and closes the cursor before filling the sets, because
     * populateActionSet runs its own queries on mDb. A null or empty cursor yields an empty list.
     */
    private ArrayList<ActionSet> buildFromCursor(Cursor cur) {
        final ArrayList<ActionSet> sets = new ArrayList<ActionSet>();
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    ActionSet set = Tables.ACTION_SET.populate(cur);
                    sets.add(set);
                } while (cur.moveToNext());
            }
        }
        tryClose(cur);

        for (ActionSet set : sets) {
            populateActionSet(set);
        }

        return sets;
    }

    /**
     * Returns true when at least one row matches WHERE with ARGS. Only _id is fetched, and the
     * finally block closes the cursor on every return path.
     */
    public boolean isExisted(String table, String WHERE, String[] ARGS) {
        Cursor cur = null;
        try {
            cur = mDb.query(table, new String[]{"_id"}, WHERE, ARGS, null, null, null);
            if (cur == null) {
                return false;
            }

            if (cur.getCount() > 0) {
                return true;
            }

            return false;

        } finally {
            tryClose(cur);
        }
    }

    /**
     * The COUNT query returns exactly one row, so the first column of that row is the count. For
     * example, with 23 recent rows it returns 23.
     */
    public int count(String table) {
        String COUNT = "COUNT (_id)";
        Cursor cur = mDb.query(table, new String[]{COUNT}, null, null, null, null, null);
        cur.moveToFirst();
        try {
            return cur.getInt(0);
        } finally {
            tryClose(cur);
        }
    }


    /**
     * Returns the first ActionSetTbl row, filled with actions, or a new empty ActionSet when the
     * table is empty. In the shown code only insertThemeAction inserts into this table, and it
     * clears the table first, so the table holds at most that one row.
     */
    public ActionSet getActionSet() {
        final String TABLE = "ActionSetTbl";
        final String COLUMNS[] = ACTION_SET.COLUMNS;
        Cursor cur = null;
        try {
            cur = mDb.query(TABLE, COLUMNS, null, null, null, null, null);

            if (cur != null) {
                if (cur.moveToFirst()) {
                    ActionSet set = Tables.ACTION_SET.populate(cur);
                    populateActionSet(set);
                    return set;
                }
            }

            return new ActionSet();
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Collects every ActionTbl row into one new set, whatever its set_id. Only column 0 (data) is
     * read. The returned set keeps the default id and theme fields of a new ActionSet.
     */
    public ActionSet getListAction() {
        ActionSet set = new ActionSet();
        final String TABLE = "ActionTbl";
        final String COLUMNS[] = new String[]{"data", "set_id"};
        Cursor cur = null;
        try {
            cur = mDb.query(TABLE, COLUMNS, null, null, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    Action action = Action.Helper.unflatten(cur.getString(0));
                    set.add(action);
                } while (cur.moveToNext());
            }
            return set;
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Action sets not referenced by any WidgetTbl.notification_id and stored with is_actived = 1,
     * meaning active notification sets.
     */
    public ArrayList<ActionSet> getActivedNotificationActions() {
        final String TABLE = "ActionSetTbl";
        final String[] COLUMNS = ACTION_SET.COLUMNS;
        final String SUBQUERY = "SELECT notification_id FROM WidgetTbl";
        final String WHERE = "_id NOT IN (" + SUBQUERY + ") AND is_actived=1";

        Cursor cur = mDb.query(TABLE, COLUMNS, WHERE, null, null, null, null);
        return buildFromCursor(cur);
    }

    /**
     * Every action set not referenced by any widget row, active or not, which is the complement of
     * getAllWidgetActions.
     */
    public ArrayList<ActionSet> getAllNotificationActions() {
        final String TABLE = "ActionSetTbl";
        final String[] COLUMNS = ACTION_SET.COLUMNS;
        final String SUBQUERY = "SELECT notification_id FROM WidgetTbl";
        final String WHERE = "_id NOT IN (" + SUBQUERY + ")";

        Cursor cur = mDb.query(TABLE, COLUMNS, WHERE, null, null, null, null);
        return buildFromCursor(cur);
    }

    /**
     * Action sets whose _id appears as notification_id in WidgetTbl, meaning the sets shown by
     * widgets.
     */
    public ArrayList<ActionSet> getAllWidgetActions() {
        final String TABLE = "ActionSetTbl";
        final String[] COLUMNS = ACTION_SET.COLUMNS;
        final String SUBQUERY = "SELECT notification_id FROM WidgetTbl";
        final String WHERE = "_id IN (" + SUBQUERY + ")";

        Cursor cur = mDb.query(TABLE, COLUMNS, WHERE, null, null, null, null);
        return buildFromCursor(cur);
    }

    /**
     * Rows holding an AbstractCompoundAction are held in pendingCompound. Following rows with row
     * index -1 are added to it as children. The held compound is appended after the next action that
     * has a row index, or at the end. The final sort makes the list order follow ActionComparator,
     * not table order.
     */
    public ArrayList<Action> getAllActions() {
        ArrayList<Action> result = new ArrayList<Action>();
        final String TABLE = "ActionTbl";
        final String[] COLUMNS = ACTIONS.COLUMNS;
        final Cursor c = mDb.query(TABLE, COLUMNS, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                Action pendingCompound = null;
                do {
                    // ACTIONS.populate builds the action from the current row. A row index of -1
                    // marks a child of the held compound. For example, rows Compound A, B(-1),
                    // C(-1), D(index 2) give [D, A{B, C}] before sorting.
                    Action act = ACTIONS.populate(c);
                    if (!(act instanceof AbstractCompoundAction)) {
                        if (act != null) {
                            if (act.getRowIndex() != -1) {
                                result.add(act);
                                if (pendingCompound != null) {
                                    result.add(pendingCompound);
                                    pendingCompound = null;
                                }
                            } else {
                                ((AbstractCompoundAction) pendingCompound).addAction(act);
                            }
                        }
                    } else {
                        pendingCompound = act;
                    }
                } while (c.moveToNext());
                if (pendingCompound != null) {
                    result.add(pendingCompound);
                }
            }
        }

        // Closed before sorting because the cursor is no longer needed.
        tryClose(c);

        Collections.sort(result, new Action.ActionComparator());
        return result;

    }

    /**
     * Each action writes itself through insertToDatabase with set id 1, and then the recents are
     * refreshed. A null or empty list writes nothing and leaves the recents untouched.
     */
    public void insertAction(ActionSet list) {
        if (list != null && !list.isEmpty()) {
            for (Action action : list) {
                action.insertToDatabase(mDb, 1);
            }
            updateRecents(list);
        }
    }

    /**
     * The boolean is stored as 1 or 0 in is_actived, which is the value the is_actived=1 filter in
     * getActivedNotificationActions tests.
     */
    public void updateActionStatus(ActionSet set, boolean enable) {
        final ContentValues values = new ContentValues();
        values.put("is_actived", enable);
        mDb.update("ActionSetTbl", values, "_id=?", new String[]{String.valueOf(set.getId())});
    }

    /**
     * A set with id -1 was never saved and gets nothing. Otherwise every ActionTbl row is read,
     * because the query has no WHERE clause. A row is appended only while CoreApp.isLimitAction
     * returns false for the current size, and the rows after that are still scanned but skipped.
     */
    private void populateActionSet(ActionSet set) {
        if (set.getId() == -1) {
            // This is the blank action set, there is no data in db
            return;
        }

        final String TABLE = "ActionTbl";
        final String COLUMNS[] = new String[]{"data"};
        final Cursor cur = mDb.query(TABLE, COLUMNS, null, null, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            do {
                if (!CoreApp.isLimitAction(context, set.size()))
                    set.add(Action.Helper.unflatten(cur.getString(0)));

            } while (cur.moveToNext());
        }
        tryClose(cur);
    }

    /**
     * Stores the text style in the is_actived column. Deletes all ActionSetTbl rows, inserts this
     * set, copies the new row id into the set and then rewrites the actions, so their set_id
     * points at the new row. If the insert returns -1, a RuntimeException is thrown after the
     * delete has already run.
     */
    public void insertThemeAction(ActionSet set) {
        final ContentValues values = new ContentValues();
        values.put("is_actived", set.getTextStyle());
        values.put("ticker_icon", set.getTickerType());
        values.put("background_pkg", set.getBackgroundPkg());
        values.put("background_name", set.getBackgroundName());

        values.put("devider_pkg", set.getDividerPkg());
        values.put("divider_name", set.getDividerName());

        values.put("icon_set_pkg", set.getIconSetPkg());
        values.put("icon_set_name", set.getIconSetName());

        values.put("text_color", set.getTextColor());
        values.put("text_vibility", set.getTextVisibility());

        mDb.delete("ActionSetTbl", null, null);
        final long id = mDb.insert("ActionSetTbl", null, values);
        if (id == -1) {
            // No id, no insertion
            throw new RuntimeException("Cannot insert new notification set (id = -1)");
        }
        set.setId(id);

        insertActions(set);
    }

    /**
     * Clears all of ActionTbl, for every set, and then writes one row per action in iteration
     * order. The set's id must be assigned beforehand, since it becomes each row's set_id. The
     * recents are refreshed last.
     */
    public void insertActions(ActionSet set) {
        mDb.delete("ActionTbl", null, null);
        for (Action action : set) {
            final ContentValues values = new ContentValues();
            values.put("set_id", set.getId());
            values.put("data", action.flatten());
            values.put("bg_name", action.getBackgroundName());
            values.put("bg_pkg", action.getBackgroundPkg());
            values.put("icon_name", action.getIconName());
            values.put("icon_pkg", action.getIconPkg());
            mDb.insert("ActionTbl", null, values);
        }

        updateRecents(set);
    }

    /**
     * Finds rows by the note's current flattened string and replaces their data with "note:" plus
     * the URI-encoded text. For example, "a b" becomes "note:a%20b". Every row with the same data
     * is changed.
     */
    public void updateActionNote(NoteAction note, String new_content) {
        final ContentValues values = new ContentValues();

        values.put("data", "note:" + Uri.encode(new_content));
        String[] bindings = new String[]{String.valueOf(note.flatten())};
        mDb.update("ActionTbl", values, "data=?", bindings);
    }

    /**
     * Deletes every ActionTbl row whose data equals the note's flattened string.
     */
    public void deleteActionNote(NoteAction note) {
        String[] bindings = new String[]{String.valueOf(note.flatten())};
        mDb.delete("ActionTbl", "data=?", bindings);
    }

    /**
     * Removes the set's action rows by set_id, then the ShortcutTbl row of each ShortcutAction in
     * the passed set, then the ActionSetTbl row. Passing null does nothing.
     */
    public void deleteNotification(ActionSet actions) {
        if (actions != null) {
            String[] bindings = new String[]{String.valueOf(actions.getId())};
            mDb.delete("ActionTbl", "set_id=?", bindings);
            for (Action action : actions) {
                if (action instanceof ShortcutAction) {
                    long id = ((ShortcutAction) action).getShortcutId();
                    deleteShortcut(id);
                }
            }
            mDb.delete("ActionSetTbl", "_id=?", bindings);
        }
    }

    /**
     * Deletes each action's row by its own _id and, for a ShortcutAction, its ShortcutTbl row as
     * well. Passing null does nothing.
     */
    public void deleteActions(ArrayList<Action> actions) {
        if (actions != null) {
            for (Action action : actions) {
                String[] bindings = new String[]{String.valueOf(action.getId())};
                mDb.delete("ActionTbl", "_id=?", bindings);
                if (action instanceof ShortcutAction) {
                    long id = ((ShortcutAction) action).getShortcutId();
                    deleteShortcut(id);
                }
            }
        }
    }

    /**
     * insertActions runs first, clearing all of ActionTbl and writing this set's actions. Then the
     * theme columns of the row with this id are updated, using the same column mapping as
     * insertThemeAction.
     */
    public void updateNotification(ActionSet set) {
        final String where = "_id=?";
        String[] bindings = new String[]{String.valueOf(set.getId())};

        insertActions(set);

        final ContentValues values = new ContentValues();
        values.put("is_actived", set.getTextStyle());
        values.put("ticker_icon", set.getTickerType());
        values.put("background_pkg", set.getBackgroundPkg());
        values.put("background_name", set.getBackgroundName());
        values.put("devider_pkg", set.getDividerPkg());
        values.put("divider_name", set.getDividerName());
        values.put("icon_set_pkg", set.getIconSetPkg());
        values.put("icon_set_name", set.getIconSetName());
        values.put("text_color", set.getTextColor());
        values.put("text_vibility", set.getTextVisibility());

        mDb.update("ActionSetTbl", values, where, bindings);


    }

    /**
     * Marshals the Intent through a Parcel and stores the bytes with the current SDK_INT, which
     * getShortcutIntent compares on reading. The Parcel is recycled only after the bytes are
     * placed in values. Returns the new row id, or -1 when the insert fails.
     */
    public long insertShortcut(String name, Bitmap icon, Intent data) {
        final Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);

        final ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("icon", BitmapUtil.toByte(icon));
        values.put("data", parcel.marshall());
        values.put("version", Build.VERSION.SDK_INT);
        parcel.recycle();

        return mDb.insert("ShortcutTbl", null, values);
    }

    public void deleteShortcut(long id) {
        final String WHERE = "_id=?";
        String[] args = new String[]{String.valueOf(id)};
        mDb.delete("ShortcutTbl", WHERE, args);
    }

    /**
     * Returns null when no shortcut row has this id.
     */
    public String getShortcutName(long id) {
        final String[] COLUMNS = new String[]{"name"};
        final String WHERE = "_id=?";
        final String[] ARGS = new String[]{String.valueOf(id)};

        Cursor cur = null;
        try {
            cur = mDb.query("ShortcutTbl", COLUMNS, WHERE, ARGS, null, null, null);
            if (cur == null || !cur.moveToFirst()) return null;

            return cur.getString(0);
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Returns null when no row has this id. Otherwise the stored blob is decoded with
     * BitmapUtil.fromByte.
     */
    public Bitmap getShortcutIcon(long id) {
        final String[] COLUMNS = new String[]{"icon"};
        final String WHERE = "_id=?";
        final String[] ARGS = new String[]{String.valueOf(id)};

        Cursor cur = null;
        try {
            cur = mDb.query("ShortcutTbl", COLUMNS, WHERE, ARGS, null, null, null);
            if (cur == null || !cur.moveToFirst()) return null;

            return BitmapUtil.fromByte(cur.getBlob(0));
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Returns null when no row has this id. A row saved under a different SDK_INT throws
     * IllegalArgumentException with a resource message. Any failure while reading the Intent from
     * the parcel is rethrown as IllegalArgumentException with a second message.
     */
    public Intent getShortcutIntent(long id) {
        final String[] COLUMNS = new String[]{"version", "data"};
        final String WHERE = "_id=?";
        final String[] ARGS = new String[]{String.valueOf(id)};

        Cursor cur = null;
        Intent intent;
        try {
            cur = mDb.query("ShortcutTbl", COLUMNS, WHERE, ARGS, null, null, null);
            if (cur == null || !cur.moveToFirst()) return null;

            int version = cur.getInt(0);
            if (version != Build.VERSION.SDK_INT) {
                throw new IllegalArgumentException(getString(R.string.error_old_version_shortcut));
            }

            byte[] data = cur.getBlob(1);
            final Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before readFromParcel.
            parcel.setDataPosition(0);

            try {
                intent = new Intent();
                intent.readFromParcel(parcel);
                // FLAG_ACTIVITY_NEW_TASK is added because an activity started from a non-Activity
                // context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                throw new IllegalArgumentException(getString(R.string.error_old_version_shortcut_maybe));
            } finally {
                parcel.recycle();
            }

        } finally {
            tryClose(cur);
        }
        return intent;
    }


    /**
     * Deleting a row with the same data before inserting moves the action to the highest _id,
     * which makes it the newest, without leaving duplicates. NoteActions are skipped. Trimming
     * runs after all inserts.
     */
    public void updateRecents(ActionSet actions) {
        for (Action action : actions) {
            if (!(action instanceof NoteAction)) {
                mDb.delete("RecentTbl", "data=?", new String[]{action.flatten()});
                ContentValues values = new ContentValues();
                values.put("data", action.flatten());
                mDb.insert("RecentTbl", null, values);
            }
        }
        prineRecents();
    }

    /**
     * With 20 or more rows, sorted newest first, the cursor moves to position 19 and the loop
     * collects the ids at positions 20 and later. For example, 23 rows give three ids, and the
     * three oldest rows are deleted. With exactly 20 rows the IN list is empty and nothing is
     * deleted.
     */
    public void prineRecents() {
        if (count("RecentTbl") >= 20) {
            Cursor cur = mDb.query("RecentTbl", new String[]{"_id"}, null, null, null, null, "_id DESC");
            cur.moveToPosition(19);
            String WHERE = "_id IN (";
            boolean isFirst = true;
            while (cur.moveToNext()) {
                if (isFirst)
                    isFirst = false;
                else
                    WHERE += ",";
                WHERE += cur.getInt(0);

            }
            tryClose(cur);
            WHERE += " )";

            mDb.delete("RecentTbl", WHERE, null);
        }
    }

    /**
     * Newest first, at most 20 rows because of the limit argument. Each row is rebuilt with
     * Action.Helper.unflatten.
     */
    public ArrayList<Action> getRecents() {
        Cursor cur = mDb.query("RecentTbl", new String[]{"data"}, null, null, null, null, "_id DESC", " 20 ");
        ArrayList<Action> recents = new ArrayList<Action>();
        if (cur.moveToFirst()) {
            do {
                recents.add(Action.Helper.unflatten(cur.getString(0)));
            } while (cur.moveToNext());
        }
        tryClose(cur);
        return recents;
    }

    /**
     * Links a widget id to an action set id. This is the link the widget and notification queries
     * use to split the sets.
     */
    public void insertWidget(int widgetId, long actionSetId, int size) {
        final ContentValues values = new ContentValues();
        values.put("widget_id", widgetId);
        values.put("notification_id", actionSetId);
        values.put("widget_size", size);

        mDb.insert("WidgetTbl", null, values);
    }

    /**
     * Deletes the set that getWidgetAction returns through deleteNotification, which ignores null,
     * and then the widget's WidgetTbl row.
     */
    public void deleteWidget(int widgetId) {

        final ActionSet widget = getWidgetAction(widgetId);

        deleteNotification(widget);

        final String WHERE = "widget_id=?";
        final String[] ARGS = new String[]{String.valueOf(widgetId)};
        mDb.delete("WidgetTbl", WHERE, ARGS);
    }

    /**
     * True when any widget row references this action set id.
     */
    public boolean isWidget(long actionBarId) {
        final String WHERE = "notification_id=?";
        final String[] ARGS = new String[]{String.valueOf(actionBarId)};

        return isExisted("WidgetTbl", WHERE, ARGS);
    }

    public ActionSet getWidgetAction(int widgetId) {
        final String[] COLUMNS = new String[]{"notification_id"};
        final String WHERE = "widget_id=?";
        final String[] ARGS = new String[]{String.valueOf(widgetId)};
        Cursor cur = mDb.query("WidgetTbl", COLUMNS, WHERE, ARGS, null, null, null);
        try {
            if (cur != null) {
                cur.moveToFirst();
            }
        } finally {
            tryClose(cur);
        }
        return null;
    }

    /**
     * Returns the stored size for the widget, or 501 when no row exists.
     */
    public int getWidgetSize(int widgetId) {
        final String[] COLUMNS = new String[]{"widget_size"};
        final String WHERE = "widget_id=?";
        final String[] ARGS = new String[]{String.valueOf(widgetId)};

        Cursor cur = mDb.query("WidgetTbl", COLUMNS, WHERE, ARGS, null, null, null);
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    return cur.getInt(0);
                }
            }
        } finally {
            tryClose(cur);
        }

        return 501;
    }

    /**
     * One WidgetInfo per WidgetTbl row, in table order. An empty list is returned when there are
     * no rows or the cursor is null.
     */
    public ArrayList<WidgetInfo> getAllWidgetInfos() {
        final String[] COLUMNS = new String[]{"widget_id", "notification_id", "widget_size"};
        Cursor cur = mDb.query("WidgetTbl", COLUMNS, null, null, null, null, null);

        ArrayList<WidgetInfo> widgets = new ArrayList<WidgetInfo>();
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        int widgetId = cur.getInt(0);
                        int actionSetId = cur.getInt(1);
                        int size = cur.getInt(2);
                        WidgetInfo widget = new WidgetInfo(widgetId, actionSetId, size);
                        widgets.add(widget);
                    } while (cur.moveToNext());
                }

            }
        } finally {
            tryClose(cur);
        }
        return widgets;
    }

    /**
     * Accepts null and skips cursors that are already closed, so every caller can use it from a
     * finally block.
     */
    private static void tryClose(Cursor cur) {
        if (cur != null && !cur.isClosed()) cur.close();
    }


    /**
     * Creates and upgrades the schema. onCreate asks each table descriptor to set up its table:
     * action sets, actions, shortcuts, recents, then widgets.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Tables.ACTION_SET.setup(db);
            Tables.ACTIONS.setup(db);
            Tables.SHORTCUT.setup(db);
            Tables.RECENTS.setup(db);
            Tables.WIDGET_MANAGER.setup(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An old version of 1, 2 or 3 falls through to the same step, SHORTCUT.updateTo4. Any
            // other version changes nothing.
            switch (oldVersion) {
                case 1:
                case 2:
                case 3:
                    Tables.SHORTCUT.updateTo4(db);
                    break;
                default:
                    break;
            }
        }

        /**
         * Holds the context given to the constructor. open passes the SettingDb instance itself.
         */
        public Context mContext;
    }
}
