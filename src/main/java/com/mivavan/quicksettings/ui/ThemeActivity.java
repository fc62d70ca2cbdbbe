/*
 * Lets the user choose a look for the quick settings panel from a list of preset themes plus one
 * custom theme, and previews it live in a grid. The chosen theme key is kept in Config, and the
 * matching style is written into the ActionSet that came in the starting intent. loadThemeGridView
 * then copies that set into the preview adapter and marks the selected row. The custom row's
 * button opens DesignSetupActivity for a result, and the set it returns is saved into Config.
 * Confirming from the menu, or pressing back after any change, hands the ActionSet back as this
 * activity's result and closes it.
 */
package com.mivavan.quicksettings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.ui.adapter.QuickSettingDesignAdapter;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

public class ThemeActivity extends SherlockActivity implements CONST,
		AdapterView.OnItemClickListener {

	/**
	 * Row order of the theme list. The custom entry must stay last, because ThemeAdapter.indexOf
	 * and getView both treat the last index as the custom row; with these five entries, custom is
	 * position 4.
	 */
	private static Integer[] THEME_LIST = { THEME_1, THEME_2, THEME_3, THEME_4, THEME_CUSTOM /*
															 * -1 = custom
															 * theme
															 */
	};
	/**
	 * Request code for DesignSetupActivity, matched in onActivityResult.
	 */
	public static final int CUSTOM_THEME_ACTIVITY = 101;

	public Context context = this;
	private GridView actionView;
	private LinearLayout viewbg;
	private ThemeAdapter mThemeAdapter;
	/**
	 * Style being previewed and finally returned; theme picks either edit it in place or replace
	 * it.
	 */
	private ActionSet mSelectedActions;
	private QuickSettingDesignAdapter adapter;
	private Config mConf;
	/**
	 * Set by any theme pick; it makes back return a result instead of doing a plain back.
	 */
	private boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_select_theme);
		Util.setupAds(this);

		mConf = Config.get(this);

		Bundle data = getIntent().getExtras().getBundle(
				"com.mivavan.quicksetting.extra.ACTION");
		// If the inner bundle is null or reading the parcelable throws, an empty ActionSet is used
		// instead.
		try {
			mSelectedActions = data
					.getParcelable("com.mivavan.quicksetting.extra.EXTRA_ICON_SET");
		} catch (Exception e) {
			mSelectedActions = new ActionSet();
		}

		actionView = (GridView) findViewById(R.id.gridView);
		adapter = new QuickSettingDesignAdapter(this, mSelectedActions);
		viewbg = (LinearLayout) findViewById(R.id.viewSettingAction);
		actionView.setAdapter(adapter);

		mThemeAdapter = new ThemeAdapter(context);
		ListView theme_list_view = (ListView) findViewById(R.id.list_theme);
		theme_list_view.setAdapter(mThemeAdapter);
		theme_list_view.setOnItemClickListener(this);
		// Marks the stored theme in the list and fills the preview from the received set.
		loadThemeGridView();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CUSTOM_THEME_ACTIVITY:
			// Only a confirmed result from the custom designer is stored, with each of its fields
			// copied into the custom-theme keys of Config. A text color of -1 falls back to
			// getTextColorCustom(), and the size is stored as a key from Util.getTextSizeKey
			// rather than as the raw size. Any error while reading is swallowed, which leaves the
			// fields written so far in place.
			if (resultCode == RESULT_OK) {
				ActionSet saveNoti = new ActionSet();
				try {
					saveNoti = data
							.getExtras()
							.getParcelable(
									"com.mivavan.quicksetting.extra.NOTIFICATION");
					mConf.setThemeCusTomActionSetUse(saveNoti.getIconSetName());
					mConf.setThemeCusTomActionSetUsePkg(saveNoti
							.getIconSetPkg());
					mConf.setThemeCusTomBackground(saveNoti.getBackgroundName());
					mConf.setThemeCusTomBackgroundPgk(saveNoti.getBackgroundPkg());
					mConf.setThemeCusTomTextColor(saveNoti.getTextColor() != -1 ? saveNoti
							.getTextColor() : mConf.getTextColorCustom());
					mConf.setThemeCusTomTextVisible(saveNoti
							.getTextVisibility());
					mConf.setThemeCusTomTextStyle(saveNoti.getTextStyle());
					mConf.setThemeCusTomTextSize(Util.getTextSizeKey(context,
							saveNoti.getTextSize()));
				} catch (Throwable e) {
				}
				// The returned set replaces the preview only while the custom row is selected,
				// which is the case after the custom button has stored THEME_CUSTOM.
				if (mThemeAdapter.selectedPos == mThemeAdapter.indexOf(THEME_CUSTOM)) {
					mSelectedActions = saveNoti;
				}
			}
		// The custom case falls through to here without further effect.
		default:
			break;
		}
		// Runs for every request code and result, so the list and preview are refreshed even on
		// cancel.
		loadThemeGridView();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.menu_ok, menu);
		return true;
	}

	/**
	 * Recomputes the checked row from Config, so a stored theme missing from THEME_LIST gives -1
	 * and no row shows a check. Copies each style field of mSelectedActions into the preview
	 * adapter, where a text color of -1 means unset and is replaced by Config's custom text color.
	 * The panel background color follows the stored theme, not the set.
	 */
	private void loadThemeGridView() {
		mThemeAdapter.selectedPos = mThemeAdapter.indexOf( mConf.getTheme());
		adapter.setThemeIconSet(mSelectedActions.getIconSetPkg(),
				mSelectedActions.getIconSetName());
		adapter.setTextColor(mSelectedActions.getTextColor() != -1 ? mSelectedActions
				.getTextColor() : mConf.getTextColorCustom());
		adapter.setTextVisiable(mSelectedActions.getTextVisibility());
		adapter.setTextStyle(mSelectedActions.getTextStyle());
		adapter.setTextSize(mSelectedActions.getTextSize());
		adapter.setThemeBackground(mSelectedActions.getBackgroundPkg(),
				mSelectedActions.getBackgroundName());
		adapter.notifyDataSetChanged();
		viewbg.setBackgroundColor(Util.getBgMain(context, mConf.getTheme()));
		mThemeAdapter.notifyDataSetChanged();

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_ok) {
			returnResult();
		}
		// Every menu item counts as handled, not only the OK action.
		return true;
	}

	/**
	 * Returns the current set under the same NOTIFICATION key that onActivityResult reads from
	 * DesignSetupActivity.
	 */
	private void returnResult() {
		Intent data = new Intent();
		data.putExtra(
				"com.mivavan.quicksetting.extra.NOTIFICATION",
				(Parcelable) mSelectedActions);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Overwrites the fields of mSelectedActions in place with the style of the given theme, then
	 * refreshes the preview. The custom theme reads each field back from Config and takes its size
	 * from Util.getTextSizeSp(this). Each preset uses fixed resource names, fixed colors and the
	 * medium size. A key that matches no case leaves the set unchanged but still triggers the
	 * refresh.
	 */
	private void setThemeActionSet(int keyTheme) {
		if (keyTheme == THEME_CUSTOM) {
			mSelectedActions.setBackground(
					mConf.getThemeCusTomBackgroundPgk(),
					mConf.getThemeCusTomBackground());
			mSelectedActions.setTextColor(mConf.getThemeCusTomTextColor());
			mSelectedActions
					.setIconSet(mConf.getThemeCusTomActionSetUsePkg(),
							mConf.getThemeCusTomActionSetUse());
			mSelectedActions.setTextVisibility(mConf.getThemeCusTomTextVisible());
			mSelectedActions.setTextStyle(mConf.getThemeCusTomTextStyle());
			mSelectedActions.setTextSize(Util.getTextSizeSp( this));
		} else {
			switch (keyTheme) {
			case THEME_1:
				mSelectedActions.setBackground(context.getPackageName(),
						"quick_setting_bg_default");
				mSelectedActions.setTextColor(0xFFEEEEEE);
				mSelectedActions.setIconSet(context.getPackageName(),
						"default");
				mSelectedActions.setTextVisibility(TEXT_DEPEND_ON);
				mSelectedActions.setTextStyle(TEXT_MAJUSCULE);
				mSelectedActions.setTextSize(Util.getTextSizeSp( this, TEXT_MEDIUM));
				break;
			case THEME_2:
				mSelectedActions.setBackground(context.getPackageName(),
						"quick_setting_bg_nami");
				mSelectedActions.setTextColor(0xFFAAAAAA);
				mSelectedActions.setIconSet(context.getPackageName(),
						"grey_blue_blue");
				mSelectedActions.setTextVisibility(TEXT_DEPEND_ON);
				mSelectedActions.setTextStyle(TEXT_NORMAL);
				mSelectedActions.setTextSize(Util.getTextSizeSp( this, TEXT_MEDIUM));
				break;
			case THEME_3:
				mSelectedActions.setBackground(context.getPackageName(),
						"quick_setting_bg_default");
				mSelectedActions.setTextColor(0xFFAAAAAA);
				mSelectedActions.setIconSet(context.getPackageName(),
						"grey_green_grey");
				mSelectedActions.setTextVisibility(TEXT_DEPEND_ON);
				mSelectedActions.setTextStyle(TEXT_MAJUSCULE);
				mSelectedActions.setTextSize(Util.getTextSizeSp( this, TEXT_MEDIUM));
				break;
			case THEME_4:
				mSelectedActions.setBackground(context.getPackageName(),
						"quick_setting_bg_dark_noise");
				mSelectedActions.setTextColor(0xFFEEEEEE);
				mSelectedActions.setIconSet(context.getPackageName(),
						"grey_green_green");
				mSelectedActions.setTextVisibility(TEXT_ALWAYS_SHOW);
				mSelectedActions.setTextStyle(TEXT_NORMAL);
				mSelectedActions.setTextSize(Util.getTextSizeSp( this, TEXT_MEDIUM));
				break;
			}
		}
		loadThemeGridView();
	}

	/**
	 * Holds the looked-up child views of one list row; custom_theme is set only for the custom
	 * row. The holder is never attached to the row, so each row is built anew.
	 */
	private static class TextColorViewHolder {
		View selected;
		TextView text;
		Button custom_theme;
	}

	/**
	 * Maps a theme key to its display name; any unknown key shows the THEME_1 name.
	 */
	private String getNameTheme(int keyTheme) {
		String name;
		if (keyTheme == THEME_CUSTOM) {
			name = context.getString(R.string.THEME_CUSTOM);
		} else {
			switch (keyTheme) {
			case THEME_1:
				name = context.getString(R.string.THEME_1);
				break;
			case THEME_2:
				name = context.getString(R.string.THEME_2);
				break;
			case THEME_3:
				name = context.getString(R.string.THEME_3);
				break;
			case THEME_4:
				name = context.getString(R.string.THEME_4);
				break;
			default:
				name = context.getString(R.string.THEME_1);
				break;
			}
		}
		return name;
	}

	/**
	 * An ArrayAdapter with no row layout and no text id, so subclasses must build their own rows
	 * in getView. selectedPos is the checked row, or -1 when no row is checked.
	 */
	private abstract static class Adapter<E> extends ArrayAdapter<E> {
		protected int selectedPos = 0;

		public Adapter(Context context, E[] objects) {
			super(context, 0, 0, objects);
		}

	}

	private class ThemeAdapter extends Adapter<Integer> {
		public ThemeAdapter(Context context) {
			super(context, THEME_LIST);
		}

		/**
		 * THEME_CUSTOM is answered directly as the last index. Other keys are found by a linear
		 * scan in which each Integer entry is unboxed, so values are compared rather than
		 * references. A key that is not in the list gives -1.
		 */
		public int indexOf(int theme) {
			if (theme == THEME_CUSTOM) {
				return THEME_LIST.length - 1;
			}
			for (int i = 0; i < THEME_LIST.length; i++) {
				if (THEME_LIST[i] == theme) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * convertView is never reused, so every call inflates a fresh row. The theme key is stored
		 * as the row's tag, and onItemClick reads it back from there.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextColorViewHolder holder;
			View itemView;
			// Every row except the last uses the plain layout; the last row, the custom theme,
			// also gets a button.
			if (position != THEME_LIST.length - 1) {
				itemView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_notification_text_color, null);
				holder = new TextColorViewHolder();
				holder.text = (TextView) itemView
						.findViewById(R.id.text_text_color);
				holder.selected = itemView.findViewById(R.id.img_checked);
				itemView.setTag(getItem(position));

				holder.text.setText(getNameTheme(getItem(position)));
				holder.selected.setVisibility(position == selectedPos ? View.VISIBLE
						: View.INVISIBLE);
			} else {
				itemView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_color_custom, null);
				holder = new TextColorViewHolder();
				holder.text = (TextView) itemView
						.findViewById(R.id.text_text_color);
				holder.selected = itemView.findViewById(R.id.img_checked);
				holder.custom_theme = (Button) itemView
						.findViewById(R.id.show_text_color);
				itemView.setTag(getItem(position));

				holder.text.setText(getNameTheme(getItem(position)));
				holder.selected.setVisibility(position == selectedPos ? View.VISIBLE : View.INVISIBLE);

				holder.custom_theme.setText(getString(R.string.custom_theme));
				// The button selects and stores the custom theme and applies it to the set. It
				// then opens DesignSetupActivity with the set packed the way onCreate expects it,
				// under ACTION and then EXTRA_ICON_SET.
				holder.custom_theme.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isChange = true;
						mConf.setTheme(THEME_CUSTOM);
						setThemeActionSet(THEME_CUSTOM);
						Intent intent = new Intent(context,
								DesignSetupActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable(
								"com.mivavan.quicksetting.extra.EXTRA_ICON_SET",
								mSelectedActions);
						intent.putExtra(
								"com.mivavan.quicksetting.extra.ACTION", bundle);
						startActivityForResult(intent,
								CUSTOM_THEME_ACTIVITY);
					}
				});
			}

			return itemView;
		}

		/**
		 * Theme key of the checked row, falling back to THEME_1 when no row is checked.
		 */
		public int getSelected() {
			return selectedPos == -1 ? THEME_1 : THEME_LIST[selectedPos];
		}
	}

	/**
	 * Takes the key from the row's tag, saves it to Config and then applies it. Tapping the custom
	 * row itself applies the stored custom style without opening the designer.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int themeKey = (Integer) view.getTag();
		isChange = true;
		mConf.setTheme(themeKey);
		setThemeActionSet(themeKey);

	}
	/**
	 * Back after any theme change returns the current set as the result and consumes the key;
	 * otherwise the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
	        if (keyCode == KeyEvent.KEYCODE_BACK
	                && isChange) {
	        	returnResult();
	            back = true;
	        } else {
	        	back = super.onKeyDown(keyCode, event);
	        }
			return back;
	}
}
