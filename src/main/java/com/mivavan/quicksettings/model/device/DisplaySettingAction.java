/*
 * A stateless tile with a fixed label and icon key that opens the system display settings on tap
 * and has no long-press handling of its own. Several other tiles in this package reach the same
 * screen through their long press.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class DisplaySettingAction extends SettingToggleAction {

    public DisplaySettingAction() {
        super(ID_DISPLAY_SETTING);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.display_setting);
    }

    @Override
    protected String getID(int state) {
        return "display_setting";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
    }

}
