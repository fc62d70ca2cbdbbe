/*
 * A stateless tile with a fixed label and icon key that opens the system sound settings on tap.
 * The silent tile reaches the same screen through its long press.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SoundSettingAction extends SettingToggleAction {

    public SoundSettingAction() {
        super(ID_SOUND_SETTINGS);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.sound_settings);
    }

    @Override
    protected String getID(int state) {
        return "sound_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_SOUND_SETTINGS);
    }

}
