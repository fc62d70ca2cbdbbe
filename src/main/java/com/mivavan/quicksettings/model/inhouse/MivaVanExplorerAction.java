/*
 * Launchable shortcut for a single companion file explorer package. The shared base launches it
 * when installed and otherwise shows the missing-app screen advertising that same package.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class MivaVanExplorerAction extends AbstractLaunchableApp {
    private final static String PKG_FREE = "com.mivavan.explorer";

    public MivaVanExplorerAction() {
        super(ID_MIVAVAN_EXPLORER);
    }

    @Override
    public String getAdvestingPackage(Context context) {
        return PKG_FREE;
    }

    @Override
    public String[] getPackages(Context context) {
        // The list has a single entry, so the launch succeeds only when this one package meets the
        // check.
        return new String[]{PKG_FREE};
    }

    @Override
    public String getLabel(Context context, int state) {
        // The label comes from a different string resource than getNameResId, so the tile text and
        // the name on the missing-app screen can differ.
        return context.getString(R.string.file_shortcut);
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        Icon icon = new Icon();
        icon.resId = getIconResId();
        return icon;
    }

    @Override
    protected String getID(int state) {
        return "mivavan_explorer";
    }

    @Override
    public int getNameResId() {
        return R.string.mivavan_explorer;
    }

    @Override
    public int getIconResId() {
        return R.drawable.action_mivavan_explorer;
    }

    @Override
    public int getMissingMessageResId() {
        return R.string.missing_request_app_mivavan_explorer;
    }
}
