/*
 * Refreshes the quick-settings service whenever sync settings change, such as the master auto-sync
 * switch. register stores the handle that ContentResolver.addStatusChangeListener returns, and
 * unregister hands it back and clears it.
 */
package com.mivavan.quicksettings.service.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncStatusObserver;

import com.mivavan.quicksettings.service.QuickSettingViewService;

public class SyncObserver implements SyncStatusObserver, Unregisterable {
    private QuickSettingViewService mService;

    public SyncObserver(QuickSettingViewService service) {
        mService = service;
    }

    /**
     * Handle needed to remove the listener; null means not registered, which makes repeated
     * register or unregister calls no-ops.
     */
    Object listener = null;

    @Override
    public void onStatusChanged(int which) {
        mService.notifyActionSetChanged();
    }

    public void register() {
        if (listener == null) {
            listener = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, this);
        }
    }

    @Override
    public void unregister(Context context) {
        if (listener != null) {
            ContentResolver.removeStatusChangeListener(listener);
            listener = null;
        }
    }

}
