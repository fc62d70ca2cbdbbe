package com.mivavan.quicksettings;

import android.app.Activity;
import android.content.Context;

import com.mivavan.common.licensing.DefaultLicenseCheckerCallback;
import com.mivavan.common.licensing.MarketLicensingWrapper;

/**
 * The application. Adds the build checks (trial, pro, licence) to what CoreApp holds.
 */
public class QuickSettingApp extends CoreApp {

	/**
	 * True only in a trial build. This build is not one.
	 */
	private static final boolean TRIAL_BUILD = false;

	/**
	 * End of a trial build's trial, in ms since 1970 (UTC). At 0 a trial build is over at once.
	 */
	private static final long TRIAL_END = 0L;

	/**
	 * Public key of the paid app, from its store listing. This tree holds none, so the licence
	 * check of a paid build made from it always fails.
	 */
	private static final String BASE64_PUBLIC_KEY = "";

	/**
	 * Salt of the obfuscator that keeps the licence server's last answer.
	 */
	private static final byte[] SALT = new byte[20];

	public static boolean isXDA(Context context) {
		return TRIAL_BUILD;
	}

	/**
	 * True while the app may be used: always outside a trial build, and in a trial build until
	 * TRIAL_END.
	 */
	public static boolean checkTrial() {
		return !TRIAL_BUILD || System.currentTimeMillis() < TRIAL_END;
	}

	/**
	 * The paid build is the one without ads.
	 */
	public static boolean isPro(Context context) {
		return !hasAds(context);
	}

	/**
	 * Asks the licence server; a refusal or an error shows the dialog that finishes the activity.
	 */
	public static void checkLicense(Activity activity) {
		MarketLicensingWrapper.getInstance(activity).doCheck(BASE64_PUBLIC_KEY, SALT, new DefaultLicenseCheckerCallback(activity));
	}
}
