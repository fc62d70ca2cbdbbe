package com.mivavan.quicksettings.model;

import android.annotation.TargetApi;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.model.device.AppManagerAction;
import com.mivavan.quicksettings.model.device.AutoBrightnessAction;
import com.mivavan.quicksettings.model.device.BatteryInfoAction;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.device.CameraAction;
import com.mivavan.quicksettings.model.device.DeviceInfoAction;
import com.mivavan.quicksettings.model.device.DisplaySettingAction;
import com.mivavan.quicksettings.model.device.FontScaleAction;
import com.mivavan.quicksettings.model.device.LocaleSettingAction;
import com.mivavan.quicksettings.model.device.RunningServiceAction;
import com.mivavan.quicksettings.model.device.ScreenBrightnessAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.device.ScreenoffTimeAction;
import com.mivavan.quicksettings.model.device.SecuritySettingAction;
import com.mivavan.quicksettings.model.device.SilentAction;
import com.mivavan.quicksettings.model.device.SoundSettingAction;
import com.mivavan.quicksettings.model.device.UiModeAction;
import com.mivavan.quicksettings.model.device.VibrateAction;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.model.inhouse.MivaVanExplorerAction;
import com.mivavan.quicksettings.model.inhouse.DSBatterySaverAction;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostNowAction;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostRunningAppAction;
import com.mivavan.quicksettings.model.inhouse.SmartSettingAction;
import com.mivavan.quicksettings.model.inhouse.TorchAction;
import com.mivavan.quicksettings.model.labs.RecentAppAction;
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
import com.mivavan.quicksettings.model.network.AirplaneAction;
import com.mivavan.quicksettings.model.network.ApnAction;
import com.mivavan.quicksettings.model.network.AutoSyncAction;
import com.mivavan.quicksettings.model.network.BluetoothAction;
import com.mivavan.quicksettings.model.network.BluetoothSettingAction;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.model.network.LocationSettingAction;
import com.mivavan.quicksettings.model.network.MobileDataAction;
import com.mivavan.quicksettings.model.network.NfcAction;
import com.mivavan.quicksettings.model.network.NfcSettingAction;
import com.mivavan.quicksettings.model.network.TetheringAction;
import com.mivavan.quicksettings.model.network.UsbTetheringAction;
import com.mivavan.quicksettings.model.network.VpnSettingAction;
import com.mivavan.quicksettings.model.network.WiFiAction;
import com.mivavan.quicksettings.model.network.WiFiP2pAction;
import com.mivavan.quicksettings.model.network.WiFiSettingAction;
import com.mivavan.quicksettings.model.network.WiFiTetheringAction;
import com.mivavan.quicksettings.model.network.WiMaxAction;
import com.mivavan.quicksettings.model.perso.HomeAction;
import com.mivavan.quicksettings.model.perso.InputSettingAction;
import com.mivavan.quicksettings.model.perso.LockScreenAction;
import com.mivavan.quicksettings.model.perso.NewEventAction;
import com.mivavan.quicksettings.model.perso.NewMessageAction;
import com.mivavan.quicksettings.model.perso.SearchAction;
import com.mivavan.quicksettings.model.perso.SetLiveWallpaperAction;
import com.mivavan.quicksettings.model.perso.SetWallpaperAction;
import com.mivavan.quicksettings.model.perso.SyncNowAction;
import com.mivavan.quicksettings.model.perso.SyncSettingAction;
import com.mivavan.quicksettings.model.rooter.AdbWirelessAction;
import com.mivavan.quicksettings.model.rooter.BootLoaderAction;
import com.mivavan.quicksettings.model.rooter.PowerOffAction;
import com.mivavan.quicksettings.model.rooter.RebootAction;
import com.mivavan.quicksettings.model.rooter.RecoveryAction;
import com.mivavan.quicksettings.model.special.UpgradeAction;

/**
 * Only suppresses lint for API-14 calls made here. It adds no runtime version check.
 */
@TargetApi(14)
public class ActionFactory implements CONST {

    /**
     * Maps a stored type code to a new action instance. Every call builds a fresh object.
     * unflatten passes the number from "setting:<code>" here, so changing a code changes what
     * existing saved strings load as.
     */
    public static SettingToggleAction create(int actionType) {
        SettingToggleAction action = null;
        // Each code must appear once, since a duplicate case label does not compile. The order of
        // cases does not matter.
        switch (actionType) {
            // connectivity
            case 3:
                action = new WiFiAction();
                break;
            case 8:
                action = new GpsAction();
                break;
            case 4:
                action = new BluetoothAction();
                break;
            case 9:
                action = new MobileDataAction();
                break;
            // These 300-series codes are separate from the 301–303 text-visibility values read in
            // Action.setLabel. The same number has a different meaning in each place.
            case 300:
                action = new NfcAction();
                break;
            case 5:
                action = new AirplaneAction();
                break;
            case 12:
                action = new WiFiSettingAction();
                break;
            case 20:
                action = new BluetoothSettingAction();
                break;
            case 21:
                action = new NfcSettingAction();
                break;
            case 10:
                action = new ApnAction();
                break;
            case 13:
                action = new TetheringAction();
                break;
            case 302:
                action = new LocationSettingAction();
                break;
            // Codes 300–313 are not contiguous. 310 has no case and yields VoidAction.
            case 307:
                action = new VpnSettingAction();
                break;
            case 311:
                action = new WiFiP2pAction();
                break;
            case 51:
                action = new WiFiTetheringAction();
                break;
            case 52:
                action = new UsbTetheringAction();
                break;
            case 312:
                action = new WiMaxAction();
                break;
            // display
            case 11:
                // Code 11 here and code 46 below build different classes, so they are not
                // interchangeable.
                action = new BrightnessAction();
                break;
            case 6:
                action = new ScreenOrientationAction();
                break;
            case 46:
                action = new ScreenBrightnessAction();
                break;
            case 37:
                action = new ScreenoffTimeAction();
                break;
            case 35:
                action = new UiModeAction();
                break;
            case 50:
                action = new AutoBrightnessAction();
                break;
            case 53:
                action = new FontScaleAction();
                break;
            case 304:
                action = new DisplaySettingAction();
                break;
            case 306:
                action = new TorchAction();
                break;
            // sound
            case 1:
                action = new SilentAction();
                break;
            case 7:
                action = new VibrateAction();
                break;
            case 15:
                action = new VolumnSettingAction();
                break;
            case 14:
                action = new SoundSettingAction();
                break;
            // system
            case 16:
                // Codes 43 to 45 have no case and fall through to VoidAction.
                action = new AppManagerAction();
                break;
            case 17:
                action = new RunningServiceAction();
                break;
            case 18:
                action = new BatteryInfoAction();
                break;
            case 2:
                action = new AutoSyncAction();
                break;
            case 54:
                action = new SmartSettingAction();
                break;
            case 41:
                action = new RamBoosterBoostNowAction();
                break;
            case 42:
                action = new RamBoosterBoostRunningAppAction();
                break;
            case 308:
                action = new DSBatterySaverAction();
                break;
            case 55:
                action = new MivaVanExplorerAction();
                break;
            // apps
            case 33:
                action = new MediaRecordAction();
                break;
            case 34:
                action = new CameraAction();
                break;
            case 19:
                action = new SearchAction();
                break;
            // all events
            case 38:
                action = new NewMessageAction();
                break;
            case 40:
                action = new NewEventAction();
                break;

            case 23:
                action = new SyncSettingAction();
                break;
            case 47:
                action = new SyncNowAction();
                break;

            case 305:
                action = new LocaleSettingAction();
                break;
            case 22:
                action = new InputSettingAction();
                break;
            case 301:
                action = new DeviceInfoAction();
                break;
            case 303:
                action = new SecuritySettingAction();
                break;
            case 48:
                action = new SetWallpaperAction();
                break;
            case 49:
                action = new SetLiveWallpaperAction();
                break;

            case 39:
                action = new HomeAction();
                break;

            case 313:
                action = new RecentAppAction();
                break;

            case 36:
                action = new LockScreenAction();
                break;
            //Void Action
            default:
                action = new VoidAction();
                break;
            // Media controls use the contiguous codes 24 to 32.
            case 32:
                action = new MediaStopAction();
                break;
            case 31:
                action = new MediaRewindAction();
                break;
            case 30:
                action = new MediaPreviousAction();
                break;
            case 29:
                action = new MediaPlayPauseAction();
                break;
            case 28:
                action = new MediaPlayAction();
                break;
            case 27:
                action = new MediaPauseAction();
                break;
            case 26:
                action = new MediaNextAction();
                break;
            case 25:
                action = new MediaFastForwardAction();
                break;
            case 24:
                action = new MediaScanAction();
                break;
            //Trial
            case 309:
                // The trial upgrade tile has its own code, 309.
                action = new UpgradeAction();
                break;
            //ROOT
            case 200:
                // Root-only actions use the contiguous codes 200 to 204.
                action = new RebootAction();
                break;
            case 201:
                action = new PowerOffAction();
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

        }
        return action;
    }
}
