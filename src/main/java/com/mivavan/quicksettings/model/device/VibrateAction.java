/*
 * Toggles the phone ringer between vibrate and normal mode through AudioManager, and reports the
 * tile as active only in vibrate mode. isActive reads the current ringer mode and execute flips
 * it. addReceiverFilters subscribes to ringer-mode change broadcasts, so the shown state can
 * follow changes made elsewhere. A long click opens the system sound settings instead.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class VibrateAction extends SettingToggleAction {
	public VibrateAction() {
		super(ID_VIBRATE);
	}

	@Override
	protected boolean isActive(Context context) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Only vibrate counts as active; silent and normal both read as inactive.
		return am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int state) {
		return context.getString(R.string.vibration_mode);
	}

	@Override
	protected String getID(int state) {
		return state == 0 ? "vibrate_off" : "vibrate_on";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Silent also goes to vibrate, so toggling from silent lands on vibrate, and toggling from
		// vibrate always lands on normal, never back on silent.
		switch (am.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
			case AudioManager.RINGER_MODE_NORMAL: {
				am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				break;
			}
			case AudioManager.RINGER_MODE_VIBRATE: {
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				break;
			}
		}
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
	}
}
