/*
 * Stateless torch tile that opens the app's SearchLight activity on click, offered only on devices
 * whose feature map reports a camera flash.
 */
package com.mivavan.settings.model.inhouse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivavan.settings.CoreApp;
import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.ui.SearchLight;

public class TorchAction extends SettingToggleAction {

	public TorchAction() {
		super(R.id.action_torch);
	}
	
	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.torch);
	}
	
	@Override
    protected String getID(int state) {
	    return "torch";
	}

	@Override
	public boolean isSupported() {
		// The value comes from the shared CoreApp.FEATUREMAP lookup, not from a direct
		// PackageManager call here.
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_CAMERA_FLASH);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, new Intent(context, SearchLight.class));
	}	
}
