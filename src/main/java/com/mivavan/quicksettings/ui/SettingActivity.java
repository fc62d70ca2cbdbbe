/*
 * Hosts the app's settings screen, built from an XML preference resource, and holds static helpers
 * that read and write those same default shared preferences. onCreate attaches this activity as
 * the click or change listener on each interactive preference; the two callbacks then branch on
 * the preference key to open screens or URLs, or to send action strings to
 * QuickSettingViewService. Turning the notification off goes through a confirmation dialog that
 * resets the checkbox if the user backs out. The static helpers also store a list of action ids as
 * a JSON array and reorder ActionSet lists to match it.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Intents;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingActivity extends SherlockPreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    private static final String DEVELOPER = "DEVELOPER";
    private static final String FACEBOOK = "FACEBOOK";
    private static final String RATE_IT = "RATE_IT";
    private static final String WIRELESS_ADB = "WIRELESS_ADB";

    private static final String TRANSLATE = "TRANSLATE";
    private static final String ACCESSIBILITY ="ACCESSIBILITY";
    /**
     * Alias for the activity, so the anonymous dialog listeners can pass it to services and toasts
     * without qualifying it as SettingActivity.this.
     */
    Context context = this;
    /**
     * Set in onCreate; the callbacks read theme, notification and enable state from it, so they
     * rely on onCreate having run first.
     */
    private Config mConf;
    private Preference mNotificationStype;
    private CheckBoxPreference mCheckEnableNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtil.setLocale(this);

        addPreferencesFromResource(R.xml.app_setting);

        LocaleUtil.locale(this);

        mConf = Config.get(context);

        // version name
        findPreference("VERSION").setSummary(Util.getAppVersionName(getPackageName(), this));

        // Every key hooked up here without a null check has to exist in the XML, or findPreference
        // returns null and the call fails.
        findPreference("TUTORIAL").setOnPreferenceClickListener(this);
        findPreference(getString(R.string.key_enable_app)).setOnPreferenceChangeListener(this);

        findPreference("OTHER_APPS").setOnPreferenceClickListener(this);
        findPreference(FACEBOOK).setOnPreferenceClickListener(this);
        findPreference(DEVELOPER).setOnPreferenceClickListener(this);
        findPreference(RATE_IT).setOnPreferenceClickListener(this);
        findPreference(WIRELESS_ADB).setOnPreferenceClickListener(this);
        findPreference(context.getString(R.string.key_dynamic_alarm)).setOnPreferenceChangeListener(this);
        findPreference(context.getString(R.string.key_hide_qs)).setOnPreferenceChangeListener(this);
        mNotificationStype = findPreference(context.getString(R.string.key_notification_stype));
        mNotificationStype.setOnPreferenceClickListener(this);
        Preference upgrade = findPreference(getString(R.string.key_upgrade));
        // Without ads the upgrade entry is removed from the root screen, so its click branch can
        // only be reached in the ad build.
        if (QuickSettingApp.hasAds(this)){
            upgrade.setOnPreferenceClickListener(this);
        }else{
            PreferenceScreen root = (PreferenceScreen)findPreference(getString(R.string.key_root));
            root.removePreference(upgrade);
        }
        // The accessibility entry is the only one checked for null, so the XML may leave it out.
        if(findPreference(ACCESSIBILITY) != null)
            findPreference(ACCESSIBILITY).setOnPreferenceClickListener(this);
        mCheckEnableNotification = (CheckBoxPreference) findPreference(getString(R.string.key_showNotification));
        mCheckEnableNotification.setOnPreferenceClickListener(this);
        // Shows the stored notification theme as the summary at start; onThemeSelectedNotification
        // refreshes it after each change.
        setEntryThemeNotifi(Util.getEntryNotifi(mConf.getKeyThemeNotification(),context));
    }


	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Each branch compares the clicked key; keys that match no branch fall through and still
		// return true.
		if ("TUTORIAL".equals(preference.getKey())) {
			startActivity(new Intent(this, HelpActivity.class));
		}else if(WIRELESS_ADB.equals(preference.getKey())){
        	startActivity(new Intent(this, WirelessADBSettingActivity.class));
        } else if ("BILLING".equals(preference.getKey())) {
            // in app billing
        } else if ("OTHER_APPS".equals(preference.getKey())) {
				Intents.openUrl(this, getString(R.string.mivavan_store_url, getPackageName(), getString(R.string.mivavan_store_source), getString(R.string.twitter_id)));
        }else if(FACEBOOK.equals(preference.getKey())){
        	Intents.openUrl(this, getString(R.string.facebook));
        }else if(DEVELOPER.equals(preference.getKey())){
        	Intents.openUrl(this, getString(R.string.website));
        }else if(RATE_IT.equals(preference.getKey())){
        	Intents.openUrl(this, getString(R.string.common_market_app_pattern, getPackageName()));
        }
        else if(ACCESSIBILITY.equals(preference.getKey())){
        	// Two component names for the system accessibility screen are tried in turn; the
        	// second is used only if starting the first throws.
        	Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings", "com.android.settings.AccessibilitySettings");
        	Intent alterIntent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings", "com.android.settings.Settings$AccessibilitySettingsActivity");
            try {
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable e) {
            	try {
					alterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                context.startActivity(alterIntent);				
				} catch (Throwable e2) {
					// Only reached when both launches fail; it logs the first failure and tells
					// the user with a toast.
					e.printStackTrace();
					Toast.makeText(context, R.string.setting_not_found, Toast.LENGTH_LONG).show();
				}
            }
        }else if(getString(R.string.key_upgrade).equals(preference.getKey())){
				Intents.startMarketAppActivity(this, getString(R.string.pro_pkg));
        }else if(getString(R.string.key_showNotification).equals(preference.getKey())) {
            // The checkbox has already toggled by the time this listener runs, so unchecked here
            // means the user just tried to turn the notification off.
            if (!mCheckEnableNotification.isChecked()) {
                // The warning dialog confirms the switch-off. Cancel, or leaving the dialog
                // with back or a tap outside it, restores the checkbox to checked.
                showDialog(mCheckEnableNotification.isChecked());
            } else {
                // Turning it back on starts the foreground notification through the service when
                // quick settings are enabled; otherwise it only updates the notification message.
                if (mConf.getQuickSettingEnable())
                    QuickSettingViewService.start(context, "com.mivavan.quicksettings.action.START_FOREGROUND");
                else {
                    Util.updateNotifMessage(context,true);
            }
            }
            // This branch alone returns false; every other handled click returns true.
            return false;
        }
        else if (context.getString(R.string.key_notification_stype).equals(preference.getKey())) {
            showThemeNotification(context).show();
        }
		return true;
	}
    /**
     * Builds, but does not show, a single-choice list preselected at the stored theme's position;
     * picking an item applies it and dismisses the dialog.
     */
    private AlertDialog.Builder showThemeNotification(Context context) {
        return new AlertDialog.Builder(context).setTitle(context.getString(R.string.notification_stype))
                .setSingleChoiceItems(Util.getAdapterNotificaton(context), Util.getPositionNotification(mConf.getKeyThemeNotification()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        onThemeSelectedNotification(item);
                        dialog.dismiss();

                    }
                });
    }
    /**
     * Example: in the ad build, picking item 2 shows the pro warning and leaves the stored theme
     * unchanged; items 0 and 1 are applied in either build.
     */
    protected void onThemeSelectedNotification(int item) {
        if (QuickSettingApp.hasAds(context) && item > 1) {
            Toast.makeText(this, R.string.pro_warning, Toast.LENGTH_LONG).show();
        }else{
        Util.setItemThemeNotification(item, context);
        setEntryThemeNotifi(Util.getEntryNotifi(mConf.getKeyThemeNotification(),context));
        // Pushes the new theme to the notification using the current notification-enabled flag
        // from Config.
        Util.updateNotifMessage(context,mConf.getKeyNotification());
        }
    }
    private void setEntryThemeNotifi(String entry) {
        mNotificationStype.setSummary(entry);
    }

    /**
     * The isCheck argument is not read; the three listeners set the checkbox explicitly.
     */
    private void showDialog(final boolean isCheck) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warning).setMessage(R.string.warning_message).setIcon(R.drawable.ic_warning)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stops the foreground notification only when quick settings
                        // are enabled, then updates the message and keeps the box unchecked.
                        if (mConf.getQuickSettingEnable())
                            QuickSettingViewService.start(context, "com.mivavan.quicksettings.action.STOP_FOREGROUND");
                        Util.updateNotifMessage(context, false);
                        mCheckEnableNotification.setChecked(false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckEnableNotification.setChecked(true);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    // Back or a tap outside cancels rather than choosing a button, so this
                    // listener is needed to restore the checkbox too.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mCheckEnableNotification.setChecked(true);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the framework save the new value; unknown keys return false, so
		// their change is rejected.
		if (context.getString(R.string.key_enable_app).equals(preference.getKey())) {
			boolean isCheck = (Boolean) newValue;
			if(isCheck){
				Bundle data = new Bundle();
				// Enabling sends a background-colour update, keyed _t for type and _v for value,
				// along with the enabled flag; disabling stops the service outright.
				data.putInt("_t", QuickSettingViewService.TYPE_BACKGROUND_COLOR);
				data.putInt("_v", getResources().getColor(R.color.color_selector));
				QuickSettingViewService.start(context, "com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data, isCheck);
			} else {
				QuickSettingViewService.stop(context);
			}
        } else if (context.getString(R.string.key_dynamic_alarm).equals(preference.getKey())) {
            // The alarm change is forwarded only while quick settings are enabled and Util reports
            // an alarm is present.
            if (Config.get(context).getQuickSettingEnable()) {
                if(Util.checkHasAlarm(context))
                    QuickSettingViewService.start(context, "android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING");
            }
        } else if (context.getString(R.string.key_hide_qs).equals(preference.getKey())) {
            if (Config.get(context).getQuickSettingEnable()) {
                QuickSettingViewService.start(context, "com.mivavan.quicksettings.UPDATE_HIDE_SETTING");
            }
		}
		else {
			return false;
		}
		return true;
	}
    /**
     * The static readers share the default preferences file with this screen; collapse, dynamic
     * alarm, quick-bar vibration and tether Wi-Fi restore default to true, the rest to false.
     */
    public static boolean  isCloseQSwhenPressMenu(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                                context.getString(R.string.key_set_press_menu), false);
    }
    public static boolean  isHideQuitSetting(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                context.getString(R.string.key_hide_qs), false);
    }
    public static boolean isUse24hour(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_USE_24h_FORMAT),
                false);
    }
    public static boolean isCollapse(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_depend_collapse),
                true);
    }

    public static boolean isDynamicAlarm(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_dynamic_alarm),
                true);
    }

    public static boolean isReverseOrder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("REVERSE_ORDER", false);
    }

    public static boolean isVibrateQuickBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("VIBRATE_QUICKBAR", true);
    }

    public static boolean isTetherWifiRestore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("TETHER_WIFI_RESTORE", true);
    }

    public static long[] getOrder(Context context) {
        // The default "{}" is a JSON object, not an array, so when nothing is stored the parse
        // throws and the catch returns an empty array.
        String orderStr = PreferenceManager.getDefaultSharedPreferences(context).getString("NOTIFICATION_ORDER", "{}");
        long[] lsOrder;
        try {
            JSONArray array = new JSONArray(orderStr);
            int count = array.length();
            lsOrder = new long[count];
            for (int i = 0; i < count; i++) {
                lsOrder[i] = array.getLong(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lsOrder = new long[0];
        }
        return lsOrder;
    }

    /**
     * Example: {5, 2} is stored as the string "[5,2]"; commit writes synchronously, so a following
     * getOrder reads it back.
     */
    public static void saveOrder(Context context, long[] lsOrder) {
        JSONArray array = new JSONArray();
        for (long item: lsOrder) {
            array.put(item);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("NOTIFICATION_ORDER", array.toString());
        editor.commit();
    }

    /**
     * An order is applied only when its length equals the list size; otherwise the same list
     * object is returned untouched.
     */
    public static ArrayList<ActionSet> reorder(ArrayList<ActionSet> lsActions, long[] lsOrder) {
        ArrayList<ActionSet> lsResult;
        if (lsActions.size() == lsOrder.length) {
            lsResult = new ArrayList<ActionSet>();
            // Each id takes the first action with that id and removes it from lsActions, so the
            // input list is changed. Example: ids 1,2,3 with order [3,3,1] give [3,1]; the second
            // 3 finds nothing and action 2 is left out of the result.
            for (long id: lsOrder) {
                ActionSet result = null;
                for (ActionSet action: lsActions) {
                    if (action.getId() == id) {
                        result = action;
                        break;
                    }
                }
                if (result != null) {
                    lsActions.remove(result);
                    lsResult.add(result);
                }
            }
        } else {
            lsResult = lsActions;
        }
        return lsResult;
    }
}
