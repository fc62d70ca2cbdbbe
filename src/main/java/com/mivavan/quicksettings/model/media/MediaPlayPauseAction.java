package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless action that sends a play/pause key press and release; label and ID ignore the state
 * argument.
 */
public class MediaPlayPauseAction extends SettingToggleAction {

	public MediaPlayPauseAction() {
		super(ID_MEDIA_PLAY_PAUSE);
	}

	public boolean isInstantExcutable() {
		return true;
	}
	
	/**
	 * Returns false unconditionally, unlike the separate play and pause actions.
	 */
	public boolean isSupported() {
		return false;
	}

	
	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_play_pause);
	}

	protected String getID(int state) {
		return "play_pause";
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		sendMediaKeyUpDown(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	}

}
