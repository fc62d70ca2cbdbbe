/*
 * Toggles the silent ringer mode through AudioManager. isActive is true only in silent mode, and a
 * long press opens sound settings. addReceiverFilters adds the ringer-mode-changed broadcast to
 * the caller's filter.
 */
package com.mivavan.settings.model.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;

import com.mivavan.settings.R;
import com.mivavan.settings.model.SettingToggleAction;

public class SilentAction extends SettingToggleAction {

    public SilentAction() {
        super(0x1);
    }

    @Override
    public String getLabel(Context context, int inIcon) {
        return context.getString(R.string.silence_mode);
    }

    @Override
    protected boolean isActive(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }


    @Override
    protected String getID(int state) {
        // State 0 gives "silent_off"; any other state gives "silent_on".
        return state == 0 ? "silent_off" : "silent_on";
    }

    @Override
    public void execute(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent goes to normal, while vibrate and normal both go to silent, so vibrate is never
        // the target. A mode outside these three leaves the ringer unchanged.
        switch (mAudioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_NORMAL:
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
        return true;
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }


    @Override
    public void addReceiverFilters(IntentFilter iF) {
        iF.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
    }

}
