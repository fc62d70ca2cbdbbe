/*
 * Placeholder setting action with ID_VOID. execute does nothing, and every state maps to the
 * "image_null" icon ID.
 */
package com.mivavan.quicksettings.model;

import android.content.Context;

import com.mivavan.quicksettings.util.setting.TetherUtil;

public class VoidAction extends SettingToggleAction {

    public VoidAction() {
        super(ID_VOID);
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
