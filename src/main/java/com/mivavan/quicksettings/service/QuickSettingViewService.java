/*
 * Started service that keeps a floating quick-settings panel on screen as a WindowManager overlay.
 * onCreate loads the action set, inflates a PanelHolder over it, adds it as a window and registers
 * a broadcast receiver for the same set, or stops itself when Config has the feature off. Later
 * requests arrive as intents whose action onStartCommand maps to a handler: foreground state,
 * collapse or expand, reloads, alarm action updates, layout changes, show or hide. An optional
 * 1-pixel-wide helper window checks its height on each layout and sends this service HIDE_VIEW or
 * SHOW_VIEW.
 */
package com.mivavan.quicksettings.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.dynamic.AlarmAction;
import com.mivavan.quicksettings.service.helper.BroadcastReceiverEx;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.ui.adapter.QuickSettingAdapter;
import com.mivavan.quicksettings.ui.view.quicksetting.PanelHolder;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

public class QuickSettingViewService extends Service implements CONST {
    /**
     * Action strings that onStartCommand compares with the intent's action; an intent whose action
     * matches none of them is accepted and ignored.
     */
    public static final String ACTION_START_FOREGROUND = "com.mivavan.quicksettings.action.START_FOREGROUND";
    public static final String ACTION_STOP_FOREGROUND = "com.mivavan.quicksettings.action.STOP_FOREGROUND";
    public static final String ACTION_ORIENTATION_CHANGED = "android.intent.action.ORIENTATION_CHANGED";
    public static final String SHOW_VIEW = "com.mivavan.quicksettings.SHOW_VIEW";
    public static final String HIDE_VIEW = "com.mivavan.quicksettings.HIDE_VIEW";
    public static final String COLLAPSE_PANEL = "com.mivavan.quicksettings.COLLAPSE_PANEL";
    public static final String EXPLAND_PANEL = "com.mivavan.quicksettings.EXPLAND_PANEL";
    public static final String BCAST_CONFIGCHANGED = "android.intent.action.CONFIGURATION_CHANGED";
    public static final String UPDATE_HIDE_SETTING = "com.mivavan.quicksettings.UPDATE_HIDE_SETTING";
    public static final String ACTION_ACTIONSET_CHANGED = "com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING";
    public static final String ACTION_DYNAMIC_ACTION_CHANGED_SETTING = "android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING";
    public static final String ACTION_DYNAMIC_ACTION_CHANGED_INTENT = "android.intent.action.DYNAMIC_ACTION_CHANGED_INTENT";
    public static final String ACTION_UPDATE_LISTERNER = "com.mivavan.quicksettings.action.UPDATE_LISTERNER";
    public static final String ACTION_UPDATE_VIEW_PARAMS = "com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS";

    /**
     * Bundle keys read by onUpdateViewParams: EXTRA_TYPE picks one of the TYPE_ constants below
     * and EXTRA_VALUE is the int applied to it.
     */
    public static final String EXTRA_VALUE = "_v";
    public static final String EXTRA_TYPE = "_t";

    public static final int TYPE_WIDTH = 1;
    public static final int TYPE_ALPHA = 2;
    public static final int TYPE_X = 3;
    public static final int TYPE_BACKGROUND_COLOR = 4;

    /**
     * Shared by onCreate and onActionStart, so starting foreground again replaces the same
     * notification.
     */
    public static int NOTIFICATION_ID = 1011011;

    private WindowManager mWM;
    private PanelHolder mPanelHolder;
    private ActionSet mActions;
    private SettingDb mDb;
    private Config mConf;
    private View helperWnd;
    /**
     * Screen size in pixels taken in showPanelHolder; used for the panel's layout params and by
     * the helper window to detect fullscreen.
     */
    private int mMaxX, mMaxY;
    /**
     * Layout of the panel window; updateX, updateWidth and updateAlpha change it in place and
     * reapply it.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private BroadcastReceiverEx mBroadcastReceiver;
    private Handler mHandler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LocaleUtil.setLocale(this);
        super.onCreate();
        mDb = SettingDb.getInstance(this);
        mConf = Config.get(this);
        mWM = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        mBroadcastReceiver = new BroadcastReceiverEx(this);

        // getActionSet must run before showPanelHolder and checkPluginMain, which both use
        // mActions.
        if (mConf.getQuickSettingEnable()) {
            getActionSet();
            showPanelHolder();
            checkPluginMain();
            if (mConf.getKeyNotification()) {
                startForeground(NOTIFICATION_ID, Util.getNotification(this));
            }
            mBroadcastReceiver.register(this, mActions, mHandler);
        } else {
            // When disabled, no panel or helper window is added, so onDestroy has nothing to
            // remove and its errors are swallowed.
            stopSelf();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup step is wrapped separately, so a failure while removing windows still lets
        // the receiver be unregistered.
        try {
            if (mConf.getKeyNotification()) {
                stopForeground(true);
            }
            removeAll();
        } catch (Throwable e) {
        }

        try {
            mBroadcastReceiver.unregister(this);
        } catch (Throwable e) {
        }
    }

    /**
     * Reloads mActions from the database; the alarm action is added only when the dynamic-alarm
     * setting is on and Util reports an alarm.
     */
    private void getActionSet() {
        mActions = mDb.getActionSet();
        mActions.init(getApplicationContext());

        if (SettingActivity.isDynamicAlarm(this) && Util.checkHasAlarm(this)) {
            mActions.add(new AlarmAction());
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting a sticky service; nothing is dispatched
        // then.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }

        String action = intent.getAction();

        if (ACTION_START_FOREGROUND.equals(action)) {
            onActionStart(intent);
        } else if (ACTION_STOP_FOREGROUND.equals(action)) {
            onActionStop(intent);
        } else if (ACTION_ACTIONSET_CHANGED.equals(action)) {
            onActionSetChanged();
        } else if (COLLAPSE_PANEL.equals(action)) {
            onCollapsePanel();
        } else if (EXPLAND_PANEL.equals(action)) {
            onExpland();
        } else if (ACTION_DYNAMIC_ACTION_CHANGED_INTENT.equals(action)) {
            onDynamicActionChangedIntent(intent);
        } else if (ACTION_DYNAMIC_ACTION_CHANGED_SETTING.equals(action)) {
            onDynamicActionChangedSetting();
        } else if (ACTION_ORIENTATION_CHANGED.equals(action)) {
            removeAll();
            showPanelHolder();
        } else if (HIDE_VIEW.equals(action)) {
            onHideView();
        } else if (SHOW_VIEW.equals(action)) {
            onShowView();
        } else if (UPDATE_HIDE_SETTING.equals(action)) {
            updateHideSetting();
        } else if (ACTION_UPDATE_VIEW_PARAMS.equals(action)) {
            onUpdateViewParams(intent.getExtras());
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Removes the alarm action first, so it ends in the set only when the dynamic-alarm setting is
     * on and the intent's alarmSet extra is true; a missing extra counts as false.
     */
    private void onDynamicActionChangedIntent(Intent intent) {
        Action alarm = new AlarmAction();
        mActions.remove(alarm);

        boolean hasAlarm = intent.getBooleanExtra("alarmSet", false);

        if (SettingActivity.isDynamicAlarm(this)) {
            if (hasAlarm) {
                mActions.add(alarm);
            } else {
                mActions.remove(alarm);
            }
        }

        notifyActionSetChanged();
    }

    /**
     * Same as onDynamicActionChangedIntent, but asks Util whether an alarm exists instead of
     * reading an intent extra.
     */
    private void onDynamicActionChangedSetting() {
        Action alarm = new AlarmAction();
        mActions.remove(alarm);

        if (SettingActivity.isDynamicAlarm(this)) {
            if (Util.checkHasAlarm(this)) {
                mActions.add(alarm);
            } else {
                mActions.remove(alarm);
            }
        }

        notifyActionSetChanged();
    }

    /**
     * stopForeground(false) keeps the notification visible when the notification setting is on;
     * true removes it along with foreground state.
     */
    private void onActionStop(Intent intent) {
        if (mConf.getKeyNotification()) {
            stopForeground(false);
        } else {
            stopForeground(true);
        }
    }

    private void onActionStart(Intent intent) {
        startForeground(NOTIFICATION_ID, Util.getNotification(this));
    }

    /**
     * Missing keys read as 0, and type 0 matches no case, so a bundle without EXTRA_TYPE changes
     * nothing. Example: type 2 with value 128 sets alpha to about 0.5.
     */
    private void onUpdateViewParams(Bundle data) {
        if (data != null) {
            int type = data.getInt(EXTRA_TYPE);
            int value = data.getInt(EXTRA_VALUE);

            switch (type) {
                case TYPE_WIDTH:
                    updateWidth(value);
                    break;
                case TYPE_ALPHA:
                    updateAlpha(value);
                    break;
                case TYPE_X:
                    updateX(value);
                    break;
                case TYPE_BACKGROUND_COLOR:
                    updateBackgroundColor(value);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateBackgroundColor(int value) {
        if (mConf.getQuickSettingEnable() && mPanelHolder != null) {
            mPanelHolder.setBarBackgroundColor(value);
        }
    }

    /**
     * Adds or removes the fullscreen helper window to match the current hide setting.
     */
    private void updateHideSetting() {
        if (SettingActivity.isHideQuitSetting(this)) {
            createHideAction();
        } else {
            removeControlFullScreen();
        }

    }

    private void onCollapsePanel() {
        if (mPanelHolder != null) {
            mPanelHolder.collapseAllPanelsTool();
        }
    }

    /**
     * Throws if the panel was never shown; the error is only printed.
     */
    private void onExpland() {
        try {
            mPanelHolder.expandPanel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the saved enable flag, so nothing is sent while the feature is disabled.
     */
    public static void start(Context context, String action) {
        start(context, action, null, Config.get(context).getQuickSettingEnable());
    }

    public static void start(Context context, String action, Bundle data, boolean appEnable) {
        if (appEnable) {

            Intent intent = new Intent(context, QuickSettingViewService.class);
            // With an empty action the intent still starts the service, but onStartCommand
            // dispatches nothing.
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }

            if (data != null) {
                intent.putExtras(data);
            }

            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, QuickSettingViewService.class);
        context.stopService(intent);
    }

    private void removeAll() {
        removePanelHolder();
        removeControlFullScreen();
    }

    /**
     * The field is cleared in finally, so later calls skip removal even if removeView failed.
     */
    private void removePanelHolder() {
        try {
            if (mPanelHolder != null)
                mWM.removeView(mPanelHolder);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            mPanelHolder = null;
        }
    }

    /**
     * Hides the panel with GONE and reapplies its layout params; all errors, including a panel
     * already removed, are swallowed.
     */
    private void onHideView() {
        try {
            mPanelHolder.setVisibility(View.GONE);
            if (mLayoutParams == null) {
                mLayoutParams = mPanelHolder.getLayoutParam(this, mMaxX, mMaxY, false);
            }

            mWM.updateViewLayout(mPanelHolder, mLayoutParams);

        } catch (Throwable e) {
        }

    }

    private void onShowView() {
        try {
            mPanelHolder.setVisibility(View.VISIBLE);

            if (mLayoutParams == null) {
                mLayoutParams = mPanelHolder.getLayoutParam(this, mMaxX, mMaxY, false);
            }

            mWM.updateViewLayout(mPanelHolder, mLayoutParams);
        } catch (Throwable e) {
        }
    }


    /**
     * Like removePanelHolder, helperWnd is nulled even when removal throws.
     */
    private void removeControlFullScreen() {
        try {
            if (helperWnd != null)
                mWM.removeView(helperWnd);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            helperWnd = null;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showPanelHolder() {
        // The display size taken here is stored for layout and for the fullscreen check, and is
        // read again on each rebuild after an orientation change.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        mMaxX = metrics.widthPixels;
        mMaxY = metrics.heightPixels;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPanelHolder = (PanelHolder) inflater.inflate(R.layout.quick_setting_view, null);
        QuickSettingAdapter adapter = new QuickSettingAdapter(this, mActions);
        mPanelHolder.setActionSetAdapter(adapter);

        mLayoutParams = mPanelHolder.getLayoutParam(this, mMaxX, mMaxY, false);
        mPanelHolder.setVisibility(View.VISIBLE);

        // The helper window is added before the panel when the hide setting is on.
        if (SettingActivity.isHideQuitSetting(this)) {
            createHideAction();
        }

        mWM.addView(mPanelHolder, mLayoutParams);
    }

    private void createHideAction() {
        // A transparent, unfocusable overlay 1 pixel wide at the top right, with MATCH_PARENT
        // height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = 1;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;

        helperWnd = new View(this);

        mWM.addView(helperWnd, params);

        try {
            // a helper window as tall as the screen means a fullscreen app is in front
            helperWnd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Example: with mMaxY 1920, a helper 1920 tall sends HIDE_VIEW and one
                        // 1857 tall sends SHOW_VIEW. The result goes back to this service as an
                        // intent, and any error falls back to SHOW_VIEW.
                        if (mMaxY == helperWnd.getHeight()) {
                            startService(new Intent(QuickSettingViewService.HIDE_VIEW).setClass(QuickSettingViewService.this, QuickSettingViewService.class));
                        } else {
                            startService(new Intent(QuickSettingViewService.SHOW_VIEW).setClass(QuickSettingViewService.this, QuickSettingViewService.class));
                        }
                    } catch (Exception e) {
                        startService(new Intent(QuickSettingViewService.SHOW_VIEW).setClass(QuickSettingViewService.this, QuickSettingViewService.class));
                    }
                }
            });
        } catch (Throwable e) {

        }

    }

    /**
     * Changes only the x offset of the shared params and reapplies them; does nothing while the
     * panel is absent.
     */
    void updateX(int value) {
        if (mPanelHolder != null) {
            mLayoutParams.x = value;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).updateViewLayout(mPanelHolder, mLayoutParams);
        }
    }

    /**
     * Width in pixels, applied the same way as updateX.
     */
    void updateWidth(int value) {
        if (mPanelHolder != null) {
            mLayoutParams.width = value;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).updateViewLayout(mPanelHolder, mLayoutParams);
        }
    }

    /**
     * Maps 0–255 to a window alpha of 0–1; for example, 255 gives 1.0 and 51 gives 0.2.
     */
    void updateAlpha(int value) {
        if (mPanelHolder != null) {
            mLayoutParams.alpha = value / 255f;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).updateViewLayout(mPanelHolder, mLayoutParams);
        }
    }

    /**
     * Redraws the panel from the current mActions without reloading it; used after alarm action
     * changes.
     */
    public void notifyActionSetChanged() {
        if (mPanelHolder != null) {
            mPanelHolder.notifyActionSetChanged();
        }
    }

    /**
     * update data and notify change
     */
    private void onActionSetChanged() {
        // Acts only when the panel is shown: reloads the set, re-registers the receiver for it,
        // then applies the column width and the new grid.
        if (mPanelHolder != null) {
            try {
                getActionSet();
                mBroadcastReceiver.refreshRegister(this, mActions, mHandler);

                mPanelHolder.setGridColumnWidth(mConf.getSizeWidthAction());
                if (mPanelHolder != null) {
                    mPanelHolder.setGrid(mActions, true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When ThemeManager finds no plugin themes, points the action set and the saved theme settings
     * back to this app's own default background and icon set; errors while saving settings are
     * swallowed.
     */
    private void checkPluginMain() {
        ThemeManager tm = ThemeManager.getInstance(this);
        tm.hasChange();
        boolean hasPlugin = tm.hasPluginThemes(this);

        if (!hasPlugin) {
            String pkg = getPackageName();
            if (!mActions.getBackgroundPkg().equals(pkg)) {
                mActions.setBackground(pkg, "quick_setting_bg_default");
            }

            if (!mActions.getIconSetPkg().equals(pkg)) {
                mActions.setIconSet(pkg, "default");
            }

            try {
                String iconSetPkg = mConf.getThemeCusTomActionSetUsePkg();
                if (!iconSetPkg.equals(pkg)) {
                    mConf.setThemeCusTomActionSetUsePkg(pkg);
                    mConf.setThemeCusTomActionSetUse("default");
                }


                if (!mConf.getThemeCusTomBackgroundPgk().equals(pkg)) {
                    mConf.setThemeCusTomBackgroundPgk(pkg);
                    mConf.setThemeCusTomBackground("quick_setting_bg_default");
                }
            } catch (Throwable e) {
            }


        }
    }

}
