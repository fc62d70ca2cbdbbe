/*
 * When the process starts, runs the GPS and wireless ADB status checks and records in a static map
 * which device features are present. On low memory it empties two static bitmap caches. Static
 * helpers read the has_ads boolean resource to decide whether the number of actions is capped at
 * MAX_ACTION_COUNT.
 */
package com.mivavan.quicksettings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;
import com.mivavan.quicksettings.util.setting.WirelessADBUtil;

import java.util.HashMap;

public class CoreApp extends Application {

    /**
     * The cap used by isLimitAction; it applies only when has_ads is true.
     */
    public static final int MAX_ACTION_COUNT = 11;
    /**
     * Shared by the whole process and cleared in onLowMemory under a lock on each map object, so
     * other access should lock the same map for its writes to be ordered with that clear.
     */
    public static HashMap<String, Bitmap> APPICONCACHEMAP = new HashMap<String, Bitmap>();
    public static HashMap<Long, Bitmap> CONTACTPHOTOCACHEMAP = new HashMap<Long, Bitmap>();

    /**
     * Filled in onCreate; keys are PackageManager feature names plus one custom auto-brightness
     * key, so a lookup with any other key returns null.
     */
    public static HashMap<String, Boolean> FEATUREMAP = new HashMap<String, Boolean>();

    @Override
    public void onCreate() {
        super.onCreate();

        GpsAction.checkGPSTogglity(CoreApp.this);

        WirelessADBUtil.checkStatus(CoreApp.this);

        PackageManager pm = getPackageManager();

        FEATUREMAP.put(PackageManager.FEATURE_BLUETOOTH, pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH));
        FEATUREMAP.put(PackageManager.FEATURE_CAMERA, pm.hasSystemFeature(PackageManager.FEATURE_CAMERA));
        FEATUREMAP.put(PackageManager.FEATURE_LOCATION_GPS, pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));
        FEATUREMAP.put(PackageManager.FEATURE_NFC, pm.hasSystemFeature(PackageManager.FEATURE_NFC));
        FEATUREMAP.put(PackageManager.FEATURE_TELEPHONY, pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));

        // Not a system feature: the value comes from DisplayUtil and is stored under a key defined
        // only here.
        FEATUREMAP.put("com.mivavan.onetap.AUTO_BRIGHTNESS", DisplayUtil.isAutoBrightnessAvailable(CoreApp.this));

        FEATUREMAP.put(PackageManager.FEATURE_CAMERA_FLASH, pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
    }

    /**
     * @return true if the app has ads and sizeAction has reached MAX_ACTION_COUNT.
     */
    public static boolean isLimitAction(Context context, int sizeAction) {
        // Example: with has_ads true, 10 actions gives false and 11 gives true; with has_ads false
        // the result is false for any count.
        return hasAds(context) && (sizeAction >= MAX_ACTION_COUNT);
    }

    public static boolean hasAds(Context context) {
        return context.getResources().getBoolean(R.bool.has_ads);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        synchronized (APPICONCACHEMAP) {
            APPICONCACHEMAP.clear();
        }

        synchronized (CONTACTPHOTOCACHEMAP) {
            CONTACTPHOTOCACHEMAP.clear();
        }
    }

}
