/*
 * Counterpart of the boost-now shortcut for the same two RAM booster packages, with the gestures
 * swapped: a tap shows running apps and a long click boosts, both through InHouseAppUtil.
 * Overriding execute bypasses the base class's package scan on a tap, so isInstalled is the path
 * that reports a missing app.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.InHouseAppUtil;

public class RamBoosterBoostRunningAppAction extends AbstractLaunchableApp {
    private final static String PKG_FREE = "com.rootuninstaller.rambooster";
    private static final String PKG_PRO = "com.rootuninstaller.ramboosterpro";

    public RamBoosterBoostRunningAppAction() {
        super(ID_RAM_BOOSTER_SHOW_RUNNING_APPS);
    }

    @Override
    public String getAdvestingPackage(Context context) {
        return PKG_FREE;
    }

    @Override
    public String[] getPackages(Context context) {
        return new String[]{PKG_FREE, PKG_PRO};
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.running_apps);
    }

    @Override
    protected String getID(int state) {
        // This identifier differs from the boost-now one even though the name and icon resources
        // are shared, which keeps the two tiles distinguishable.
        return "ram_booster_show_running";
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        Icon icon = new Icon();
        icon.resId = getIconResId();
        return icon;
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        InHouseAppUtil.onRAMBoosterShowRunningApps(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        InHouseAppUtil.onRAMBoosterBoost(context);
        return true;
    }

    @Override
    public int getNameResId() {
        // Uses the same name and missing-message resources as the boost-now action, so both show
        // identical missing-app screens.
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
