/*
 * Stores and reads the app's quick settings panel options as persistent preferences. Config is a
 * process-wide singleton that holds the application context. Each getter builds a fresh
 * MC*Preference wrapper for a fixed key and returns the stored value, or a default when nothing is
 * stored yet. The matching setter writes to the same key, so a getter and its setter must always
 * use the identical key string. Some defaults depend on the API level, on resources or on CONST
 * values, and they are computed again on every read.
 */
package com.mivavan.quicksettings.util;

import android.content.Context;
import android.os.Build;

import com.mivavan.common.pref.MCBooleanPreference;
import com.mivavan.common.pref.MCFloatPreference;
import com.mivavan.common.pref.MCIntegerPreference;
import com.mivavan.common.pref.MCStringPreference;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;

public class Config implements CONST {
	private static final String COLUMN_SIZE = "com.mivavan.quicksetting.column.size";
	private static final String DATA_FIRST = "com.mivavan.quicksetting.DATA_FIRST";
	private static final String DIVIDER_ACTION_SET = "com.mivavan.quicksetting.ACTION_SET_DIVIDER";
	private static final String POSITION_WIDTH = "com.mivavan.quicksetting.position.width";
	private static final String PRO_ONLY = "com.mivavan.quicksetting.PRO_ONLY";
	private static final String ROW_SIZE = "com.mivavan.quicksetting.row.size";
	private static final String SHOW_GUIDE = "com.mivavan.quicksetting.SHOW_GUIDE";
	private static final String SIZE_WIDTH_STATUS_BAR = "com.mivavan.quicksetting.SIZE_WIDTH_STATUS_BAR";
	private static final String TEXT_ACTION_VISIBLE = "com.mivavan.quicksetting.TEXT_ACTION_VISIBLE";
	private static final String TEXT_COLOR_ACTION = "com.mivavan.quicksetting.TEXT_COLOR_ACTION";
	private static final String TEXT_COLOR_ACTION_CUSTOM = "com.mivavan.quicksetting.TEXT_COLOR_ACTION_CUSTOM";
	private static final String TEXT_CUSTOM_TEXT_SIZE = "com.mivavan.quicksetting.TEXT_CUSTOM_TEXT_SIZE";
	private static final String TEXT_CUSTOM_TEXT_STYLE = "com.mivavan.quicksetting.TEXT_CUSTOM_TEXT_STYLE";
	private static final String THEME_CUSTOM_BACKGROUND = "com.mivavan.quicksetting.THEME_CUSTOM_BACKGROUND";
	private static final String THEME_CUSTOM_BACKGROUND_PKG = "com.mivavan.quicksetting.THEME_CUSTOM_BACKGROUND_PKG";
	private static final String THEME_CUSTOM_COLOR_MAIN = "com.mivavan.quicksetting.THEME_CUSTOM_COLOR_MAIN";
	private static final String THEME_CUSTOM_ICONSET = "com.mivavan.quicksetting.THEME_CUSTOM_ICONSET";
	private static final String THEME_CUSTOM_ICONSET_PKG = "com.mivavan.quicksetting.THEME_CUSTOM_ICONSET_PKG";
	private static final String THEME_CUSTOM_TEXT_COLOR = "com.mivavan.quicksetting.THEME_CUSTOM_TEXT_COLOR";
	private static final String THEME_CUSTOM_TEXT_VISIBLE = "com.mivavan.quicksetting.THEME_CUSTOM_TEXT_VISIBLE";
	private static final String THEME_SET_USE = "com.mivavan.quicksetting.THEME_SET_USE";
	private static final String THEME_USE = "com.mivavan.quicksetting.THEME_USE";
	/**
	 * Unlike the other keys, this one has no package prefix, so the stored key is exactly this
	 * short string; renaming it would orphan values already saved.
	 */
	private static final String VERSION_10_OLDER = "ver10older";

	/**
	 * Integer 1 and 0 for int-typed flags; these fields are not final, so any code can reassign
	 * them.
	 */
	public static int TRUE = 1;
	public static int FALSE=0;

	private Context mContext;
	private static Config instance;

	private Config(Context context) {
		mContext = context;
	}

	/**
	 * The application context of the first call is kept for the process lifetime. Later calls
	 * return the same instance and ignore their context argument.
	 */
	public static Config get(Context context) {
		if (instance == null)
			instance = new Config(context.getApplicationContext());
		return instance;
	}

	/**
	 * The preference key is read from a string resource rather than a constant, so changing that
	 * resource changes where the value is stored; it defaults to true, meaning enabled until set
	 * otherwise.
	 */
	public boolean getQuickSettingEnable() {
		return new MCBooleanPreference(mContext,
				mContext.getString(R.string.key_enable_app))
				.getValue(true);
	}

	/**
	 * The default depends on the platform: below API 17 the unset value is 600f, and from API 17
	 * on it is 370f.
	 */
	public float getPositionWidth() {
		return new MCFloatPreference(mContext, POSITION_WIDTH)
				.getValue(lessAPI17() ? 600f : 370f);
	}

	/**
	 * True only below API 17 (JELLY_BEAN_MR1); several size defaults use it to choose between two
	 * values.
	 */
	public boolean lessAPI17() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public void setPositionWidth(float percentWidth) {
		new MCFloatPreference(mContext, POSITION_WIDTH)
				.setValue(percentWidth);
	}

	/**
	 * Same API split as getPositionWidth: the unset value is 400f below API 17 and 300f from API
	 * 17 on.
	 */
	public float getSizeWidth() {
		return new MCFloatPreference(mContext, SIZE_WIDTH_STATUS_BAR)
				.getValue(lessAPI17() ? 400f : 300f);
	}

	public void setSizeWidth(float Size) {
		new MCFloatPreference(mContext, SIZE_WIDTH_STATUS_BAR)
				.setValue(Size);
	}

	// Size
	public int getSizeWidthAction() {
		// The key is an inline literal shared with setSizeWidthAction. The default is the
		// size_width_action dimension, which getDimension returns in pixels, and the int cast
		// truncates it; for example 48.7 px becomes 48.
		return new MCIntegerPreference(mContext, "com.mivavan.quicksetting.SIZE_WIDTH_ACTION")
				.getValue((int) (mContext.getResources()
						.getDimension(R.dimen.size_width_action)));
	}

	public void setSizeWidthAction(int Size) {
		new MCIntegerPreference(mContext, "com.mivavan.quicksetting.SIZE_WIDTH_ACTION").setValue(Size);
	}

	public int getSizeHeightAction() {
		// The key keeps the spelling "SIZE_HIGHT_ACTION" exactly as stored, and
		// setSizeHeightAction must match it. The default reads the width dimension, so an unset
		// height equals an unset width.
		return new MCIntegerPreference(mContext, "com.mivavan.quicksetting.SIZE_HIGHT_ACTION")
				.getValue((int) (mContext.getResources()
						.getDimension(R.dimen.size_width_action)));
	}

	public void setSizeHeightAction(int Size) {
		new MCIntegerPreference(mContext, "com.mivavan.quicksetting.SIZE_HIGHT_ACTION").setValue(Size);
	}

	// chia dong cot
	public int getRowSize() {
		// Defaults to 3 rows; getColumnSize defaults to 4, so an unset grid is 3 by 4.
		return new MCIntegerPreference(mContext, ROW_SIZE).getValue(3);
	}

	public void setRowSize(int row) {
		new MCIntegerPreference(mContext, ROW_SIZE).setValue(row);
	}

	public int getColumnSize() {
		return new MCIntegerPreference(mContext, COLUMN_SIZE).getValue(4);
	}

	public void setColumnSize(int col) {
		new MCIntegerPreference(mContext, COLUMN_SIZE).setValue(col);
	}

	// key theme
	public String getThemeCusTomActionSetUse() {
		return new MCStringPreference(mContext, THEME_CUSTOM_ICONSET).getValue("default");
	}

	public void setThemeCusTomActionSetUse(String key_theme) {
		new MCStringPreference(mContext, THEME_CUSTOM_ICONSET)
				.setValue(key_theme);
	}

	public String getThemeCusTomActionSetUsePkg() {
		// Falls back to this app's own package name when no icon set package has been stored.
		return new MCStringPreference(mContext, THEME_CUSTOM_ICONSET_PKG).getValue(mContext.getPackageName());
	}

	public void setThemeCusTomActionSetUsePkg(String key_theme_pgk) {
		new MCStringPreference(mContext, THEME_CUSTOM_ICONSET_PKG)
				.setValue(key_theme_pgk);
	}

	// key_theme background customn
	public String getThemeCusTomBackground() {
		// Stored as a name string rather than a resource id; it defaults to
		// "quick_setting_bg_default" and is paired with the package from
		// getThemeCusTomBackgroundPgk.
		return new MCStringPreference(mContext, THEME_CUSTOM_BACKGROUND)
				.getValue("quick_setting_bg_default");
	}

	public void setThemeCusTomBackground(String key_theme) {
		new MCStringPreference(mContext, THEME_CUSTOM_BACKGROUND)
				.setValue(key_theme);
	}

	// Pgk
	public String getThemeCusTomBackgroundPgk() {
		// Like the icon set package, it falls back to this app's package name.
		return new MCStringPreference(mContext, THEME_CUSTOM_BACKGROUND_PKG)
				.getValue(mContext.getPackageName());
	}

	public void setThemeCusTomBackgroundPgk(String key_theme_pkg) {
		new MCStringPreference(mContext, THEME_CUSTOM_BACKGROUND_PKG)
				.setValue(key_theme_pkg);
	}

	// key_theme text customn visible
	public int getThemeCusTomTextVisible() {
		// The default and the accepted values are constants from CONST.
		return new MCIntegerPreference(mContext, THEME_CUSTOM_TEXT_VISIBLE)
				.getValue(TEXT_DEPEND_ON);
	}

	public void setThemeCusTomTextVisible(int key_text) {
		new MCIntegerPreference(mContext, THEME_CUSTOM_TEXT_VISIBLE)
				.setValue(key_text);
	}

	// text color custom
	public int getThemeCusTomTextColor() {
		// Stored under THEME_CUSTOM_TEXT_COLOR, which is a different key from the one
		// getTextColorCustom uses, though both start from the same ARGB default.
		return new MCIntegerPreference(mContext, THEME_CUSTOM_TEXT_COLOR)
				.getValue(0xffeeeeee);
	}

	public void setThemeCusTomTextColor(int text_color) {
		new MCIntegerPreference(mContext, THEME_CUSTOM_TEXT_COLOR)
				.setValue(text_color);
	}

	// text style custom
	public int getThemeCusTomTextStyle() {
		return new MCIntegerPreference(mContext, TEXT_CUSTOM_TEXT_STYLE)
				.getValue(TEXT_MAJUSCULE);
	}

	public void setThemeCusTomTextStyle(int text_style) {
		new MCIntegerPreference(mContext, TEXT_CUSTOM_TEXT_STYLE)
				.setValue(text_style);
	}

	// text size custom
	public int getThemeCusTomTextSize() {
		return new MCIntegerPreference(mContext, TEXT_CUSTOM_TEXT_SIZE)
				.getValue(TEXT_MEDIUM);
	}

	public void setThemeCusTomTextSize(int key_text) {
		new MCIntegerPreference(mContext, TEXT_CUSTOM_TEXT_SIZE)
				.setValue(key_text);
	}

	public int getTextColorCustom() {
		return new MCIntegerPreference(mContext, TEXT_COLOR_ACTION_CUSTOM)
				.getValue(0xffeeeeee);
	}

	public void setTextColorCustom(int color) {
		new MCIntegerPreference(mContext, TEXT_COLOR_ACTION_CUSTOM)
				.setValue(color);
	}

	// Color
	public int getColorMainCustom() {
		// The default comes from the bg_main color resource and is resolved on every call while
		// nothing is stored.
		return new MCIntegerPreference(mContext, THEME_CUSTOM_COLOR_MAIN)
				.getValue(mContext.getResources().getColor(R.color.bg_main));
	}

	public void setColorMainCustom(int color) {
		new MCIntegerPreference(mContext, THEME_CUSTOM_COLOR_MAIN)
				.setValue(color);
	}

	// Theme
	public int getTheme() {
		// Defaults to THEME_1 from CONST.
		return new MCIntegerPreference(mContext, THEME_USE).getValue(THEME_1);
	}

	public void setTheme(int theme) {
		new MCIntegerPreference(mContext, THEME_USE).setValue(theme);
	}

	public boolean getShowGuide() {
		return new MCBooleanPreference(mContext, SHOW_GUIDE).getValue(false);
	}

	public void setShowGuide(boolean key) {
		new MCBooleanPreference(mContext, SHOW_GUIDE).setValue(key);
	}

	/**
	 * Passes the string resource id itself to MCBooleanPreference instead of a resolved key
	 * string; there is no matching setter in this class.
	 */
	public boolean getKeyNotification() {
		return new MCBooleanPreference(mContext,
				R.string.key_showNotification).getValue(true);
	}

	/**
	 * Read-only here; both the key and the default are inline literals.
	 */
	public String getKeyThemeNotification() {
		return new MCStringPreference(mContext, "com.mivavan.quicksettings.theme.key.notification")
				.getValue("com.mivavan.quicksettings.theme.battery.status.notification");
	}

	public void setVersion10OrOlder(boolean value) {
		new MCBooleanPreference(mContext, VERSION_10_OLDER).setValue(value);
	}

	/**
	 * Reads the same short key that setVersion10OrOlder writes, and defaults to false.
	 */
	public boolean isVersion10OrOlder() {
		return new MCBooleanPreference(mContext, VERSION_10_OLDER)
				.getValue(false);
	}

	public int getThemeActionSetUse() {
		// This integer icon set choice is kept apart from the string-based
		// getThemeCusTomActionSetUse.
		return new MCIntegerPreference(mContext, THEME_SET_USE).getValue(ICON_DEFAULT);
	}

	public void setThemeActionSetUse(int key_theme) {
		new MCIntegerPreference(mContext, THEME_SET_USE)
				.setValue(key_theme);
	}

	public int getTextActionVisible() {
		return new MCIntegerPreference(mContext, TEXT_ACTION_VISIBLE).getValue(TEXT_HIDDEN);
	}

	public void setTextActionVisible(int key_text) {
		new MCIntegerPreference(mContext, TEXT_ACTION_VISIBLE).setValue(key_text);
	}

	public int getDividerActionSet() {
		return new MCIntegerPreference(mContext, DIVIDER_ACTION_SET).getValue(DIVIDER_NONE);
	}

	public void setDividerActionSet(int key_divider) {
		new MCIntegerPreference(mContext, DIVIDER_ACTION_SET).setValue(key_divider);
	}

	public int getTextColor() {
		// This integer key is kept apart from TEXT_COLOR_ACTION_CUSTOM, which holds the custom
		// color read by getTextColorCustom.
		return new MCIntegerPreference(mContext, TEXT_COLOR_ACTION).getValue(303);
	}

	public void setTextColor(int key_color) {
		new MCIntegerPreference(mContext, TEXT_COLOR_ACTION).setValue(key_color);
	}

	public boolean getInsertDataFirst() {
		return new MCBooleanPreference(mContext, DATA_FIRST).getValue(false);
	}

	public void setInsertDataFirst(boolean value) {
		new MCBooleanPreference(mContext, DATA_FIRST).setValue(value);
	}

	public boolean getCheckProOnly() {
		return new MCBooleanPreference(mContext, PRO_ONLY).getValue(false);
	}

	public void setCheckProOnly(boolean value) {
		new MCBooleanPreference(mContext, PRO_ONLY).setValue(value);
	}
}
