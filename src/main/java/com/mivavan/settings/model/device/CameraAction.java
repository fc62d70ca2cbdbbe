/*
 * Stateless camera shortcut. Instead of starting an activity, execute sends a camera-button key
 * down and up through sendKeyUpDown. isSupportedEnabled returns the feature-map entry for the
 * camera hardware feature, and isInstantExcutable reports true.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mivavan.settings.CoreApp;
import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class CameraAction extends SettingToggleAction {


	public CameraAction() {
		super(0x22);
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int inIcon) {
		return context.getString(R.string.camera);
	}

	@Override
	protected String getID(int state) {
		return  "camera";
	}


    @Override
    public boolean isStateless() {
        return true;
    }


    @Override
    protected boolean isSupportedEnabled() {
        return CoreApp.FEATUREMAP.get("android.hardware.camera");
    }


    @Override
	public void execute(Context context) {
		sendKeyUpDown(context, Intent.ACTION_CAMERA_BUTTON,
				KeyEvent.KEYCODE_CAMERA);
	}


}
