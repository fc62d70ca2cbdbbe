package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless action that sends a rewind key press and release; label and ID ignore the state
 * argument.
 */
public class MediaRewindAction extends SettingToggleAction {

	public MediaRewindAction() {
		super(ID_MEDIA_REWIND);
	}

	public boolean isInstantExcutable() {
		return true;
	}

	/**
	 * Returns false unconditionally, like fast forward.
	 */
	public boolean isSupported() {
		return false;
	}
	
	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_rewind);
	}

	protected String getID(int state) {
		return "rewind";
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		sendMediaKeyUpDown(context, KeyEvent.KEYCODE_MEDIA_REWIND);
	}

}
