/*
 * Static helpers for a quick-settings app, called from its activities and from
 * QuickSettingViewService. They start and stop that service and build or cancel its ongoing
 * notification, whose small icon follows a stored style choice. They also convert between stored
 * keys and resource values for themes, icon sets and text sizes, and format the time and date.
 * Other helpers expand or collapse the status bar through reflection and look up installed
 * packages, icons, labels and the owner's profile. Shared state is the Config object, default
 * SharedPreferences and one MCStringPreference, so each paired reader and writer below must use
 * the same keys.
 */
package com.mivavan.quicksettings.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivavan.common.pref.MCStringPreference;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Item;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.ui.SettingActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import org.baole.ad.AdUtil;

/**
 * Implements CONST so its theme, icon-set and text-size constants can be used without
 * qualification.
 */
public class Util implements CONST {
	public static void setupAds(Activity context) {
		// Ads are set up only when the has_ads resource flag is true and Config reports
		// isVersion10OrOlder as false; the ad goes into the view with id ad_container.
		if (context.getResources().getBoolean(R.bool.has_ads) ){
			if( ! Config.get(context).isVersion10OrOlder() ) {
				AdUtil.setup(context, R.id.ad_container); 
			}
		}
	}
	
	public static void controlApp(Context context, boolean enable){
		Intent intent = new Intent(context, QuickSettingViewService.class);
		// Enabling sends the UPDATE_DATA_QUICKSETTING action, so an already running service also
		// receives it through a fresh start command; disabling stops the service.
		if(enable){
			intent.setAction("com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING");
			context.startService(intent);
		} else {
			context.stopService(intent);
		}
	}
	
	public static void showDialogBuyPro(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(context.getString(R.string.upgrade_title))
		.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.setMessage(R.string.upgrade_message)
		.setIcon(R.drawable.ic_launcher)
		.setNegativeButton(R.string.upgrade, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the market page for the package named in the pro_pkg string resource.
				Intents.startMarketAppActivity(context, context.getString(R.string.pro_pkg));
				dialog.dismiss();
			}
		})
		.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public static int getTextSizeSp(Context context){
		int textSize =0;
		// Non-custom themes always use the medium dimension. The custom theme maps its stored size
		// key through the two-argument overload. The result is in pixels as returned by
		// getDimension, truncated to int.
		if(Config.get(context).getTheme() != THEME_CUSTOM){
			textSize = (int)context.getResources().getDimension(R.dimen.medium);
		}else{
			int key=Config.get(context).getThemeCusTomTextSize();
			textSize = getTextSizeSp(context,key);
		}
		
		return textSize;
	}
	
	public static int getBgMain(Context context , int key){
		int color;
		Config mConf = Config.get(context);
		// The theme key comes from the caller, not from Config; only the colour itself is read
		// from Config, and only for the custom theme.
		if(key == THEME_CUSTOM){
			color =mConf.getColorMainCustom();
		}else{
			color = context.getResources().getColor(R.color.bg_main);
		}
		
		return color;
	}
	
	public static String getNameTheme(int keyIconSet){
		String themeName= "default";
		// Inverse of getKeyTheme; the two switch tables must stay in step. Unknown keys fall back
		// to "default".
		switch(keyIconSet)
		{
		case ICON_DEFAULT :
			themeName="default";
			break;
		case ICON_GREY_GREEN_GREY :
			themeName="grey_green_grey";
			break;
		case ICON_GREY_BLUE_BLUE:
			themeName="grey_blue_blue";
			break;
		case ICON_GREY_GREEN_GREEN:
			themeName="grey_green_green";
			break;
		case ICON_BATTLE :
			themeName="theme_one";
			break;
		case ICON_DRAWN:
			themeName="theme_two";
			break;
		case ICON_FE:
			themeName="theme_three";
			break;
		case ICON_GREY_ORANGE_ORANGE:
			themeName="theme_four";
			break;
		default:
			themeName="default";
			break;
		}
		return themeName;
		
	}

	public static int getKeyTheme(String keyTheme){
		int themeId =ICON_DEFAULT;
		// Unknown names give ICON_DEFAULT. The argument must not be null, because equals is called
		// on it.
		if(keyTheme.equals("default") ){
			themeId =ICON_DEFAULT;
		}else if(keyTheme.equals("grey_green_grey")){
			themeId =ICON_GREY_GREEN_GREY; 
		}else if(keyTheme.equals("grey_blue_blue")){
			themeId =ICON_GREY_BLUE_BLUE;
		}else if(keyTheme.equals("grey_green_green")){
			themeId =ICON_GREY_GREEN_GREEN;
		}else if(keyTheme.equals("theme_one")){
			themeId =ICON_BATTLE;
		}else if(keyTheme.equals("theme_two")){
			themeId =ICON_DRAWN;
		}else if(keyTheme.equals("theme_three")){
			themeId =ICON_FE;
		}else if(keyTheme.equals("theme_four")){
			themeId =ICON_GREY_ORANGE_ORANGE;
		}		
		return themeId;
	
	}
	/**
	 * Positions in the notification-style list; they must match the order of items built in
	 * getAdapterNotificaton.
	 */
	private static final  int NOTIFICATION_BATTERY_STATUS=0;
	private static final  int NOTIFICATION_ICON=1;
	private static final  int NOTIFICATION_TRANSPARENT=2;
	
	/**
	 * The first key names the preference that stores the chosen style. The other three are the
	 * values that preference can hold.
	 */
	public static final String KEY_NOTIFICATION_STYLE ="com.mivavan.quicksettings.theme.key.notification";
	public static final String KEY_NOTIFICATION_BATTERY_STATUS="com.mivavan.quicksettings.theme.battery.status.notification";
	public static final String KEY_NOTIFICATION_ICON="com.mivavan.quicksettings.theme.default.notification.color";
	public static final String KEY_NOTIFICATION_TRANSPARENT="com.mivavan.quicksettings.theme.default.notification.transparency";
	

	public static ListAdapter getAdapterNotificaton(Context context){
		final Item [] items = { 
		        new Item(context.getString(R.string.show_battery_stats),R.drawable.ic_propotype),
		        new Item(context.getString(R.string.show_icon_notification),R.drawable.ic_notification),
		        new Item(context.getString(R.string.show_transperant),R.drawable.ic_tranperent)};
		// Uses the platform single-choice row and adds each item's icon to the left of its text;
		// the items array is final so the anonymous adapter can read it.
		return new ArrayAdapter<Item>(context,
		        android.R.layout.select_dialog_singlechoice,
		        android.R.id.text1,
		        items){
		    public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position , convertView, parent);
		            TextView tv = v.findViewById(android.R.id.text1);
		            //Put the image on the TextView
		            tv.setCompoundDrawablesWithIntrinsicBounds(
		            		items[position].icon, 0, 0, 0);
		            //Add margin between image and text
		            int padding = 20;
		            // setCompoundDrawablePadding takes pixels, so this gap does not scale with
		            // screen density.
		            tv.setCompoundDrawablePadding(padding);
		        return v;
		    }
		};
	}

	public static void setItemThemeNotification(int position , Context context){
		// Turns a tapped list position into the matching style key and stores it; positions
		// outside 0 to 2 change nothing.
		switch(position){
			case NOTIFICATION_BATTERY_STATUS:
				setThemeNotificatiton(KEY_NOTIFICATION_BATTERY_STATUS,context);
				break;
			case NOTIFICATION_ICON:
				setThemeNotificatiton(KEY_NOTIFICATION_ICON,context);
				break;
			case NOTIFICATION_TRANSPARENT:
				setThemeNotificatiton(KEY_NOTIFICATION_TRANSPARENT,context);
				break;
			default:break;
		}
	}
	
	public static String getEntryNotifi(String value , Context context){
		// Unrecognised values show the battery-stats label, which matches the icon fallback in
		// getThemeNotifi.
		return 
				(value.equals(KEY_NOTIFICATION_BATTERY_STATUS))? context.getString(R.string.show_battery_stats):
				(value.equals(KEY_NOTIFICATION_ICON))? context.getString(R.string.show_icon_notification):
					(value.equals(KEY_NOTIFICATION_TRANSPARENT))? context.getString(R.string.show_transperant):
						context.getString(R.string.show_battery_stats);
	}
	
	private static void setThemeNotificatiton(String value , Context context){
		new MCStringPreference(context,KEY_NOTIFICATION_STYLE).setValue(value);	
	}
	
	public static int getPositionNotification(String value){
		// Returns -1 for an unknown key, and getThemeNotifi then uses the battery icon.
		return 	(value.equals(KEY_NOTIFICATION_BATTERY_STATUS))? NOTIFICATION_BATTERY_STATUS:
				(value.equals(KEY_NOTIFICATION_ICON))? NOTIFICATION_ICON:
				(value.equals(KEY_NOTIFICATION_TRANSPARENT))? NOTIFICATION_TRANSPARENT :-1;
	}
	
	public static int getThemeNotifi(Context context){
		int theme;
		Config mConf = Config.get(context);
		// The battery style and any unknown style both pick the icon for the current charge, so
		// the notification icon changes with the level each time it is rebuilt.
		switch (getPositionNotification(mConf.getKeyThemeNotification())) {
		case NOTIFICATION_BATTERY_STATUS:
			theme=getImageBattery(getRemainBattery(context));
			break;
		case NOTIFICATION_ICON:
			theme=R.drawable.ic_notification;
			break;
		case NOTIFICATION_TRANSPARENT:
			theme=R.drawable.ic_tranperent;
			break;
		default:
			theme =getImageBattery(getRemainBattery(context));
			break;
		}
		return theme;
	}
	
	public static String getHour24h(){
		int mins = Calendar.getInstance().get(Calendar.MINUTE);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		// Only the minutes are zero-padded: 9:05 in the morning gives "9:05" and 21:07 gives
		// "21:07".
		String timeHour = hour +":"+(mins<10 ?"0"+mins:mins);
		return timeHour.toUpperCase();
		
	}
	
	public static String getTimeAmPm(){
		String pattern = "h:mm aaa";
		
		// The pattern gives an unpadded hour and an AM/PM marker, upper-cased; for example 9:05 in
		// the evening gives "9:05 PM".
		return ((String) DateFormat.format(pattern, Calendar.getInstance()
				.getTime())).toUpperCase();
	}
	
	public static String getTime(Context context){
		
		// The 24-hour or 12-hour form is chosen by the setting that SettingActivity.isUse24hour
		// reads.
		return 	((SettingActivity.isUse24hour(context))?getHour24h():getTimeAmPm());
	}
	public static String getDay(){
		// Uses the device locale's default date style, upper-cased.
		java.text.DateFormat mDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.DEFAULT);
		
		String currentDateTimeString = mDateFormat.format(new Date());
		
		return currentDateTimeString.toUpperCase();
	}

	public static boolean checkHasAlarm(Context context){
		String nextAlarm="";
		boolean hasAlarm = false;
		try {

			// A null or empty NEXT_ALARM_FORMATTED value, or any exception while reading it, is
			// reported as no alarm.
			nextAlarm = Settings.System
					.getString(context.getContentResolver(),
							Settings.System.NEXT_ALARM_FORMATTED);
			if(!TextUtils.isEmpty(nextAlarm)){
				hasAlarm =true;
			}
		} catch (Throwable error) {
		}
		return hasAlarm;
	}
	public static Notification getNotification (Context context){
		// Tapping the notification sends the EXPLAND_PANEL action to QuickSettingViewService; the
		// small icon is then replaced by the one for the chosen style.
		Notification notification = new Notification(R.drawable.ic_launcher,context.getString(R.string.app_name) , 0);
		
		final Intent menuIntent = new Intent(context,
				QuickSettingViewService.class).setAction(
				"com.mivavan.quicksettings.EXPLAND_PANEL");
		final PendingIntent pendingIntentMenu = PendingIntent.getService(context,
				0, menuIntent, 0);
		notification.setLatestEventInfo(context,
				context.getString(R.string.app_name) ,
				context.getString(R.string.messages_notification), pendingIntentMenu);
		notification.icon =getThemeNotifi(context);
        // Assigning the field replaces any flags set earlier, which marks the notification as
        // ongoing.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
	}
	public static void updateNotifMessage(Context context , boolean show ) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The notification is posted only when quick settings are enabled and show is true. Every
		// other case cancels all of this app's notifications, not just this one.
		if(Config.get(context).getQuickSettingEnable()){
			if(show){
			    nm.notify(QuickSettingViewService.NOTIFICATION_ID, getNotification(context));	
			}else{
				nm.cancelAll();				
			}	
		}else{
			nm.cancelAll();
		}
    }
	
	public static int getRemainBattery(Context context){
	    // Registering a null receiver for the sticky battery broadcast returns the last battery
	    // intent without leaving a receiver registered.
	    Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
	    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	    
	    // Missing extras default to 100. Level 37 on scale 50 gives 37*100/50 = 74; integer
	    // division rounds down.
	    return level * 100/scale;
	    
	}
	
	private static int getImageBattery(int percent){
		// There are 101 entries, so a percent of 0 to 100 indexes straight into the array; both 0
		// and 1 show ic_battery_1. Any value outside that range throws
		// ArrayIndexOutOfBoundsException.
		int[] listDrawable={
				R.drawable.ic_battery_1,
				R.drawable.ic_battery_1,
				R.drawable.ic_battery_2,
				R.drawable.ic_battery_3,
				R.drawable.ic_battery_4,
				R.drawable.ic_battery_5,
				R.drawable.ic_battery_6,
				R.drawable.ic_battery_7,
				R.drawable.ic_battery_8,
				R.drawable.ic_battery_9,
				R.drawable.ic_battery_10,
				R.drawable.ic_battery_11,
				R.drawable.ic_battery_12,
				R.drawable.ic_battery_13,
				R.drawable.ic_battery_14,
				R.drawable.ic_battery_15,
				R.drawable.ic_battery_16,
				R.drawable.ic_battery_17,
				R.drawable.ic_battery_18,
				R.drawable.ic_battery_19,
				R.drawable.ic_battery_20,
				R.drawable.ic_battery_21,
				R.drawable.ic_battery_22,
				R.drawable.ic_battery_23,
				R.drawable.ic_battery_24,
				R.drawable.ic_battery_25,
				R.drawable.ic_battery_26,
				R.drawable.ic_battery_27,
				R.drawable.ic_battery_28,
				R.drawable.ic_battery_29,
				R.drawable.ic_battery_30,
				R.drawable.ic_battery_31,
				R.drawable.ic_battery_32,
				R.drawable.ic_battery_33,
				R.drawable.ic_battery_34,
				R.drawable.ic_battery_35,
				R.drawable.ic_battery_36,
				R.drawable.ic_battery_37,
				R.drawable.ic_battery_38,
				R.drawable.ic_battery_39,
				R.drawable.ic_battery_40,
				R.drawable.ic_battery_41,
				R.drawable.ic_battery_42,
				R.drawable.ic_battery_43,
				R.drawable.ic_battery_44,
				R.drawable.ic_battery_45,
				R.drawable.ic_battery_46,
				R.drawable.ic_battery_47,
				R.drawable.ic_battery_48,
				R.drawable.ic_battery_49,
				R.drawable.ic_battery_50,
				R.drawable.ic_battery_51,
				R.drawable.ic_battery_52,
				R.drawable.ic_battery_53,
				R.drawable.ic_battery_54,
				R.drawable.ic_battery_55,
				R.drawable.ic_battery_56,
				R.drawable.ic_battery_57,
				R.drawable.ic_battery_58,
				R.drawable.ic_battery_59,
				R.drawable.ic_battery_60,
				R.drawable.ic_battery_61,
				R.drawable.ic_battery_62,
				R.drawable.ic_battery_63,
				R.drawable.ic_battery_64,
				R.drawable.ic_battery_65,
				R.drawable.ic_battery_66,
				R.drawable.ic_battery_67,
				R.drawable.ic_battery_68,
				R.drawable.ic_battery_69,
				R.drawable.ic_battery_70,
				R.drawable.ic_battery_71,
				R.drawable.ic_battery_72,
				R.drawable.ic_battery_73,
				R.drawable.ic_battery_74,
				R.drawable.ic_battery_75,
				R.drawable.ic_battery_76,
				R.drawable.ic_battery_77,
				R.drawable.ic_battery_78,
				R.drawable.ic_battery_79,
				R.drawable.ic_battery_80,
				R.drawable.ic_battery_81,
				R.drawable.ic_battery_82,
				R.drawable.ic_battery_83,
				R.drawable.ic_battery_84,
				R.drawable.ic_battery_85,
				R.drawable.ic_battery_86,
				R.drawable.ic_battery_87,
				R.drawable.ic_battery_88,
				R.drawable.ic_battery_89,
				R.drawable.ic_battery_90,
				R.drawable.ic_battery_91,
				R.drawable.ic_battery_92,
				R.drawable.ic_battery_93,
				R.drawable.ic_battery_94,
				R.drawable.ic_battery_95,
				R.drawable.ic_battery_96,
				R.drawable.ic_battery_97,
				R.drawable.ic_battery_98,
				R.drawable.ic_battery_99,
				R.drawable.ic_battery_100
				};
		return listDrawable[percent];
		
	}
	
	public static int getTextSizeSp(Context context , int size){
		int textSize;
		// Unknown size keys fall back to the medium dimension, as getTextSizeSp(Context) does for
		// non-custom themes.
		switch(size){
		case TEXT_SMALLEST :
			textSize =(int)context.getResources().getDimension(R.dimen.smallest);
			break;
		case TEXT_SMALL :
			textSize = (int)context.getResources().getDimension(R.dimen.small);
			break;
		case TEXT_MEDIUM :
			textSize = (int)context.getResources().getDimension(R.dimen.medium);
			break;
		case TEXT_LAGRE :
			textSize = (int)context.getResources().getDimension(R.dimen.large);
			break;
		case TEXT_SUPER_LAGRE:
			textSize = (int)context.getResources().getDimension(R.dimen.super_large);
			break;
		default:
			textSize = (int)context.getResources().getDimension(R.dimen.medium);
			break;
		}
		
		return textSize;
	}	
	
	public static int getTextSizeKey(Context context , int size_text ){
		int sizeKey;
		 // Reverses getTextSizeSp by comparing pixel values truncated the same way. If two
		 // dimensions resolve to the same pixel count, the first match wins. A size that matches
		 // none gives TEXT_MEDIUM.
		 if(size_text == (int)context.getResources().getDimension(R.dimen.smallest)){
			 sizeKey =TEXT_SMALLEST;
		 }else if(size_text == (int)context.getResources().getDimension(R.dimen.small)){
			 sizeKey = TEXT_SMALL;
		 }else if(size_text == (int)context.getResources().getDimension(R.dimen.medium)){
			 sizeKey = TEXT_MEDIUM;
		 }else if(size_text == (int)context.getResources().getDimension(R.dimen.large)){
			 sizeKey = TEXT_LAGRE;
		 }else if(size_text == (int)context.getResources().getDimension(R.dimen.super_large)){
			 sizeKey = TEXT_SUPER_LAGRE;
		 }else{
			 sizeKey = TEXT_MEDIUM;
		 }	 
		return sizeKey;
	}
	
	public static boolean checkPref(Context context,String pref){
		// Returns true while the flag is unset or false, so a one-time action runs until
		// markPrefDone records it.
		return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(pref, false);
	}
	
	public static void markPrefDone(Context context , String pref){
		// commit writes synchronously, so a later checkPref call sees the flag at once.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(pref, true).commit();
	}
	
	public static void collapseStatusBar(Context context) {
	   try {
	        // StatusBarManager is not public API, so it is reached by reflection. The method named
	        // "collapse" is tried first and "collapsePanels" second; if both fail, the failure is
	        // swallowed.
	        Object sbservice = context.getSystemService("statusbar");
	        Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
	        Method collapse = statusbarManager.getMethod("collapse");
	        collapse.invoke(sbservice);
	    } catch(Throwable e) {
	        try {
				Object sbservice = context.getSystemService("statusbar");
				Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
				Method collapse = statusbarManager.getMethod("collapsePanels");
				collapse.invoke(sbservice);
			} catch (Throwable e1) {
			}
	    }
	}
	
	public static void explandStatusBar(Context context) {
	   try {
	        // Same two-step lookup for expanding: "expand" first, then "expandNotificationsPanel".
	        // Only the second failure is printed.
	        Object sbservice = context.getSystemService("statusbar");
	        Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
	        Method showsb = statusbarManager.getMethod("expand");
	        showsb.invoke(sbservice);
	    } catch(Throwable e) {
	        try {
				Object sbservice = context.getSystemService("statusbar");
				Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
				Method showsb = statusbarManager.getMethod("expandNotificationsPanel");
				showsb.invoke(sbservice);
			} catch (Throwable e2) {
				e2.printStackTrace();
			}
	    }
	}
	
	public static void vibrate(Context context){
		Vibrator vt = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// One 40 ms pulse as tap feedback.
		vt.vibrate(40);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Point getScreenSize(Context context){
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point size = new Point();
		// getSize exists from API 13; older devices fall back to the separate width and height
		// getters.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
		}else{
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		
		return size;
	}
	
	public static Bitmap getComponentIcon(final Context context , final String pkg , final String clazz){
		try {
			Drawable icon =null;
			// An empty class name means the application's icon; otherwise the given activity's
			// icon is used.
			if(TextUtils.isEmpty(clazz)){
				icon =context.getPackageManager().getApplicationIcon(pkg);
			}else{
				ComponentName component = new ComponentName(pkg, clazz);
				icon = context.getPackageManager().getActivityIcon(component);
			}
				
			// Other drawables, such as vector or layered ones, are drawn into a new bitmap of
			// their own size, or of the tile size where they have none. Null on a lookup failure.
			if(icon != null && icon instanceof BitmapDrawable) {
				return (((BitmapDrawable) icon).getBitmap());
			}
			if(icon != null) {
				int tile = (int) context.getResources().getDimension(R.dimen.size_width_action);
				// Icons that report no intrinsic size, such as colour drawables that return -1,
				// are drawn at the size_width_action tile in both directions.
				int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : tile;
				int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : tile;
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				icon.setBounds(0, 0, w, h);
				icon.draw(new Canvas(bitmap));
				return bitmap;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/** Display name of the device owner's profile contact, null when there is none. */
	public static String getNameProfile(Context context){
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
					new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null);
			// The cursor is closed in finally, so it is released even when the name is returned
			// from inside the try.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	/** Photo of the device owner's profile contact, null when there is none. */
	public static Drawable getImageProfile(Context context){
		try {
			// Passing true asks for the high-resolution photo when there is one; the
			// BitmapDrawable constructor decodes the stream.
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
					context.getContentResolver(), ContactsContract.Profile.CONTENT_URI, true);
			if (input != null) {
				return new BitmapDrawable(context.getResources(), input);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean existPackage(Context context , String  pkg) {
		boolean installedPackage = false;
		try {
			PackageManager pkManager = context.getPackageManager();
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// which lands in the catch and gives false.
			ApplicationInfo info = pkManager.getApplicationInfo(pkg, 0);
			if (info != null) {
				installedPackage = true;
			}
		} catch (Throwable e) {
			installedPackage = false;
		}
		return installedPackage;
	}
	
	public static Intent getLaunchIntent(final Context context , final String pkg , final String clazz){
		Intent intent = null;
		if(TextUtils.isEmpty(clazz)){
			// With no class, the package's launcher intent is used, which is null when the package
			// has none. An explicit class builds a component intent without checking that it
			// exists.
			intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		}else{
			final ComponentName component = new ComponentName(pkg, clazz);
			intent = new Intent().setComponent(component);
		}
		if(intent != null){
			// NEW_TASK is required when an activity is started from a non-Activity context such as
			// a service; a null intent is returned as is.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		return intent;
	}
	
	public static String getName(final Context context , final String pkg , final String clazz){
		String name =null;
		try {
			final PackageManager pm =context.getPackageManager();
			if(TextUtils.isEmpty(clazz)){
				// Returns the application label or the activity label, or null when the package or
				// component cannot be found.
				ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
				name = ai.loadLabel(pm).toString();
			}else{
				final ComponentName component = new ComponentName(pkg, clazz);
				ActivityInfo info = pm.getActivityInfo(component, 0);
				name = info.loadLabel(pm).toString();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return name;
	}
	
	public static String getAppVersionName(final String pkg ,Context context) {
		// Returns an empty string when the package lookup fails; versionName itself can still be
		// null.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					pkg, 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			// ignore
		}
		return versionName;
	}
	
	/**
	 * Result codes of checkRequestPackage.
	 */
	public static final int PACKAGE_MEET_REQUEST = 0; //ok
	public static final int PACKAGE_NOT_INSTALL = 1; // chưa đc cài
	public static final int PACKAGE_TOO_OLD = 2; // chưa đc update
	
	public static int checkRequestPackage(Context context ,String pkg  , int versionCode){
		PackageManager packageManager = context.getPackageManager();
		PackageInfo info;
		try {
			info = packageManager.getPackageInfo(pkg, 0);
			if (info != null) {
				// Installed versionCode 12 with a required 10 gives PACKAGE_MEET_REQUEST;
				// installed 9 gives PACKAGE_TOO_OLD. A missing package gives PACKAGE_NOT_INSTALL
				// through the catch.
				if (info.versionCode >= versionCode) {
					return PACKAGE_MEET_REQUEST;
				} else {
					return PACKAGE_TOO_OLD;
				}
			} else {
				return PACKAGE_NOT_INSTALL;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return PACKAGE_NOT_INSTALL;
		}
	}
	
}
