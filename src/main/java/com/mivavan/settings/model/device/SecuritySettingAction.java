/*
 * Stateless shortcut that opens the system security settings screen. It has a fixed label from
 * security_setting and returns "security_setting" from getID for every state.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class SecuritySettingAction extends SettingToggleAction
{

	public SecuritySettingAction()
	{
		super(0x12f);
	}

	@Override
	public String getLabel(Context context, int inIcon)
	{

		return context.getString(R.string.security_setting);

	}

	@Override
	protected String getID(int state)
	{
		return "security_setting";
	}

	@Override
	public boolean isStateless()
	{
		return true;
	}

	@Override
	public void execute(Context context)
	{
		Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
		startSettingActivity(context, intent);

	}

}
