/*
 * Keeps the quick-settings service's display in step with system state, using one broadcast
 * receiver plus one observer or listener per watched action. register builds an IntentFilter from
 * fixed actions, the battery action when notifications are on, and whatever each Action adds. It
 * then attaches settings, call-log, sync and GPS observers for matching action types and keeps
 * them in mObservers. onReceive either forwards some broadcasts as new service or activity
 * intents, or asks the service to refresh. unregister detaches the receiver and every stored
 * observer, and refreshRegister runs unregister then register.
 */
package com.mivavan.quicksettings.service.helper;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Settings;

import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.device.AutoBrightnessAction;
import com.mivavan.quicksettings.model.device.FontScaleAction;
import com.mivavan.quicksettings.model.device.ScreenBrightnessAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.device.ScreenoffTimeAction;
import com.mivavan.quicksettings.model.network.AutoSyncAction;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.model.perso.RecallAction;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.ui.BuyProActivity;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;

import java.util.HashMap;

public class BroadcastReceiverEx extends BroadcastReceiver implements Unregisterable {

    /**
     * Set only by the one-argument constructor; refreshQuickSeting dereferences it, so an instance
     * built with no arguments cannot refresh.
     */
    private QuickSettingViewService mService;

    public BroadcastReceiverEx() {}

    public BroadcastReceiverEx(QuickSettingViewService service) {
        mService = service;
    }

    /**
     * True only after registerReceiver succeeded; it makes repeated register calls no-ops and
     * keeps unregister from calling unregisterReceiver on an unregistered receiver, which Android
     * rejects with IllegalArgumentException.
     */
    boolean registered = false;

    /**
     * The observers and listeners register() attached, keyed by action id, released by
     * unregister().
     */
    private HashMap<Integer, Unregisterable> mObservers = new HashMap<Integer, Unregisterable>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Config conf = Config.get(context);
        // The branches are tested in order and the first match wins, so an action named twice is
        // handled only by its earlier branch.
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            // A configuration change is not refreshed here but forwarded to the service as a start
            // request carrying the orientation-changed action string.
            QuickSettingViewService.start(context, "android.intent.action.ORIENTATION_CHANGED");
        } else if ("android.intent.action.ALARM_CHANGED".equalsIgnoreCase(action)) {
            // The alarmSet extra defaults to false when absent and is copied onto an explicit
            // service intent, so the service receives the alarm state itself.
            final boolean hasAlarm = intent.getBooleanExtra("alarmSet", false);
            Intent i = new Intent(context, QuickSettingViewService.class)
                    .putExtra("alarmSet", hasAlarm)
                    .setAction("android.intent.action.DYNAMIC_ACTION_CHANGED_INTENT");
            context.startService(i);
        } else if ("android.intent.action.BCAST_UPDATE_NOTE".equals(action)) {
            QuickSettingViewService.start(context, "com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING");
        } else if ("com.mivavan.quicksettings.BCAST_BUY_PRO".equals(action)) {
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            context.startActivity(
                    new Intent(context, BuyProActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Battery broadcasts only update the notification text, and only while the
            // notification setting is on; the quick-setting icons are not refreshed here.
            if (conf.getKeyNotification()) {
                Util.updateNotifMessage(context, conf.getKeyNotification());
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Only the settled OFF and ON states refresh; TURNING_ON, TURNING_OFF and a missing
            // extra (-1) are ignored.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                case BluetoothAdapter.STATE_OFF: // 10
                    refreshQuickSeting();
                    break;
                case BluetoothAdapter.STATE_ON: // 12
                    refreshQuickSeting();
                    break;
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // DISABLED, ENABLED and ENABLING refresh; DISABLING, UNKNOWN and a missing extra (-1)
            // leave the display unchanged.
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)) {
                case WifiManager.WIFI_STATE_DISABLED:
                    refreshQuickSeting();
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    refreshQuickSeting();
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    refreshQuickSeting();
                    break;
            }

        } else if (ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED.equals(action)) {
            // Every path through this branch refreshes; the null check only avoids dereferencing
            // getNetworkInfo's null result when the device has no mobile network type.
            ConnectivityManager cm = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo nInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (nInfo == null) {
                // device has no mobile network
                refreshQuickSeting();
                return;
            }
            switch (nInfo.getState()) {
                case CONNECTED:
                case DISCONNECTED:
                    refreshQuickSeting();
                    break;
                default:
                    refreshQuickSeting();
                    break;
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            refreshQuickSeting();
        } else {
            // Any other action, including those each Action added to the filter, simply refreshes
            // the service.
            refreshQuickSeting();
        }
    }

    private void refreshQuickSeting() {
        // refresh quick setting
        mService.notifyActionSetChanged();
    }

    /**
     * Unregistering first clears registered and mObservers, so register rebuilds the filter and
     * observers for the new action set; register alone would do nothing while already registered.
     */
    public void refreshRegister(QuickSettingViewService context, ActionSet actions, Handler handler) {
        unregister(context);
        register(context, actions, handler);
    }

    /**
     * Observers are attached before registerReceiver runs; if that call throws, the error is
     * printed, registered stays false, and the observers remain in mObservers until unregister
     * releases them.
     */
    public void register(QuickSettingViewService context, ActionSet actions, Handler handler) {
        if (!registered) {
            Config conf = Config.get(context);
            IntentFilter filter = new IntentFilter();

            filter.addAction("android.intent.action.ALARM_CHANGED");
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            filter.addAction("android.intent.action.BCAST_UPDATE_NOTE");
            filter.addAction("com.mivavan.quicksettings.BCAST_BUY_PRO");

            // Mirrors the setting checked in onReceive's battery branch, so battery broadcasts
            // arrive only while notifications are on.
            if (conf.getKeyNotification()) {
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            }

            // With a null action set only the fixed actions above are registered and no observers
            // are created.
            if (actions != null) {
                SyncObserver syncObserver;
                ContentObserverEx contentObserverEx;
                GPSListener gpsListener;

                // mObservers is keyed by action id, so each id gets at most one observer.
                for (Action action : actions) {
                    // Every action adds its own broadcast actions to the shared filter before the
                    // receiver is registered, and they reach onReceive's final else.
                    action.addReceiverFilters(filter);

                    if (action instanceof AutoSyncAction) {// Sync status observer
                        // The containsKey check keeps a second action with the same id from
                        // attaching a second listener that unregister could never reach.
                        if (!mObservers.containsKey(action.getId())) {
                            syncObserver = new SyncObserver(context);
                            syncObserver.register();
                            mObservers.put(action.getId(), syncObserver);
                        }
                        // // Auto Rotation
                    } else if (action instanceof ScreenOrientationAction) {
                        if (!mObservers.containsKey(action.getId())) {
                            // Only the content observers use the handler; their onChange calls run
                            // on its thread.
                            contentObserverEx = new ContentObserverEx(context, handler);
                            // ACCELEROMETER_ROTATION is the system auto-rotate switch, so toggling
                            // it anywhere refreshes the orientation action.
                            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
                            contentObserverEx.register(context, uri);
                            mObservers.put(action.getId(), contentObserverEx);
                        }
                        // // GPS
                    } else if (action instanceof GpsAction) {
                        if (!mObservers.containsKey(action.getId())) {
                            gpsListener = new GPSListener(context);
                            gpsListener.register();
                            mObservers.put(action.getId(), gpsListener);
                        }
                        // // SCREENOFF_TIME
                    } else if (action instanceof ScreenoffTimeAction) {
                        if (!mObservers.containsKey(action.getId())) {
                            contentObserverEx = new ContentObserverEx(context, handler);
                            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
                            contentObserverEx.register(context, uri);
                            mObservers.put(action.getId(), contentObserverEx);
                        }
                        // // SCREEN_BRIGHTNESS
                    } else if (action instanceof ScreenBrightnessAction) {
                        if (!mObservers.containsKey(action.getId())) {
                            contentObserverEx = new ContentObserverEx(context, handler);
                            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                            contentObserverEx.register(context, uri);
                            mObservers.put(action.getId(), contentObserverEx);
                        }

                        // // SCREEN_AUTO_BRIGHTNESS
                    } else if (action instanceof AutoBrightnessAction) {
                        contentObserverEx = new ContentObserverEx(context, handler);
                        // SCREEN_BRIGHTNESS_MODE switches between manual and automatic brightness.
                        Uri uri = Settings.System.getUriFor(
                                Settings.System.SCREEN_BRIGHTNESS_MODE
                        );
                        contentObserverEx.register(context, uri);
                        mObservers.put(action.getId(), contentObserverEx);

                    } else if (action instanceof FontScaleAction) {
                        if (!mObservers.containsKey(action.getId())) {
                            contentObserverEx = new ContentObserverEx(context, handler);
                            Uri uri = Settings.System.getUriFor(Settings.System.FONT_SCALE);
                            contentObserverEx.register(context, uri);
                            mObservers.put(action.getId(), contentObserverEx);
                        }
                    } else if (action instanceof RecallAction) {
                        if (!mObservers.containsKey(action.getId())) {
                            contentObserverEx = new ContentObserverEx(context, handler);
                            // The call-log URI is observed with descendants, so any added or
                            // deleted call refreshes the recall action.
                            contentObserverEx.register(context, CallLog.Calls.CONTENT_URI);
                            mObservers.put(action.getId(), contentObserverEx);
                        }
                    }
                }
            }

            try {
                context.registerReceiver(this, filter);
                registered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unregister(Context context) {
        // Observers are released even when the receiver was never registered, because register may
        // have attached them before registerReceiver failed.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
        for (Unregisterable observer : mObservers.values()) {
            observer.unregister(context);
        }
        // Clearing lets the next register create fresh observers for every id.
        mObservers.clear();
    }

}
