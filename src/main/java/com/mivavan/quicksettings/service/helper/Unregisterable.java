/*
 * Common release contract that lets BroadcastReceiverEx keep receivers, content observers and
 * status listeners in one map and detach each with the same context. The nested abstract classes
 * give ready-made unregister bodies for a broadcast receiver and a content observer.
 */
package com.mivavan.quicksettings.service.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public interface Unregisterable {
    public void unregister(Context context);

    abstract class UnregisterableBroadcastReceirver extends BroadcastReceiver implements Unregisterable {
        @Override
        public void unregister(Context context) {
            // No flag guards this call, so it is valid only on a receiver that is currently
            // registered.
            context.unregisterReceiver(this);
        }
    }

    abstract class UnregisterableContentObserver extends ContentObserver implements Unregisterable {

        public UnregisterableContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void unregister(Context context) {
            context.getContentResolver().unregisterContentObserver(this);
        }

        public void register(Context context, Uri uri) {
            // Watches the URI and every URI below it, as ContentObserverEx does.
            context.getContentResolver().registerContentObserver(uri, true, this);
        }
    }
}
