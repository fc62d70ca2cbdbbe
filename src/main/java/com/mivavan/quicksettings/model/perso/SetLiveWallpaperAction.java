/*
 * Stateless tile that opens the system live wallpaper chooser.
 */
package com.mivavan.quicksettings.model.perso;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SetLiveWallpaperAction extends SettingToggleAction {

	public SetLiveWallpaperAction() {
		super(ID_SET_LIVE_WALLPAPER);
	}

	@Override
	protected String getID(int state) {
		return "live_wallpaper";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.live_wallpaper);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// NEW_TASK is added because the context may not be an Activity, and Android requires the
		// flag to start an activity from such a context.
		context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

}
