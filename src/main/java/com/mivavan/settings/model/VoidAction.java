/*
 * Toggle whose active state follows whether TetherUtil reports the Wi-Fi hotspot as enabled. Its
 * getID value is "image_null" for every state, and execute does nothing.
 */
package com.mivavan.settings.model;

import android.content.Context;

import com.mivavan.settings.util.setting.TetherUtil;

public class VoidAction extends SettingToggleAction{


    public VoidAction() {
        super(0X69);
    }

    @Override
    protected boolean isActive(Context context) {
        return TetherUtil.getInstance(context).isWifiApEnabled();
    }


    @Override
    protected String getID(int state) {
        return "image_null";
    }


    @Override
    public void execute(Context context) {
    }
}
