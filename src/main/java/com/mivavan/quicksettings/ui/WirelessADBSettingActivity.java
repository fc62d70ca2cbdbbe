/*
 * Preference screen that turns wireless ADB on or off and controls whether its notification is
 * shown, working through WirelessADBUtil. The status preference's summary shows the device's IP
 * address while ADB is active and a deactivated label otherwise. The static helper lets other code
 * read the notification setting without opening this screen.
 */
package com.mivavan.quicksettings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.setting.WirelessADBUtil;

public class WirelessADBSettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {
	private Preference mStatusPref;
	private Preference mNotificationPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.wireless_adb_setting);

		mStatusPref = findPreference("WIRELESS_ADB_STATUS");
		mNotificationPref = findPreference("SHOW_WIRELESS_ADB_NOTIFICATION");
		mStatusPref.setOnPreferenceChangeListener(this);
		mNotificationPref.setOnPreferenceChangeListener(this);
		setSummary(WirelessADBUtil.isWirelessADBActived(this));
	}

	/**
	 * Both preferences carry Boolean values. For the status preference, returning false rejects
	 * the change, so the toggle keeps its old state and the summary stays unchanged when switching
	 * ADB fails. The notification is shown only when ADB is currently active and the new value is
	 * on; otherwise false is passed. The notification preference always accepts its change.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean result = true;
		boolean bNewValue = (Boolean) newValue;

		if (preference == mStatusPref) {
			result = WirelessADBUtil.toggleWirelessADB(this, bNewValue);
			if (result)
				setSummary(bNewValue);
		} else if (preference == mNotificationPref) {
			WirelessADBUtil.showWirelessADBNotification(this,
					WirelessADBUtil.isWirelessADBActived(this) && bNewValue);
		}
		return result;
	}

	private void setSummary(boolean active) {
		if (active) {
			mStatusPref.setSummary(WirelessADBUtil.getIpAddr(this));
		} else {
			mStatusPref.setSummary(R.string.deactivate);
		}
	}

	/**
	 * Reads the same key as the notification preference and defaults to true when it was never
	 * set.
	 */
	public static boolean shouldShowWirelessADBNotification(Context context) {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getBoolean("SHOW_WIRELESS_ADB_NOTIFICATION", true);
	}
}
