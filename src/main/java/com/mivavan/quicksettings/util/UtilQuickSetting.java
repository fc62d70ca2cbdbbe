package com.mivavan.quicksettings.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;

import java.lang.reflect.Method;

/**
 * Static helpers shared by the quick-settings screens. The three PACKAGE_ constants are the only
 * values checkRequestPackage returns.
 */
public class UtilQuickSetting {
    public static final int PACKAGE_MEET_REQUEST = 0;
    public static final int PACKAGE_NOT_INSTALL = 1;
    public static final int PACKAGE_TOO_OLD = 2;

    /**
     * Returns true until markPrefDone has stored true under the same name, so it reads as "not
     * done yet". A missing key counts as not done.
     */
    public static boolean checkPref(Context context, String name) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, false);
    }

    public static void markPrefDone(Context context, String name) {
        // commit writes synchronously, so a checkPref straight afterwards already sees the flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, true).commit();
    }

    /**
     * Uses the hidden StatusBarManager through reflection. If the service, class or method is
     * absent, or the call is refused, the exception is swallowed and nothing happens.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = statusbarManager.getMethod("collapse");
            collapse.invoke(service);
        } catch (Exception ex) {
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibration = (Vibrator) context.getSystemService(
                Context.VIBRATOR_SERVICE);
        // Duration is in milliseconds.
        vibration.vibrate(80);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Point getScreenSize(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize exists from API 13; older releases only offer the width and height
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * With no class name the application icon is used, otherwise the activity's. Returns null when
     * the package or activity is not found, or when the drawable is not a BitmapDrawable.
     */
    public static Bitmap getComponentIcon(Context context, String packageName, String className) {
        try {
            Drawable icon = null;
            if (TextUtils.isEmpty(className)) {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } else {
                ComponentName componentName = new ComponentName(packageName,
                        className);
                icon = context.getPackageManager().getActivityIcon(componentName);
            }
            if (icon != null && icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when className is empty and the package has no launcher activity. NEW_TASK lets
     * the intent be started from a non-activity context.
     */
    public static Intent getLaunchIntent(Context context, String packageName, String className) {
        Intent intent = null;
        if (TextUtils.isEmpty(className)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent().setComponent(new ComponentName(packageName, className));
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Returns null if the package or activity cannot be resolved; the error is only logged.
     */
    public static String getName(Context context, String packageName, String className) {
        String label = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (TextUtils.isEmpty(className)) {
                label = packageManager.getApplicationInfo(packageName, 0)
                        .loadLabel(packageManager).toString();
            } else {
                ComponentName componentName = new ComponentName(packageName,
                        className);
                ActivityInfo activityInfo = packageManager.getActivityInfo(
                        componentName, 0);
                label = activityInfo.loadLabel(packageManager).toString();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return label;
    }

    public static String getAppVersionName(String packageName, Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * An installed versionCode equal to the requested one counts as meeting the request.
     */
    public static int checkRequestPackage(Context context, String packageName, int versionCode) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            if (pInfo != null) {
                if (pInfo.versionCode >= versionCode) {
                    return PACKAGE_MEET_REQUEST;
                } else {
                    return PACKAGE_TOO_OLD;
                }
            } else {
                return PACKAGE_NOT_INSTALL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return PACKAGE_NOT_INSTALL;
        }
    }

    /**
     * Adds one row holding getColumnSize() cells. Each cell has weight 1, so the cells share the
     * row width equally.
     */
    public static void CreateRowView(Context context, LinearLayout linearMain) {

        int padding = (int) context.getResources().getDimension(R.dimen.padding_item);
        int height = (int) context.getResources().getDimension(R.dimen.height_item_1);

        int rowTotal = 1;
        int colTotal = Config.get(context).getColumnSize();

        LayoutInflater mInflater = LayoutInflater.from(context);

        for (int i = 0; i < rowTotal; i++) {
            LinearLayout itemLinear = new LinearLayout(context);
            linearMain.addView(itemLinear);
            for (int j = 0; j < colTotal; j++) {
                LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.list_item_action, null);
                LinearLayout.LayoutParams layoutParams = new
                        LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height, 1);
                layoutParams.setMargins(padding, padding, padding, padding);
                item.setLayoutParams(layoutParams);
                item.setBackgroundColor(0xFF0098CA);
                itemLinear.addView(item);
            }
        }
    }

    public static void setViewLinearChild(Context context, Action action, int poston,
                                          LinearLayout linearMain) {
        int column = getColItem(context, poston);
        int row = getRowItem(context, poston);
        LinearLayout linearChild = (LinearLayout) linearMain.getChildAt(row);
        LinearLayout item = (LinearLayout) linearChild.getChildAt(column);
        ImageView icon = (ImageView) item.getChildAt(0);
        TextView label = (TextView) item.getChildAt(1);
    }

    /**
     * Positions are laid out row by row: with 4 columns, position 6 is in row 1 (6 / 4). A column
     * size of zero throws ArithmeticException.
     */
    private static int getRowItem(Context context, int poston) {
        int columnTotal = Config.get(context).getColumnSize();
        return poston / columnTotal;
    }

    /**
     * With 4 columns, position 6 is column 2 (6 % 4).
     */
    private static int getColItem(Context context, int poston) {
        int columnTotal = Config.get(context).getColumnSize();
        return poston % columnTotal;
    }

    /**
     * Inverse of getRowItem and getColItem: row 1, col 2 with 4 columns gives 6.
     */
    public static int getPositon(int row, int col, int colTotal) {
        return row * colTotal + col;
    }

    /**
     * Per-mille scale in integer arithmetic, so the fraction is dropped before the float
     * conversion: 128 of 255 gives 128000 / 255 = 501. A maxValue of 0 throws ArithmeticException.
     */
    public static float convertToPercent(int value, int maxValue){
        return value * 1000 / maxValue;
    }

    /**
     * Inverse of convertToPercent: 501 with a maximum of 255 gives 127.755, truncated to 127.
     */
    public static int convertToValue(float percent, int maxValue){
        return (int)(maxValue * percent / 1000 );
    }
}
