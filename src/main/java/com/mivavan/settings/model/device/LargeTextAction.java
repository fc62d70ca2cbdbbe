/*
 * Toggles large text by switching the configuration font scale between 1.0 and LARGE_FONT_SCALE.
 * isActive and the label both check whether the current scale equals that constant exactly.
 * execute writes the flipped scale through the ActivityManagerNative persistent-configuration
 * call. A long press opens display settings, and the icon id is "font_scale" at every scale.
 */
package com.mivavan.settings.model.device;

import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;
import com.mivavan.settings.util.setting.DisplayUtil;

public class LargeTextAction extends SettingToggleAction {

    /**
     * Compared with == against the configuration's fontScale, so only exactly this float counts as
     * large; a scale of 1.25 or 1.35 reads as off.
     */
    private static final float LARGE_FONT_SCALE = 1.3f;

    public LargeTextAction() {
        super(0x35);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        float value = DisplayUtil.getFontScale(context);
        value = (int) (10 * value);
        return helper.getIcon(getID((int) value));
    }

    @Override
    protected boolean isActive(Context context) {
        return isLargeText(context);
    }

    @Override
    public String getLabel(Context context, int inIcon) {
        // Both label texts are string literals rather than string resources.
        return isLargeText(context) ? "Large text On" : "Large text OFF";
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

    private boolean isLargeText(Context context) {
        android.content.res.Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale == LARGE_FONT_SCALE;
    }

    @Override
    public void execute(Context context) {
        // Falls back to the accessibility settings screen if the hidden API is unavailable
        try {
            android.content.res.Configuration conf = new Configuration();
            // From 1.3 this writes 1.0; from any other scale, whether 1.0 or 1.15, it writes 1.3.
            conf.fontScale = isLargeText(context) ? 1f : LARGE_FONT_SCALE;
            ActivityManagerNative.getDefault().updatePersistentConfiguration(conf);
        } catch (Throwable e) {
            startSettingActivity(context, Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }
    }


    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
        return true;
    }


}
