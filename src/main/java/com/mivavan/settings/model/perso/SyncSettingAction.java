/*
 * A tap opens the system sync settings screen, while isActive reports the global auto-sync switch
 * from ContentResolver. The action is stateless, so the same "sync_settings" id is returned for
 * every state.
 */
package com.mivavan.settings.model.perso;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class SyncSettingAction extends SettingToggleAction {

    public SyncSettingAction() {
        super(23);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.sync_settings);
    }

    @Override
    protected boolean isActive(Context context) {
        // Reads the master auto-sync flag rather than the setting of any single account.
        return ContentResolver.getMasterSyncAutomatically();
    }

    @Override
    protected String getID(int state) {
        return "sync_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_SYNC_SETTINGS);
    }

}
