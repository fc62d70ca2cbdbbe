/*
 * Stateless shortcut that opens the system display settings on a tap. It is labelled from
 * display_setting and returns "display_setting" from getID whatever the state.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class DisplaySettingAction extends SettingToggleAction
{

	public DisplaySettingAction()
	{
		super(0x130);
	}

	@Override
	public String getLabel(Context context, int inIcon)
	{
		return context.getString(R.string.display_setting);

	}

	@Override
	protected String getID(int state)
	{
		return "display_setting";
	}

	@Override
	public boolean isStateless()
	{
		return true;
	}

	@Override
	public void execute(Context context)
	{
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);

	}

}
