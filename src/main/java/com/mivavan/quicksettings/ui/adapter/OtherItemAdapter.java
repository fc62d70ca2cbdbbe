/*
 * Builds the fixed list of tiles for the picker's last page once, in the constructor, and hands it
 * to SettingAdapter in the order written here. Most tiles go in through addAction; the note and
 * recall tiles are added straight to the list, and the upgrade tile is added only when hasAds is
 * true.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;

import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.device.CameraAction;
import com.mivavan.quicksettings.model.inhouse.DSBatterySaverAction;
import com.mivavan.quicksettings.model.inhouse.MivaVanExplorerAction;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostNowAction;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostRunningAppAction;
import com.mivavan.quicksettings.model.inhouse.SmartSettingAction;
import com.mivavan.quicksettings.model.media.MediaFastForwardAction;
import com.mivavan.quicksettings.model.media.MediaNextAction;
import com.mivavan.quicksettings.model.media.MediaPauseAction;
import com.mivavan.quicksettings.model.media.MediaPlayAction;
import com.mivavan.quicksettings.model.media.MediaPlayPauseAction;
import com.mivavan.quicksettings.model.media.MediaPreviousAction;
import com.mivavan.quicksettings.model.media.MediaRecordAction;
import com.mivavan.quicksettings.model.media.MediaRewindAction;
import com.mivavan.quicksettings.model.media.MediaScanAction;
import com.mivavan.quicksettings.model.media.MediaStopAction;
import com.mivavan.quicksettings.model.perso.HomeAction;
import com.mivavan.quicksettings.model.perso.NewEventAction;
import com.mivavan.quicksettings.model.perso.NewMessageAction;
import com.mivavan.quicksettings.model.perso.NoteAction;
import com.mivavan.quicksettings.model.perso.RecallAction;
import com.mivavan.quicksettings.model.perso.SearchAction;
import com.mivavan.quicksettings.model.perso.SetLiveWallpaperAction;
import com.mivavan.quicksettings.model.perso.SetWallpaperAction;
import com.mivavan.quicksettings.model.rooter.AdbWirelessAction;
import com.mivavan.quicksettings.model.special.UpgradeAction;

import java.util.ArrayList;

/**
 * The picker's "Other" page: the in-house apps, launchers, media keys, notes and the rest of the
 * tiles that are on no other page.
 */
public class OtherItemAdapter extends SettingAdapter {

	public OtherItemAdapter(Context context) {
		super(context, getOtherActions(context));
	}

	/**
	 * Static so that the list can be built inside the super call; nothing in it depends on the
	 * adapter's own fields, only on the context.
	 */
	private static ArrayList<Action> getOtherActions(Context context) {
		ArrayList<Action> actions = new ArrayList<Action>();
		// in-house apps; the picker checks that they are installed
		addAction(actions, new RamBoosterBoostNowAction());
		addAction(actions, new RamBoosterBoostRunningAppAction());
		addAction(actions, new SmartSettingAction());
		addAction(actions, new MivaVanExplorerAction());
		addAction(actions, new DSBatterySaverAction());
		// launchers
		addAction(actions, new HomeAction());
		addAction(actions, new SearchAction());
		addAction(actions, new CameraAction());
		addAction(actions, new NewMessageAction());
		addAction(actions, new NewEventAction());
		addAction(actions, new SetWallpaperAction());
		addAction(actions, new SetLiveWallpaperAction());
		// the picker asks for the text of the note
		actions.add(new NoteAction(context.getString(R.string.dialog_note)));
		// RecallAction is appended directly as well, so whatever addAction does with a tile is not
		// done for it or for the note tile.
		actions.add(new RecallAction());
		// media keys
		addAction(actions, new MediaPlayAction());
		addAction(actions, new MediaPauseAction());
		addAction(actions, new MediaPlayPauseAction());
		addAction(actions, new MediaStopAction());
		addAction(actions, new MediaNextAction());
		addAction(actions, new MediaPreviousAction());
		addAction(actions, new MediaRewindAction());
		addAction(actions, new MediaFastForwardAction());
		addAction(actions, new MediaRecordAction());
		addAction(actions, new MediaScanAction());
		// AdbWirelessAction comes from the rooter package yet sits at the end of the media-key
		// run, so it is listed right after the scan key.
		addAction(actions, new AdbWirelessAction());
		// as at the first seeding, the upgrade tile only exists in the ad build
		if (QuickSettingApp.hasAds(context)) {
			addAction(actions, new UpgradeAction());
		}
		return actions;
	}
}
