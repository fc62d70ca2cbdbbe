/*
 * Contract for tiles tied to external apps: packages to find, one to advertise, and resources for
 * the missing-app prompt.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;

public interface LaunchableApp {
	boolean isInstalled(Context context);

	public String getAdvestingPackage(Context context);

	public String[] getPackages(Context context);

	public int getNameResId();

	public int getIconResId();

	public int getMissingMessageResId();
}
