/*
 * Launcher tile for a battery saver app that accepts either a free or a pro package and advertises
 * the free one when neither is found. The icon and the drawable both come from the single fixed
 * resource returned by getIconResId and ignore the theme, so the tile looks the same in every
 * skin.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mivavan.settings.R;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class DSBatterySaverAction extends AbstractLaunchableApp {

	private final static String PKG_FREE = "com.rootuninstaller.batrsaver";
	private final static String PKG_PRO = "com.rootuninstaller.batrsaverpro";

	public DSBatterySaverAction() {
		super(R.id.action_ds_battery_saver);
	}

	@Override
	public Drawable getIconDrawable(Context context, Theme skin) {
		return context.getResources().getDrawable(getIconResId());
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.deep_sleep_battery_saver);
	}

	@Override
	public Icon getIcon(Context context, Theme skin) {
		Icon icon = new Icon();
		icon.resId = getIconResId();
		return icon;
	}

	@Override
	protected String getID(int state) {
		return "ds_battery_saver";
	}

	@Override
	public String getAdvestingPackage(Context context) {
		return PKG_FREE;
	}

	@Override
	public String[] getPackages(Context context) {
		// The free package is listed first, so when both are installed the inherited execute
		// launches the free one.
		return new String[] { PKG_FREE, PKG_PRO };
	}

	@Override
	public int getNameResId() {
		return R.string.deep_sleep_battery_saver;
	}

	@Override
	public int getIconResId() {
		return R.drawable.action_battery_saver;
	}

	@Override
	public int getMissingMessageResId() {
		return R.string.missing_request_app_battery_saver;
	}

}
