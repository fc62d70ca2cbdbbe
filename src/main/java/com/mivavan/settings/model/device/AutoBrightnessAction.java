/*
 * Two-state toggle for automatic brightness. execute flips the mode through DisplayUtil, isActive
 * reads it back, and getID picks the icon from the state. isSupportedEnabled returns the
 * feature-map entry for the auto-brightness key, and a long press opens display settings.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.CoreApp;
import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.util.setting.DisplayUtil;

public class AutoBrightnessAction extends SettingToggleAction {


	public AutoBrightnessAction() {
		super(0x32);
	}


	@Override
	protected boolean isActive(Context context) {
		return DisplayUtil.isAutoBrightness(context);
	}


    @Override
    public boolean isInstantExcutable() {
        return true;
    }


    @Override
	public String getLabel(Context context, int inIcon) {
        String label;
        if (isActive(context)) {
            label = context.getString(R.string.auto_brightness);
        } else {
            // With auto mode off and a reading of 40, the label is "40% " followed by the
            // brightness string. A reading of -1 falls back to the auto-brightness label.
            int value = DisplayUtil.getBrightnessPercent(context);

            if (value != -1) {
                label = value + "% " + context.getString(R.string.brightness);
            } else {
                label = context.getString(R.string.auto_brightness);
            }
        }

        return label;
	}

	@Override
	protected String getID(int state) {
		// Only state 1 maps to "brightness_auto"; 0 or any other value gives
		// "brightness_auto_off".
		return state ==1 ? "brightness_auto" : "brightness_auto_off";
	}


    @Override
    public boolean isTwoState() {
        return true;
    }


	@Override
	public void execute(Context context) {
		DisplayUtil.toggleAutoBrightness(context);

	}


    @Override
    protected boolean isSupportedEnabled() {
        return CoreApp.FEATUREMAP.get("com.mivavan.onetap.AUTO_BRIGHTNESS");
    }


    @Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}


}
