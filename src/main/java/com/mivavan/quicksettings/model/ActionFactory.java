/*
 * Maps an integer action type to a new instance of a SettingToggleAction subclass, so each call
 * yields a fresh object with its own default state. Helper.unflatten passes in the number from a
 * setting: string, so a stored number must keep mapping to the same case. Numbers that match no
 * label get a VoidAction from the default branch. Case labels are the constants from CONST plus
 * one literal. Java rejects duplicate labels at compile time, so each value maps to exactly one
 * class.
 */
package com.mivavan.quicksettings.model;

import android.annotation.TargetApi;
import android.os.Build;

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
 * TargetApi only tells lint that the API use here assumes Ice Cream Sandwich; it adds no runtime
 * version check.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActionFactory implements CONST {

    /**
     * Never returns null: every path, including default, assigns a new instance before the return.
     */
    public static SettingToggleAction create(int actionType) {
        SettingToggleAction action = null;
        // Each case ends in break. Without one, control would fall into the next case and
        // overwrite action; for example, ID_WIFI would end up as a GpsAction.
        switch (actionType) {
            // connectivity
            case ID_WIFI:
                // Group comments such as connectivity only organise the cases for reading. The
                // order of cases has no effect on which one matches.
                action = new WiFiAction();
                break;
            case ID_GPS:
                action = new GpsAction();
                break;
            case ID_BLUETOOTH:
                action = new BluetoothAction();
                break;
            case ID_MOBILEDATA:
                action = new MobileDataAction();
                break;
            case ID_NFC:
                action = new NfcAction();
                break;
            case ID_AIRPLANE:
                action = new AirplaneAction();
                break;
            case ID_WIFI_SETTING:
                action = new WiFiSettingAction();
                break;
            case ID_BLUETOOTH_SETTINGS:
                action = new BluetoothSettingAction();
                break;
            case ID_NFC_SETTINGS:
                action = new NfcSettingAction();
                break;
            case ID_APN:
                action = new ApnAction();
                break;
            case ID_TETHERING:
                action = new TetheringAction();
                break;
            case ID_LOCATION_SETTING:
                action = new LocationSettingAction();
                break;
            case ID_VPN_SETTING:
                action = new VpnSettingAction();
                break;
            case ID_WIFI_DIRECT:
                action = new WiFiP2pAction();
                break;
            case ID_WIFI_TETHERING:
                action = new WiFiTetheringAction();
                break;
            case ID_USB_TETHERING:
                action = new UsbTetheringAction();
                break;
            case ID_WIMAX:
                action = new WiMaxAction();
                break;
            // display
            case ID_BRIGHTNESS:
                // ID_BRIGHTNESS, ID_SCREEN_BRIGHTNESS and ID_AUTO_BRIGHTNESS are separate labels,
                // and each builds a different class.
                action = new BrightnessAction();
                break;
            case ID_SCREENROTATION:
                action = new ScreenOrientationAction();
                break;
            case ID_SCREEN_BRIGHTNESS:
                action = new ScreenBrightnessAction();
                break;
            case ID_SCREENOFF_TIME:
                action = new ScreenoffTimeAction();
                break;
            case ID_UIMODE:
                action = new UiModeAction();
                break;
            case ID_AUTO_BRIGHTNESS:
                action = new AutoBrightnessAction();
                break;
            case ID_FONT_SCALE:
                action = new FontScaleAction();
                break;
            case ID_DISPLAY_SETTING:
                action = new DisplaySettingAction();
                break;
            case ID_TORCH:
                // ID_TORCH sits among the display cases but builds a class from the inhouse
                // package; grouping and package are independent.
                action = new TorchAction();
                break;
            // sound
            case ID_SILENT:
                // The sound cases all build classes from the device package.
                action = new SilentAction();
                break;
            case ID_VIBRATE:
                action = new VibrateAction();
                break;
            case ID_VOLUMN_SETTINGS:
                action = new VolumnSettingAction();
                break;
            case ID_SOUND_SETTINGS:
                action = new SoundSettingAction();
                break;
            // system
            case ID_APPLICATION_MANAGER:
                // The system group mixes the device, network and inhouse packages; AutoSyncAction,
                // for example, comes from network.
                action = new AppManagerAction();
                break;
            case ID_RUNNING_SERVICE:
                action = new RunningServiceAction();
                break;
            case ID_BATTERY_INFO:
                action = new BatteryInfoAction();
                break;
            case ID_AUTOSYNC:
                action = new AutoSyncAction();
                break;
            case ID_SMART_SETTINGS:
                action = new SmartSettingAction();
                break;
            case ID_RAM_BOOSTER_BOOST_NOW:
                action = new RamBoosterBoostNowAction();
                break;
            case ID_RAM_BOOSTER_SHOW_RUNNING_APPS:
                action = new RamBoosterBoostRunningAppAction();
                break;
            case ID_DS_BATTERY_SAVER:
                action = new DSBatterySaverAction();
                break;
            case ID_MIVAVAN_EXPLORER:
                action = new MivaVanExplorerAction();
                break;
            // apps
            case ID_MEDIA_RECORD:
                // ID_MEDIA_RECORD sits with the apps cases, apart from the other media cases
                // further down, yet it still builds a class from the media package.
                action = new MediaRecordAction();
                break;
            case ID_CAMERA:
                action = new CameraAction();
                break;
            case ID_SEARCH:
                action = new SearchAction();
                break;
            // all events
            case ID_NEWMESSAGE:
                action = new NewMessageAction();
                break;
            case ID_NEWEVENT:
                action = new NewEventAction();
                break;

            case ID_SYNC_SETTINGS:
                // ID_SYNC_SETTINGS and ID_SYNC_NOW are labels distinct from ID_AUTOSYNC above, and
                // each gives its own class.
                action = new SyncSettingAction();
                break;
            case ID_SYNC_NOW:
                action = new SyncNowAction();
                break;

            case ID_LOCALE_SETTING:
                action = new LocaleSettingAction();
                break;
            case ID_INPUT_SETTINGS:
                action = new InputSettingAction();
                break;
            case ID_DEVICE_INFO:
                action = new DeviceInfoAction();
                break;
            case ID_SECURITY_SETTING:
                action = new SecuritySettingAction();
                break;
            case ID_SET_WALLPAPER:
                action = new SetWallpaperAction();
                break;
            case ID_SET_LIVE_WALLPAPER:
                action = new SetLiveWallpaperAction();
                break;

            case ID_HOME:
                action = new HomeAction();
                break;

            case ID_RECENT_APP:
                // RecentAppAction is the only class here from the labs package.
                action = new RecentAppAction();
                break;

            case ID_LOCK_SCREEN:
                action = new LockScreenAction();
                break;
            //Void Action
            default:
                // default sits in the middle of the switch, but Java checks every case label
                // regardless of position, so the media, literal and root cases below still match.
                // Only a number that matches no label reaches VoidAction. This break keeps default
                // from falling into ID_MEDIA_STOP.
                action = new VoidAction();
                break;
            case ID_MEDIA_STOP:
                // The media playback cases are listed after default; their position does not
                // change matching.
                action = new MediaStopAction();
                break;
            case ID_MEDIA_REWIND:
                action = new MediaRewindAction();
                break;
            case ID_MEDIA_PREVIOUS:
                action = new MediaPreviousAction();
                break;
            case ID_MEDIA_PLAY_PAUSE:
                action = new MediaPlayPauseAction();
                break;
            case ID_MEDIA_PLAY:
                action = new MediaPlayAction();
                break;
            case ID_MEDIA_PAUSE:
                action = new MediaPauseAction();
                break;
            case ID_MEDIA_NEXT:
                action = new MediaNextAction();
                break;
            case ID_MEDIA_FAST_FORWARD:
                action = new MediaFastForwardAction();
                break;
            case ID_MEDIA_SCAN:
                action = new MediaScanAction();
                break;
            //Trial
            case 309:
                // 309 is a literal rather than a CONST name. If any constant used in this switch
                // had the same value, the switch would not compile.
                action = new UpgradeAction();
                break;
            //ROOT
            case ID_REBOOT:
                // These five root cases build classes from the rooter package.
                action = new RebootAction();
                break;
            case ID_POWEROFF:
                action = new PowerOffAction();
                break;
            case ID_RECOVERY:
                action = new RecoveryAction();
                break;
            case ID_BOOTLOADER:
                action = new BootLoaderAction();
                break;
            case ID_WIRELESS_ADB:
                action = new AdbWirelessAction();
                break;

        }
        // Nothing is cached, so two calls with the same type give two distinct objects. Those
        // compare equal only once they are given the same id other than -1.
        return action;
    }
}
