package com.mivavan.common.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One float under one key of the app's default SharedPreferences, the file that preference
 * screens write to.
 */
public class MCFloatPreference {
	private SharedPreferences mPrefs;
	private String mKey;

	public MCFloatPreference(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mKey = key;
	}

	/**
	 * The stored value, or def while the key has never been set.
	 */
	public Float getValue(float def) {
		return mPrefs.getFloat(mKey, def);
	}

	/**
	 * Stored at once.
	 */
	public void setValue(float value) {
		mPrefs.edit().putFloat(mKey, value).commit();
	}
}
