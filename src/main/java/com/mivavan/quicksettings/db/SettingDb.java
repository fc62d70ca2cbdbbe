/*
 * Keeps the app's quick-setting data in one SQLite database across five tables: action sets with
 * their theme columns, actions stored as flattened strings, saved shortcut intents, a capped list
 * of recent actions and widget bindings. getInstance builds one shared instance, opens the
 * writable database through DatabaseHelper and, on first run, seeds a default set through
 * createDataNew, insertThemeAction and insertActions. Reads rebuild objects with
 * ACTION_SET.populate, ACTIONS.populate or Action.Helper.unflatten. Writes of action lists also
 * call updateRecents, which trims RecentTbl to its 20 newest rows. Cursors are released through
 * tryClose.
 */
package com.mivavan.quicksettings.db;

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

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.AbstractCompoundAction;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.WidgetInfo;
import com.mivavan.quicksettings.model.device.AutoBrightnessAction;
import com.mivavan.quicksettings.model.device.BatteryInfoAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.network.BluetoothAction;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.model.network.MobileDataAction;
import com.mivavan.quicksettings.model.network.WiFiAction;
import com.mivavan.quicksettings.model.perso.AppLaunchAction;
import com.mivavan.quicksettings.model.perso.NoteAction;
import com.mivavan.quicksettings.model.perso.ShortcutAction;
import com.mivavan.quicksettings.model.special.UpgradeAction;
import com.mivavan.quicksettings.util.BitmapUtil;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class SettingDb extends ContextWrapper implements Tables {

    /**
     * Passed to SQLiteOpenHelper; raising it makes the next open call DatabaseHelper.onUpgrade
     * with the stored older version.
     */
    public static final int VERSION = 2;
    public static final String DATABASE_NAME = "quickSetting.db";

    /**
     * Shared instance, assigned inside getInstance before seeding so the nested getInstance call
     * in createDataNew returns this same object instead of building a second one.
     */
    private static SettingDb INSTANCE = null;
    private DatabaseHelper mHelper;
    /**
     * Writable handle opened by open(); every query and write in this class goes through it, so
     * open must run before any other method, which getInstance ensures.
     */
    private SQLiteDatabase mDb;
    /**
     * Overwritten with the caller's context on every getInstance call; populateActionSet passes it
     * to CoreApp.isLimitAction.
     */
    private Context context;

    /**
     * Only the first call builds, opens and possibly seeds; later calls just swap in the caller's
     * context and return the existing instance.
     */
    public static SettingDb getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SettingDb.class) {
                INSTANCE = new SettingDb(context);
                INSTANCE.open();

                // The insert-data flag is set only after createDataNew returns, so an exception
                // during seeding leaves it false and the next process start seeds again.
                if (!Config.get(context).getInsertDataFirst()) {
                    INSTANCE.createDataNew(context);
                    Config.get(context).setInsertDataFirst(true);
                    if (!Config.get(context).getCheckProOnly()) {
                        Config.get(context).setCheckProOnly(true);
                    }
                }
            }
        }
        INSTANCE.context = context;
        return INSTANCE;
    }

    /**
     * Extending ContextWrapper lets DatabaseHelper take this object as its context and lets
     * getShortcutIntent call getString directly.
     */
    private SettingDb(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * getWritableDatabase runs DatabaseHelper.onCreate when the file is new, or onUpgrade when its
     * stored version is below VERSION.
     */
    public void open() {
        mHelper = new DatabaseHelper(this);
        mDb = mHelper.getWritableDatabase();
    }

    /**
     * Builds the default set in a fixed order; the system settings launcher and the store launcher
     * are added only when Util.existPackage finds their package, mobile data only when supported,
     * and UpgradeAction only when CoreApp.hasAds is true. The finished set goes to
     * insertThemeAction, which clears ActionSetTbl and ActionTbl before writing it.
     */
    private void createDataNew(Context context) {
        ActionSet list = new ActionSet();
        addAction(list, new AutoBrightnessAction());
        addAction(list, new BatteryInfoAction());

        String pkg = "com.android.settings";
        if (Util.existPackage(context, pkg))
            addAction(list, new AppLaunchAction(pkg, pkg + ".Settings"));

        addAction(list, new WiFiAction());

        MobileDataAction mdAction = new MobileDataAction();
        if (mdAction.isSupported())
            addAction(list, mdAction);

        addAction(list, new BluetoothAction());
        addAction(list, new GpsAction());

        pkg = "com.android.vending";
        if (Util.existPackage(context, pkg))
            addAction(list, new AppLaunchAction(pkg, pkg + ".AssetBrowserActivity"));

        addAction(list, new ScreenOrientationAction());

        if (CoreApp.hasAds(this))
            addAction(list, new UpgradeAction());

        list.setBackground(context.getPackageName(), "quick_setting_bg_default");
        list.setTextColor(0xffeeeeee);
        list.setIconSet(context.getPackageName(), "default");
        list.setTextVisibility(CONST.TEXT_DEPEND_ON);
        list.setTextStyle(CONST.TEXT_MAJUSCULE);

        SettingDb.getInstance(context).insertThemeAction(list);
    }

    /**
     * A SettingToggleAction is added only when isSupported returns true; any other action is
     * always added.
     */
    private void addAction(ActionSet list, Action action) {
        if (action instanceof SettingToggleAction) {
            if (((SettingToggleAction) action).isSupported())
                list.add(action);
        } else
            list.add(action);
    }

    public void close() {
        mHelper.close();
    }

    /**
     * Collects every row into ActionSets first and closes the cursor, and only then fills each
     * set, because populateActionSet opens its own queries. A null or empty cursor yields an empty
     * list.
     */
    private ArrayList<ActionSet> buildFromCursor(Cursor cur) {
        ArrayList<ActionSet> actions = new ArrayList<ActionSet>();
        if (cur != null && cur.moveToFirst()) {
            do {
                actions.add(ACTION_SET.populate(cur));
            } while (cur.moveToNext());
        }
        tryClose(cur);

        for (ActionSet set : actions)
            populateActionSet(set);

        return actions;
    }

    /**
     * Returns true when the selection matches at least one row; only _id is fetched since the row
     * contents are not needed.
     */
    public boolean isExisted(String table, String WHERE, String[] ARGS) {
        String[] COLUMNS = {"_id"};
        Cursor cur = null;
        try {
            cur = mDb.query(table, COLUMNS, WHERE, ARGS, null, null, null);
            return cur != null && cur.getCount() > 0;
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Returns the single value of COUNT(_id) over the whole table.
     */
    public int count(String table) {
        String count = "COUNT (_id)";
        Cursor cur = mDb.query(table, new String[]{
                count,
        }, null, null, null, null, null);

        cur.moveToFirst();
        try {
            return cur.getInt(0);
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Uses only the first ActionSetTbl row; when the table is empty a new, unsaved ActionSet is
     * returned.
     */
    public ActionSet getActionSet() {

        String TABLE = "ActionSetTbl";
        String[] COLUMNS = ACTION_SET.COLUMNS;

        Cursor cur = null;
        try {
            cur = mDb.query(TABLE, COLUMNS, null, null, null, null, null);

            if (cur != null && cur.moveToFirst()) {
                ActionSet list = ACTION_SET.populate(cur);
                populateActionSet(list);
                return list;
            } else
                return new ActionSet();
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Reads every ActionTbl row regardless of set_id; the set_id column is fetched but only column
     * 0, the flattened data, is used.
     */
    public ActionSet getListAction() {
        ActionSet list = new ActionSet();
        String TABLE = "ActionTbl";
        String[] COLUMNS = new String[]{
                "data",
                "set_id"
        };

        Cursor cur = null;
        try {
            cur = mDb.query(TABLE, COLUMNS, null, null, null, null, null);

            if (cur != null && cur.moveToFirst()) {
                do {
                    Action action = Action.Helper.unflatten(cur.getString(0));
                    list.add(action);
                } while (cur.moveToNext());
            }
        } finally {
            tryClose(cur);
        }
        return list;
    }

    /**
     * Returns sets not bound to any widget whose is_actived column equals 1; that column is
     * written with the text style by insertThemeAction and updateNotification, and with a boolean
     * by updateActionStatus.
     */
    public ArrayList<ActionSet> getActivedNotificationActions() {
        String TABLE = "ActionSetTbl";
        String[] COLUMNS = ACTION_SET.COLUMNS;
        String SUBQUERY = "SELECT notification_id FROM WidgetTbl";
        String WHERE = "_id NOT IN (" + SUBQUERY + ") AND "
                + "is_actived=1";

        Cursor cur = mDb.query(TABLE, COLUMNS, WHERE, null, null, null, null);

        return buildFromCursor(cur);
    }

    /**
     * Every set whose _id does not appear as a notification_id in WidgetTbl, whatever its
     * is_actived value.
     */
    public ArrayList<ActionSet> getAllNotificationActions() {
        String TABLE = "ActionSetTbl";
        String[] COLUMNS = ACTION_SET.COLUMNS;
        String SUBQUERY = "SELECT notification_id FROM WidgetTbl";
        String WHERE = "_id NOT IN (" + SUBQUERY + ")";

        Cursor cur = mDb.query(TABLE, COLUMNS, WHERE, null, null, null, null);

        return buildFromCursor(cur);
    }

    /**
     * The reverse of getAllNotificationActions: only sets referenced by some widget binding.
     */
    public ArrayList<ActionSet> getAllWidgetActions() {
        String TABLE = "ActionSetTbl";
        String[] COLUMNS = ACTION_SET.COLUMNS;
        String SUBQUERY = "SELECT notification_id FROM WidgetTbl";
        String WHERE = "_id IN (" + SUBQUERY + ")";
        Cursor cur = mDb.query(TABLE, COLUMNS, WHERE, null, null, null, null);
        return buildFromCursor(cur);
    }

    /**
     * Rebuilds actions with ACTIONS.populate, skips rows that produce null, groups child rows
     * under their compound action as described below, and returns the list sorted by
     * Action.ActionComparator.
     */
    public ArrayList<Action> getAllActions() {
        ArrayList<Action> result = new ArrayList<Action>();
        String TABLE = "ActionTbl";
        String[] COLUMNS = ACTIONS.COLUMNS;

        final Cursor c = mDb.query(TABLE, COLUMNS, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            Action pendingCompound = null;
            do {
                Action act = ACTIONS.populate(c);
                if (!(act instanceof AbstractCompoundAction)) {
                    if (act != null) {
                        if (act.getRowIndex() != -1) {
                            result.add(act);
                            // A compound row is held in pendingCompound until the next action with a
                            // real row index, the next compound or the last row. Rows with row index
                            // -1 that come between are attached to that compound. The final sort
                            // makes the order in which items are appended irrelevant.
                            if (pendingCompound != null) {
                                result.add(pendingCompound);
                                pendingCompound = null;
                            }
                        } else {
                            ((AbstractCompoundAction) pendingCompound).addAction(act);
                        }
                    }
                } else {
                    // A second compound arriving while one is pending flushes the pending one
                    // first so it is not dropped.
                    if (pendingCompound != null)
                        result.add(pendingCompound);
                    pendingCompound = act;
                }
            } while (c.moveToNext());
            // Flushes a compound that was still pending when the cursor ran out.
            if (pendingCompound != null)
                result.add(pendingCompound);
        }
        tryClose(c);
        Collections.sort(result, new Action.ActionComparator());

        return result;
    }

    /**
     * Null or empty sets are ignored; each action writes itself through insertToDatabase with 1 as
     * its second argument, then the whole set is recorded in recents.
     */
    public void insertAction(ActionSet actionSet) {
        if (actionSet != null && !actionSet.isEmpty()) {
            for (Action action : actionSet)
                action.insertToDatabase(mDb, 1);

            updateRecents(actionSet);
        }
    }

    /**
     * Writes the boolean into is_actived of the row whose _id equals the set's id; no row changes
     * if that id is not stored.
     */
    public void updateActionStatus(ActionSet notification, boolean status) {
        ContentValues values = new ContentValues();
        values.put("is_actived", status);
        mDb.update("ActionSetTbl", values, "_id=?", new String[]{
                String.valueOf(notification.getId())
        });
    }

    /**
     * Sets with id -1 are left untouched. Otherwise the data column of every ActionTbl row is
     * unflattened and appended, and CoreApp.isLimitAction is asked with the current size before
     * each row, so once it returns true the remaining rows are read but not added.
     */
    private void populateActionSet(ActionSet list) {
        if (list.getId() != -1) {
            String TABLE = "ActionTbl";
            String[] COLUMNS = new String[]{
                    "data"
            };

            Cursor cur = mDb.query(TABLE, COLUMNS, null, null, null, null, null);

            if (cur != null && cur.moveToFirst()) {
                do {
                    if (!CoreApp.isLimitAction(context, list.size())) {
                        Action action = Action.Helper.unflatten(cur.getString(0));
                        list.add(action);
                    }
                } while (cur.moveToNext());
            }
            tryClose(cur);
        }
    }

    /**
     * The set's id is assigned before insertActions runs because each action row stores it as
     * set_id. An insert result of -1 throws a RuntimeException, and ActionTbl is then left as it
     * was.
     */
    public void insertThemeAction(ActionSet actionSet) {
        ContentValues values = new ContentValues();
        values.put("is_actived", actionSet.getTextStyle()); //set textStyle
        values.put("ticker_icon", actionSet.getTickerType());
        values.put("background_pkg", actionSet.getBackgroundPkg());
        values.put("background_name", actionSet.getBackgroundName());
        values.put("devider_pkg", actionSet.getDividerPkg());
        values.put("divider_name", actionSet.getDividerName());
        values.put("icon_set_pkg", actionSet.getIconSetPkg());
        values.put("icon_set_name", actionSet.getIconSetName());
        values.put("text_color", actionSet.getTextColor());
        values.put("text_vibility", actionSet.getTextVisibility());

        // Clearing the table first leaves the inserted row as the only one it holds.
        mDb.delete("ActionSetTbl", null, null);
        long id = mDb.insert("ActionSetTbl", null, values);
        if (id != -1) {
            actionSet.setId(id);
            insertActions(actionSet);

        } else {
            throw new RuntimeException("Cannot insert new notification set (id = -1)");
        }
    }

    /**
     * Clears every ActionTbl row, not only this set's, then writes each action with the set id,
     * flattened data and background and icon names, and finally refreshes recents.
     */
    public void insertActions(ActionSet actionSet) {
        mDb.delete("ActionTbl", null, null);
        for (Action action : actionSet) {
            ContentValues values = new ContentValues();
            values.put("set_id", actionSet.getId());
            values.put("data", action.flatten());
            values.put("bg_name", action.getBackgroundName());
            values.put("bg_pkg", action.getBackgroundPkg());
            values.put("icon_name", action.getIconName());
            values.put("icon_pkg", action.getIconPkg());
            mDb.insert("ActionTbl", null, values);
        }
        updateRecents(actionSet);
    }

    /**
     * Matches rows by the note's current flattened string and replaces it with "note:" plus the
     * Uri.encode form of the new text; for example "buy milk" is stored as "note:buy%20milk". Rows
     * whose data differs from that flattened string are not changed.
     */
    public void updateActionNote(NoteAction note, String text) {
        ContentValues values = new ContentValues();
        values.put("data", "note:" + Uri.encode(text));
        mDb.update("ActionTbl", values, "data=?",
                new String[]{
                        String.valueOf(note.flatten())
                });
    }

    /**
     * Removes every ActionTbl row whose data exactly equals the note's flattened string.
     */
    public void deleteActionNote(NoteAction note) {
        mDb.delete("ActionTbl", "data=?", new String[]{
                String.valueOf(note.flatten())
        });
    }

    /**
     * A null set does nothing. Action rows go first by set_id, then the shortcut rows of
     * ShortcutActions held in the in-memory set, then the set's own row; shortcuts are found from
     * the passed object, not from the database.
     */
    public void deleteNotification(ActionSet notification) {
        if (notification != null) {

            String[] ARGS = new String[]{String.valueOf(notification.getId())};
            mDb.delete("ActionTbl", "set_id=?", ARGS);

            for (Action action : notification) {

                if (action instanceof ShortcutAction) {
                    long shortcutId = ((ShortcutAction) action).getShortcutId();
                    deleteShortcut(shortcutId);
                }
            }

            mDb.delete("ActionSetTbl", "_id=?", ARGS);
        }
    }

    /**
     * Deletes each action by its id and, for ShortcutActions, the saved shortcut row it points to.
     */
    public void deleteActions(ArrayList<Action> actions) {
        if (actions != null) {
            for (Action action : actions) {
                mDb.delete("ActionTbl",
                        "_id=?",
                        new String[]{String.valueOf(action.getId())}
                );

                if (action instanceof ShortcutAction) {
                    long shortcutId = ((ShortcutAction) action).getShortcutId();
                    deleteShortcut(shortcutId);
                }
            }
        }
    }

    /**
     * insertActions runs first and replaces all of ActionTbl with this set's actions; afterwards
     * only an existing ActionSetTbl row with this id gets its theme columns updated, and nothing
     * is inserted when that row is missing.
     */
    public void updateNotification(ActionSet notification) {

        String[] ARGS = new String[]{String.valueOf(notification.getId())};
        insertActions(notification);

        ContentValues values = new ContentValues();

        values.put("is_actived", notification.getTextStyle()); //set textStyle
        values.put("ticker_icon", notification.getTickerType());
        values.put("background_pkg", notification.getBackgroundPkg());
        values.put("background_name", notification.getBackgroundName());
        values.put("devider_pkg", notification.getDividerPkg());
        values.put("divider_name", notification.getDividerName());
        values.put("icon_set_pkg", notification.getIconSetPkg());
        values.put("icon_set_name", notification.getIconSetName());
        values.put("text_color", notification.getTextColor());
        values.put("text_vibility", notification.getTextVisibility());

        mDb.update("ActionSetTbl", values, "_id=?", ARGS);
    }

    /**
     * Stores the Intent as raw Parcel bytes together with its name, icon bytes and the running SDK
     * level. Returns the new row id, or -1 when the insert fails.
     */
    public long insertShortcut(String name, Bitmap icon, Intent data) {
        Parcel p = Parcel.obtain();
        data.writeToParcel(p, 0);

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("icon", BitmapUtil.toByte(icon));
        values.put("data", p.marshall());
        // marshall has already copied the bytes out, so the parcel can be returned to its pool
        // before the insert.
        p.recycle();
        // Parcel bytes are not a stable format across platform releases, so the SDK level is kept
        // for getShortcutIntent to check before decoding.
        values.put("version", Build.VERSION.SDK_INT);

        return mDb.insert("ShortcutTbl", null, values);
    }

    public void deleteShortcut(long shortcutId) {
        String WHERE = "_id=?";
        String[] ARGS = {String.valueOf(shortcutId)};
        mDb.delete("ShortcutTbl", WHERE, ARGS);
    }

    /**
     * Returns null when no shortcut row has this id.
     */
    public String getShortcutName(long shortcutId) {
        String[] COLUMNS = new String[]{
                "name"
        };
        String WHERE = "_id=?";
        String[] ARGS = {String.valueOf(shortcutId)};

        Cursor cur = null;
        try {
            cur = mDb.query("ShortcutTbl", COLUMNS, WHERE, ARGS, null, null, null);
            return (cur != null && cur.moveToFirst()) ? cur.getString(0) : null;
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Decodes the stored icon bytes with BitmapUtil.fromByte; returns null when no row has this
     * id.
     */
    public Bitmap getShortcutIcon(long shortcutId) {
        String[] COLUMNS = new String[]{
                "icon"
        };
        String WHERE = "_id=?";
        String[] ARGS = new String[]{String.valueOf(shortcutId)};

        Cursor cur = null;
        try {
            cur = mDb.query("ShortcutTbl", COLUMNS, WHERE, ARGS, null, null, null);
            return (cur != null && cur.moveToFirst()) ? BitmapUtil.fromByte(cur.getBlob(0)) : null;
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Returns null when no row matches. A row saved under another SDK level, for example 28 read
     * on 29, throws IllegalArgumentException with a localized message before any decoding, and any
     * failure while reading the parcel is rethrown the same way.
     */
    public Intent getShortcutIntent(long shortcutId) {

        String[] COLUMNS = new String[]{
                "version",
                "data"
        };

        String WHERE = "_id=?";
        String[] ARGS = {String.valueOf(shortcutId)};

        Cursor cur = null;
        try {
            cur = mDb.query("ShortcutTbl", COLUMNS, WHERE, ARGS, null, null, null);
            if (cur != null && cur.moveToFirst()) {

                int version = cur.getInt(0);
                if (version != Build.VERSION.SDK_INT) {
                    throw new IllegalArgumentException(getString(R.string.error_old_version_shortcut));
                }

                Intent intent;
                byte[] data = cur.getBlob(1);
                Parcel p = Parcel.obtain();
                p.unmarshall(data, 0, data.length);
                // unmarshall leaves the read position at the end of the data, so it must be reset
                // before readFromParcel.
                p.setDataPosition(0);
                try {
                    intent = new Intent();
                    intent.readFromParcel(p);
                    // Added because callers may start the intent from a context that is not an
                    // activity, which requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    throw new IllegalArgumentException(getString(R.string.error_old_version_shortcut_maybe));
                } finally {
                    p.recycle();
                }

                return intent;
            }

            return null;

        } finally {
            tryClose(cur);
        }
    }

    /**
     * Table creation is delegated to the setup helpers from Tables, all five run in onCreate for a
     * new file.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public Context mContext;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ACTION_SET.setup(db);
            ACTIONS.setup(db);
            SHORTCUT.setup(db);
            RECENTS.setup(db);
            WIDGET_MANAGER.setup(db);
        }

        /**
         * No schema changes are made; upgrading from version 1 or lower only sets a config flag,
         * and any Throwable from Config is swallowed so the upgrade itself still completes.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 1) {
                try {
                    //upgrade database from version 1 to v2
                    Config.get(mContext).setVersion10OrOlder(true);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Each non-note action is deleted by its flattened string and inserted again, which gives it
     * the highest _id and so moves it to the front of getRecents. For example with A as id 1 and B
     * as id 2, recording A again stores it as id 3 and the order becomes A, B.
     */
    public void updateRecents(ActionSet set) {
        for (Action action : set) {
            if (!(action instanceof NoteAction)) {
                //remove it first if exists
                mDb.delete("RecentTbl", "data=?",
                        new String[]{
                                action.flatten()
                        });

                //add it again
                ContentValues values = new ContentValues();
                values.put("data", action.flatten());
                mDb.insert("RecentTbl", null, values);
            }
        }

        prineRecents();
    }

    /**
     * When there are 20 or more rows, ids are read newest first, the cursor is moved to position
     * 19 and every id after it is collected into an IN list and deleted. With 23 rows numbered 1
     * to 23, position 19 holds id 4, so ids 3, 2 and 1 are removed, leaving 20.
     */
    public void prineRecents() {
        int count = count("RecentTbl");
        if (count >= 20) {
            Cursor cur = mDb.query("RecentTbl", new String[]{
                    "_id"
            }, null, null, null, null, "_id DESC");
            cur.moveToPosition(19);
            String WHERE = "_id IN (";
            boolean isFirst = true;
            while (cur.moveToNext()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    WHERE += ",";
                }

                WHERE += cur.getInt(0);
            }

            tryClose(cur);

            WHERE += " )";

            mDb.delete("RecentTbl", WHERE, null);
        }
    }

    /**
     * Returns at most 20 recent actions, newest first, each rebuilt with Action.Helper.unflatten.
     */
    public ArrayList<Action> getRecents() {
        Cursor cur = mDb.query("RecentTbl", new String[]{
                "data"
        }, null, null, null, null, "_id DESC",
                " 20 ");
        ArrayList<Action> actions = new ArrayList<Action>();
        if (cur.moveToFirst()) {
            do {
                actions.add(Action.Helper.unflatten(cur.getString(0)));
            } while (cur.moveToNext());
        }
        tryClose(cur);
        return actions;
    }

    /**
     * Links an app-widget id to an action-set id and size; the notification queries above use
     * these rows to tell widget sets from notification sets.
     */
    public void insertWidget(int widgetId, long notifId, int widgetSize) {
        ContentValues values = new ContentValues();
        values.put("widget_id", widgetId);
        values.put("notification_id", notifId);
        values.put("widget_size", widgetSize);

        mDb.insert("WidgetTbl", null, values);
    }

    /**
     * Removes the bound set and its actions through deleteNotification, which ignores null, then
     * deletes the binding row.
     */
    public void deleteWidget(int widgetId) {
        ActionSet action = getWidgetAction(widgetId);
        deleteNotification(action);
        String WHERE = "widget_id=?";
        String[] ARGS = new String[]{String.valueOf(widgetId)};
        mDb.delete("WidgetTbl", WHERE, ARGS);
    }

    /**
     * True when any widget binding refers to this set id.
     */
    public boolean isWidget(long notificationId) {
        String WHERE = "notification_id=?";
        String[] ARGS = {String.valueOf(notificationId)};
        return isExisted("WidgetTbl", WHERE, ARGS);
    }

    public ActionSet getWidgetAction(int widgetId) {
        String[] COLUMNS = new String[]{
                "notification_id"
        };
        String WHERE = "widget_id=?";
        String[] ARGS = new String[]{String.valueOf(widgetId)};

        Cursor cur = mDb.query("WidgetTbl", COLUMNS, WHERE, ARGS, null, null, null);
        try {
            if (cur != null)
                cur.moveToFirst();
        } finally {
            tryClose(cur);
        }

        return null;
    }

    /**
     * Falls back to CONST.WIDGET_1x4 when no binding exists for the widget id.
     */
    public int getWidgetSize(int widgetId) {
        String[] COLUMNS = new String[]{
                "widget_size"
        };
        String WHERE = "widget_id=?";
        String[] ARGS = new String[]{String.valueOf(widgetId)};

        Cursor cur = mDb.query("WidgetTbl", COLUMNS, WHERE, ARGS, null, null, null);
        try {
            return (cur != null && cur.moveToFirst()) ? cur.getInt(0) : CONST.WIDGET_1x4;
        } finally {
            tryClose(cur);
        }
    }

    /**
     * Returns one WidgetInfo per binding row in table order; an empty table gives an empty list.
     */
    public ArrayList<WidgetInfo> getAllWidgetInfos() {
        String[] COLUMNS = new String[]{
                "widget_id",
                "notification_id",
                "widget_size"
        };
        Cursor cur = mDb.query("WidgetTbl", COLUMNS, null, null, null, null, null);
        ArrayList<WidgetInfo> widgetInfos = new ArrayList<WidgetInfo>();

        try {
            if (cur != null && cur.moveToFirst()) {
                do {
                    int widgetId = cur.getInt(0);
                    int notifId = cur.getInt(1);
                    int size = cur.getInt(2);
                    widgetInfos.add(new WidgetInfo(widgetId, notifId, size));
                } while (cur.moveToNext());
            }
        } finally {
            tryClose(cur);
        }

        return widgetInfos;
    }

    /**
     * Accepts null and already-closed cursors so callers can use it in finally blocks whatever
     * state the query reached.
     */
    private static void tryClose(Cursor cur) {
        if (cur != null && !cur.isClosed()) {
            cur.close();
        }
    }
}
