/*
 * Stateless shortcut labelled from the application_manager string. A tap opens the system
 * application-management screen, and a long press opens the running-services screen.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class AppManagerAction extends SettingToggleAction
{

	public AppManagerAction()
	{
		super(0x10);
	}

	@Override
	public String getLabel(Context context, int inIcon)
	{
		return context.getString(R.string.application_manager);
	}

	@Override
	protected String getID(int state)
	{
		return "app_manager";
	}

	@Override
	public boolean isStateless()
	{
		return true;
	}

	@Override
	public void execute(Context context)
	{
		startSettingActivity(context,
				Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);

	}

	@Override
	public boolean executeLongClick(Context context)
	{
		// Builds two explicit intents for the running-services screen in the com.android.settings
		// package, under two different class names. Both are passed to startSettingActivity
		// together.
		Intent modernIntent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.RunningServices");
		Intent alterIntent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
				"com.android.settings.Settings$RunningServicesActivity");
		
		startSettingActivity(context, modernIntent, alterIntent);


		return true;
	}

}
