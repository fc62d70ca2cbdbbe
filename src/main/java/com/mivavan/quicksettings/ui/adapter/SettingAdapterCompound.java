/*
 * Shows the setting tiles a compound tile can be built from, each row with a checkbox. The
 * constructor picks the candidates once from SettingAdapter's list and sizes mChecked to match by
 * position. getView binds each row's checkbox to its flag, and getListCompound collects the
 * checked actions. Because mChecked has a fixed length, items must not be added or removed after
 * construction.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;

import java.util.ArrayList;

/**
 * Checkable list of the setting tiles a compound tile can be made of. A toggle compound (parent or
 * child) switches its tiles on and off together, so it offers only two-state tiles; a control
 * compound offers them all.
 */
public class SettingAdapterCompound extends ArrayAdapter<Action> {
	private Theme mTheme;
	/**
	 * mChecked[i] belongs to getItem(i). Checkboxes are recycled with their rows, so they cannot
	 * hold the state themselves.
	 */
	private boolean[] mChecked;

	public SettingAdapterCompound(Context context, int compoundKind) {
		super(context, 0, 0, getCompoundActions(compoundKind));
		mTheme = ThemeManager.getInstance(context).getTheme("", "default");
		// getCount is already the filtered size here, so a list of 12 two-state tiles gives 12
		// flags, all false.
		mChecked = new boolean[getCount()];
	}

	private static ArrayList<Action> getCompoundActions(int compoundKind) {
		ArrayList<Action> actions = SettingAdapter.getSettingActions();
		// Any other kind, including control, falls through and gets the full list.
		if (compoundKind == CONST.COMPOUND_TOGGLE_PARENT || compoundKind == CONST.COMPOUND_TOGGLE_CHILD) {
			ArrayList<Action> twoState = new ArrayList<Action>();
			for (Action action : actions) {
				if (action.isTwoState()) {
					twoState.add(action);
				}
			}
			return twoState;
		}
		return actions;
	}

	/**
	 * The checked tiles, in list order.
	 */
	public ActionSet getListCompound() {
		// If nothing is checked, the result is an empty set.
		ActionSet set = new ActionSet();
		for (int i = 0; i < getCount(); i++) {
			if (mChecked[i]) {
				set.add(getItem(i));
			}
		}
		return set;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_action_compound, null);
		}
		final ImageView icon = (ImageView) convertView.findViewById(R.id.btn_notification_icon);
		final TextView name = (TextView) convertView.findViewById(R.id.btn_notification_label);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.check_compound);

		Action action = getItem(position);
		try {
			// The default theme supplies a resource id, other themes supply a drawable. Any
			// exception while getting the icon shows the launcher icon instead.
			if (mTheme.isDefault()) {
				icon.setImageResource(action.getIcon(getContext(), mTheme).resId);
			} else {
				icon.setImageDrawable(action.getIcon(getContext(), mTheme).image);
			}
		} catch (Exception e) {
			icon.setImageResource(R.drawable.ic_launcher);
		}
		name.setText(action.getLabel(getContext(), 0));

		// A recycled row keeps its listener: drop it before showing this row's state.
		check.setOnCheckedChangeListener(null);
		check.setChecked(mChecked[position]);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A new listener is made on each bind and captures this row's position, so it
				// writes the flag of the row currently shown.
				mChecked[position] = isChecked;
			}
		});
		return convertView;
	}
}
