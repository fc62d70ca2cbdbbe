/*
 * Runs the GPS and wireless ADB status checks when the process starts and records which hardware
 * features the device has, so other code can look them up in FEATUREMAP by feature name. It also
 * owns two static bitmap caches that are emptied when the system reports low memory.
 */
package com.mivavan.settings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mivavan.settings.model.network.GpsAction;
import com.mivavan.settings.util.setting.DisplayUtil;
import com.mivavan.settings.util.setting.WirelessADBUtil;

import java.util.HashMap;

public class CoreApp extends Application {
    public static final int MAX_ACTION_COUNT = 11;

    /**
     * onLowMemory clears these caches while holding each map's lock, so other code that touches
     * them should synchronize on the same map.
     */
    public static HashMap<String, Bitmap> APPICONCACHEMAP = new HashMap<String, Bitmap>();
    public static HashMap<Long, Bitmap> CONTACTPHOTOCACHEMAP = new HashMap<Long, Bitmap>();
    public static HashMap<String, Boolean> FEATUREMAP = new HashMap<String, Boolean>();

    @Override
    public void onCreate() {
        super.onCreate();
        // GPS toggle check
        GpsAction.checkGPSTogglity(this);
        // Wireless ADB
        WirelessADBUtil.checkStatus(this);

        // Check feature
        PackageManager pm = getPackageManager();
        FEATUREMAP.put(PackageManager.FEATURE_BLUETOOTH, pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
        FEATUREMAP.put(PackageManager.FEATURE_CAMERA, pm.hasSystemFeature(PackageManager.FEATURE_CAMERA));
        FEATUREMAP.put(PackageManager.FEATURE_LOCATION_GPS, pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
        FEATUREMAP.put(PackageManager.FEATURE_NFC, pm.hasSystemFeature(PackageManager.FEATURE_NFC));
        FEATUREMAP.put(PackageManager.FEATURE_TELEPHONY, pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        // Auto-brightness has no PackageManager feature, so its availability is stored under an
        // app-defined key.
        FEATUREMAP.put("com.mivavan.onetap.AUTO_BRIGHTNESS", DisplayUtil.isAutoBrightnessAvailable(this));
        FEATUREMAP.put(PackageManager.FEATURE_CAMERA_FLASH, pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
    }

    /**
     * True only for builds with ads whose action count has reached MAX_ACTION_COUNT: 11 actions
     * are limited, 10 are not.
     */
    public static boolean isLimitAction(Context context, int sizeAction) {
        return hasAds(context) && sizeAction >= MAX_ACTION_COUNT;
    }

    public static boolean hasAds(Context context) {
        return context.getResources().getBoolean(R.bool.has_ads);
    }

    @Override
    public void onLowMemory() {
        synchronized (APPICONCACHEMAP) {
            APPICONCACHEMAP.clear();
        }
        synchronized (CONTACTPHOTOCACHEMAP) {
            CONTACTPHOTOCACHEMAP.clear();
        }
    }

}
