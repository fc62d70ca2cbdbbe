/*
 * Main editor for the grid of quick-setting actions that a separate overlay service shows. At
 * startup it checks trial or license status, loads the ActionSet from SettingDb, resets plugin
 * theme choices if no plugin themes are found, and wires a GridView into a
 * DragLayer/DragController. Tapping a cell opens ActionPickerActivity to add or replace an action.
 * Dragging swaps two cells, or deletes one when dropped on the trailing add cell. Each edit is
 * written back to the database and the service is told to reload. Results from the theme and size
 * screens rebuild or resize the grid.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.dragdrop.DragController;
import com.mivavan.quicksettings.dragdrop.DragLayer;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.adapter.QuickSettingMainAdapter;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Intents;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

public class MainQuickSetingActivity extends SherlockActivity implements View.OnLongClickListener, View.OnTouchListener,
    View.OnClickListener, ActionView.OnDropListener {

  private static final int ACTIVITY_GUIDE = 105;
  public static final int ACTIVITY_PICKER_ACTION = 101;
  public static final int ACTIVITY_CONFIG_THEME = 102;
  public static final int ACTIVITY_CONFIG_SIZE_ACTION = 103;
  public static final int ACTIVITY_PICKER_COMPOUND_ACTION = 104;

  public static final String EXTRA_COMPOUND_SELECT = "";
  public static final String EXTRA_POSITION_SELECT = "com.mivavan.quicksetting.extra.position.select";

  public static final boolean Debugging = false;

  private DragController mDragController;
  private DragLayer mDragLayer;
  private QuickSettingMainAdapter mAdapter;
  private GridView gridView;
  private SettingDb mDb;
  private ActionSet mActionSet;
  private Config mConfig;
  /**
   * Index of the cell being dragged, set in startDrag and read in onDropped as the drag's source.
   */
  private int mDragPosition;
  private Context context = this;

  /**
   * When true, drags start on long click; when false, onTouch starts them on the first touch down.
   */
  private boolean mLongClickStartsDrag = true;

  /**
   * Reloads the action set from the database whenever a note is changed elsewhere, such as by
   * NoteSettingActivity, so the grid shows the new note text.
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent myIntent) {
      if (myIntent.getAction().equals("android.intent.action.BCAST_UPDATE_NOTE")) {
        mActionSet = mDb.getActionSet();
        mAdapter.resetActionSet(mActionSet, false);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The locale is applied before super.onCreate and setContentView, so the layout inflates with
    // the chosen language.
    LocaleUtil.setLocale(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_quicksetting);
    Util.setupAds(this);
    mConfig = Config.get(context);
    // check trial (XDA)
    if (QuickSettingApp.isXDA(context)) {
      if (!QuickSettingApp.checkTrial()) {
        // An expired trial shows a dialog that closes this activity and also stops the overlay
        // service.
        trialExpire();

        stopService(new Intent(context, QuickSettingViewService.class));
      }
    } else // check Pro
    if (QuickSettingApp.isPro(this)) {
      QuickSettingApp.checkLicense(this);
    }
    // initData must run before initUI, because the adapter is built from mActionSet.
    initData();
    initUI();

    // The guide flag is false until the guide has been launched once; it is set right after, so
    // the guide opens only on the first run.
    if (!mConfig.getShowGuide()) {
      startActivityForResult(new Intent(this, GuideActivity.class), ACTIVITY_GUIDE);
      mConfig.setShowGuide(true);
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.BCAST_UPDATE_NOTE");
    filter.addAction("com.mivavan.quicksettings.BCAST_BUY_PRO");
    registerReceiver(mBroadcastReceiver, filter);
  }

  private void initUI() {
    mAdapter = new QuickSettingMainAdapter(this, mActionSet);
    mAdapter.setOnDropListener(this);
    gridView = (GridView) findViewById(R.id.image_grid_view);
    gridView.setAdapter(mAdapter);
    gridView.setColumnWidth(mConfig.getSizeWidthAction());

    mDragController = new DragController(this);
    mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
    mDragLayer.setBackgroundColor(Util.getBgMain(context, mConfig.getTheme()));
    mDragLayer.setDragController(mDragController);
    mDragLayer.setGridView(gridView);
    // The layer and controller refer to each other: the layer forwards touch events to the
    // controller, and the controller reports drag events back to the layer.
    mDragController.setDragListener(mDragLayer);
  }

  private void initData() {
    mDb = SettingDb.getInstance(this);
    mActionSet = mDb.getActionSet();
    // checkPluginMain, called below, reads this set's background and icon-set packages, so init
    // has to come first.
    mActionSet.init(getApplicationContext());
    checkPluginMain();
  }

  private void trialExpire() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.title_dialog_expire).setIcon(R.drawable.ic_launcher)
        .setMessage(R.string.message_dialog_expire).setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
            dialog.dismiss();
          }
        });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        finish();
      }
    });
    builder.create().show();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // While this screen is visible and the trial is valid, the overlay gets the selector color as
    // its background. onPause sets it back to transparent.
    if (mConfig.getQuickSettingEnable() && QuickSettingApp.checkTrial()) {
      changColorQuickSetting(R.color.color_selector);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    changColorQuickSetting(R.color.transparent);
  }

  private void changColorQuickSetting(int color) {
    // Packs a background-color update for the service: "_t" names the kind of parameter and "_v"
    // holds the resolved ARGB color, not the resource id.
    Bundle data = new Bundle();

    data.putInt("_t", QuickSettingViewService.TYPE_BACKGROUND_COLOR);
    data.putInt("_v", getResources().getColor(color));
    QuickSettingViewService.start(context, "com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data, Config.get(this)
        .getQuickSettingEnable());
  }

  @Override
  protected void onDestroy() {
    try {
      // Unregistering a receiver that is not registered throws, so the call is wrapped.
      unregisterReceiver(mBroadcastReceiver);
    } catch (Throwable t) {
      t.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * Optionally saves the action set and re-reads the column width from Config. It always ends by
   * having Util.controlApp apply the current quick-setting enable flag.
   */
  private void autoUpdate(boolean mustResetWidth, boolean mustUpdateDb) {

    if (mustUpdateDb) {
      mDb.insertThemeAction(mActionSet);
    }
    if (mustResetWidth) {
      try {
        gridView.setColumnWidth(mConfig.getSizeWidthAction());
      } catch (Exception e) {
      }
    }

    Util.controlApp(context, mConfig.getQuickSettingEnable());
  }

  @Override
  public boolean onLongClick(View v) {
    boolean handle = false;
    if (mLongClickStartsDrag) {
      // Long clicks that are not in touch mode, such as from a D-pad, are not turned into drags.
      if (!v.isInTouchMode())
        return false;

      if (v.getId() == R.id.main_view_item || v instanceof ActionView) {
        // The cell's tag holds its ActionView; startDrag reads that view's mPosition.
        ActionView actionView = (ActionView) v.getTag();
        handle = startDrag(actionView);
      }
    }
    return handle;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev) {
    boolean handle = false;

    if (!mLongClickStartsDrag) {
      final int action = ev.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
        if (v.getId() == R.id.main_view_item) {
          ActionView actionView = (ActionView) v.getTag();
          handle = startDrag(actionView);
        }
      }
    }
    return handle;
  }

  public boolean startDrag(ActionView v) {
    // Only real actions can be dragged. The cell at index size() is the add cell and is refused,
    // so this returns false.
    if (v.mPosition < mActionSet.size()) {
      mAdapter.onDragStarted();

      mDragPosition = v.mPosition;
      // The same ActionView serves as the drag source, the drawn view and the extra data handed to
      // drop targets.
      mDragController.startDrag(v, // view represent
          v,// display
          v,// extradata is a ActionView
          DragController.DRAG_ACTION_COPY);
      return true;
    }
    return false;

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.main_view_item || v instanceof ActionView) {
      ActionView actionView = (ActionView) v.getTag();
      // A position equal to size() is the trailing add cell, so the tap adds a new action, as long
      // as the action limit is not reached. Any other cell opens the picker with its own index, so
      // the result replaces that action.
      if (actionView.mPosition == mActionSet.size()) {
        if (QuickSettingApp.isLimitAction(context, mActionSet.size())) {
          Util.showDialogBuyPro(context);
          return;
        }
        Intent intent = new Intent(context, ActionPickerActivity.class);
        startActivityForResult(intent, ACTIVITY_PICKER_ACTION);
      } else {
        int position = (Integer) actionView.getTag();
        Intent intent = new Intent(context, ActionPickerActivity.class);
        intent.putExtra(EXTRA_POSITION_SELECT, position);
        startActivityForResult(intent, ACTIVITY_PICKER_ACTION);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case ACTIVITY_PICKER_ACTION: {
        if (resultCode == RESULT_OK) {
          ActionSet actionSet = (ActionSet) data.getExtras().getParcelable("com.mivavan.quicksetting.extra.ACTION");
          int position = data.getExtras().getInt(EXTRA_POSITION_SELECT);
          // A position of -1 means append: in a set of 3, the new action goes to index 3.
          if (position == -1) {
            position = mActionSet.size();
          }
          if (!actionSet.isEmpty()) {
            // Only the first action of the returned set is used.
            Action action = actionSet.get(0);
            addActionNew(action, position);
            resetViewPickAction();
          }
        }
        break;
      }
      case ACTIVITY_CONFIG_THEME: {
        if (resultCode == RESULT_OK) {
          try {
            mActionSet = (ActionSet) data.getExtras().getParcelable("com.mivavan.quicksetting.extra.NOTIFICATION");
            // A new adapter is built because the theme screen returns a whole new ActionSet. If
            // that fails, the old set and adapter stay, but autoUpdate below still saves
            // mActionSet.
            mAdapter = new QuickSettingMainAdapter(this, mActionSet);
            mAdapter.setOnDropListener(this);
            gridView.setAdapter(mAdapter);
            mDragLayer.setBackgroundColor(Util.getBgMain(context, mConfig.getTheme()));
          } catch (Throwable t) {

          }
          autoUpdate(false, true);
        }
        break;
      }
      case ACTIVITY_CONFIG_SIZE_ACTION: {
        if (resultCode == RESULT_OK) {
          autoUpdate(true, false);
        }
        break;
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getSupportMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int itemId = item.getItemId();

    if (itemId == R.id.action_settings) {
      Intents.startActivity(this, SettingActivity.class);
    } else if (itemId == R.id.action_config_theme) {
      Intent intent = new Intent(context, ThemeActivity.class);
      Bundle bundle = new Bundle();
      bundle.putParcelable("com.mivavan.quicksetting.extra.EXTRA_ICON_SET", mActionSet);
      intent.putExtra("com.mivavan.quicksetting.extra.ACTION", bundle);
      startActivityForResult(intent, ACTIVITY_CONFIG_THEME);
    } else if (itemId == R.id.action_config_action) {
      Intent intent = new Intent(context, ConfigSizeActionActivity.class);
      startActivityForResult(intent, ACTIVITY_CONFIG_SIZE_ACTION);
    } else if (itemId == R.id.action_config_view) {
      Intents.startActivity(this, ChangeSizeQuickSetting.class);
    } else if (itemId == R.id.action_upgrade) {
      Intents.startMarketAppActivity(this, getString(R.string.pro_pkg));
    } else if (itemId == R.id.action_help) {
      startActivity(new Intent(context, HelpActivity.class));
    }
    // Every item is reported as handled, including ones not listed here.
    return true;

  }

  /**
   * Refreshes the grid, saves the set, then asks the overlay service to reload its data. A failure
   * to reach the service is ignored.
   */
  private void resetViewPickAction() {
    mAdapter.resetActionSet(mActionSet, false);
    mDb.insertThemeAction(mActionSet);

    try {
      QuickSettingViewService.start(context, "com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING");
    } catch (Throwable t) {

    }
  }

  private void addActionNew(Action action, int position) {
    // An index past the end appends; otherwise the action at that index is replaced. For example,
    // with 3 actions, position 5 appends and position 1 overwrites the second action.
    if (mActionSet.isEmpty() || position > mActionSet.size() - 1) {
      mActionSet.add(action);
    } else {
      mActionSet.remove(position);
      mActionSet.add(position, action);
    }
  }

  /**
   * If no plugin themes are found, every theme setting that points at another package is reset to
   * this app's defaults. A toast tells the user only when the icon set had to be reset.
   */
  private void checkPluginMain() {
    ThemeManager tm = ThemeManager.getInstance(context);
    // hasChange is called before hasPluginThemes; its result is not used here.
    tm.hasChange();
    if (tm.hasPluginThemes(this)) {
      return;
    }

    // Mainactivity
    if (!mActionSet.getBackgroundPkg().equals(context.getPackageName())) {
      mActionSet.setBackground(context.getPackageName(), "quick_setting_bg_default");
    }

    if (!mActionSet.getIconSetPkg().equals(context.getPackageName())) {
      mActionSet.setIconSet(context.getPackageName(), "default");
      Toast.makeText(context, R.string.note_uninstall_plugin, Toast.LENGTH_SHORT).show();
    }

    // Theme config
    try {
      String pgkIcon = mConfig.getThemeCusTomActionSetUsePkg();
      if (!pgkIcon.equals(context.getPackageName())) {
        // A custom theme whose icon source is gone falls back to THEME_1 before the custom icon
        // set is reset.
        if (mConfig.getTheme() == CONST.THEME_CUSTOM)
          mConfig.setTheme(CONST.THEME_1);
        mConfig.setThemeCusTomActionSetUsePkg(context.getPackageName());
        mConfig.setThemeCusTomActionSetUse("default");
      }

      if (!mConfig.getThemeCusTomBackgroundPgk().equals(context.getPackageName())) {
        mConfig.setThemeCusTomBackgroundPgk(context.getPackageName());
        mConfig.setThemeCusTomBackground("quick_setting_bg_default");
      }
    } catch (Throwable t) {

    }

  }

  @Override
  public void onDropped(int pos1, int pos2) {
    // The drag source is taken from mDragPosition set in startDrag; pos2 is the drop target.
    int start = mDragPosition;
    if (start != pos2) {
      // Dropping on the add cell (index size()) deletes the dragged action. The label lookup is
      // wrapped so the toast still shows with an empty label if it fails.
      if (mActionSet.size() == pos2) {
        // remove
        String message = context.getString(R.string.text_delete, "");
        try {
          message = context.getString(R.string.text_delete, mActionSet.get(start).getLabel(context, 0));
        } catch (Exception e) {
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        mActionSet.remove(start);
        resetViewPickAction();
      } else {
        // The indices are ordered so that start is less than pos2, which the insert and remove
        // steps below rely on.
        if (start > pos2) {
          int swap = start;
          start = pos2;
          pos2 = swap;
        }
        // These steps swap the two actions. For [A,B,C,D] with start 1 and pos2 3: inserting D at
        // 1 and removing index 2 (B) gives [A,D,C,D]; inserting B at 3 and removing index 4 gives
        // [A,D,C,B].
        Action later = mActionSet.get(pos2);
        mActionSet.add(start, later);
        Action earlier = mActionSet.remove(start + 1);
        mActionSet.add(pos2, earlier);
        mActionSet.remove(pos2 + 1);
        mAdapter.notifyDataSetChanged();
        autoUpdate(false, true);
      }
    }
  }

  @Override
  public void onDrop() {
    // Called when any drop ends, so the adapter leaves drag mode even when onDropped changes
    // nothing.
    mAdapter.onDragStopped();
  }

}
