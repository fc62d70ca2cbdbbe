/*
 * A tile that switches the system font scale between normal and a fixed large value through
 * ActivityManagerNative. The active state, label and toggle all compare the current
 * configuration's fontScale with LARGE_FONT_SCALE, while the icon state comes from DisplayUtil.
 */
package com.mivavan.quicksettings.model.device;

import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class LargeTextAction extends SettingToggleAction {

    /**
     * This is the only scale treated as large. isLargeText needs an exact float match, so a scale
     * of 1.15 counts as not large.
     */
    private static final float LARGE_FONT_SCALE = 1.3f;

    public LargeTextAction() {
        // Passes a numeric literal as the ID rather than a named constant.
        super(53);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        float fontScale = DisplayUtil.getFontScale(context);
        return helper.getIcon(getID((int) (fontScale * 10)));
    }

    @Override
    protected boolean isActive(Context context) {
        return isLargeText(context);
    }

    @Override
    public String getLabel(Context context, int state) {
        // These labels are hard-coded English strings rather than string resources, so they are
        // not translated.
        return isLargeText(context) ? "Large text On" : "Large text OFF";
    }

    @Override
    protected String getID(int state) {
        return "font_scale";
    }

    @Override
    public int[] getSupportedSDKRange() {
        return new int[]{Build.VERSION_CODES.GINGERBREAD, Integer.MAX_VALUE};
    }

    @Override
    public boolean isMultipleState() {
        return true;
    }

    private boolean isLargeText(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        return conf.fontScale == LARGE_FONT_SCALE;
    }

    @Override
    public void execute(Context context) {

        // Uses the hidden system API; falls back to the accessibility screen when unavailable
        try {
            Configuration conf = new Configuration();
            // From the large scale this returns to 1.0, and from any other scale, such as 1.15, it
            // jumps to 1.3.
            conf.fontScale = isLargeText(context) ? 1.0f : LARGE_FONT_SCALE;
            ActivityManagerNative.getDefault().updatePersistentConfiguration(conf);
        } catch (Throwable tr) {
            // Catching Throwable covers errors as well as exceptions, so a failed or refused call
            // still ends on a settings screen.
            startSettingActivity(context,
                    android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }

}
