/*
 * Plain data holder for one themed icon with public fields: a drawable, a resource id, a string
 * id, a package name and a name. IconId gathers the string keys as constants grouped in several
 * declarations.
 */
package com.mivavan.quicksettings.theme;

import android.graphics.drawable.Drawable;

public class Icon {

    /**
     * Stays null until a drawable is assigned.
     */
    public Drawable image = null;

    /**
     * Zero is never a valid Android resource id, so the default means no resource is set.
     */
    public int resId = 0;

    /**
     * The string fields default to empty rather than null, so they can be compared or concatenated
     * without a null check.
     */
    public String id = "";

    public String pkg_name = "";

    public String name = "";

    /**
     * Keys are lowercase with underscores, and some values differ from their constant names:
     * BLUETOOTH_SETTING is "bluetooth_settings", NEWMESSAGE is "new_message", NEWEVENT is
     * "new_event" and SMART_SETTINGS is "smart_setting". Code should therefore use the constants
     * rather than spell the strings by hand.
     */
    public static class IconId {
        /**
         * Many toggles come as on/off pairs, for example WIFI_ON and WIFI_OFF, GPS_ON and GPS_OFF,
         * or NFC_ON and NFC_OFF; WIFI_ON_1 to WIFI_ON_4 are separate keys alongside WIFI_ON.
         */
        public static final  String
        	SMS = "sms",
        	CALL = "call",
        	NEXT = "next",
        	PLAY = "play",
        	STOP = "stop",
        	HOME = "home",
        	LOCK = "lock",
        	MOBILEDATA_ON = "mobiledata_on",
        	MOBILEDATA_OFF = "mobiledata_off",
        	WIFI_OFF = "wifi_off",
        	WIFI_ON = "wifi_on",
        	WIFI_ON_1 = "wifi_on_1",
        	WIFI_ON_2 = "wifi_on_2",
        	WIFI_ON_3 = "wifi_on_3",
        	WIFI_ON_4 = "wifi_on_4",
        	WIFI_TETHERING = "wifi_tethering",
        	WIFI_TETHERING_OFF = "wifi_tethering_off",
        	WIFI_DIRECT_OFF = "wifi_direct_off",
        	WIFI_DIRECT_ON = "wifi_direct_on",
        	WIFI_SETTINGS = "wifi_settings",
        	AUTO_SYNC = "auto_sync",
        	AUTO_SYNC_OFF = "auto_sync_off",
        	SYNC = "sync",
        	SYNC_SETTINGS = "sync_settings",
        	BLUETOOTH_OFF = "bluetooth_off",
        	BLUETOOTH_ON = "bluetooth_on",
        	BLUETOOTH_SETTING = "bluetooth_settings",
        	PAUSE = "pause",
        	ROTATION_ON = "rotation_on",
        	ROTATION_OFF  = "rotation_off",
        	BATTERY  = "battery",
        	EMAIL  = "email",
        	CALENDAR  = "calendar",
        	CAMERA  = "camera",
        	GPS_OFF  = "gps_off",
        	GPS_ON  = "gps_on",
        	AIRPLANE_ON  = "airplane_on",
        	AIRPLANE_OFF  = "airplane_off",
        	GEAR  = "gear",
        	ALARM  = "alarm",
        	WIMAX_ON  = "wimax_on",
        	WIMAX_OFF  = "wimax_off",
        	SOUND_ON  = "sound_on",
        	SOUND_OFF  = "sound_off",
        	SILENT_ON  = "silent_on",
        	SILENT_OFF  = "silent_off",
        	RECALL  = "recall",
        	NOTE = "note",
        	NIGHTMODE_AUTO  = "nightmode_auto",
        	NIGHTMODE  = "nightmode",
        	NEWMESSAGE  = "new_message",
        	NEWEVENT  = "new_event",
        	TETHERING = "tethering",
        	USB_TETHERING  = "usb_tethering",
        	USB_TETHERING_OFF  = "usb_tethering_off",
        	APN  = "apn",
        	VOLUMN_SETTINGS  = "volumn_settings",
        	SOUND_SETTINGS  = "sound_settings",
        	SDCARD = "sdcard",
        	LIVE_WALLPAPER = "live_wallpaper",
        	WALLPAPER = "wallpaper",
        	RECENT_APPS = "recent_apps",
        	DEFAULT_CONTACT_PHOTO = "default_contact_photo",
        	EMAIL_SMALL_CONTACT = "email_small_contact",
        	CALL_SMALL_CONTACT = "call_small_contact",
        	SMS_SMALL_CONTACT = "sms_small_contact",
        	BTN_NORMAL = "btn_normal",
        	BTN_PRESSED  = "btn_pressed",
        	BOOTLOADER   = "bootloader",
        	MIVAVAN_EXPLORER   = "mivavan_explorer",
        	APP_MANAGER = "app_manager",
        	POWEROFF = "poweroff",
        	REBOOT = "reboot",
        	RAM_BOOSTER_SHOW_RUNNING = "ram_booster_show_running",
        	RAM_BOOSTER_BOOST_NOW    = "ram_booster_boost_now",
        	RECOVERY                 = "recovery",
        	SEARCH = "search",
        	SCAN = "scan",
        	TEXT_LARGE  = "text_large",
        	TEXT_MEDIUM  = "text_medium",
        	TEXT_SMALL  = "text_small",
        	FONT_SCALE  = "font_scale",
        	NFC_ON  = "nfc_on",
        	NFC_OFF = "nfc_off",
        	VIBRATE_ON  = "vibrate_on",
        	VIBRATE_OFF = "vibrate_off",
        	RUNNING_SERVICE = "running_service",
        	TORCH = "torch";

        /**
         * Media-control keys, three screen-timeout keys (15 seconds, 1 minute, 5 minutes, as their
         * names read) and RECORD.
         */
        public static final String
        	PLAY_PAUSE="play_pause",
        	PREVIOUS = "previous",
        	FAST_FORWARD = "fast_forward",
        	REWIND = "rewind",
        	SCREEN_TIME_15S = "screen_time_15s",
        	SCREEN_TIME_1M  = "screen_time_1m",
        	SCREEN_TIME_5M  = "screen_time_5m",
        	RECORD  = "record";
        
        /**
         * The value matches the constant name letter for letter.
         */
        public static final String 
        	BATTERY_CHAGRE = "battery_chagre";
        
        /**
         * An on key and an off key for the same toggle, following the pairing used above.
         */
        public static final String 
        	WIRELESS_ADB = "wireless_adb",
        	WIRELESS_ADB_OFF="wireless_adb_off";
        
        public static final String
        	DISPLAY_SETTING = "display_setting",
        	DS_BATTERY_SAVER = "ds_battery_saver";

        /**
         * An automatic-brightness pair and three fixed-level keys.
         */
        public static final String
        	BRIGHTNESS_AUTO = "brightness_auto",
        	BRIGHTNESS_AUTO_OFF = "brightness_auto_off",
        	BRIGHTNESS_HIGH = "brightness_high",
        	BRIGHTNESS_MEDIUM = "brightness_medium",
        	BRIGHTNESS_LOW = "brightness_low";
        
        public static final String DEVICE_INFO = "device_info";
        
        /**
         * These and the following settings keys are mostly singular, while the earlier ones use
         * the plural "settings".
         */
        public static final String
    	KEYBOARD = "keyboard",
    	SMART_SETTINGS = "smart_setting",
    	INPUT_SETTING = "input_setting";
        
        public static final String
        	LOCALE_SETTING = "locale_setting",
        	VPN_SETTING = "vpn_setting",
        	LOCATION_SETTING = "location_setting";

        public static final String
    	SECURITY_SETTING = "security_setting",
    	NFC_SETTING = "nfc_setting";

        /**
         * IMAGE_NULL is an ordinary non-empty key string, not a null reference.
         */
        public static final String
        	IMAGE_NULL = "image_null";
    }
}
