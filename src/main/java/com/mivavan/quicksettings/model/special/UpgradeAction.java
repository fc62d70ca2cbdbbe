/*
 * Stateless tile that opens the app market page for the package named by the pro_pkg string, on
 * both a tap and a long click. Unlike ShortcutAction it builds its own icon from a bundled
 * drawable instead of looking one up in the theme.
 */
package com.mivavan.quicksettings.model.special;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.Intents;

public class UpgradeAction extends SettingToggleAction {
    public UpgradeAction() {
        super(309);
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.upgrade);
    }

    @Override
    public boolean isDependOnActionText() {
        // Returns false, where ShortcutAction returns true for the same flag.
        return false;
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        // Only resId is filled in, and the theme helper passed in is ignored, so the upgrade icon
        // looks the same under every theme.
        Icon icon = new Icon();
        icon.resId = R.drawable.ic_upgrade;
        return icon;
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        Intents.startMarketAppActivity(context, context.getString(R.string.pro_pkg));
    }

    @Override
    public boolean executeLongClick(Context context) {
        Intents.startMarketAppActivity(context, context.getString(R.string.pro_pkg));
        return true;
    }
}
