/*
 * Stateless shortcut that opens the system device-information settings screen. It has a fixed
 * label from device_info and the same getID value for every state.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class DeviceInfoAction extends SettingToggleAction
{

	public DeviceInfoAction()
	{
		super(0x12d);
	}

	@Override
	public String getLabel(Context context, int inIcon)
	{
		return context.getString(R.string.device_info);

	}

	@Override
	protected String getID(int state)
	{
		return "device_info";
	}

	@Override
	public boolean isStateless()
	{
		return true;
	}

	@Override
	public void execute(Context context)
	{
		// Builds the intent here and passes it whole, whereas several sibling actions pass only
		// the action string.
		Intent intent = new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS);
		startSettingActivity(context, intent);

	}

}
