/*
 * A tile for silent ringer mode: AudioManager supplies the current mode for the active state and
 * is switched on tap, and a long press opens sound settings. The ringer-changed broadcast is added
 * to the receiver filter it is given.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

public class SilentAction extends SettingToggleAction {

    public SilentAction() {
        super(ID_SILENT);
    }

    @Override
    public String getLabel(Context context, int state) {
        return context.getString(R.string.silence_mode);
    }

    @Override
    protected boolean isActive(Context context) {
        AudioManager volumeControl = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
        // Vibrate counts as not silent, so only RINGER_MODE_SILENT makes the tile active.
        return (volumeControl.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
    }

    @Override
    protected String getID(int state) {
        // State 0 selects the off icon. Any other value selects the on icon.
        return state == 0 ? "silent_off" : "silent_on";
    }

    @Override
    public void execute(Context context) {
        AudioManager volumeControl = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);

        // Leaving silent always goes to normal, so a phone that was on vibrate returns to normal
        // after two taps rather than to vibrate. A mode outside these three is left unchanged.
        switch (volumeControl.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                volumeControl.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            case AudioManager.RINGER_MODE_VIBRATE:
                volumeControl.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, android.provider.Settings.ACTION_SOUND_SETTINGS);
        return true;
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter intentFilter) {
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
    }

}
