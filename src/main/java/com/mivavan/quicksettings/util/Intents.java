/*
 * Static helpers that build intents and start activities: class launches, email, store pages, URLs
 * and app details settings. Most helpers catch any Throwable and print it, so an intent that no
 * activity resolves does not crash the caller. The two startActivity overloads also report whether
 * the launch succeeded. Launches made through a plain Context add FLAG_ACTIVITY_NEW_TASK, which
 * lets a non-Activity context start activities.
 */
package com.mivavan.quicksettings.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivavan.quicksettings.R;

import java.util.List;

public class Intents {
	/**
	 * Returns false when the launch throws, for example when the class is not declared as an
	 * activity.
	 */
	public static boolean startActivity(Context context, Class<?> clazz) {
		boolean success = false;
		try {
			Intent intent = new Intent(context, clazz);
			context.startActivity(intent);
			success = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * The requestCode comes back to the Activity's onActivityResult; no NEW_TASK flag is added,
	 * since starting for a result needs the caller's task.
	 */
	public static boolean startActivity(Activity context, Class<?> clazz,
			int requestCode) {
		boolean success = false;
		try {
			Intent intent = new Intent(context, clazz);
			context.startActivityForResult(intent, requestCode);
			success = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return success;
	}

	public static void startEmailIntent(Context context, String email,
			String subject, String content) {
		try {
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { email });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(emailIntent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void startMarketAppActivity(Context context,
			String package_name) {
		try {
			// The store URI is made by formatting the common_market_app_pattern string resource
			// with the package name.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(context
							.getString(R.string.common_market_app_pattern,
									package_name)));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void openUrl(Context context, String url) {
		try {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void openUrl(Context context, int urlId) {
		try {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(context.getString(urlId)));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Unlike the other helpers, any failure here is dropped without printing a stack trace.
	 */
	public static void startMarketDevActivity(Context context, String author) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(context.getString(R.string.common_market_dev_pattern,
							author)));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch (Throwable e) {
		}
	}

	/**
	 * Only builds the intent for an explicit launcher component; it does not check that the
	 * component exists or start anything.
	 */
	public static Intent getLaunchIntent(String pkg, String activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(pkg, activity));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void startMarketAppActivityForResult(Activity activity,
			String package_name, int id) {
		try {
			// No NEW_TASK flag, so the store result can come back to this activity under the given
			// id.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(activity.getString(
							R.string.common_market_app_pattern, package_name)));
			activity.startActivityForResult(i, id);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * First tries the standard app details settings action with a "package:" URI. Only if that
	 * throws does it fall back to an explicit com.android.settings component that takes the
	 * package in a "pkg" extra. If both fail, the errors are only printed.
	 */
	public static void showPackageDetail(Context activity, String pckNameStr) {
		boolean success = false;
		try {
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + pckNameStr));
			activity.startActivity(intent);
			success = true;
		} catch (Throwable e) {
			success = false;
			e.printStackTrace();
		}

		if (!success) {
			try {
				Intent intent = new Intent();
				intent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				intent.putExtra("pkg", pckNameStr);
				activity.startActivity(intent);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports whether at least one activity accepts this action. MATCH_DEFAULT_ONLY counts only
	 * activities that declare CATEGORY_DEFAULT.
	 */
	public static boolean isIntentAvailable(Context context, String action,
			String mimetype, String scheme) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(action);
		if ((!TextUtils.isEmpty(scheme)) && (!TextUtils.isEmpty(mimetype))) {
			Uri fakeUrl = Uri.parse(scheme + "://hyper/faker");
			intent.setDataAndType(fakeUrl, mimetype);
		} else if (!TextUtils.isEmpty(scheme)) {
			Uri fakeUrl = Uri.parse(scheme + "://hyper/faker");
			intent.setData(fakeUrl);
		} else if (!TextUtils.isEmpty(mimetype)) {
			intent.setType(mimetype);
		}
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

}
