/*
 * Tile whose active state mirrors the device-wide automatic sync flag. A tap only opens the system
 * sync settings and does not change the flag itself.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentResolver;
import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SyncSettingAction extends SettingToggleAction {

    public SyncSettingAction() {
        super(ID_SYNC_SETTINGS);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.sync_settings);
    }

    @Override
    protected boolean isActive(Context context) {
        // Reads the global master auto-sync setting through ContentResolver; no per-account
        // setting is consulted.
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
        startSettingActivity(
                context,
                android.provider.Settings.ACTION_SYNC_SETTINGS);
    }
}
