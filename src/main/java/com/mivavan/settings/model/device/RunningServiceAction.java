/*
 * Stateless shortcut that opens the running-services screen on a tap and the
 * application-management screen on a long press. This is the reverse of the tap and long-press
 * pair in AppManagerAction.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class RunningServiceAction extends SettingToggleAction
{

    public RunningServiceAction()
    {
        super(0x11);
    }

    @Override
    public String getLabel(Context context, int inIcon)
    {
        return context.getString(R.string.running_services);
    }

    @Override
    protected String getID(int state)
    {
        return "running_service";
    }

    @Override
    public boolean isStateless()
    {
        return true;
    }

    @Override
    public void execute(Context context)
    {
        // Both explicit intents target the running-services screen in the com.android.settings
        // package, under two different class names. They are handed to startSettingActivity
        // together.
        Intent modernIntent = new Intent(Intent.ACTION_MAIN)
                .setClassName("com.android.settings", "com.android.settings.RunningServices");

        Intent alterIntent = new Intent(Intent.ACTION_MAIN)
                .setClassName("com.android.settings",
                        "com.android.settings.Settings$RunningServicesActivity");

        startSettingActivity(context, modernIntent, alterIntent);
    }

    @Override
    public boolean executeLongClick(Context context)
    {
        startSettingActivity(context, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);

        return true;
    }

}
