package com.mivavan.quicksettings.model.labs;

import android.content.Context;
import android.os.IBinder;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Labs tile that opens the recent-apps switcher through the hidden status bar service.
 */
public class RecentAppAction extends SettingToggleAction {

	public RecentAppAction() {
		super(ID_RECENT_APP);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.recent_apps);
	}

	@Override
	protected String getID(int state) {
		return "recent_apps";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	/**
	 * The status bar service is not public API, so it is reached by reflection. Where it offers no
	 * toggleRecentApps, or refuses the call, a toast says so.
	 */
	@Override
	public void execute(Context context) {
		try {
			Object binder = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class).invoke(null, "statusbar");
			Object service = Class.forName("com.android.internal.statusbar.IStatusBarService$Stub")
					.getMethod("asInterface", IBinder.class).invoke(null, binder);
			service.getClass().getMethod("toggleRecentApps").invoke(service);
		} catch (Throwable e) {
			Toast.makeText(context, R.string.recent_apps_not_supported, Toast.LENGTH_SHORT).show();
		}
	}
}
