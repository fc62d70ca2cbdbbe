/*
 * A stateless tile whose tap opens the system application management screen and whose long press
 * opens the running-services screen. Its label and icon key stay fixed whatever the state.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class AppManagerAction extends SettingToggleAction {

    public AppManagerAction() {
        super(ID_APPLICATION_MANAGER);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.application_manager);
    }

    @Override
    protected String getID(int state) {
        return "app_manager";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
    }

    @Override
    public boolean executeLongClick(Context context) {
        // Builds two explicit intents into the system Settings package for the running-services
        // screen, one per component name, and hands both to the inherited helper with the second
        // as the alternate. The method then reports the long press as handled.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
                "com.android.settings.RunningServices");
        Intent alterIntent = new Intent(Intent.ACTION_MAIN).setClassName(
                "com.android.settings", "com.android.settings.Settings$RunningServicesActivity");
        startSettingActivity(context, intent, alterIntent);
        return true;
    }

}
