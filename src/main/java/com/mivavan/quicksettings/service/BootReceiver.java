/*
 * Broadcast receiver whose onReceive ignores its context and intent, so delivered broadcasts have
 * no effect.
 */
package com.mivavan.quicksettings.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
    }

}
