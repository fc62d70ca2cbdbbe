/*
 * Night-mode tile: it reads the current night mode from the system UiModeManager, shows as active
 * only when night mode is forced on, and moves the mode one step through a three-way cycle on each
 * click. getNightMode serves both the icon and the active-state lookups, and it returns -1 when
 * the service is unavailable, which reads as inactive.
 */
package com.mivavan.settings.model.device;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;
import com.mivavan.settings.theme.Icon;
import com.mivavan.settings.theme.Theme;

public class UiModeAction extends SettingToggleAction {

	public UiModeAction() {
		super (R.id.action_uimode);
	}

	@Override
	public Icon getIcon(Context context, Theme skin) {
		// The icon key is fixed at "nightmode" whatever mode getNightMode returns, so one icon
		// serves every state.
		return skin.getIcon(getID(getNightMode(context)));
	}
	
	@Override
	protected boolean isActive(Context context) {
		boolean active;
		switch (getNightMode(context)) {
		case UiModeManager.MODE_NIGHT_YES:
			active = true;
			break;
		case UiModeManager.MODE_NIGHT_NO:
		case UiModeManager.MODE_NIGHT_AUTO:
		// MODE_NIGHT_AUTO and the -1 fallback both count as inactive, so a two-state view shows
		// auto as off.
		default:
			active = false;
		}
		return active;
	}
	
	@Override
	public boolean isInstantExcutable() {
	    return true;
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.ui_mode);
	}
	
	@Override
    protected String getID(int state) {
	    return "nightmode";
	}

	@Override
    public int[] getSupportedSDKRange() {
        return new int[] { Build.VERSION_CODES.FROYO, Integer.MAX_VALUE };
    };
	
	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		UiModeManager uim = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		if (uim != null) {
			// Cycles night -> day -> auto -> night
			int mode = uim.getNightMode();
			// A mode outside the three cases matches none of them and leaves the setting
			// unchanged.
			switch (mode) {
			case UiModeManager.MODE_NIGHT_YES:
				uim.setNightMode(UiModeManager.MODE_NIGHT_NO);
				break;
			case UiModeManager.MODE_NIGHT_NO:
				uim.setNightMode(UiModeManager.MODE_NIGHT_AUTO);
				break;
			case UiModeManager.MODE_NIGHT_AUTO:
				uim.setNightMode(UiModeManager.MODE_NIGHT_YES);
				break;
			}			
		}
	}
	
	private int getNightMode(Context context) {
		UiModeManager uim = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		if (uim != null)
			return uim.getNightMode();
		
		return -1;				
	}

}
