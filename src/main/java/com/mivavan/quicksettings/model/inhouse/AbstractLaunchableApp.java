/*
 * Base for shortcuts that launch one of several companion apps. Subclasses supply candidate
 * package names through getPackages, and both isInstalled and execute scan that list in order with
 * Util.checkRequestPackage. The first package that meets the request wins. If none does, both
 * methods show MissingRequestAppActivity with the advertised package and the subclass's icon, name
 * and message resources. As a result, isInstalled has the side effect of showing that screen
 * whenever it returns false.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.MissingRequestAppActivity;
import com.mivavan.quicksettings.util.Util;

public abstract class AbstractLaunchableApp extends SettingToggleAction
		implements LaunchableApp {

    public AbstractLaunchableApp(int id) {
        super(id);
    }

    @Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public boolean isInstalled(Context context) {
		String[] pkgs = getPackages(context);
		// A null package list is treated as not installed, and no missing-app screen is shown.
		if (pkgs == null) {
			return false;
		}
		for (String pkg : pkgs) {
			switch (Util.checkRequestPackage(context, pkg, 1)) {
			case Util.PACKAGE_MEET_REQUEST:
				return true;
			}
		}
		MissingRequestAppActivity.show(context, getAdvestingPackage(context), Util.PACKAGE_NOT_INSTALL,
				getIconResId(), getNameResId(), getMissingMessageResId());
		return false;
	}

	@Override
	public void execute(Context context) {
		String[] pkgs = getPackages(context);
		if (pkgs == null) {
			return;
		}
		for (String pkg : pkgs) {
			switch (Util.checkRequestPackage(context, pkg, 1)) {
			case Util.PACKAGE_MEET_REQUEST:
				PackageManager pm = context.getPackageManager();
				Intent intent = pm.getLaunchIntentForPackage(pkg);
				context.startActivity(intent);
				return;
			}
		}

		MissingRequestAppActivity.show(context, getAdvestingPackage(context), Util.PACKAGE_NOT_INSTALL,
				getIconResId(), getNameResId(), getMissingMessageResId());
	}

}
