/*
 * Stateless shortcut that opens the system language settings on a tap and display settings on a
 * long press. It has a fixed label from locale_setting and returns "locale_setting" from getID for
 * every state.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class LocaleSettingAction extends SettingToggleAction
{

	public LocaleSettingAction()
	{
		super(0x131);
	}

	@Override
	public String getLabel(Context context, int inIcon)
	{
		return context.getString(R.string.locale_setting);

	}

	@Override
	protected String getID(int state)
	{
		return "locale_setting";
	}

	@Override
	public boolean isStateless()
	{
		return true;
	}

	@Override
	public void execute(Context context)
	{
		startSettingActivity(context, Settings.ACTION_LOCALE_SETTINGS);

	}

	@Override
	public boolean executeLongClick(Context context)
	{

		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}

}
