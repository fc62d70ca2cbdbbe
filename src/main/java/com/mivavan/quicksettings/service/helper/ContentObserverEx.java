/*
 * Content observer that refreshes the quick-settings service whenever its observed URI changes;
 * register and unregister wrap the ContentResolver calls so BroadcastReceiverEx can release it
 * through Unregisterable.
 */
package com.mivavan.quicksettings.service.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.mivavan.quicksettings.service.QuickSettingViewService;

public class ContentObserverEx extends ContentObserver implements Unregisterable {

    private QuickSettingViewService mService;

    public ContentObserverEx(QuickSettingViewService service, Handler handler) {
        super(handler);
        mService = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        mService.notifyActionSetChanged();
    }

    public void register(Context context, Uri uri) {
        // notifyForDescendants is true, so changes to any URI below the given one also trigger
        // onChange.
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    @Override
    public void unregister(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }

}
