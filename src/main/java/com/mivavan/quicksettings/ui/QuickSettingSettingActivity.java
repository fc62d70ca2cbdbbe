/*
 * Hosts a three-page picker of setting actions (quick toggles, settings shortcuts, other) in a
 * Workspace, with one GridView per page and three tab buttons kept in sync with the current page.
 * The activity serves three launch modes. A SHORTCUT Intent executes a flattened Action from its
 * extras and calls finish(). An ACTION_CREATE_SHORTCUT request returns a launcher shortcut for the
 * tapped item. Otherwise a tap executes the item. The static theme is loaded in onCreate before
 * any adapter or icon code reads it, and the current page is saved to default SharedPreferences on
 * destroy and restored on a fresh start.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.device.AppManagerAction;
import com.mivavan.quicksettings.model.device.AutoBrightnessAction;
import com.mivavan.quicksettings.model.device.BatteryInfoAction;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.device.CameraAction;
import com.mivavan.quicksettings.model.device.FontScaleAction;
import com.mivavan.quicksettings.model.device.RunningServiceAction;
import com.mivavan.quicksettings.model.device.ScreenBrightnessAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.device.ScreenoffTimeAction;
import com.mivavan.quicksettings.model.device.SilentAction;
import com.mivavan.quicksettings.model.device.SoundSettingAction;
import com.mivavan.quicksettings.model.device.UiModeAction;
import com.mivavan.quicksettings.model.device.VibrateAction;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostNowAction;
import com.mivavan.quicksettings.model.inhouse.RamBoosterBoostRunningAppAction;
import com.mivavan.quicksettings.model.media.MediaNextAction;
import com.mivavan.quicksettings.model.media.MediaPauseAction;
import com.mivavan.quicksettings.model.media.MediaPlayAction;
import com.mivavan.quicksettings.model.media.MediaPlayPauseAction;
import com.mivavan.quicksettings.model.media.MediaPreviousAction;
import com.mivavan.quicksettings.model.media.MediaRecordAction;
import com.mivavan.quicksettings.model.media.MediaScanAction;
import com.mivavan.quicksettings.model.media.MediaStopAction;
import com.mivavan.quicksettings.model.network.AirplaneAction;
import com.mivavan.quicksettings.model.network.ApnAction;
import com.mivavan.quicksettings.model.network.AutoSyncAction;
import com.mivavan.quicksettings.model.network.BluetoothAction;
import com.mivavan.quicksettings.model.network.BluetoothSettingAction;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.model.network.MobileDataAction;
import com.mivavan.quicksettings.model.network.NfcSettingAction;
import com.mivavan.quicksettings.model.network.TetheringAction;
import com.mivavan.quicksettings.model.network.UsbTetheringAction;
import com.mivavan.quicksettings.model.network.WiFiAction;
import com.mivavan.quicksettings.model.network.WiFiSettingAction;
import com.mivavan.quicksettings.model.network.WiFiTetheringAction;
import com.mivavan.quicksettings.model.perso.HomeAction;
import com.mivavan.quicksettings.model.perso.InputSettingAction;
import com.mivavan.quicksettings.model.perso.LockScreenAction;
import com.mivavan.quicksettings.model.perso.NewEventAction;
import com.mivavan.quicksettings.model.perso.NewMessageAction;
import com.mivavan.quicksettings.model.perso.NoteAction;
import com.mivavan.quicksettings.model.perso.SearchAction;
import com.mivavan.quicksettings.model.perso.SetLiveWallpaperAction;
import com.mivavan.quicksettings.model.perso.SetWallpaperAction;
import com.mivavan.quicksettings.model.perso.SyncSettingAction;
import com.mivavan.quicksettings.model.rooter.AdbWirelessAction;
import com.mivavan.quicksettings.model.rooter.RebootAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.adapter.SettingAdapter;
import com.mivavan.quicksettings.ui.view.Workspace;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;

public class QuickSettingSettingActivity extends Activity implements CONST,
		View.OnClickListener, AdapterView.OnItemClickListener,
		Workspace.OnScreenChangeListener {

	/**
	 * Grid adapter used on all three pages; each factory fills its list only through addAction, so
	 * a page holds just the actions the device supports and grid positions can differ between
	 * devices.
	 */
	private static class SettingAdapterEx extends SettingAdapter {

		/**
		 * Builds the quick-toggle page; the order of the calls below is the order of the cells,
		 * minus unsupported entries.
		 */
		public static SettingAdapterEx getQuickAdapter(Context context) {
			final ArrayList<Action> actions = new ArrayList<Action>();

			addAction(actions, new AirplaneAction());
			addAction(actions, new WiFiAction());
			addAction(actions, new AutoSyncAction());
			addAction(actions, new BluetoothAction());
			addAction(actions, new MobileDataAction());
			addAction(actions, new WiFiTetheringAction());
			addAction(actions, new UsbTetheringAction());
			addAction(actions, new GpsAction());
			addAction(actions, new SilentAction());
			addAction(actions, new VibrateAction());
			addAction(actions, new VolumnSettingAction());
			addAction(actions, new ScreenOrientationAction());
			addAction(actions, new UiModeAction());
			addAction(actions, new ScreenoffTimeAction());
			addAction(actions, new BrightnessAction());
			addAction(actions, new ScreenBrightnessAction());
			addAction(actions, new AutoBrightnessAction());
			addAction(actions, new FontScaleAction());
			addAction(actions, new MediaScanAction());
			addAction(actions, new LockScreenAction());
			addAction(actions, new HomeAction());
			addAction(actions, new RebootAction());

			return new SettingAdapterEx(context, actions);
		}

		public static SettingAdapterEx getShortcutAdapter(Context context) {
			final ArrayList<Action> actions = new ArrayList<Action>();
			addAction(actions, new CameraAction());
			addAction(actions, new MediaRecordAction());
			addAction(actions, new SyncSettingAction());
			addAction(actions, new BluetoothSettingAction());
			addAction(actions, new ApnAction());
			addAction(actions, new WiFiSettingAction());
			addAction(actions, new TetheringAction());
			addAction(actions, new SoundSettingAction());
			addAction(actions, new AppManagerAction());
			addAction(actions, new RunningServiceAction());
			addAction(actions, new BatteryInfoAction());
			addAction(actions, new SearchAction());
			addAction(actions, new NfcSettingAction());
			addAction(actions, new InputSettingAction());
			return new SettingAdapterEx(context, actions);
		}

		public static SettingAdapterEx getOtherAdapter(Context context) {
			final ArrayList<Action> actions = new ArrayList<Action>();
			addAction(actions, new RamBoosterBoostNowAction());
			addAction(actions, new RamBoosterBoostRunningAppAction());
			addAction(actions, new NewMessageAction());
			addAction(actions, new NewEventAction());
			addAction(actions, new MediaPlayAction());
			addAction(actions, new MediaPauseAction());
			addAction(actions, new MediaStopAction());
			addAction(actions, new MediaNextAction());
			addAction(actions, new MediaPreviousAction());
			addAction(actions, new MediaPlayPauseAction());
			addAction(actions, new AdbWirelessAction());
			addAction(actions, new SetWallpaperAction());
			addAction(actions, new SetLiveWallpaperAction());
			return new SettingAdapterEx(context, actions);
		}

		public SettingAdapterEx(Context context, ArrayList<Action> objects) {
			super(context, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one. Inflating with a null parent
			// means layout params declared on the XML root are not applied.
			if (convertView == null) {
				final LayoutInflater inflater = LayoutInflater
						.from(getContext());
				convertView = inflater.inflate(R.layout.item_action_border,
						null);
			}
			final ImageView icon = (ImageView) convertView
					.findViewById(R.id.btn_notification_icon);
			final TextView text = (TextView) convertView
					.findViewById(R.id.btn_notification_label);
			final Action action = getItem(position);
			// The default theme gives icons as resource ids, while other themes give a ready
			// Drawable, so each case uses a different ImageView setter.
			if (mTheme.isDefault()) {
				icon.setImageResource(action.getIcon(getContext(), mTheme).resId);
			} else {
				icon.setImageDrawable(action.getIcon(getContext(), mTheme).image);
			}
			text.setText(action.getLabel(getContext(), 0));

			return convertView;
		}
	}

	private Config config;
	private Workspace mSettingWorkspace;

	/**
	 * Static so the nested static adapter class can read it; it is null until onCreate assigns it,
	 * so adapters and genShortcutIcon must only run after that.
	 */
	private static Theme mTheme = null;

	/**
	 * Preference key under which the last visible Workspace page index is stored.
	 */
	private static final String SAVED_POS = "OneTapSettingActivity.SAVED_POS";

	private View mQuickBtn;
	private View mShortcutBtn;
	private View mOtherBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Must run before the adapters are created below, because their getView reads mTheme.
		mTheme = ThemeManager.getInstance(this).getTheme(getPackageName(),
				"grey_blue_blue");

		final String action = getIntent().getAction();
		// Shortcut launch: the extra holds an Action in flattened string form, which unflatten
		// turns back into an object (null is skipped). Any Throwable from execution is shown as a
		// long toast with its message. finish() is called in every case, but onCreate still
		// continues and builds the layout.
		if ("com.mivavan.quicksetting.action.SHORTCUT".equals(action)) {
			final Action shortcut = Action.Helper
					.unflatten(getIntent().getStringExtra("com.mivavan.quicksetting.extra.DATA"));
			if (shortcut != null) {
				try {
					// NoteAction instances are never executed from this path; other actions
					// optionally vibrate first, depending on the quick-bar vibrate setting.
					if (!(shortcut instanceof
                            NoteAction)) {
						if (SettingActivity.isVibrateQuickBar(this)) {
							Util.vibrate(this);
						}
						shortcut.execute(this);
					}
				} catch (Throwable th) {
					Toast.makeText(this, th.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}
			finish();
		}

		setContentView(R.layout.activity_quicksetting_setting);

		final GridView gridviewQuicknSetting = (GridView) findViewById(R.id.grid_toggle);
		gridviewQuicknSetting.setAdapter(SettingAdapterEx.getQuickAdapter(this));
		gridviewQuicknSetting.setOnItemClickListener(this);

		final GridView gridviewSettingShortcut = (GridView) findViewById(R.id.grid_setting_shortcut);
		gridviewSettingShortcut.setAdapter(SettingAdapterEx
				.getShortcutAdapter(this));
		gridviewSettingShortcut.setOnItemClickListener(this);

		final GridView gridviewOther = (GridView) findViewById(R.id.grid_other);
		gridviewOther.setAdapter(SettingAdapterEx.getOtherAdapter(this));
		gridviewOther.setOnItemClickListener(this);

		mSettingWorkspace = (Workspace) findViewById(R.id.workspace_setting);

		// for changing page
		mQuickBtn = findViewById(R.id.btn_quick_setting);
		mShortcutBtn = findViewById(R.id.btn_setting_shortcut);
		mOtherBtn = findViewById(R.id.btn_other);

		mSettingWorkspace.setOnScreenChangeListener(this);

		mQuickBtn.setOnClickListener(this);
		mShortcutBtn.setOnClickListener(this);
		mOtherBtn.setOnClickListener(this);

		// Restores the page only on a fresh creation; -1 means no page has been saved yet.
		if (savedInstanceState == null) {
			final SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			final int savedPos = sp.getInt(SAVED_POS, -1);
			if (savedPos != -1) {
				mSettingWorkspace.snapToScreen(savedPos, true, true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit() writes synchronously, so the page index is stored even though the activity is
		// going away.
		sp.edit().putInt(SAVED_POS, mSettingWorkspace.getCurrentScreen())
				.commit();
	}

	/**
	 * Composes the shortcut icon by drawing the action's icon centred on the shortcut_base bitmap.
	 * For a 96x96 base and a 64x64 icon, x = y = (96-64)/2 = 16; an icon larger than the base
	 * gives negative offsets and is clipped at the edges. If the base fails to decode, the canvas
	 * takes the icon's size and the icon is drawn at 0,0. Returns null when the icon is not a
	 * BitmapDrawable: for the default theme the failed cast is caught, and for other themes icon
	 * stays null.
	 */
	private Bitmap genShortcutIcon(SettingToggleAction action) {
		Bitmap finalBitmap = null;

		final Bitmap shortcutBase = BitmapFactory.decodeResource(
				getResources(), R.drawable.shortcut_base);
		final Icon icon_setting = action.getIcon(this, mTheme);
		Bitmap icon = null;

		if (mTheme.isDefault()) {
			try {
				final BitmapDrawable bitmap = (BitmapDrawable) getResources()
						.getDrawable(icon_setting.resId);
				icon = bitmap.getBitmap();
			} catch (Throwable t) {
				return finalBitmap;
			}
		} else if (icon_setting.image instanceof BitmapDrawable) {
			icon = ((BitmapDrawable) icon_setting.image).getBitmap();
		}

		if (icon != null) {

			int x = 0, y = 0;
			if (shortcutBase != null) {
				x = (shortcutBase.getWidth() - icon.getWidth()) / 2;
				y = (shortcutBase.getHeight() - icon.getHeight()) / 2;

				finalBitmap = Bitmap.createBitmap(shortcutBase.getWidth(),
						shortcutBase.getHeight(), Bitmap.Config.ARGB_8888);
			} else {
				finalBitmap = Bitmap.createBitmap(icon.getWidth(),
						icon.getHeight(), Bitmap.Config.ARGB_8888);
			}

			final Canvas canvas = new Canvas(finalBitmap);
			final Paint paint = new Paint();
			paint.setDither(true);

			if (shortcutBase != null) {
				canvas.drawBitmap(shortcutBase, 0, 0, paint);
				// The base was decoded only for this call and is not used again after being drawn,
				// so its pixel memory is released here.
				shortcutBase.recycle();
			}

			canvas.drawBitmap(icon, x, y, paint);
		}
		return finalBitmap;
	}

	/**
	 * Answers a launcher's create-shortcut request. The action's launch Intent, tagged with
	 * CALLER_SHORTCUT, becomes the shortcut target, together with the action's label and a
	 * composed icon. If building the icon throws, the result is still sent without an icon.
	 */
	private void returnShortcutResult(SettingToggleAction action) {
		final Intent shortcutIntent = action.getLaunchIntent(this);
		shortcutIntent.putExtra("com.mivavan.quicksetting.extra.EXTRA_CALLER",
				CALLER_SHORTCUT);

		final Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, action.getLabel(this, 0));

		try {
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, genShortcutIcon(action));
		} catch (Exception e) {
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * True when a launcher opened this activity to pick a shortcut rather than to run an action.
	 */
	private boolean isShortcutRequest() {
		final String action = getIntent().getAction();
		return Intent.ACTION_CREATE_SHORTCUT.equals(action);
	}

	@Override
	public void onClick(View v) {
		// Page indices 0, 1 and 2 must match the ones tested in onScreenChanged, or the tab
		// highlight will not follow the button that was tapped.
		if (v.getId() == R.id.btn_quick_setting) {
			mSettingWorkspace.snapToScreen(0);
		} else if (v.getId() == R.id.btn_setting_shortcut) {
			mSettingWorkspace.snapToScreen(1);
		} else if (v.getId() == R.id.btn_other) {
			mSettingWorkspace.snapToScreen(2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast holds because every item reaches these adapters through addAction, which only
		// accepts SettingToggleAction.
		final SettingToggleAction actionItem = (SettingToggleAction) parent
				.getItemAtPosition(position);

		if (isShortcutRequest()) {
			returnShortcutResult(actionItem);
		} else {
			actionItem.execute(this);
			// Actions that are not instantly executable close the picker. Instant ones keep it
			// open and refresh the grid, so getView reads each action's icon and label again.
			if (!actionItem.isInstantExcutable()) {
				finish();
			} else {
				((SettingAdapterEx) parent.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScreenChanged(View newScreen, int newScreenIndex) {
		// Exactly one tab is selected for indices 0 to 2; any other index leaves all three tabs
		// unselected.
		mQuickBtn.setSelected(newScreenIndex == 0);
		mShortcutBtn.setSelected(newScreenIndex == 1);
		mOtherBtn.setSelected(newScreenIndex == 2);
	}

	@Override
	public void onScreenChanging(View newScreen, int newScreenIndex) {

	}

	/**
	 * Filters by isSupported, so unsupported actions never reach a grid.
	 */
	static void addAction(ArrayList<Action> actions, SettingToggleAction action) {
		if (action.isSupported()) {
			actions.add(action);
		}
	}

}
