/*
 * Mirror of the boost-now tile with the clicks swapped: a click shows the booster app's running
 * apps and a long click triggers a boost, both through InHouseAppUtil. It shares the same package
 * names, name, icon and missing-app message, so the two tiles differ only in id, label and which
 * action each click runs.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;

import com.mivavan.settings.R;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.InHouseAppUtil;

public class RamBoosterBoostRunningAppAction extends AbstractLaunchableApp {

	private final static String PKG_FREE = "com.rootuninstaller.rambooster";
	private final static String PKG_PRO = "com.rootuninstaller.ramboosterpro";

	public RamBoosterBoostRunningAppAction() {
		super(R.id.action_ram_booster_show_running);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.running_apps);
	}

	@Override
	protected String getID(int state) {
		return "ram_booster_show_running";
	}

	@Override
	public Icon getIcon(Context context, Theme skin) {
		Icon icon = new Icon();
		icon.resId = getIconResId();
		return icon;
	}
	
	/**
	 * This returns the same value as the isStateless inherited from AbstractLaunchableApp.
	 */
	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// As in the boost-now tile, the base package search and prompt are bypassed on click.
		InHouseAppUtil.onRAMBoosterShowRunningApps(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		InHouseAppUtil.onRAMBoosterBoost(context);
		return true;
	}

	@Override
	public String getAdvestingPackage(Context context) {
		return PKG_FREE;
	}

	@Override
	public String[] getPackages(Context context) {
		return new String[] { PKG_FREE, PKG_PRO };
	}

	@Override
	public int getNameResId() {
		return R.string.ram_booster;
	}

	@Override
	public int getIconResId() {
		return R.drawable.action_ram_booster_bost_now;
	}

	@Override
	public int getMissingMessageResId() {
		return R.string.missing_request_app_ram_booster;
	}
}
