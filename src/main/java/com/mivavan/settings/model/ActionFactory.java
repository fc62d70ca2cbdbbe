/*
 * Maps a numeric action id to a newly built SettingToggleAction subclass instance. Each call
 * constructs a fresh object, and nothing is cached or shared between calls. Ids fall into three
 * blocks: 1 to 55, 200 to 204 and 300 to 312. Some numbers inside those blocks have no case. Any
 * id without a case, gaps included, yields a VoidAction, so create never returns null.
 */
package com.mivavan.settings.model;

import android.annotation.TargetApi;

import com.mivavan.settings.CONST;
import com.mivavan.settings.model.device.AppManagerAction;
import com.mivavan.settings.model.device.AutoBrightnessAction;
import com.mivavan.settings.model.device.BatteryInfoAction;
import com.mivavan.settings.model.device.BrightnessAction;
import com.mivavan.settings.model.device.CameraAction;
import com.mivavan.settings.model.device.DeviceInfoAction;
import com.mivavan.settings.model.device.DisplaySettingAction;
import com.mivavan.settings.model.device.FontScaleAction;
import com.mivavan.settings.model.device.LocaleSettingAction;
import com.mivavan.settings.model.device.RunningServiceAction;
import com.mivavan.settings.model.device.ScreenBrightnessAction;
import com.mivavan.settings.model.device.ScreenOrientationAction;
import com.mivavan.settings.model.device.ScreenoffTimeAction;
import com.mivavan.settings.model.device.SecuritySettingAction;
import com.mivavan.settings.model.device.SilentAction;
import com.mivavan.settings.model.device.SoundSettingAction;
import com.mivavan.settings.model.device.UiModeAction;
import com.mivavan.settings.model.device.VibrateAction;
import com.mivavan.settings.model.device.VolumnSettingAction;
import com.mivavan.settings.model.inhouse.MivaVanExplorerAction;
import com.mivavan.settings.model.inhouse.DSBatterySaverAction;
import com.mivavan.settings.model.inhouse.RamBoosterBoostNowAction;
import com.mivavan.settings.model.inhouse.RamBoosterBoostRunningAppAction;
import com.mivavan.settings.model.inhouse.SmartSettingAction;
import com.mivavan.settings.model.inhouse.TorchAction;
import com.mivavan.settings.model.media.MediaFastForwardAction;
import com.mivavan.settings.model.media.MediaNextAction;
import com.mivavan.settings.model.media.MediaPauseAction;
import com.mivavan.settings.model.media.MediaPlayAction;
import com.mivavan.settings.model.media.MediaPlayPauseAction;
import com.mivavan.settings.model.media.MediaPreviousAction;
import com.mivavan.settings.model.media.MediaRecordAction;
import com.mivavan.settings.model.media.MediaRewindAction;
import com.mivavan.settings.model.media.MediaScanAction;
import com.mivavan.settings.model.media.MediaStopAction;
import com.mivavan.settings.model.network.AirplaneAction;
import com.mivavan.settings.model.network.ApnAction;
import com.mivavan.settings.model.network.AutoSyncAction;
import com.mivavan.settings.model.network.BluetoothAction;
import com.mivavan.settings.model.network.BluetoothSettingAction;
import com.mivavan.settings.model.network.GpsAction;
import com.mivavan.settings.model.network.LocationSettingAction;
import com.mivavan.settings.model.network.MobileDataAction;
import com.mivavan.settings.model.network.NfcAction;
import com.mivavan.settings.model.network.NfcSettingAction;
import com.mivavan.settings.model.network.TetheringAction;
import com.mivavan.settings.model.network.UsbTetheringAction;
import com.mivavan.settings.model.network.VpnSettingAction;
import com.mivavan.settings.model.network.WiFiAction;
import com.mivavan.settings.model.network.WiFiP2pAction;
import com.mivavan.settings.model.network.WiFiSettingAction;
import com.mivavan.settings.model.network.WiFiTetheringAction;
import com.mivavan.settings.model.network.WiMaxAction;
import com.mivavan.settings.model.perso.HomeAction;
import com.mivavan.settings.model.perso.InputSettingAction;
import com.mivavan.settings.model.perso.LockScreenAction;
import com.mivavan.settings.model.perso.NewEventAction;
import com.mivavan.settings.model.perso.NewMessageAction;
import com.mivavan.settings.model.perso.SearchAction;
import com.mivavan.settings.model.perso.SetLiveWallpaperAction;
import com.mivavan.settings.model.perso.SetWallpaperAction;
import com.mivavan.settings.model.perso.SyncNowAction;
import com.mivavan.settings.model.perso.SyncSettingAction;
import com.mivavan.settings.model.rooter.AdbWirelessAction;
import com.mivavan.settings.model.rooter.BootLoaderAction;
import com.mivavan.settings.model.rooter.PowerOffAction;
import com.mivavan.settings.model.rooter.RebootAction;
import com.mivavan.settings.model.rooter.RecoveryAction;
import com.mivavan.settings.model.special.UpgradeAction;

/**
 * TargetApi(14) tells Android lint to check the calls in this class against API level 14 rather
 * than the minimum level. It is only an annotation and does not stop the class from loading on
 * older devices.
 */
@TargetApi(14)
public class ActionFactory implements CONST {
	/**
	 * Returns a new action for actionId through a single switch. Every branch assigns action, the
	 * default included, so the initial null is never returned. Example: create(3) gives a
	 * WiFiAction, while create(43) finds no case and gives a VoidAction.
	 */
	public static SettingToggleAction create(int actionId) {
		SettingToggleAction action = null;
	
		// Java rejects duplicate case labels at compile time, so each id can map to only one
		// action class.
		switch (actionId) {
		// Ids 1 to 42 run without gaps. Renumbering any of them changes what every caller passing
		// that number receives.
		case 1:
			// Each branch calls a no-argument constructor. Any further setup, such as an extra
			// string through setExtra, has to be done by the caller on the returned object.
			action = new SilentAction();
			break;
		case 2:
			action = new AutoSyncAction();
			break;
		case 3:
			action = new WiFiAction();
			break;
		case 4:
			action = new BluetoothAction();
			break;
		case 5:
			action = new AirplaneAction();
			break;
		case 6:
			action = new ScreenOrientationAction();
			break;
		case 7:
			action = new VibrateAction();
			break;
		case 8:
			action = new GpsAction();
			break;
		case 9:
			action = new MobileDataAction();
			break;
		case 10:
			action = new ApnAction();
			break;
		case 11:
			action = new BrightnessAction();
			break;
		case 12:
			action = new WiFiSettingAction();
			break;
		case 13:
			action = new TetheringAction();
			break;
		case 14:
			action = new SoundSettingAction();
			break;
		case 15:
			action = new VolumnSettingAction();
			break;
		case 16:
			action = new AppManagerAction();
			break;
		case 17:
			action = new RunningServiceAction();
			break;
		case 18:
			action = new BatteryInfoAction();
			break;
		case 19:
			action = new SearchAction();
			break;
		case 20:
			action = new BluetoothSettingAction();
			break;
		case 21:
			action = new NfcSettingAction();
			break;		
		case 22:
			action = new InputSettingAction();
			break;
		case 23:
			action = new SyncSettingAction();
			break;
		case 24:
			action = new MediaScanAction();
			break;
		case 25:
			action = new MediaFastForwardAction();
			break;
		case 26:
			action = new MediaNextAction();
			break;
		case 27:
			action = new MediaPauseAction();
			break;
		case 28:
			action = new MediaPlayAction();
			break;
		case 29:
			action = new MediaPlayPauseAction();
			break;
		case 30:
			action = new MediaPreviousAction();
			break;
		case 31:
			action = new MediaRewindAction();
			break;
		case 32:
			action = new MediaStopAction();
			break;
		case 33:
			action = new MediaRecordAction();
			break;
		case 34:
			action = new CameraAction();
			break;
		case 35:
			action = new UiModeAction();
			break;
		case 36:
			action = new LockScreenAction();
			break;
		case 37:
			action = new ScreenoffTimeAction();
			break;
		case 38:
			action = new NewMessageAction();
			break;
		case 39:
			action = new HomeAction();
			break;
		case 40:
			action = new NewEventAction();
			break;
		case 41:
			action = new RamBoosterBoostNowAction();
			break;
		case 42:
			action = new RamBoosterBoostRunningAppAction();
			break;
		// Ids 43, 44 and 45 have no case and fall to the default VoidAction. The run resumes at 46
		// and continues to 55.
		case 46:
			action = new ScreenBrightnessAction();
			break;
		case 47:
			action = new SyncNowAction();
			break;			
		case 48:
			action = new SetWallpaperAction();
			break;
		case 49:
			action = new SetLiveWallpaperAction();
			break;
		case 50:
			action = new AutoBrightnessAction();
			break;
		case 51:
			action = new WiFiTetheringAction();
			break;
		case 52:
			action = new UsbTetheringAction();
			break;
		case 53:
			action = new FontScaleAction();
			break;
		case 54:
			action = new SmartSettingAction();
			break;
		case 55:
			action = new MivaVanExplorerAction();
			break;			
		// The 200 block is written out of numeric order, with 201 placed after 204. Case order in
		// a Java switch does not affect which branch runs, so create(201) still returns a
		// PowerOffAction.
		case 200:
			action = new RebootAction();
			break;
		case 202:
			action = new RecoveryAction();
			break;
		case 203:
			action = new BootLoaderAction();
			break;
		case 204:
			action = new AdbWirelessAction();
			break;
		case 201:
			action = new PowerOffAction();
			break;			
		// The 300 block runs from 300 to 312 but skips 310, so create(310) returns a VoidAction.
		case 300:
			action = new NfcAction();
			break;
		case 301:
			action = new DeviceInfoAction();
			break;
		case 302:
			action = new LocationSettingAction();
			break;
		case 303:
			action = new SecuritySettingAction();
			break;
		case 304:
			action = new DisplaySettingAction();
			break;
		case 305:
			action = new LocaleSettingAction();
			break;
		case 306:
			action = new TorchAction();
			break;
		case 307:
			action = new VpnSettingAction();
			break;
		case 308:
			action = new DSBatterySaverAction();
			break;
		case 309:
			action = new UpgradeAction();
			break;
		// 312 is the highest id handled; every larger id reaches the default.
		case 311:
			action = new WiFiP2pAction();
			break;
		case 312:
			action = new WiMaxAction();
			break;
		// This is the fallback for every unlisted id, including zero and negative values, so
		// callers always get an object back.
		default:
			action = new VoidAction();
			break;
		}
		
		return action;
	}

}
