/*
 * Multi-state action for the system font scale. execute steps the scale through DisplayUtil, a
 * long press opens display settings, and support is declared from Gingerbread onward. The icon is
 * looked up from a state made by multiplying the scale by ten and truncating.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.DisplayUtil;

public class FontScaleAction extends SettingToggleAction {

    public FontScaleAction() {
        super(0x35);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        // A scale of 1.15 becomes 11 after truncation. However, getID returns "font_scale" for
        // every state, so the icon lookup uses that same id at any scale.
        float value = DisplayUtil.getFontScale(context);
        value = (int) (10 * value);
        return helper.getIcon(getID((int) value));
    }

    @Override
    protected boolean isActive(Context context) {
        // active while the scale differs from the normal 1.0
        return DisplayUtil.getFontScale(context) != 1f;
    }

    @Override
    public String getLabel(Context context, int inIcon) {
        return context.getString(R.string.font_scale);
    }

    @Override
    protected String getID(int state) {
        return "font_scale";
    }

    @Override
    public boolean isMultipleState() {
        return true;
    }

    @Override
    public int[] getSupportedSDKRange() {
        return new int[]{Build.VERSION_CODES.GINGERBREAD, Integer.MAX_VALUE};
    }

    @Override
    public void execute(Context context) {
        DisplayUtil.toggleFontScale(context);
    }


    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }


}
