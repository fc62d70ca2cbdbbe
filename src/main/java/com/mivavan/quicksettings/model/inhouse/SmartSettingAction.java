/*
 * Launchable shortcut for a smart settings companion app with free and paid editions. It relies
 * entirely on the base class, which launches whichever edition is found first or shows the
 * missing-app screen advertising the free one.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class SmartSettingAction extends AbstractLaunchableApp {
    private final static String PKG_FREE = "com.rootuninstaller.settings";
    private static final String PKG_PRO = "com.rootuninstaller.settingspro";

    public SmartSettingAction() {
        super(ID_SMART_SETTINGS);
    }

    @Override
    public String getAdvestingPackage(Context context) {
        return PKG_FREE;
    }

    @Override
    public String[] getPackages(Context context) {
        // The free edition is listed first, so when both are installed the base class launches the
        // free one.
        return new String[]{PKG_FREE, PKG_PRO};
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.smart_setting);
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        Icon icon = new Icon();
        icon.resId = getIconResId();
        return icon;
    }

    @Override
    protected String getID(int state) {
        return "smart_setting";
    }

    @Override
    public int getNameResId() {
        return R.string.smart_setting;
    }

    @Override
    public int getIconResId() {
        // getIcon reuses this fixed icon resource, so the theme passed in has no effect.
        return R.drawable.action_quick_settings_app;
    }

    @Override
    public int getMissingMessageResId() {
        return R.string.missing_request_app_smart_settings;
    }
}
