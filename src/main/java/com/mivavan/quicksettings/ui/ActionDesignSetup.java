/*
 * Drives a design-customization screen: setup wires adapters and buttons found in the hosting
 * activity's layout, load copies an ActionSet's saved choices into each list and spinner, and user
 * picks are reported as a type code and value through OnDesignChangedCallback. A Workspace pages
 * between panels indexed by the TAG constants; tab buttons snap it to a panel, and onScreenChanged
 * marks the matching button selected. Each adapter keeps its own selectedPos, which drives check
 * marks or spinner selection and which its getter turns back into a stored value. setup must run
 * before load, since load uses the adapters and views that setup creates.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.BgModel;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.view.Workspace;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;

public class ActionDesignSetup implements CONST, View.OnClickListener, Workspace.OnScreenChangeListener {
	/**
	 * Icon sets offered when plugin themes are installed; the first four entries match
	 * ICONSETS_DEFAULT in the same order, which getSelectedIconPkg relies on when it treats
	 * positions 0 to 3 as built-in.
	 */
	private static Integer[] ICONSETS_PLUGIN = new Integer[] { ICON_DEFAULT, ICON_GREY_BLUE_BLUE,
			ICON_GREY_GREEN_GREY, ICON_GREY_GREEN_GREEN, ICON_BATTLE, ICON_DRAWN, ICON_FE,
			ICON_GREY_ORANGE_ORANGE };
	/**
	 * Icon sets offered without plugin themes; getIconSets chooses between the two arrays.
	 */
	private static Integer[] ICONSETS_DEFAULT = new Integer[] { ICON_DEFAULT, ICON_GREY_BLUE_BLUE,
			ICON_GREY_GREEN_GREY, ICON_GREY_GREEN_GREEN };

	/**
	 * Screen indices of the customize Workspace; onClick passes them to snapToScreen and
	 * onScreenChanged maps an index back to its tab button, so each value must match the position
	 * of its panel.
	 */
	public static final int TAG_MAIN_BACKGROUND = 0;
	public static final int TAG_BACKGROUND = 1;
	public static final int TAG_ICON_SET = 2;
	public static final int TAG_TEXT_COLOR = 3;
	public static final int TAG_OTHER = 4;

	/**
	 * Text color choices as ARGB ints; the last entry is the custom-color row, whose shown color
	 * comes from Config rather than from this value.
	 */
	private static Integer[] COLORS = new Integer[] { 0xffeeeeee, 0xffaaaaaa,
			0xff555555, 0xff111111, 0xff950804, 0xff3de4eb, 0xff185b17,
			0xffffffff };

	private Workspace mCustomizeWorkspace;
	private BackgroundAdapter mBgAdapter;
	private IconSetAdapter mIconSetAdapter;
	private textColorAdapter mTextColorAdapter;
	private TextVibilityAdapter mTextVisibilityAdapter;
	private Spinner mTextVisibilitySpinner;
	private TextStyleAdapter mTextStyleAdapter;
	private Spinner mTextStyle;
	private Spinner mTextSize;
	private TextSizeAdapter mTextSizeAdapter;
	private OnDesignChangedCallback mCallback;
	private Activity mActivity;
	private Button select_color_main;
	private LinearLayout show_bg_main;
	/**
	 * Last main background color, seeded from Config in setup and replaced on each confirmed pick
	 * so the picker reopens at that color.
	 */
	private int color_main;

	/**
	 * Backgrounds of every theme from ThemeManager, concatenated in theme order; a background's
	 * position here is its grid position.
	 */
	private ArrayList<Icon> listBg;
	/**
	 * Static and overwritten by each BackgroundAdapter constructor; the adapter's indexOf, getView
	 * and getter methods read this list rather than their own items.
	 */
	private static ArrayList<Icon> bgIcon;

	/**
	 * Looks up the views by id in the activity, builds one adapter per option, and registers each
	 * adapter as both the data source and the click or selection listener of its view, so the
	 * adapter's selectedPos is the only record of the choice. Must run once before load.
	 */
	public void setup(DesignSetupActivity activity, OnDesignChangedCallback callback) {
		mActivity = activity;
		mCallback = callback;

		listBg = new ArrayList<Icon>();
		// Each theme's backgrounds are appended; duplicates across themes stay as separate
		// entries, and indexOf returns the first match by name.
		for (Theme theme : ThemeManager.getInstance(mActivity).getThemes()) {
			ArrayList<Icon> bgs = theme.getBackgrounds();
			listBg.addAll(bgs);
		}
		mBgAdapter = new BackgroundAdapter(mActivity, listBg);
		mIconSetAdapter = new IconSetAdapter(mActivity);
		mTextColorAdapter = new textColorAdapter(mActivity);
		mTextVisibilityAdapter = new TextVibilityAdapter(mActivity);
		mTextStyleAdapter = new TextStyleAdapter(mActivity);
		mTextSizeAdapter = new TextSizeAdapter(mActivity);

		GridView bgList = (GridView) mActivity
				.findViewById(R.id.list_notification_bg);
		ListView iconSetList = (ListView) mActivity
				.findViewById(R.id.list_notification_icon_set);
		ListView textColorList = (ListView) mActivity
				.findViewById(R.id.list_text_color);
		show_bg_main = (LinearLayout) mActivity.findViewById(R.id.bg_main_color);
		select_color_main = (Button) mActivity.findViewById(R.id.select_color_bg);
		// Opens the main background color picker, handled in onClick.
		select_color_main.setOnClickListener(this);
		mTextVisibilitySpinner = (Spinner) mActivity
				.findViewById(R.id.spin_text_visibility);
		mTextStyle = (Spinner) mActivity.findViewById(R.id.spin_text_style);
		mTextSize = (Spinner) mActivity.findViewById(R.id.spin_text_size);
		bgList.setAdapter(mBgAdapter);
		iconSetList.setAdapter(mIconSetAdapter);
		textColorList.setAdapter(mTextColorAdapter);
		mTextVisibilitySpinner.setAdapter(mTextVisibilityAdapter);
		mTextStyle.setAdapter(mTextStyleAdapter);
		mTextSize.setAdapter(mTextSizeAdapter);

		bgList.setOnItemClickListener(mBgAdapter);
		iconSetList.setOnItemClickListener(mIconSetAdapter);
		textColorList.setOnItemClickListener(mTextColorAdapter);
		mTextVisibilitySpinner.setOnItemSelectedListener(mTextVisibilityAdapter);
		mTextStyle.setOnItemSelectedListener(mTextStyleAdapter);
		mTextSize.setOnItemSelectedListener(mTextSizeAdapter);

		mCustomizeWorkspace = (Workspace) mActivity
				.findViewById(R.id.workspace_notification_customize);
		// Paging the workspace by swipe also goes through onScreenChanged, which keeps the tab
		// buttons in step.
		mCustomizeWorkspace.setOnScreenChangeListener(this);
		mActivity.findViewById(R.id.btn_background).setOnClickListener(this);
		mActivity.findViewById(R.id.btn_icon_set).setOnClickListener(this);
		mActivity.findViewById(R.id.btn_text).setOnClickListener(this);
		mActivity.findViewById(R.id.btn_background_main).setOnClickListener(this);
		mActivity.findViewById(R.id.btn_other_design).setOnClickListener(this);
		color_main = Config.get(mActivity).getColorMainCustom();
		
	}

	/**
	 * Moves each adapter's selection to the stored value of actionSet by setting selectedPos
	 * directly, not through the click handlers; a name or color not found gives -1, which shows no
	 * check mark and makes the matching getter return its default.
	 */
	public void load(ActionSet actionSet, Context context) {
		mBgAdapter.selectedPos = mBgAdapter.indexOf(actionSet
				.getBackgroundName());
		mIconSetAdapter.selectedPos = mIconSetAdapter.indexOf(actionSet
				.getIconSetName());
		mTextColorAdapter.selectedPos = mTextColorAdapter.indexOf(actionSet
				.getTextColor());
		mTextVisibilityAdapter.selectedPos = mTextVisibilityAdapter
				.indexOf(actionSet.getTextVisibility());
		mTextStyleAdapter.selectedPos = mTextStyleAdapter.indexOf(actionSet
				.getTextStyle());
		mTextSizeAdapter.selectedPos = Util.getTextSizeKey(context,
				actionSet.getTextSize());

		// Grid and list views redraw only on notifyDataSetChanged, so check marks move to the new
		// selectedPos here.
		mBgAdapter.notifyDataSetChanged();
		mIconSetAdapter.notifyDataSetChanged();
		mTextColorAdapter.notifyDataSetChanged();
		show_bg_main.setBackgroundColor(Config.get(mActivity).getColorMainCustom());
		// Spinners take the position through setSelection; a change can fire their
		// OnItemSelectedListener, which in these adapters passes the value on to mCallback.
		mTextVisibilitySpinner.setSelection(mTextVisibilityAdapter.selectedPos);
		mTextStyle.setSelection(mTextStyleAdapter.selectedPos);
		mTextSize.setSelection(mTextSizeAdapter.selectedPos);
	}

	/**
	 * Tab buttons page the workspace; the color button opens a ColorPickerDialog seeded with
	 * color_main.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_background_main) {
			mCustomizeWorkspace.snapToScreen(TAG_MAIN_BACKGROUND);
		} else if (id == R.id.btn_icon_set) {
			mCustomizeWorkspace.snapToScreen(TAG_ICON_SET);
		} else if (id == R.id.btn_text) {
			mCustomizeWorkspace.snapToScreen(TAG_TEXT_COLOR);
		} else if (id == R.id.btn_background) {
			mCustomizeWorkspace.snapToScreen(TAG_BACKGROUND);
		} else if (id == R.id.btn_other_design) {
			mCustomizeWorkspace.snapToScreen(TAG_OTHER);
		} else if (id == R.id.select_color_bg) {
			ColorPickerDialog dialog = new ColorPickerDialog(mActivity,
					color_main, R.string.pick_color_bg_main,
					new ColorPickerDialog.OnColorPickListener() {

						@Override
						public void OnOk(Dialog dialog, int color) {
							color_main = color;
							show_bg_main.setBackgroundColor(color);
							mCallback.onChanged(Theme.MAIN, color);
							dialog.dismiss();
						}

						@Override
						public void OnCancel(Dialog dialog) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	@Override
	public void onScreenChanged(View newScreen, int newScreenIndex) {
		mActivity.findViewById(R.id.btn_background).setSelected(false);
		mActivity.findViewById(R.id.btn_icon_set).setSelected(false);
		mActivity.findViewById(R.id.btn_text).setSelected(false);
		mActivity.findViewById(R.id.btn_background_main).setSelected(false);
		mActivity.findViewById(R.id.btn_other_design).setSelected(false);

		switch (newScreenIndex) {
		case TAG_ICON_SET:
			mActivity.findViewById(R.id.btn_icon_set).setSelected(true);
			break;
		case TAG_TEXT_COLOR:
			mActivity.findViewById(R.id.btn_text).setSelected(true);
			break;
		case TAG_BACKGROUND:
			mActivity.findViewById(R.id.btn_background).setSelected(true);
			break;
		case TAG_OTHER:
			mActivity.findViewById(R.id.btn_other_design).setSelected(true);
			break;
		case TAG_MAIN_BACKGROUND:
			mActivity.findViewById(R.id.btn_background_main).setSelected(true);
			break;
		default:

			break;
		}

	}

	@Override
	public void onScreenChanging(View newScreen, int newScreenIndex) {

	}

	/**
	 * The type codes used in this class are: 1 background (BgModel), 3 icon set (BgModel), 4 text
	 * visibility, 5 text color, 6 text style, 7 text size, 8 main background color.
	 */
	public interface OnDesignChangedCallback {
		void onChanged(int type, Object value);
	}

	/**
	 * Base for string spinners, showing each item's toString in list_item_single_text for both the
	 * closed spinner and its drop-down. Resource 0 passed to ArrayAdapter is never inflated
	 * because both view methods are overridden. The layout's root must be a TextView, since the
	 * inflated view is cast to one.
	 */
	private abstract static class SpinnerAdapter<E> extends
			ArrayAdapter<E> implements AdapterView.OnItemSelectedListener {
		/**
		 * -1 means nothing selected; subclasses map it to a default value.
		 */
		protected int selectedPos = -1;

		public SpinnerAdapter(Context context, E[] objects) {
			super(context, 0, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_single_text, null);
			}
			((TextView) convertView).setText(getItem(position).toString());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_single_text, null);
			}
			((TextView) convertView).setText(getItem(position).toString());
			return convertView;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Records the position first so subclass overrides that call super can read it through
			// their getters.
			selectedPos = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			selectedPos = -1;
		}
	}

	/**
	 * List-backed base for the background grid: a click stores the position and redraws so the
	 * check mark moves. Clicking the row already selected returns before redrawing, but subclass
	 * overrides still run their own code after super returns.
	 */
	private abstract static class AdapterIcon<E> extends ArrayAdapter<E>
			implements AdapterView.OnItemClickListener {

		protected int selectedPos = -1;

		public AdapterIcon(Context context, int resource, ArrayList<E> list) {
			super(context, resource, list);

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (selectedPos == position) {
				return;
			}
			selectedPos = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Array-backed counterpart of AdapterIcon with the same click rule, used by the icon set and
	 * text color lists.
	 */
	private abstract static class Adapter<E> extends ArrayAdapter<E> implements AdapterView.OnItemClickListener {
		protected int selectedPos = -1;

		public Adapter(Context context, E[] objects) {
			super(context, 0, 0, objects);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (selectedPos == position) {
				return;
			}
			selectedPos = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Cached child views of a background grid cell, stored as the cell's tag.
	 */
	private static class BgViewHolder {
		View bg;
		View selected;
		View selectColor;
		
	}

	private class BackgroundAdapter extends AdapterIcon<Icon> {

		/**
		 * Publishes list into the static bgIcon that the other methods read.
		 */
		public BackgroundAdapter(Context context, ArrayList<Icon> list) {
			super(context, 0, list);
			bgIcon = list;
		}

		/**
		 * Linear search by Icon.name; returns the first match, or -1 when bg is absent. Calls
		 * ic.name.equals, so each Icon's name must be non-null.
		 */
		public int indexOf(String bg) {
			int i = 0;
			for (Icon ic : bgIcon) {
				if (ic.name.equals(bg)) {
					return i;
				}
				i++;
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BgViewHolder holder;

			// A new cell is inflated and its holder attached as tag; a recycled cell reuses its
			// holder, so every shown field is set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_notification_bg, null);

				holder = new BgViewHolder();
				holder.bg = convertView.findViewById(R.id.view_notification_bg);
				holder.selected = convertView.findViewById(R.id.img_checked);
				convertView.setTag(holder);
			} else {
				holder = (BgViewHolder) convertView.getTag();
			}

			Icon iconBackground = bgIcon.get(position);
			// resId 0 means the background has no resource id, so its loaded drawable image is
			// used instead.
			if (iconBackground.resId != 0) {
				holder.bg.setBackgroundResource(iconBackground.resId);
			} else {
				holder.bg.setBackgroundDrawable(iconBackground.image);
			}

			holder.selected.setVisibility(position == selectedPos ? View.VISIBLE
					: View.INVISIBLE);

			return convertView;
		}

		/**
		 * Falls back to a fixed default background name when nothing is selected.
		 */
		public String getSelectedBgName() {
			if (selectedPos == -1) {
				return "quick_setting_bg_default";
			}

			return bgIcon.get(selectedPos).name;
		}

		public String getSelectedPkname() {
			if (selectedPos == -1) {
				return "";
			}
			return bgIcon.get(selectedPos).pkg_name;
		}

		/**
		 * Reports the background as a BgModel of package name and background name, even when the
		 * clicked cell was already selected.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			super.onItemClick(parent, view, position, id);
			BgModel bgModel = new BgModel(getSelectedPkname(),
					getSelectedBgName());
			mCallback.onChanged(Theme.BACKGROUND, bgModel);
		}

	}
	
	private static class IconSetViewHolder {
		/**
		 * Shows three preview images for an icon set constant: setting off, setting on and the
		 * call icon. A constant not listed leaves the images as they were.
		 */
		void set(int iconSet) {
			switch (iconSet) {
			case ICON_DEFAULT:
				setting_off.setImageResource(R.drawable.action_wifi_off_default);
				setting_on.setImageResource(R.drawable.action_wifi_4_default);
				call.setImageResource(R.drawable.action_call_default);
				break;
			case ICON_GREY_GREEN_GREY:
				setting_off.setImageResource(R.drawable.action_wifi_4_grey);
				setting_on.setImageResource(R.drawable.action_wifi_4_green);
				call.setImageResource(R.drawable.action_call_grey);
				break;
			case ICON_GREY_BLUE_BLUE:
				setting_off.setImageResource(R.drawable.action_wifi_4_grey);
				setting_on.setImageResource(R.drawable.action_wifi_4_blue);
				call.setImageResource(R.drawable.action_call_blue);
				break;
			case ICON_GREY_GREEN_GREEN:
				setting_off.setImageResource(R.drawable.action_wifi_4_grey);
				setting_on.setImageResource(R.drawable.action_wifi_4_green);
				call.setImageResource(R.drawable.action_call_green);
				break;
			case ICON_BATTLE:
				setting_off.setImageResource(R.drawable.action_wifi_0_battle);
				setting_on.setImageResource(R.drawable.action_wifi_4_battle);
				call.setImageResource(R.drawable.action_call_battle);
				break;
			case ICON_DRAWN:
				setting_off.setImageResource(R.drawable.action_wifi_0_drawn);
				setting_on.setImageResource(R.drawable.action_wifi_4_drawn);
				call.setImageResource(R.drawable.action_call_drawn);
				break;
			case ICON_FE:
				setting_off.setImageResource(R.drawable.action_wifi_0_fe);
				setting_on.setImageResource(R.drawable.action_wifi_4_fe);
				call.setImageResource(R.drawable.action_call_fe);
				break;
			case ICON_GREY_ORANGE_ORANGE:
				setting_off.setImageResource(R.drawable.action_wifi_4_grey);
				setting_on.setImageResource(R.drawable.action_wifi_4_orange);
				call.setImageResource(R.drawable.action_call_orange);
				break;
			default:
				break;
			}
		}

		View selected;
		ImageView setting_off;
		ImageView setting_on;
		ImageView call;

	}

	/**
	 * Eight sets when ThemeManager reports plugin themes, otherwise four. Each call asks
	 * ThemeManager again.
	 */
	public Integer[] getIconSets() {
		return ThemeManager.getInstance(mActivity).hasPluginThemes(mActivity) ? ICONSETS_PLUGIN
				: ICONSETS_DEFAULT;
	}

	private class IconSetAdapter extends Adapter<Integer> {

		public IconSetAdapter(Context context) {
			// The array is fixed at construction; indexOf and getSelected call getIconSets again,
			// so positions line up with the items only while the plugin check answers the same
			// way.
			super(context, getIconSets());
		}

		/**
		 * Compares Util.getNameTheme of each set with iconSetName; returns -1 when none matches.
		 */
		public int indexOf(String iconSetName) {
			for (int i = 0; i < getIconSets().length; i++) {
				if (Util.getNameTheme(getIconSets()[i]).equals(iconSetName)) {
					return i;
				}
			}

			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IconSetViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_notification_icon_set, null);

				holder = new IconSetViewHolder();

				holder.call = (ImageView) convertView
						.findViewById(R.id.img_icon_set_call);
				holder.setting_off = (ImageView) convertView
						.findViewById(R.id.img_icon_set_setting_off);
				holder.setting_on = (ImageView) convertView
						.findViewById(R.id.img_icon_set_setting_on);
				holder.selected = convertView.findViewById(R.id.img_checked);
				convertView.setTag(holder);
			} else {
				holder = (IconSetViewHolder) convertView.getTag();
			}

			// getItem returns the icon set constant at this position, which set turns into preview
			// images.
			holder.set(getItem(position));
			holder.selected.setVisibility(position == selectedPos ? View.VISIBLE
					: View.INVISIBLE);

			return convertView;
		}

		/**
		 * Nothing selected gives the name "default".
		 */
		public String getSelected() {
			return selectedPos == -1 ? "default"
					: Util.getNameTheme(getIconSets()[selectedPos]);
		}

		// The first four icon sets ship with the app, the rest come from the plugin package
		public String getSelectedIconPkg() {
			// Example: with plugin themes, position 5 is ICON_DRAWN, so this returns the plugin
			// package string; position 2 returns the app's own package name; -1 gives "default".
			return selectedPos == -1 ? "default"
					: selectedPos <= 3 ? mActivity.getPackageName() : mActivity
							.getString(R.string.mivavan_plugin_one_package);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			super.onItemClick(parent, view, position, id);
			// The icon set is sent as a BgModel of package and set name, the same shape as a
			// background.
			BgModel bgModel = new BgModel(getSelectedIconPkg(), getSelected());
			mCallback.onChanged(Theme.ICON_SET, bgModel);
		}
	}

	private static class TextColorViewHolder {
		View selected;
		TextView text;
		Button showColor;
	}

	/**
	 * Text color list; position equals index into COLORS, and the last position shows the custom
	 * color from Config.
	 */
	private class textColorAdapter extends Adapter<Integer> {

		public textColorAdapter(Context context) {
			super(context, COLORS);
		}

		/**
		 * Example: 0xff555555 is found at index 2; a color absent from COLORS gives -1.
		 */
		public int indexOf(int color) {
			// The int -1 is the same value as the last entry 0xffffffff, so that color takes this
			// branch and gets the custom row, COLORS.length - 1.
			if (color != -1) {
				for (int i = 0; i < COLORS.length; i++) {
					if (COLORS[i] == color) {
						return i;
					}
				}
			} else {
				return COLORS.length - 1;
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextColorViewHolder holder;
			// Every row is inflated anew and convertView is not reused, so the holder tag is set
			// but not read back.
			if (position != COLORS.length - 1) {

				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_notification_text_color, null);

				holder = new TextColorViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.text_text_color);
				holder.selected = convertView.findViewById(R.id.img_checked);
				convertView.setTag(holder);

				// Preview text is drawn in this row's COLORS value.
				holder.text.setTextColor(getItem(position));

				holder.selected
						.setVisibility(position == selectedPos ? View.VISIBLE
								: View.INVISIBLE);

				return convertView;
			} else {
				// Last entry is the user-defined custom color
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_color_custom, null);

				holder = new TextColorViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.text_text_color);
				holder.selected = convertView.findViewById(R.id.img_checked);
				holder.showColor = (Button) convertView
						.findViewById(R.id.show_text_color);
				convertView.setTag(holder);

				holder.text.setTextColor(Config.get(getContext())
						.getTextColorCustom());

				holder.selected
						.setVisibility(position == selectedPos ? View.VISIBLE
								: View.INVISIBLE);

				// The button opens a picker seeded with the saved custom color; OK stores the
				// color in Config, redraws the rows and reports getSelected.
				holder.showColor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ColorPickerDialog dialog = new ColorPickerDialog(
								getContext(), Config.get(getContext())
										.getTextColorCustom(),
								R.string.pick_color_text,
								new ColorPickerDialog.OnColorPickListener() {

									@Override
									public void OnOk(Dialog dialog, int color) {
										Config.get(getContext())
												.setTextColorCustom(color);
										notifyDataSetChanged();
										// getSelected returns COLORS[selectedPos], not the picked
										// color; with the custom row selected that is 0xffffffff,
										// the int -1, which indexOf maps back to the custom row.
										// With another row selected, that row's color is reported.
										mCallback.onChanged(Theme.TEXT_COLOR, getSelected());
										dialog.dismiss();
									}

									@Override
									public void OnCancel(Dialog dialog) {
										dialog.dismiss();
									}
								});
						dialog.show();
					}
				});
				return convertView;
			}

		}

		public int getSelected() {
			// Nothing selected gives COLORS[0].
			return selectedPos == -1 ? 0xffeeeeee : COLORS[selectedPos];
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			super.onItemClick(parent, view, position, id);
			// Reports the clicked row's COLORS value; clicking the custom row reports 0xffffffff.
			mCallback.onChanged(Theme.TEXT_COLOR, getSelected());
		}
	}

	private class TextVibilityAdapter extends
			SpinnerAdapter<String> {
		public TextVibilityAdapter(Context context) {
			super(context, context.getResources().getStringArray(
					R.array.arr_label_mode));
		}

		/**
		 * Maps a visibility constant to a spinner position: TEXT_ALWAYS_SHOW 1, TEXT_HIDDEN 2,
		 * anything else 0. getSelected inverts it, reading 0 as TEXT_DEPEND_ON, so the rows of
		 * arr_label_mode must follow this order.
		 */
		public int indexOf(int visibility) {
			switch (visibility) {
			case TEXT_ALWAYS_SHOW:
				return 1;
			case TEXT_HIDDEN:
				return 2;
			default:
				return 0;
			}
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Super stores the position before getSelected reads it.
			super.onItemSelected(parent, view, position, id);
			mCallback.onChanged(Theme.TEXT_VISIBILITY, getSelected());
		}

		public int getSelected() {
			switch (selectedPos) {
			case 1:
				return TEXT_ALWAYS_SHOW;
			case 2:
				return TEXT_HIDDEN;
			default:
				return TEXT_DEPEND_ON;
			}
		}
	}

	private class TextStyleAdapter extends
			SpinnerAdapter<String> {
		public TextStyleAdapter(Context context) {
			super(context, context.getResources().getStringArray(
					R.array.arr_label_style));
		}

		/**
		 * Only TEXT_NORMAL maps to position 0; every other style maps to 1.
		 */
		public int indexOf(int style) {
			switch (style) {
			case TEXT_NORMAL:
				return 0;
			default:
				return 1;
			}
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			super.onItemSelected(parent, view, position, id);
			mCallback.onChanged(Theme.TEXT_STYLE, getSelected());
		}

		public int getSelected() {
			// Position 0 gives TEXT_NORMAL; 1 and -1 both give TEXT_MAJUSCULE.
			switch (selectedPos) {
			case 0:
				return TEXT_NORMAL;
			default:
				return TEXT_MAJUSCULE;
			}
		}
	}

	/**
	 * The spinner position is itself the reported size value; load converts a stored size back
	 * with Util.getTextSizeKey.
	 */
	private class TextSizeAdapter extends SpinnerAdapter<String> {

		public TextSizeAdapter(Context context) {
			super(context, context.getResources().getStringArray(
					R.array.arr_label_size));
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			super.onItemSelected(parent, view, position, id);
			mCallback.onChanged(Theme.TEXT_SIZE, getSelected());
		}

		public int getSelected() {
			// -1 gives TEXT_MEDIUM; otherwise a position such as 2 is reported as 2.
			return selectedPos == -1 ? TEXT_MEDIUM : selectedPos;
		}
	}
}
