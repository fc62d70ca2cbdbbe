/*
 * A stateless tile that opens the running-services screen on tap and the application management
 * screen on long press. These are the reverse of the app manager tile's bindings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class RunningServiceAction extends SettingToggleAction {

    public RunningServiceAction() {
        super(ID_RUNNING_SERVICE);
    }


    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.running_services);
    }

    @Override
    protected String getID(int state) {
        return "running_service";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        // Two explicit intents name different Settings components for the running-services screen,
        // and the inherited helper receives the second as the alternate. This is the same pair the
        // app manager tile uses on long press.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
                "com.android.settings.RunningServices");
        Intent alterIntent = new Intent(Intent.ACTION_MAIN).setClassName(
                "com.android.settings", "com.android.settings.Settings$RunningServicesActivity");
        startSettingActivity(context, intent, alterIntent);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        return true;
    }

}
