package com.mivavan.quicksettings.model.dynamic;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Tile the overlay adds while an alarm is set; it is never saved. Its id is ID_ALARM, so the
 * service can remove it again by equals.
 */
public class AlarmAction extends SettingToggleAction {

	public AlarmAction() {
		super(ID_ALARM);
	}

	/**
	 * The next alarm as the system formats it, read from the same setting as Util.checkHasAlarm.
	 */
	@Override
	public String getLabel(Context context, int state) {
		String nextAlarm = Settings.System.getString(context.getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED);
		return TextUtils.isEmpty(nextAlarm) ? context.getString(R.string.alarm) : nextAlarm;
	}

	@Override
	protected String getID(int state) {
		return "alarm";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
	}
}
