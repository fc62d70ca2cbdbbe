package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless action that sends a pause key press and release; label and ID ignore the state
 * argument.
 */
public class MediaPauseAction extends SettingToggleAction {

	public MediaPauseAction() {
		super(ID_MEDIA_PAUSE);
	}

	public boolean isInstantExcutable() {
		return true;
	}

	
	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_pause);
	}
	

	protected String getID(int state) {
		return "pause";
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		sendMediaKeyUpDown(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
	}

}
