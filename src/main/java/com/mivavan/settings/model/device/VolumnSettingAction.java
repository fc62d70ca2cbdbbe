/*
 * Stateless shortcut tile: a click opens the app's own VolumeControlActivity, and a long click
 * opens the system sound settings through the inherited startSettingActivity helper.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.ui.VolumeControlActivity;

public class VolumnSettingAction extends SettingToggleAction {

    public VolumnSettingAction() {
        super(R.id.action_volumn_settings);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.volumn_settings);
    }

    /**
     * getID returns one fixed key whatever the state, which matches the stateless flag below.
     */
    @Override
    protected String getID(int state) {
        return "volumn_settings";
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, new Intent(context, VolumeControlActivity.class));
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_SOUND_SETTINGS);
        return true;
    }
    
    @Override
    public boolean isStateless() {
        return true;
    }

}
