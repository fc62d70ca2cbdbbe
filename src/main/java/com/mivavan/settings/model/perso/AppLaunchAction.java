/*
 * Represents a stateless tile that launches one activity, named by its package and class. It draws
 * that component's own icon centred on the cell background and stores itself in ActionTbl as
 * "app:<class>@<package>". A tap starts the activity through Util.getLaunchIntent. A long press
 * opens the system app-details screen for the package, trying the standard settings action first
 * and a direct component second. getIcon returns null, so rendering takes the picture from
 * getIconDrawable instead.
 */
package com.mivavan.settings.model.perso;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivavan.settings.R;
import com.mivavan.settings.model.Action;
import com.mivavan.settings.model.ActionSet;
import com.mivavan.settings.model.ActionViewHolder;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.Util;

public class AppLaunchAction extends Action {

	public static final String SCHEME = "app";
	private String pkg;
	private String clazz;

	public AppLaunchAction(String pkg, String clazz) {
		this.pkg = pkg;
		this.clazz = clazz;
	}

	@Override
	public void renderLayout(Context context, ActionViewHolder holder, ActionSet set, Theme helper) {
		setBackground(context, holder, set);
		setLabel(context, holder, set);
		// The label is drawn straight over the cell background with no backing colour of its own.
		holder.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		((FrameLayout.LayoutParams) holder.mIconView.getLayoutParams()).gravity = Gravity.CENTER;
		holder.mIconView.setVisibility(View.VISIBLE);
		// getIconDrawable gives null when Util finds no icon, and then the image view shows
		// nothing.
		holder.mIconView.setImageDrawable(getIconDrawable(context, helper));
	}

	@Override
	public String flatten() {
		return SCHEME + ":" + clazz + "@" + pkg;
	}

	@Override
	public boolean isCompound() {
		return false;
	}

	@Override
	public boolean isTwoState() {
		return false;
	}

	@Override
	public boolean isMultipleState() {
		return false;
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public Icon getIcon(Context context, Theme helper) {
		return null;
	}

	@Override
	public BitmapDrawable getIconDrawable(Context context, Theme helper) {
		Bitmap bm = Util.getComponentIcon(context, pkg, clazz);

		return bm != null ? new BitmapDrawable(bm) : null;
	}

	@Override
	public String getLabel(Context context, int state) {
		return Util.getName(context, pkg, clazz);
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		Intent intent = Util.getLaunchIntent(context, pkg, clazz);
		// NEW_TASK lets the activity start from a Context that is not an Activity, which Android
		// otherwise rejects.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;
	}

	public void call() {
		Log.e("aaaaaaaaaaaaaaaa", pkg + " and " + clazz);
	}

	@Override
	public boolean executeLongClick(Context context) {
		boolean executed = false;

		try {
			// The "package:" data URI tells the details screen which app to show.
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.parse("package:" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			executed = true;
		} catch (Throwable e) {
			// Any Throwable, such as no activity handling the action, only marks this attempt as
			// failed so the fallback below runs.
			executed = false;
			e.printStackTrace();
		}

		// Fall back to the legacy app details screen of the system settings
		if (!executed) {
			try {
				Intent intent = new Intent();
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				// This older details screen reads the package name from the "pkg" extra rather
				// than from a data URI.
				intent.putExtra("pkg", pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				executed = true;
			} catch (Throwable e) {
				executed = false;
				e.printStackTrace();
			}
		}

		// False only when both attempts threw.
		return executed;
	}
	
	@Override
	public long insertToDatabase(SQLiteDatabase db, int setId) {
		ContentValues cont = new ContentValues();
		cont.put("bg_name", bgName);
		cont.put("bg_pkg", bgPkg);
		cont.put("data", flatten());
		cont.put("row_index", rowItem);
		cont.put("col_index", colItem);
		cont.put("set_id", setId);
		cont.put("action_id", actionId);

		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
		return db.insert("ActionTbl", null, cont);
	}
	
	@Override
	public boolean isDependOnActionText() {
		return false;
	}
}
