package com.mivavan.quicksettings.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.mivavan.common.pref.MCStringPreference;

import java.util.Locale;

/**
 * The language chosen for the app, kept apart from the device's. Screens and the service apply it
 * before they inflate views; while none is stored the device language stays.
 */
public class LocaleUtil {
	/**
	 * Language tag such as "fr" or "pt-BR"; unset while the app follows the device.
	 */
	private static final String LOCALE = "com.mivavan.quicksetting.LOCALE";

	public static void setLocale(Context context) {
		Locale locale = locale(context);
		if (locale != null) {
			Resources res = context.getResources();
			Configuration config = res.getConfiguration();
			config.locale = locale;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	/**
	 * @return the language chosen for the app, or null while it follows the device.
	 */
	public static Locale locale(Context context) {
		String tag = new MCStringPreference(context, LOCALE).getValue("");
		return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
	}
}
