/*
 * Stateless tile that opens the wallpaper picker, labelled from R.string.wallpaper with the theme
 * id "wallpaper".
 */
package com.mivavan.settings.model.perso;

import android.content.Context;
import android.content.Intent;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class SetWallpaperAction extends SettingToggleAction {

	public SetWallpaperAction() {
		super(48);
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.wallpaper);
	}

	@Override
	protected String getID(int state) {
		return "wallpaper";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// ACTION_SET_WALLPAPER lets the user pick among the apps that set wallpapers; NEW_TASK
		// allows starting it from any Context.
		context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
