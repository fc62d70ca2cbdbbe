/*
 * Stateless shortcut that opens the system sound settings on a tap. It has a fixed label from
 * sound_settings and returns "sound_settings" from getID for every state.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class SoundSettingAction extends SettingToggleAction
{

	public SoundSettingAction()
	{
		super(0xe);
	}

	@Override
	public String getLabel(Context context, int inIcon)
	{

		return context.getString(R.string.sound_settings);

	}

	@Override
	protected String getID(int state)
	{
		return "sound_settings";
	}

	@Override
	public boolean isStateless()
	{
		return true;
	}

	@Override
	public void execute(Context context)
	{
		startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);

	}

}
