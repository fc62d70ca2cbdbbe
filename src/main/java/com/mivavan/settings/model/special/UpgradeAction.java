/*
 * Sends the user to the app store page of the package named by R.string.pro_pkg through
 * Intents.startMarketAppActivity, on both tap and long click. The action is stateless and
 * instantly executable. It supplies its own bundled ic_upgrade icon instead of one from the theme.
 */
package com.mivavan.settings.model.special;

import android.content.Context;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.Intents;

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
        return false;
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        // Builds a new Icon with only resId set, so the Theme passed in is ignored and Icon's
        // other fields keep their defaults.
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
        Intents
                .startMarketAppActivity(context,
                        context.getString(R.string.pro_pkg));
    }

    @Override
    public boolean executeLongClick(Context context) {
        // A long click repeats the tap action and returns true.
        Intents
                .startMarketAppActivity(context,
                        context.getString(R.string.pro_pkg));
        return true;
    }
}
