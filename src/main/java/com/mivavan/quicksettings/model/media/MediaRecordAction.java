package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless action that sends a record key press and release; label and ID ignore the state
 * argument.
 */
public class MediaRecordAction extends SettingToggleAction {

	public MediaRecordAction() {
		super(ID_MEDIA_RECORD);
	}

	public boolean isInstantExcutable() {
		return true;
	}

	
	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_record);
	}

	protected String getID(int state) {
		return "record";
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		sendMediaKeyUpDown(context, KeyEvent.KEYCODE_MEDIA_RECORD);
	}

}
