/*
 * A stateless tile that triggers the camera by sending a camera key event through the inherited
 * helper. It is offered only when the feature map reports a camera.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class CameraAction extends SettingToggleAction {

    public CameraAction() {
        super(ID_CAMERA);
    }


    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.camera);
    }

    @Override
    protected String getID(int state) {
        return "camera";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    protected boolean isSupportedEnabled() {
        // Looks up the platform camera feature name in the app-wide feature map instead of using
        // the base class check.
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void execute(Context context) {
        // Passes the camera button broadcast action and KEYCODE_CAMERA to the inherited
        // sendKeyUpDown helper.
        sendKeyUpDown(context, "android.intent.action.CAMERA_BUTTON", KeyEvent.KEYCODE_CAMERA);
    }

}
