/*
 * Base for stateless tiles that launch a companion app: subclasses supply candidate package names,
 * and execute starts the launch intent of the first one that Util.checkRequestPackage reports with
 * 0. When none match, isInstalled and execute both open MissingRequestAppActivity to offer the
 * advertised package, so isInstalled has a visible side effect besides its false result.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.ui.MissingRequestAppActivity;
import com.mivavan.settings.util.Util;

public abstract class AbstractLaunchableApp extends SettingToggleAction implements LaunchableApp {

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

		// A null array skips both the search and the prompt, and the method returns false.
		if (pkgs != null) {
			for (String pkg : pkgs) {
				int flag = Util.checkRequestPackage(context, pkg, 1);
				switch (flag) {
				case 0:
					return true;
				default:
					break;
				}
			}

			// None of the packages is installed: offer the advertised one
			MissingRequestAppActivity.show(context, getAdvestingPackage(context),
					1, getIconResId(), getNameResId(),
					getMissingMessageResId());
		}

		return false;
	}

	@Override
	public void execute(Context context) {
		String[] pkgs = getPackages(context);

		if (pkgs != null) {
			// Order matters: when several packages are found, the earliest array entry is the one
			// launched.
			for (String pkg : pkgs) {
				int flag = Util.checkRequestPackage(context, pkg, 1);
				switch (flag) {
				case 0:
					PackageManager pm = context.getPackageManager();
					Intent intent = pm.getLaunchIntentForPackage(pkg);
					context.startActivity(intent);
					return;
				default:
					break;
				}
			}

			MissingRequestAppActivity.show(context, getAdvestingPackage(context),
					1, getIconResId(), getNameResId(),
					getMissingMessageResId());
		}
	}

}
