package com.mivavan.common.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One string under one key of the app's default SharedPreferences, the file that preference
 * screens write to.
 */
public class MCStringPreference {
	private SharedPreferences mPrefs;
	private String mKey;

	public MCStringPreference(Context context, String key) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mKey = key;
	}

	/**
	 * The stored value, or def while the key has never been set.
	 */
	public String getValue(String def) {
		return mPrefs.getString(mKey, def);
	}

	/**
	 * Stored at once.
	 */
	public void setValue(String value) {
		mPrefs.edit().putString(mKey, value).commit();
	}
}
