package com.mivavan.quicksettings.util.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;

import com.mivavan.quicksettings.ui.BrightnessSettingActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtil {

    public static final String FEATURE_AUTO_BRIGHTNESS = "com.mivavan.onetap.AUTO_BRIGHTNESS";

    /**
     * @return true if the new value was written
     */
    public static boolean toggleScreenRotation(Context context) {
        boolean toggleRotation = false;
        // -1 marks a missing setting; in that case nothing is written and false is returned.
        int defValue = -1;
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, defValue);
        switch (value){
            case 0: //rotation locked
                toggleRotation = Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                break;
            case 1: //auto-rotation
                toggleRotation = Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                break;
            default: break;
        }
        return toggleRotation;
    }

    /**
     * 15s - 60s - 5m
     * @return timeout in s
     */
    public static int getTimeOff(Context context) {
        // Snaps the stored timeout to 15, 60 or 300 s. Exact 15, 60 or 300 s are kept; otherwise
        // below 60 s gives 15, 61 to 120 s gives 60, and above 120 s gives 300. For example 90500
        // ms reads as 90 s and gives 60. A missing setting reads as 0 and gives 15.
        int timeout = 300;
        switch (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0)/1000) {
            case 15:
            case 60:
            case 300:
                timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0)/1000;
                break;
            default:
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0)/1000 <= 60) {
                    timeout = 15;
                } else if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0)/1000 > 60 && Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0)/1000 <= 120) {
                    timeout = 60;
                } else if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0)/1000 > 120) {
                    timeout = 300;
                }
        }
        return timeout;
    }

    /**
     * Cycles 15 s → 60 s → 5 min → 15 s, stored in milliseconds.
     */
    public static void toggleScreenTimeOff(Context context) {
        switch (getTimeOff(context)) {
            case 15:
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                        60 * 1000);
                break;
            case 60:
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                        300 * 1000);
                break;
            default:
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                        15 * 1000);
                break;
        }
    }

    /**
     * Reads the framework flag config_automatic_brightness_available by reflection. Any failure
     * gives false.
     */
    public static boolean isAutoBrightnessAvailable(Context context) {
        boolean result = false;
        try {
            Class<?> rClass = Class.forName("com.android.internal.R");
            // the resource id lives in the nested R.bool class
            Class<?>[] nested = rClass.getDeclaredClasses();
            for (int i = 0; i < nested.length; i++) {
                if (nested[i].getName().endsWith("bool")) {
                    rClass = nested[i];
                    break;
                }
            }
            // If no nested class name ends in "bool", this lookup runs on the outer class and
            // falls into the catch.
            Field idField = rClass.getField("config_automatic_brightness_available");
            idField.setAccessible(true);
            int id = idField.getInt(null);
            Resources res = context.getResources();
            result = res.getBoolean(id);
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * SCREEN_BRIGHTNESS_MODE is read without a default, so an absent setting throws and is treated
     * as manual.
     */
    public static boolean isAutoBrightness(Context context) {
        boolean automatic = false;
        try {
            automatic = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {

        }
        return automatic;
    }

    public static void toggleAutoBrightness(Context context) {
        if (isAutoBrightness(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }

    }

    /**
     * Buckets the 0-255 brightness: 0 to 50 gives 0, 51 to 160 gives 1, above 160 gives 2. A
     * missing setting gives 0.
     */
    public static int getBrightness(Context context) {
        int brightness = 0;
        try {
            int level = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            if (level > 50 && level <= 160) {
                brightness = 1;
            } else if (level > 160) {
                brightness = 2;
            }
        } catch (Exception ignored) {
        }
        return brightness;
    }

    /**
     * For example 128 gives 128 / 255 * 100 = 50.2, truncated to 50. Returns -1 when the setting
     * cannot be read.
     */
    public static int getBrightnessPercent(Context context) {
        int brightness = -1;
        int maxBrightness = 255;
        try {
            int level = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            brightness = (int) (level / (float) maxBrightness * 100.0f);
        } catch (Exception ignored) {
        }
        return brightness;
    }

    /**
     * Steps 25 → 125 → 255 → 25. Each value falls in the next bucket of getBrightness, so repeated
     * calls cycle through all three.
     */
    public static void toggleScreenBrightness(Context context) {
        switch (getBrightness(context)) {
            case 0:
                BrightnessSettingActivity.setBrightness(context, 125, false);
                break;
            case 1:
                BrightnessSettingActivity.setBrightness(context, 255, false);
                break;
            default:
                BrightnessSettingActivity.setBrightness(context, 25, false);
                break;
        }

    }


    /**
     * Defaults to 1.0 when the setting is absent.
     */
    public static float getFontScale(Context context) {
        float fontscale = 1.0f;
        try {
            fontscale = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE);
        } catch (Exception ignored) {

        }
        return fontscale;
    }

    /**
     * Cycles 0.85 → 1 → 1.15 → 0.85. Only an exact 1 moves up; any other scale above 1 drops to
     * 0.85.
     */
    public static void toggleFontScale(Context context) {
        float fontscale = getFontScale(context);
        float newFontScale = 1.15f;

        if (fontscale < 1) {
            newFontScale = 1f;
        } else if (fontscale == 1) {
            newFontScale = 1.15f;
        } else {
            newFontScale = 0.85f;
        }
        // Both the stored setting and the live configuration are updated.
        Settings.System.putFloat(context.getContentResolver(), Settings.System.FONT_SCALE, newFontScale);
        DisplayUtil.setFontScale(context, newFontScale);
    }

    /**
     * Uses the hidden ActivityManagerNative by reflection. updatePersistentConfiguration is tried
     * first, and updateConfiguration is used if it is missing. Any failure is only logged.
     */
    public static void setFontScale(Context context, float fontScale) {
        try {
            Class<?> c = Class.forName("android.app.ActivityManagerNative");
            Method methodGetDefault = c.getMethod("getDefault");
            Object activityManager = methodGetDefault.invoke(null);
            Method methodGetConfiguration = activityManager.getClass().getMethod("getConfiguration");
            Configuration mCurConfig = (Configuration) methodGetConfiguration.invoke(activityManager);

            mCurConfig.fontScale = fontScale;
            Method methodUpdateConfiguration = null;
            try {
                methodUpdateConfiguration = activityManager.getClass().
                        getMethod("updatePersistentConfiguration", Configuration.class);
            } catch (Exception e) {
                methodUpdateConfiguration = activityManager.getClass().
                        getMethod("updateConfiguration", Configuration.class);
            }

            methodUpdateConfiguration.invoke(activityManager, mCurConfig);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
