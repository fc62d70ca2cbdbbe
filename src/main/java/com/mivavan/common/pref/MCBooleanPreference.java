package com.mivavan.common.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One boolean under one key of the app's default SharedPreferences, the file that preference
 * screens write to.
 */
public class MCBooleanPreference {
	private SharedPreferences mPrefs;
	private String mKey;

	public MCBooleanPreference(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mKey = key;
	}

	public MCBooleanPreference(Context context, int keyResId) {
		this(context, context.getString(keyResId));
	}

	/**
	 * The stored value, or def while the key has never been set.
	 */
	public Boolean getValue(boolean def) {
		return mPrefs.getBoolean(mKey, def);
	}

	/**
	 * Stored at once.
	 */
	public void setValue(boolean value) {
		mPrefs.edit().putBoolean(mKey, value).commit();
	}
}
