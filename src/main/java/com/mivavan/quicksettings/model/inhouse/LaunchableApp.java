/*
 * Contract for shortcuts that depend on an external app: candidate packages, a fallback package,
 * and display resources.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;

public interface LaunchableApp {
    boolean isInstalled(Context context);

    String getAdvestingPackage(Context context);

    String[] getPackages(Context context);

    int getNameResId();

    int getIconResId();

    int getMissingMessageResId();
}
