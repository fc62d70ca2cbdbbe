/*
 * A two-state tile for the system night mode that reads and sets it through UiModeManager. Only
 * night mode yes counts as active, so auto and no both show as inactive, while a tap steps through
 * all three modes. The private getNightMode helper feeds both the icon and the active check.
 */
package com.mivavan.quicksettings.model.device;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class UiModeAction extends SettingToggleAction {

    public UiModeAction() {
        super(ID_UIMODE);
    }

    @Override
    public Icon getIcon(Context context, Theme helper) {
        // The night-mode value is passed as the state, but getID ignores it, so one icon covers
        // all modes.
        return helper.getIcon(getID(getNightMode(context)));
    }

    @Override
    protected boolean isActive(Context context) {

        // A value of -1 from getNightMode, returned when no UiModeManager is available, falls to
        // the default branch and reports inactive.
        switch (getNightMode(context)) {
            case UiModeManager.MODE_NIGHT_YES:
                return true;
            default:
                return false;
        }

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
        // Requires Froyo or later, with no upper bound.
        return new int[]{
                Build.VERSION_CODES.FROYO,
                Integer.MAX_VALUE
        };
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {

        UiModeManager uim = (UiModeManager) (context.getSystemService(Context.UI_MODE_SERVICE));
        // Without a UiModeManager, the tap does nothing.
        if (uim != null) {
            // A mode outside the three listed cases matches no branch, so the mode is left
            // unchanged.
            int nightMode = uim.getNightMode();

            // Cycles auto -> night -> day -> auto
            switch (nightMode) {
                case UiModeManager.MODE_NIGHT_AUTO:
                    uim.setNightMode(UiModeManager.MODE_NIGHT_YES);
                    break;
                case UiModeManager.MODE_NIGHT_YES:
                    uim.setNightMode(UiModeManager.MODE_NIGHT_NO);
                    break;
                case UiModeManager.MODE_NIGHT_NO:
                    uim.setNightMode(UiModeManager.MODE_NIGHT_AUTO);
                    break;
            }
        }
    }

    private int getNightMode(Context context) {
        UiModeManager uim = (UiModeManager) (context.getSystemService(Context.UI_MODE_SERVICE));
        // A return of -1 marks an unavailable service and matches none of the UiModeManager night
        // modes.
        return uim != null ? uim.getNightMode() : -1;
    }

}
