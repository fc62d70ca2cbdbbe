/*
 * Describes the app's SQLite schema. Each nested class holds a table name and its column names,
 * plus a setup method that issues CREATE TABLE IF NOT EXISTS, so it can run on every open without
 * failing. Some classes also define a COLUMNS projection. The populate methods turn one cursor row
 * into a model object by column position, so the cursor must come from a query that uses that
 * class's COLUMNS array in its declared order.
 */
package com.mivavan.quicksettings.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.BaseColumns;

import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;

public interface Tables {
	class ACTION_SET implements BaseColumns {
		public final static String TABLE = "ActionSetTbl";
		public final static String ACTIVED = "is_actived";
		public final static String ICON_SET_PKG = "icon_set_pkg";
		public final static String ICON_SET_NAME = "icon_set_name";
		public final static String TICKER_ICON = "ticker_icon";
		public final static String BACKGROUND_PKG = "background_pkg";
		public final static String DIVIDER_PKG = "devider_pkg";
		public final static String BACKGROUND_NAME = "background_name";
		public final static String DIVIDER_NAME = "divider_name";
		public final static String TEXT_COLOR = "text_color";
		public final static String TEXT_VIBILITY = "text_vibility";

		/**
		 * Projection order that populate relies on: index 0 is the row id, and indices 3-4, 5-6
		 * and 7-8 are package/name pairs. Reordering this array shifts every getX call in
		 * populate.
		 */
		public static final String[] COLUMNS = {
			_ID, // 0
			ACTIVED, // 1
			TICKER_ICON, // 2
			BACKGROUND_PKG, // 3
			BACKGROUND_NAME, // 4
			DIVIDER_PKG, // 5
			DIVIDER_NAME, // 6
			ICON_SET_PKG, // 7
			ICON_SET_NAME, // 8
			TEXT_COLOR, // 9
			TEXT_VIBILITY, // 10
		};

		/**
		 * Column types follow COLUMNS order: the id, two integers, six text package/name columns,
		 * then two integers for text color and visibility.
		 */
		public static void setup(SQLiteDatabase db) {
			db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER)", TABLE, _ID, ACTIVED,
					TICKER_ICON, BACKGROUND_PKG, BACKGROUND_NAME, DIVIDER_PKG, DIVIDER_NAME, ICON_SET_PKG, ICON_SET_NAME, TEXT_COLOR, TEXT_VIBILITY));
		}

		/**
		 * Reads each field by its fixed COLUMNS index. For example, getString(3) and getString(4)
		 * are BACKGROUND_PKG and BACKGROUND_NAME, passed together to setBackground, and index 1
		 * (ACTIVED) feeds setTextStyle.
		 */
		public static ActionSet populate(Cursor cur) {
			ActionSet set = new ActionSet();
			set.setId(cur.getLong(0));
			set.setTextStyle(cur.getInt(1));
			set.setTickerType(cur.getInt(2));
			set.setBackground(cur.getString(3), cur.getString(4));
			set.setDivider(cur.getString(5), cur.getString(6));
			set.setIconSet(cur.getString(7), cur.getString(8));
			set.setTextColor(cur.getInt(9));
			set.setTextVisibility(cur.getInt(10));
			return set;
		}

	}

	class ACTIONS implements BaseColumns {
		public final static String TABLE = "ActionTbl";
		public final static String SET_ID = "set_id";
		public final static String DATA = "data";
		public final static String ROW_INDEX = "row_index";
		public final static String COL_INDEX = "col_index";
		public final static String BG_PKG = "bg_pkg";
		public final static String BG_NAME = "bg_name";
		public final static String ICON_PKG = "icon_pkg";
		public final static String ICON_NAME = "icon_name";
		public final static String ACTION_ID = "action_id";
		// compound action
		public final static String TYPE = "is_compound";
		/**
		 * Indices 1 (SET_ID) and 10 (TYPE) are part of the projection, but populate never reads
		 * them.
		 */
		public final static String[] COLUMNS = { _ID, // 0
				SET_ID, // 1
				DATA, // 2
				ROW_INDEX, // 3
				COL_INDEX, // 4
				BG_PKG, // 5
				BG_NAME, // 6
				ICON_PKG, // 7
				ICON_NAME, // 8
				ACTION_ID, // 9
				TYPE // 10
		};

		public static void setup(SQLiteDatabase db) {
			db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER)", TABLE, _ID, SET_ID, DATA,
					ROW_INDEX, COL_INDEX, BG_PKG, BG_NAME, ICON_PKG, ICON_NAME, ACTION_ID, TYPE));
		}

		/**
		 * The DATA column holds a flattened action that Action.Helper.unflatten rebuilds. When
		 * that yields null, the row's other columns are ignored and null is returned, so callers
		 * must handle a null result.
		 */
		public static Action populate(Cursor cur) {
			int id = cur.getInt(0);
			String flatten = cur.getString(2);
			int row_index = cur.getInt(3);
			int col_index = cur.getInt(4);
			final String bgPkgName = cur.getString(5);
			final String bgName = cur.getString(6);
			String iconPkg = cur.getString(7);
			String iconName = cur.getString(8);
			int actionID = cur.getInt(9);
			Action action = null;
			action = Action.Helper.unflatten(flatten);
			if (action != null) {
				action.setBackgroundName(bgName);
				action.setBackgroundPkg(bgPkgName);
				action.setIconName(iconName);
				action.setIconPkg(iconPkg);
				action.setRowIndex(row_index);
				action.setColumnIndex(col_index);
				action.setId(id);
				action.setActionId(actionID);
			}
			return action;
		}
	}

	class SHORTCUT implements BaseColumns {
		public final static String TABLE = "ShortcutTbl";
		public final static String NAME = "name";
		public final static String DATA = "data";
		public final static String ICON = "icon";
		public final static String VERSION = "version";

		/**
		 * There is no _ID here, so a cursor built from this projection has NAME at index 0.
		 */
		public static final String[] COLUMNS = { NAME, DATA, ICON, VERSION };

		public static void setup(SQLiteDatabase db) {
			String sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT,%s BLOB, %s BLOB, %s INTEGER)", TABLE, _ID, NAME, DATA, ICON, VERSION);
			db.execSQL(sql);
		}

		/**
		 * Adds VERSION to a table that lacks it, filling existing rows with the running device's
		 * SDK_INT (for example 19 on an API 19 device). Setup already creates VERSION, and SQLite
		 * rejects adding a column that already exists.
		 */
		public static void updateTo4(SQLiteDatabase db) {
			String sql = String.format("ALTER TABLE %s\tADD %s INTEGER DEFAULT(%d)", TABLE, VERSION, Build.VERSION.SDK_INT);
			db.execSQL(sql);
		}
	}

	class RECENTS implements BaseColumns {
		public final static String TABLE = "RecentTbl";
		public final static String DATA = "data";

		/**
		 * Holds one text column per recent entry, besides the auto-increment id.
		 */
		public static void setup(SQLiteDatabase db) {
			String sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT)", TABLE, _ID, DATA);
			db.execSQL(sql);
		}
	}

	class WIDGET_MANAGER implements BaseColumns {
		public final static String TABLE = "WidgetTbl";
		public final static String WIDGET_ID = "widget_id";
		public final static String NOTIFICATION_ID = "notification_id";
		public final static String WIDGET_SIZE = "widget_size";
		public final static String TYPE = "type";

		/**
		 * NOTIFICATION_ID is left out of this projection, so its indices are 0 id, 1 widget id, 2
		 * size and 3 type.
		 */
		public static final String[] COLUMNS = { _ID, WIDGET_ID, WIDGET_SIZE, TYPE };

		public static void setup(SQLiteDatabase db) {
			String sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER)", TABLE, _ID, WIDGET_ID, NOTIFICATION_ID,
					WIDGET_SIZE, TYPE);
			db.execSQL(sql);
		}

		/**
		 * IF EXISTS makes this a no-op when the table is absent. All rows are lost, and setup must
		 * run again before the table is used.
		 */
		public static void drop(SQLiteDatabase db) {
			String sql = String.format("DROP TABLE IF EXISTS %s", TABLE);
			db.execSQL(sql);
		}
	}
}
