/*
 * Edits the look of an ActionSet received inside a nested extras bundle: background, icon set,
 * text visibility, colour, style and size, plus the main background colour. On create, the
 * ActionSet is overlaid with the custom theme values from Config. After that, each change from
 * ActionDesignSetup updates it and redraws the grid preview through QuickSettingDesignAdapter. OK,
 * or the positive button at Back, returns the ActionSet as a parcelable extra with RESULT_OK. Only
 * the main colour is written to Config while editing, and the negative button restores it.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.BgModel;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.adapter.QuickSettingDesignAdapter;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

public class DesignSetupActivity extends SherlockActivity implements CONST {
	Config mConf;
	private GridView actionView;
	private ImageButton bnt_ok;
	private QuickSettingDesignAdapter adapter;
	private ActionSet mSelectedActions;
	private LinearLayout viewMainGrid, viewBgMain;
	private ActionDesignSetup mActionDesigner;
	/**
	 * Stays false until the first design callback; while it is false, loadThemeGridView does
	 * nothing and the grid keeps the adapter's state from construction.
	 */
	private boolean isChanged = false;
	/**
	 * Main background colour for the current theme at create time, written back to Config when the
	 * user declines at Back.
	 */
	private int color_main_old;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_setup);
		Util.setupAds(this);
		mConf = Config.get(this);
		// Assumes the launching intent carries extras holding this nested bundle.
		Bundle b = getIntent().getExtras().getBundle(
				"com.mivavan.quicksetting.extra.ACTION");

		// Any failure while reading or overlaying the ActionSet is caught and printed, and setup
		// goes on with whatever mSelectedActions holds, which may be null or only partly set.
		try {
			mSelectedActions = (ActionSet) b
					.getParcelable("com.mivavan.quicksetting.extra.EXTRA_ICON_SET");
			mSelectedActions.setBackground(mConf.getThemeCusTomBackgroundPgk(),
					mConf.getThemeCusTomBackground());
			mSelectedActions.setTextColor(mConf.getThemeCusTomTextColor());
			mSelectedActions.setIconSet(mConf.getThemeCusTomActionSetUsePkg(),
					mConf.getThemeCusTomActionSetUse());
			mSelectedActions.setTextVisibility(mConf
					.getThemeCusTomTextVisible());
			mSelectedActions.setTextStyle(mConf.getThemeCusTomTextStyle());
			mSelectedActions.setTextSize(Util.getTextSizeSp(this,
					mConf.getThemeCusTomTextSize()));
			color_main_old = Util.getBgMain(this, mConf.getTheme());
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		ThemeManager themeManager = ThemeManager.getInstance(this);
		// dat lai co hash change cho lan reload dau tien
		themeManager.hasChange();

		actionView = (GridView) findViewById(R.id.gridView);

		adapter = new QuickSettingDesignAdapter(this, mSelectedActions);
		viewMainGrid = (LinearLayout) findViewById(R.id.viewSettingAction);
		viewBgMain = (LinearLayout) findViewById(R.id.bg_main_color);

		actionView.setAdapter(adapter);
		// Has no effect at this point because isChanged is still false.
		loadThemeGridView();
		mActionDesigner = new ActionDesignSetup();
		mActionDesigner.setup(this, new ActionDesignSetup.OnDesignChangedCallback() {

			@Override
			public void onChanged(int type, Object value) {
				// Set before the switch, so every callback, including an unknown type, ends in a
				// redraw.
				isChanged = true;
				switch (type) {
				case Theme.BACKGROUND:
					// Background and icon-set changes arrive as BgModel, and the rest as Integer;
					// a value of any other type fails its cast.
					BgModel bg = (BgModel) value;
					mSelectedActions.setBackground(bg.pkgName, bg.BgName);

					break;
				case Theme.ICON_SET:
					BgModel iconSet = (BgModel) value;
					mSelectedActions.setIconSet(iconSet.pkgName, iconSet.BgName);
					break;
				case Theme.TEXT_VISIBILITY:
					mSelectedActions.setTextVisibility((Integer) value);
					break;
				case Theme.TEXT_COLOR:
					mSelectedActions.setTextColor((Integer) value);
					break;
				case Theme.TEXT_STYLE:
					mSelectedActions.setTextStyle((Integer) value);
					break;
				case Theme.TEXT_SIZE:
					// The raw size value goes through Util.getTextSizeSp, the same conversion used
					// for the Config value in onCreate.
					mSelectedActions
							.setTextSize(Util.getTextSizeSp(
									getApplicationContext(), (Integer) value));
					break;
				case Theme.MAIN:
					// Unlike the other fields, the main colour goes straight to Config;
					// loadThemeGridView then recolours both layouts from Util.getBgMain for the
					// current theme.
					mConf.setColorMainCustom((Integer) value);
					break;

				default:
					break;
				}

				loadThemeGridView();
			}
		});
		mActionDesigner.load(mSelectedActions, this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_ok, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_ok) {
			returnResult();
		}
		return true;
	}

	private void returnResult() {
		Intent i = new Intent();
		// The ActionSet is cast to Parcelable so it travels as the result extra.
		i.putExtra("com.mivavan.quicksetting.extra.NOTIFICATION", (Parcelable) mSelectedActions);
		setResult(RESULT_OK, i);
		finish();
	}

	private void loadThemeGridView() {
		if (isChanged) {
			adapter.setThemeIconSet(mSelectedActions.getIconSetPkg(),
					mSelectedActions.getIconSetName());
			// A text colour of -1 in the ActionSet makes the grid use Config's custom text colour
			// instead.
			adapter.setTextColor(mSelectedActions.getTextColor() != -1 ? mSelectedActions
					.getTextColor() : mConf.getTextColorCustom());
			adapter.setTextVisiable(mSelectedActions.getTextVisibility());
			adapter.setTextSize(mSelectedActions.getTextSize());
			adapter.setThemeBackground(mSelectedActions.getBackgroundPkg(),
					mSelectedActions.getBackgroundName());
			viewMainGrid.setBackgroundColor(Util.getBgMain(this,
					mConf.getTheme()));
			viewBgMain.setBackgroundColor(Util.getBgMain(this,
					mConf.getTheme()));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(R.string.confirm_save);
			DialogInterface.OnClickListener listeners = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// save setting for action
						returnResult();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						// Undoes the only Config write made during editing, then finishes with no
						// result set, so the caller sees the activity's default result.
						mConf.setColorMainCustom(color_main_old);
						finish();
						break;

					default:
						break;
					}
				}
			};
			alertDialog.setPositiveButton(R.string.OK, listeners);
			alertDialog.setNegativeButton(R.string.no, listeners);
			alertDialog.create().show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
