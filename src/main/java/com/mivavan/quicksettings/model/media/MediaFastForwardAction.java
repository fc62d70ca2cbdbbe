package com.mivavan.quicksettings.model.media;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Stateless action that sends a fast-forward key press and release; the state argument is ignored.
 */
public class MediaFastForwardAction extends SettingToggleAction {

	public MediaFastForwardAction() {
		super(ID_MEDIA_FAST_FORWARD);
	}

	public boolean isInstantExcutable() {
		return true;
	}

	
	public String getLabel(Context context, int state) {
		return context.getString(R.string.media_fast_forward);
	}

	protected String getID(int state) {
		return "fast_forward";
	}
	
	/**
	 * Returns false unconditionally, alongside a supported SDK range of 0 to 8.
	 */
	public boolean isSupported() {
		return false;
	}
	
	public int[] getSupportedSDKRange() {
		return new int[] {0,Build.VERSION_CODES.FROYO};
	}

	public boolean isStateless() {
		return true;
	}

	public void execute(Context context) {
		sendMediaKeyUpDown(context, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
	}

}
