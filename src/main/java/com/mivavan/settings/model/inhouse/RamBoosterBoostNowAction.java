/*
 * Tile that triggers a boost in the RAM booster app through InHouseAppUtil instead of the
 * inherited launch logic, with a long click that shows the running apps. The free and pro package
 * names are public constants, and getPackages, the advertised package and the prompt resources
 * still feed the inherited isInstalled check.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;

import com.mivavan.settings.R;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.InHouseAppUtil;

public class RamBoosterBoostNowAction extends AbstractLaunchableApp {

	public final static String PKG_FREE = "com.rootuninstaller.rambooster";
	public final static String PKG_PRO = "com.rootuninstaller.ramboosterpro";

	public RamBoosterBoostNowAction() {
		super(R.id.action_ram_booster_boost_now);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.boost_now);
	}

	@Override
	protected String getID(int state) {
		return "ram_booster_boost_now";
	}

	@Override
	public Icon getIcon(Context context, Theme skin) {
		Icon icon = new Icon();
		icon.resId = getIconResId();
		return icon;
	}

	@Override
	public void execute(Context context) {
		// This replaces the base execute, so the click neither searches the package list nor opens
		// the missing-app prompt itself.
		InHouseAppUtil.onRAMBoosterBoost(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		InHouseAppUtil.onRAMBoosterShowRunningApps(context);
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
