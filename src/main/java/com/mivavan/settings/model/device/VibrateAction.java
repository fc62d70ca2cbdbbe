/*
 * Vibrate toggle: it is active only while the ringer mode is vibrate, and each click switches
 * between vibrate and normal ringing, with silent also moving to vibrate. It listens for the
 * ringer-mode broadcast so the tile refreshes when the mode changes elsewhere, and a long click
 * opens the system sound settings.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class VibrateAction extends SettingToggleAction {

	public VibrateAction() {
		super (R.id.action_vibrate_mode);
	}
	
	@Override
	protected boolean isActive(Context context) {
		AudioManager volumeControl = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return volumeControl.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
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
		// A state of 0 picks "vibrate_off"; any other value, such as 1, picks "vibrate_on".
		return state == 0 ? "vibrate_off" : "vibrate_on";
	}
	
	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		AudioManager volumeControl = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		switch (volumeControl.getRingerMode()) {
		    // Normal and silent both go to vibrate, so this toggle never restores silent; a second
		    // click from vibrate lands on normal.
		    case AudioManager.RINGER_MODE_NORMAL : 
		    case AudioManager.RINGER_MODE_SILENT : 
		        volumeControl.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		        break;
		    case AudioManager.RINGER_MODE_VIBRATE : 
		        volumeControl.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}
	
	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, android.provider.Settings.ACTION_SOUND_SETTINGS);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction("android.media.RINGER_MODE_CHANGED");
	}
}
