/*
 * Launchable shortcut for the deep sleep battery saver app that accepts either of two package
 * editions and advertises the first one when neither is present. The icon is a fixed drawable
 * resource, so both icon methods ignore the theme argument.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class DSBatterySaverAction extends AbstractLaunchableApp {
    private final static String PKG_FREE = "com.rootuninstaller.batrsaver";
    private static final String PKG_PRO = "com.rootuninstaller.batrsaverpro";

    public DSBatterySaverAction() {
        super(ID_DS_BATTERY_SAVER);
    }

    @Override
    public String getAdvestingPackage(Context context) {
        return PKG_FREE;
    }

    @Override
    public String[] getPackages(Context context) {
        // Order matters: AbstractLaunchableApp launches the first entry that meets its check, so
        // the first package is preferred when both are installed.
        return new String[]{PKG_FREE, PKG_PRO};
    }

    @Override
    public Drawable getIconDrawable(Context context, Theme theme) {
        return context.getResources().getDrawable(getIconResId());
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        Icon icon = new Icon();
        icon.resId = getIconResId();
        return icon;
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.deep_sleep_battery_saver);
    }

    @Override
    protected String getID(int state) {
        // The same identifier is used for every state, since the action is stateless.
        return "ds_battery_saver";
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
