/*
 * Multi-state brightness control. execute cycles the level through
 * DisplayUtil.toggleScreenBrightness, and getIcon maps the current DisplayUtil.getBrightness value
 * to a low, medium or high icon. A long press opens display settings.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.CONST;
import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.DisplayUtil;

public class ScreenBrightnessAction extends SettingToggleAction {


	public ScreenBrightnessAction() {
		super(0X2e);
	}

    @Override
    public Icon getIcon(Context context, Theme helper) {
        int value = DisplayUtil.getBrightness(context);
        return helper.getIcon(getID(value));
    }


    @Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int inIcon) {

		return context.getString(R.string.screen_brightness);
	}

	@Override
	protected String getID(int state) {
		String id ;
		// 0 maps to low and 1 to medium; 2 and any other value, negatives included, map to high.
		switch (state) {
			case 0:
				id = "brightness_low";
				break;
			case 1:
				id = "brightness_medium";
				break;
			default:
				id = "brightness_high";
				break;
		}
		return  id;
	}

    @Override
    public boolean isMultipleState() {
        return true;
    }


    @Override
    protected boolean isSupportedEnabled() {
        // Returns true whenever the CONST flag is set; otherwise it defers to the base class
        // check.
        return CONST.IS_SONY || super.isSupportedEnabled();
    }


    @Override
	public void execute(Context context) {
		DisplayUtil.toggleScreenBrightness(context);
    }


    @Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		
		return true;
	}


}
