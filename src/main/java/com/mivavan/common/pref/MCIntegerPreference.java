package com.mivavan.common.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One int under one key of the app's default SharedPreferences, the file that preference
 * screens write to.
 */
public class MCIntegerPreference {
	private SharedPreferences mPrefs;
	private String mKey;

	public MCIntegerPreference(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mKey = key;
	}

	/**
	 * The stored value, or def while the key has never been set.
	 */
	public Integer getValue(int def) {
		return mPrefs.getInt(mKey, def);
	}

	/**
	 * Stored at once.
	 */
	public void setValue(int value) {
		mPrefs.edit().putInt(mKey, value).commit();
	}
}
