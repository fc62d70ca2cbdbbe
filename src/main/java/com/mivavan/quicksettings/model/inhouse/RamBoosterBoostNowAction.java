/*
 * Shortcut for the RAM booster companion app that replaces the base execute: a tap triggers a
 * boost through InHouseAppUtil, and a long click shows running apps. Because execute is
 * overridden, the base class's package scan and missing-app screen are not used on a tap. They
 * stay reachable through isInstalled.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.InHouseAppUtil;

public class RamBoosterBoostNowAction extends AbstractLaunchableApp {
    public final static String PKG_FREE = "com.rootuninstaller.rambooster";
    public final static String PKG_PRO = "com.rootuninstaller.ramboosterpro";

    public RamBoosterBoostNowAction() {
        super(ID_RAM_BOOSTER_BOOST_NOW);
    }

    @Override
    public String getAdvestingPackage(Context context) {
        return PKG_FREE;
    }

    @Override
    public String[] getPackages(Context context) {
        // Both editions are accepted. The free package is listed first, and it is also the one
        // advertised when neither is present.
        return new String[]{PKG_FREE, PKG_PRO};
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
    public Icon getIcon(Context context, Theme theme) {
        Icon icon = new Icon();
        icon.resId = getIconResId();
        return icon;
    }

    @Override
    public void execute(Context context) {
        InHouseAppUtil.onRAMBoosterBoost(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        InHouseAppUtil.onRAMBoosterShowRunningApps(context);
        return true;
    }

    @Override
    public int getNameResId() {
        return R.string.ram_booster;
    }

    @Override
    public int getIconResId() {
        // This icon is shared with the running-apps action, which uses the same resource.
        return R.drawable.action_ram_booster_bost_now;
    }

    @Override
    public int getMissingMessageResId() {
        return R.string.missing_request_app_ram_booster;
    }
}
