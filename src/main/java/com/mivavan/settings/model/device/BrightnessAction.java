/*
 * Stateless shortcut that opens BrightnessSettingActivity on a tap and display settings on a long
 * press. The label reflects the current brightness: the auto-brightness string in automatic mode,
 * otherwise the percentage from DisplayUtil. The supported SDK range covers every level from 0 up.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.ui.BrightnessSettingActivity;
import com.mivavan.settings.util.setting.DisplayUtil;

public class BrightnessAction extends SettingToggleAction {


	public BrightnessAction() {
		super(0xb);
	}

	@Override
	public String getLabel(Context context, int inIcon) {
		
		String label;
		if (DisplayUtil.isAutoBrightness(context)) {
			label = context.getString(R.string.auto_brightness);
		} else {
			int value = DisplayUtil.getBrightnessPercent(context);
			// A reading of 65 gives "65% " plus the brightness string, while -1 drops the number
			// and leaves only that string.
			if (value != -1) {
				label = value + "% " + context.getString(R.string.brightness);
			} else {
				label = context.getString(R.string.brightness);
			}
		}

		return label;
	}


	@Override
	protected String getID(int state) {
		// State 0 maps to low, 1 to medium, and every other value to high.
		return  state == 0 ? "brightness_low": (state == 1 ? "brightness_medium" : "brightness_high");
	}


    @Override
    public int[] getSupportedSDKRange() {
        return new int[]{0, Integer.MAX_VALUE};
    }


    @Override
    public boolean isStateless() {
        return true;
    }


    @Override
	public void execute(Context context) {
        Intent intent = new Intent(context, BrightnessSettingActivity.class);

        startSettingActivity(context, intent);
	}


	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}


}
