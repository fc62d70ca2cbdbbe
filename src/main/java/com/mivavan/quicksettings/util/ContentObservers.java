/*
 * Watches content URIs and runs one shared callback, on the given handler's thread, whenever any
 * watched URI or one of its descendants changes. Observers are kept in a map keyed by the URI
 * string, so there is at most one observer per URI. To unregister, callers must use a Context
 * whose content resolver is the one the observers were registered with.
 */
package com.mivavan.quicksettings.util;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;

public class ContentObservers {
    private Handler mHander;
    private Runnable mCallback;

    private HashMap<String, ContentObserver> mObserverMap = new HashMap<String, ContentObserver>();

    public ContentObservers(Handler handler, Runnable callback) {
        mHander = handler;
        mCallback = callback;
    }

    public void register(Context context, Uri uri) {
        String key = uri.toString();
        // Registering the same URI again first removes the old observer, so one change never runs
        // the callback twice.
        if (mObserverMap.containsKey(key)) {
            context.getContentResolver().unregisterContentObserver(mObserverMap.remove(key));
        }

        ContentObserver obs = new ContentObserver(mHander) {
            @Override
            public void onChange(boolean selfChange) {
                mCallback.run();
            }
        };

        // Passing true also delivers changes to URIs below this one in the hierarchy.
        context.getContentResolver().registerContentObserver(uri, true, obs);
        mObserverMap.put(key, obs);
    }

    public void unregister(Context context, Uri uri) {
        // Does nothing for a URI that was never registered or is already removed.
        ContentObserver obs = mObserverMap.remove(uri.toString());
        if (obs != null) {
            context.getContentResolver().unregisterContentObserver(obs);
        }
    }

    public void unregisterAll(Context context) {
        Collection<ContentObserver> observers = mObserverMap.values();
        for (ContentObserver obs : observers) {
            context.getContentResolver().unregisterContentObserver(obs);
        }
        // The map is cleared only after the loop, because values() is a live view and removing
        // entries while iterating it would throw.
        mObserverMap.clear();
    }
}
