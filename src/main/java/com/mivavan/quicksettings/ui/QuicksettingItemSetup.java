/*
 * Connects the action picker's seven category buttons to a paged Workspace. Tapping a button snaps
 * to its page, and landing on a page highlights the matching button and builds that page's grid
 * the first time it is shown. Taps in most grids go through addAction, which checks the chosen
 * action (pro-only limit, device admin, root) or asks for extra input in a dialog before handing
 * an Action to the ActionPickListener. Shortcut taps instead start the provider's shortcut
 * activity for a result, which onActivityResult stores in SettingDb and passes on as a
 * ShortcutAction. setup must run first, since every other method uses the fields it fills.
 */
package com.mivavan.quicksettings.ui;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionPickListener;
import com.mivavan.quicksettings.model.Contact;
import com.mivavan.quicksettings.model.People;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.inhouse.AbstractLaunchableApp;
import com.mivavan.quicksettings.model.network.AirplaneAction;
import com.mivavan.quicksettings.model.perso.AppLaunchAction;
import com.mivavan.quicksettings.model.perso.LockScreenAction;
import com.mivavan.quicksettings.model.perso.NoteAction;
import com.mivavan.quicksettings.model.perso.ShortcutAction;
import com.mivavan.quicksettings.model.perso.SyncNowAction;
import com.mivavan.quicksettings.model.rooter.AdbWirelessAction;
import com.mivavan.quicksettings.model.rooter.BootLoaderAction;
import com.mivavan.quicksettings.model.rooter.PowerOffAction;
import com.mivavan.quicksettings.model.rooter.RebootAction;
import com.mivavan.quicksettings.model.rooter.RecoveryAction;
import com.mivavan.quicksettings.root.ShellInterface;
import com.mivavan.quicksettings.service.QuickSettingDeviceAdminReceiver;
import com.mivavan.quicksettings.ui.adapter.AppListAdapter;
import com.mivavan.quicksettings.ui.adapter.ContactAdapter;
import com.mivavan.quicksettings.ui.adapter.LabsItemAdapter;
import com.mivavan.quicksettings.ui.adapter.OtherItemAdapter;
import com.mivavan.quicksettings.ui.adapter.RecentsActionAdapter;
import com.mivavan.quicksettings.ui.adapter.SettingAdapter;
import com.mivavan.quicksettings.ui.adapter.ShortcutAdapter;
import com.mivavan.quicksettings.ui.dialog.AccountDialog;
import com.mivavan.quicksettings.ui.dialog.ContactActionDialog;
import com.mivavan.quicksettings.ui.dialog.InputDialog;
import com.mivavan.quicksettings.ui.view.Workspace;
import com.mivavan.quicksettings.util.BitmapUtil;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;
import com.stericson.RootTools.RootTools;

import java.net.URLEncoder;

/**
 * Implements both listener interfaces itself, so one instance handles page changes from the
 * workspace and taps on every category button.
 */
public class QuicksettingItemSetup implements Workspace.OnScreenChangeListener, OnClickListener {

    /**
     * Set in setup; used for view lookups, toasts, dialogs and startActivityForResult, so a call
     * made before setup would throw a NullPointerException.
     */
    private Activity mActivity;

    /**
     * Its pages are addressed by index 0 to 6, and onClick and onScreenChanged must use the same
     * index for each category.
     */
    private Workspace mActionsWorkspace;

    /**
     * Receives every accepted pick, including the actions built later inside the account, note and
     * contact dialog callbacks.
     */
    private ActionPickListener mPickListener;

    /**
     * Sent with the ACTION_CREATE_SHORTCUT intent and matched in onActivityResult; results with
     * any other code are ignored.
     */
    private static final int REQUEST_PICK_SHORTCUT = 101;

    /**
     * One flag per page: each build method returns early once its flag is set, so adapters and
     * listeners are created once even though onScreenChanged runs on every visit to a page.
     */
    private boolean settingSetup = false;

    private boolean appSetup = false;

    private boolean shortcutSetup = false;

    private boolean contactSetup = false;

    private boolean recentSetup = false;

    private boolean otherSetup = false;

    private boolean labsSetup = false;

    /**
     * Looks up views by id, so the activity's layout must already contain the workspace and all
     * seven buttons, or findViewById returns null and these calls throw.
     */
    public void setup(ActionPickerActivity activity, ActionPickListener pickListener) {

        mActivity = activity;
        mPickListener = pickListener;
        mActionsWorkspace = (Workspace) mActivity.findViewById(R.id.workspace_actions);
        // This registration is what makes the page builders run, since they are called only from
        // onScreenChanged.
        mActionsWorkspace.setOnScreenChangeListener(this);

        mActivity.findViewById(R.id.btn_setting).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_app).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_shortcut).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_contact).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_other_action).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_labs_action).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_recents).setOnClickListener(this);

    }

    /**
     * All seven buttons are cleared first so the previously selected one does not stay
     * highlighted. An index outside 0 to 6 leaves every button unselected and builds nothing.
     */
    @Override
    public void onScreenChanged(View newScreen, int newScreenIndex) {
        mActivity.findViewById(R.id.btn_setting).setSelected(false);
        mActivity.findViewById(R.id.btn_app).setSelected(false);
        mActivity.findViewById(R.id.btn_shortcut).setSelected(false);
        mActivity.findViewById(R.id.btn_contact).setSelected(false);
        mActivity.findViewById(R.id.btn_other_action).setSelected(false);
        mActivity.findViewById(R.id.btn_labs_action).setSelected(false);
        mActivity.findViewById(R.id.btn_recents).setSelected(false);

        switch (newScreenIndex) {
            case 0:
                mActivity.findViewById(R.id.btn_setting).setSelected(true);
                // Safe to call on every visit, because the builder returns at once after its first
                // run.
                buildSettingActions(newScreen);
                break;
            case 1:
                mActivity.findViewById(R.id.btn_app).setSelected(true);
                buildApplictionActions(newScreen);
                break;
            case 2:
                mActivity.findViewById(R.id.btn_shortcut).setSelected(true);
                buildShortcutActions(newScreen);
                break;
            case 3:
                mActivity.findViewById(R.id.btn_contact).setSelected(true);
                buildContactActions(newScreen);
                break;
            case 4:
                mActivity.findViewById(R.id.btn_other_action).setSelected(true);
                buildOtherActions(newScreen);
                break;
            case 5:
                mActivity.findViewById(R.id.btn_labs_action).setSelected(true);
                buildLasbActions(newScreen);
                break;
            case 6:
                mActivity.findViewById(R.id.btn_recents).setSelected(true);
                buildRecentsActions(newScreen);
                break;
        }
    }

    /**
     * Nothing is built while the page is still moving; building waits for onScreenChanged.
     */
    @Override
    public void onScreenChanging(View newScreen, int newScreenIndex) {
    }

    /**
     * Only moves the workspace. Highlighting the button and building the page are left to
     * onScreenChanged.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            mActionsWorkspace.snapToScreen(0);
        } else if (v.getId() == R.id.btn_app) {
            mActionsWorkspace.snapToScreen(1);
        } else if (v.getId() == R.id.btn_shortcut) {
            mActionsWorkspace.snapToScreen(2);
        } else if (v.getId() == R.id.btn_contact) {
            mActionsWorkspace.snapToScreen(3);
        } else if (v.getId() == R.id.btn_other_action) {
            mActionsWorkspace.snapToScreen(4);
        } else if (v.getId() == R.id.btn_labs_action) {
            mActionsWorkspace.snapToScreen(5);
        } else if (v.getId() == R.id.btn_recents) {
            mActionsWorkspace.snapToScreen(6);
        }
    }

    /**
     * Canceled results return early. With RESULT_OK the data intent is read without a null check,
     * and only REQUEST_PICK_SHORTCUT is handled.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_PICK_SHORTCUT:
                // Name, icon and launch intent arrive in the standard shortcut extras set by the
                // provider.
                String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                Bitmap bitmap = (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

                // Without a launch intent the shortcut could not run, so the user gets a toast and
                // no action is added.
                if (intent == null) {
                    Toast.makeText(mActivity, R.string.error_invalid_shortcut,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // A missing icon falls back to the icon of the target component's package. If the
                // intent names no component, the bitmap stays null and is stored that way.
                if ((bitmap == null)) {
                    if (intent.getComponent() != null) {
                        ComponentName component = intent.getComponent();
                        bitmap = Util.getComponentIcon(mActivity, component.getPackageName(),
                                null);
                    }
                }

                // Only a non-null bitmap is resized to icon size before it is stored.
                if (bitmap != null) {
                    bitmap = BitmapUtil.resizeIconBitmap(bitmap, mActivity);
                }
                // The shortcut is saved first, so the ShortcutAction only needs to carry the
                // returned row id.
                long id = SettingDb.getInstance(mActivity).insertShortcut(name, bitmap,
                        intent);

                // Goes through addAction, so the pro-only check applies to shortcuts just as it
                // does to grid picks.
                addAction(new ShortcutAction(id));
                break;

            default:
                break;

        }
    }

    /**
     * Each check that fails returns without calling onPick. The pro-only check runs first, then
     * one branch chosen by the action's type. The sync and note branches never pass on the tapped
     * action; they build a new one once their dialog reports back.
     */
    private void addAction(Action action) {
        // Pro-only actions are refused only when the config flag is on and the app has ads;
        // otherwise every action passes this step.
        if (Config.get(mActivity).getCheckProOnly()) {
            if (QuickSettingApp.hasAds(mActivity) && action.isProOnly()) {
                Toast.makeText(mActivity, R.string.only_pro, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Without device admin rights the pick is dropped after the request starts, so the user
        // must pick lock screen again once admin is granted.
        if (action instanceof LockScreenAction) {

            if (!QuickSettingDeviceAdminReceiver.DeviceAdminHelper.getInstance(mActivity)
                    .isDeviceAdmin()) {
                QuickSettingDeviceAdminReceiver.DeviceAdminHelper.getInstance(mActivity)
                        .requestDiviceAdmin(mActivity);
                return;
            }

        } else if (action instanceof RebootAction) {

            // The same root check guards reboot, wireless adb, bootloader, recovery and power off:
            // each shows a toast and is dropped when root is not available.
            if (!RootTools.isRootAvailable()) {
                Toast.makeText(mActivity, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (action instanceof AdbWirelessAction) {

            if (!RootTools.isRootAvailable()) {
                Toast.makeText(mActivity, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
                return;
            }

        } else if (action instanceof BootLoaderAction) {

            if (!RootTools.isRootAvailable()) {
                Toast.makeText(mActivity, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
                return;
            }

        } else if (action instanceof RecoveryAction) {

            if (!RootTools.isRootAvailable()) {
                Toast.makeText(mActivity, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
                return;
            }

        } else if (action instanceof PowerOffAction) {

            if (!RootTools.isRootAvailable()) {
                Toast.makeText(mActivity, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
                return;
            }

        } else if (action instanceof SyncNowAction) {
            AccountDialog.onAccountSelectedListener l = new AccountDialog.onAccountSelectedListener() {

                @Override
                public void onSelect(Account account) {

                    String extra = URLEncoder.encode(account.name) + "&"
                            + URLEncoder.encode(account.type);

                    // A fresh SyncNowAction carries the extra; the instance that was tapped is
                    // discarded.
                    SettingToggleAction newAction = new SyncNowAction();
                    newAction.setExtra(extra);
                    mPickListener.onPick(newAction);
                }
            };
            AccountDialog.show(mActivity, l);
            // Returning here means onPick happens only later, from the dialog callback, and never
            // if no account is chosen.
            return;
        } else if (action instanceof NoteAction) {
            // The typed text becomes the note's content, and the new NoteAction is sent straight
            // to the listener.
            InputDialog.showDialog(mActivity, R.string.app_name, new InputDialog.OnInputListener() {
                @Override
                public void onInput(String text) {
                    mPickListener.onPick(new NoteAction(text));
                }
            });
            return;
        } else if (action instanceof AirplaneAction && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && !ShellInterface.isSuAvailable()) {
            Toast.makeText(mActivity, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
            return;
        }
        // Reached by every action with no special branch, and by those whose check above passed.
        mPickListener.onPick(action);
    }

    /**
     * The setting list is available at once, so the adapter and the empty text are attached right
     * away, with no progress stage.
     */
    private void buildSettingActions(View newScreen) {
        if (settingSetup)
            return;

        // Every page layout is expected to provide a grid and a text_empty view under these ids.
        GridView grid = (GridView) newScreen.findViewById(R.id.grid);
        View textEmpty = newScreen.findViewById(R.id.text_empty);

        SettingAdapter adapter = new SettingAdapter(mActivity);
        grid.setEmptyView(textEmpty);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Action action = (Action) parent.getItemAtPosition(position);
                addAction(action);
            }
        });

        settingSetup = true;
    }

    /**
     * Shows the progress view as the grid's empty view until the app list has loaded. The callback
     * then switches to the empty text, attaches the adapter and starts loading icons, so "empty"
     * appears only after loading has finished.
     */
    private void buildApplictionActions(View newScreen) {
        if (appSetup)
            return;

        final GridView grid = (GridView) newScreen.findViewById(R.id.grid);
        final View progress = newScreen.findViewById(R.id.progress_empty);
        final View textEmpty = newScreen.findViewById(R.id.text_empty);
        grid.setEmptyView(progress);
        grid.setFastScrollEnabled(true);

        final AppListAdapter adapter = new AppListAdapter(mActivity);
        adapter.loadAppAsync(new Runnable() {

            @Override
            public void run() {
                grid.setEmptyView(textEmpty);
                progress.setVisibility(View.GONE);
                grid.setAdapter(adapter);
                // Icons load after the adapter is attached and are given the grid they are drawn
                // in.
                adapter.loadIconAsync(grid);
            }
        });

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  AppListAdapter.App app = (AppListAdapter.App) parent.getItemAtPosition(position);
                  // The launch action stores the package and class of the tapped app's activity.
                  addAction(new AppLaunchAction(app.pkg, app.clazz));
            }
        });

        appSetup = true;
    }

    /**
     * Uses the same loading steps as the app page, but a tap starts the provider's
     * shortcut-creation activity instead of adding an action; the result returns through
     * onActivityResult.
     */
    private void buildShortcutActions(View newScreen) {
        if (shortcutSetup)
            return;
        final GridView grid = (GridView) newScreen.findViewById(R.id.grid);
        final View progress = newScreen.findViewById(R.id.progress_empty);
        final View textEmpty = newScreen.findViewById(R.id.text_empty);

        grid.setEmptyView(progress);
        grid.setFastScrollEnabled(true);

        final ShortcutAdapter adapter = new ShortcutAdapter(mActivity);
        adapter.loadAppAsync(new Runnable() {

            @Override
            public void run() {
                grid.setEmptyView(textEmpty);
                progress.setVisibility(View.GONE);
                grid.setAdapter(adapter);
                adapter.loadIconAsync(grid);
            }
        });

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items from ShortcutAdapter are read as AppListAdapter.App, using their package
                // and class to name the shortcut provider.
                AppListAdapter.App app = (AppListAdapter.App) parent.getItemAtPosition(position);
                Intent pick = new Intent(Intent.ACTION_CREATE_SHORTCUT);
                pick.setComponent(new ComponentName(app.pkg, app.clazz));
                // Started from mActivity, so the result arrives at the activity with
                // REQUEST_PICK_SHORTCUT as its request code.
                mActivity.startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
            }
        });
        shortcutSetup = true;
    }

    /**
     * Loads contacts asynchronously, as the app page does. A tap opens ContactActionDialog with
     * mPickListener, so contact actions go to the listener without passing through addAction's
     * checks.
     */
    private void buildContactActions(View newScreen) {
        if (contactSetup)
            return;

        final GridView grid = (GridView) newScreen.findViewById(R.id.grid);
        final View progress = newScreen.findViewById(R.id.progress_empty);
        final View textEmpty = newScreen.findViewById(R.id.text_empty);

        grid.setEmptyView(progress);
        grid.setFastScrollEnabled(true);

        final ContactAdapter adapter = new ContactAdapter(mActivity);
        adapter.loadContactAsync(new Runnable() {

            @Override
            public void run() {
                grid.setEmptyView(textEmpty);
                progress.setVisibility(View.GONE);
                grid.setAdapter(adapter);
                adapter.loadIconAsync(grid);
            }
        });

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                People p = (People) parent.getItemAtPosition(position);
                // A Contact is built from the tapped People row before the dialog opens.
                Contact c = new Contact(mActivity, p);
                ContactActionDialog.showDialog(mActivity, c, mPickListener);
            }
        });

        contactSetup = true;
    }

    /**
     * Loads recent actions asynchronously with the same progress-to-empty switch, but no icon pass
     * follows; taps go through addAction.
     */
    private void buildRecentsActions(View newScreen) {
        if (recentSetup)
            return;

        final GridView grid = (GridView) newScreen.findViewById(R.id.grid);
        final View progress = newScreen.findViewById(R.id.progress_empty);
        final View textEmpty = newScreen.findViewById(R.id.text_empty);
        grid.setEmptyView(progress);
        grid.setFastScrollEnabled(true);

        final RecentsActionAdapter adapter = new RecentsActionAdapter(mActivity);
        adapter.loadActionAsync(new Runnable() {

            @Override
            public void run() {
                grid.setEmptyView(textEmpty);
                progress.setVisibility(View.GONE);
                grid.setAdapter(adapter);
            }
        });

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Action action = (Action) parent.getItemAtPosition(position);
                addAction(action);
            }
        });
        recentSetup = true;
    }

    /**
     * Builds the page at once from a fixed adapter. Launchable-app items are added only when their
     * app is installed; otherwise the tap does nothing, with no message.
     */
    private void buildOtherActions(View newScreen) {
        if (otherSetup)
            return;

        final GridView grid = (GridView) newScreen.findViewById(R.id.grid);

        final View textEmpty = newScreen.findViewById(R.id.text_empty);

        final OtherItemAdapter adapter = new OtherItemAdapter(mActivity);

        grid.setEmptyView(textEmpty);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Action action = (Action) parent.getItemAtPosition(position);

                if (action instanceof AbstractLaunchableApp) {
                    AbstractLaunchableApp app = (AbstractLaunchableApp) action;
                    if (app.isInstalled(mActivity)) {
                        addAction(action);
                    }
                } else {
                    addAction(action);
                }
            }
        });

        otherSetup = true;
    }

    /**
     * Works like the other-actions page, and also shows the page's tip text.
     */
    private void buildLasbActions(View newScreen) {
        if (labsSetup)
            return;

        final GridView grid = (GridView) newScreen.findViewById(R.id.grid);

        final View textEmpty = newScreen.findViewById(R.id.text_empty);
        final TextView textTip = (TextView) newScreen.findViewById(R.id.textTip);

        final LabsItemAdapter adapter = new LabsItemAdapter(mActivity);

        grid.setEmptyView(textEmpty);
        grid.setAdapter(adapter);
        textTip.setVisibility(View.VISIBLE);

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Action action = (Action) parent.getItemAtPosition(position);

                if (action instanceof AbstractLaunchableApp) {
                    AbstractLaunchableApp app = (AbstractLaunchableApp) action;
                    // An item for an app that is not installed is ignored on tap, as on the
                    // other-actions page.
                    if (app.isInstalled(mActivity)) {
                        addAction(action);
                    }
                } else {
                    addAction(action);
                }
            }
        });

        labsSetup = true;
    }
}
