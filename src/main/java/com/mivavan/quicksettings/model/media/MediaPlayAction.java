package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless action that sends a play key press and release; label and ID ignore the state
 * argument.
 */
public class MediaPlayAction extends SettingToggleAction {

	public MediaPlayAction() {
		super(ID_MEDIA_PLAY);
	}

	public boolean isInstantExcutable() {
		return true;
	}

	
	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_play);
	}

	protected String getID(int state) {
		return "play";
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		sendMediaKeyUpDown(context, KeyEvent.KEYCODE_MEDIA_PLAY);
	}

}
