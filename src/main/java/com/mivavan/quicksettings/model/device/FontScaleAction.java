/*
 * A multi-state tile for the system font scale: DisplayUtil reads and steps the scale, and a long
 * press opens display settings. The tile counts as active whenever the scale is not 1.0.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.os.Build;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class FontScaleAction extends SettingToggleAction {

    public FontScaleAction() {
        super(ID_FONT_SCALE);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        float fontScale = DisplayUtil.getFontScale(context);
        // Multiplies the font factor by ten and truncates, so 1.15 becomes 11. getID ignores its
        // state and always returns the same key, so every scale shows the same icon.
        return helper.getIcon(getID((int) (fontScale * 10)));
    }

    @Override
    protected boolean isActive(Context context) {
        // active while the scale differs from the normal 1.0
        return DisplayUtil.getFontScale(context) != 1f;
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.font_scale);
    }

    @Override
    protected String getID(int state) {
        return "font_scale";
    }

    @Override
    public int[] getSupportedSDKRange() {
        // Supported from Gingerbread upward, with no upper bound.
        return new int[]{Build.VERSION_CODES.GINGERBREAD, Integer.MAX_VALUE};
    }

    @Override
    public boolean isMultipleState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        DisplayUtil.toggleFontScale(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
