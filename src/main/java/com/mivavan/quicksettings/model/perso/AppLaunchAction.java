/*
 * Shows a tile that starts one specific activity, named by a package and a class name. A tap goes
 * through getLaunchIntent, and a long press opens the system app details screen for the package.
 * The icon and label come from the component itself through Util rather than from the theme.
 * flatten packs both names into the "data" column that insertToDatabase writes, which is how the
 * tile is saved.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.Util;

public class AppLaunchAction extends Action {

	/**
	 * Prefix of the stored data string: flatten writes "app:", then the class, then the package.
	 */
	public static final String SCHEME = "app";

	private String pkg;
	private String clazz;

	public AppLaunchAction(String pkg, String clazz) {
		this.pkg = pkg;
		this.clazz = clazz;
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		return null;
	}

	@Override
	public boolean isTwoState() {
		return false;
	}

	@Override
	public boolean isMultipleState() {
		return false;
	}

	/**
	 * Writes one ActionTbl row with the grid position, the set id and the flattened data, but
	 * without icon_name or icon_pkg. Returns the new row id, or -1 if SQLite rejects the insert.
	 */
	@Override
	public long insertToDatabase(SQLiteDatabase db, int setId) {
		ContentValues values = new ContentValues();
		values.put("bg_name", bgName);
		values.put("bg_pkg", bgPkg);
		values.put("data", flatten());
		values.put("row_index", rowItem);
		values.put("col_index", colItem);
		values.put("set_id", setId);
		values.put("action_id", actionId);
		return db.insert("ActionTbl", null, values);
	}

	@Override
	public void renderLayout(Context context, ActionViewHolder actionView,
			ActionSet settings, Theme iconHelper) {
		setBackground(context, actionView, settings);
		setLabel(context, actionView, settings);
		actionView.mLabelView.setBackgroundColor(context.getResources()
				.getColor(R.color.transparent));
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) actionView.mIconView
				.getLayoutParams();
		// The gravity is set explicitly because contact tiles set it to top-right on their icon
		// views.
		params.gravity = Gravity.CENTER;
		actionView.mIconView.setVisibility(View.VISIBLE);
		actionView.mIconView.setImageDrawable(getIconDrawable(context,
				iconHelper));
	}

	@Override
	public String flatten() {
		return SCHEME + ":" + this.clazz + "@" + this.pkg;
	}

	@Override
	public BitmapDrawable getIconDrawable(Context context, Theme iconHelper) {
		Bitmap b = Util.getComponentIcon(context, pkg, clazz);
		// If the icon lookup gives no bitmap, the drawable is null and the icon view stays empty.
		return b != null ? new BitmapDrawable(b) : null;
	}

	@Override
	public String getLabel(Context context, int state) {
		return Util.getName(context, pkg, clazz);
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		Intent intent = Util.getLaunchIntent(context, pkg, clazz);
		// NEW_TASK is needed because the context may not be an Activity, and Android requires it
		// to start an activity from such a context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public void call() {
		Log.e("AppLaunchAction", pkg + " and " + clazz);
	}

	@Override
	public boolean executeLongClick(Context context) {
		// Open the application details screen, falling back to the legacy settings activity
		boolean result = false;
		try {
			// The first attempt is the public app details screen, addressed by a "package:" URI.
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + this.pkg)).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The fallback runs only when the first startActivity threw. It targets the Settings
		// component by its explicit class name and passes the package as a "pkg" extra.
		if (!result) {
			try {
				Intent intent = new Intent();
				intent.setClassName("com.android.settings", "com.android.settings" + ".InstalledAppDetails");
				intent.putExtra("pkg", this.pkg).addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				result = true;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// True if either screen started, false if both attempts threw.
		return result;
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public boolean isCompound() {
		return false;
	}

	@Override
	public boolean isDependOnActionText() {
		return false;
	}

}
