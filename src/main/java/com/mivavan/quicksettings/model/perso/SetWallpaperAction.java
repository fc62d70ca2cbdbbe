/*
 * Stateless tile that lets the user pick an app to set the wallpaper.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SetWallpaperAction extends SettingToggleAction {

	public SetWallpaperAction() {
		super(ID_SET_WALLPAPER);
	}

	@Override
	protected String getID(int state) {
		return "wallpaper";
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.wallpaper);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// ACTION_SET_WALLPAPER offers a choice of wallpaper pickers. NEW_TASK allows it to start
		// from a non-Activity context.
		context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

}
