package com.mivavan.quicksettings.model.network.wimax;

import android.content.Context;
import android.provider.Settings;

/**
 * Fallback for devices whose WiMAX service could not be reached: the radio state kept in
 * Settings.Secure "wimax_on".
 */
public class WimaxHelper {

	private static final String WIMAX_ON = "wimax_on";

	/**
	 * false where the device keeps no such setting.
	 */
	public static boolean isWimaxEnabled(Context context) {
		return Settings.Secure.getInt(context.getContentResolver(), WIMAX_ON, 0) == 1;
	}

	/**
	 * Throws where the device keeps no such setting or refuses the write.
	 */
	public static void setWimaxEnabled(Context context, boolean enabled) throws Exception {
		// a device without WiMAX has no such setting: SettingNotFoundException
		Settings.Secure.getInt(context.getContentResolver(), WIMAX_ON);
		if (!Settings.Secure.putInt(context.getContentResolver(), WIMAX_ON, enabled ? 1 : 0)) {
			throw new Exception("wimax_on not written");
		}
	}
}
