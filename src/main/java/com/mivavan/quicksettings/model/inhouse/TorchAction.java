/*
 * Stateless torch shortcut that opens the SearchLight activity on a tap. It is offered only when
 * the camera-flash feature is recorded as present in CoreApp.FEATUREMAP.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.SearchLight;

public class TorchAction extends SettingToggleAction {
	public TorchAction() {
		super(ID_TORCH);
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
		return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_CAMERA_FLASH);
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		// No torch state is read or stored here; the tap only starts the activity.
		startSettingActivity(context, new Intent(context, SearchLight.class));
	}

}
