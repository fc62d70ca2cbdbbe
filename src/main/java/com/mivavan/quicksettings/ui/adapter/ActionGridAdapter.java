/*
 * Backs a GridView of action tiles drawn from an ActionSet. The constructor settles on an icon
 * theme and may rewrite the set's background before any tile is drawn. getView then reuses or
 * creates an ActionView per cell, points it at its position and grid, and lets the subclass attach
 * listeners. It sizes the cell from Config and has the Action render itself with the chosen theme.
 * resetActionSet swaps the data and can look the theme up again.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.util.Config;

public abstract class ActionGridAdapter extends BaseAdapter {
	protected ActionSet action_set;
	protected Theme mTheme;
	protected Context mContext;
	protected Config mConfig;


	public ActionGridAdapter(Context context, ActionSet action_set) {
		this.action_set = action_set;
		mContext = context;

		ThemeManager tm = ThemeManager.getInstance(context);

		tm.hasChange();

		// fallback to default if set theme not available
		try {
			// Any failure while looking up the set's icon theme, a null result included, falls
			// back to this app's own "default" theme.
			mTheme = tm.getTheme(action_set.getIconSetPkg(),action_set.getIconSetName());
			if (mTheme == null)
				mTheme = tm.getTheme(context.getPackageName(), "default");
		} catch (Throwable t) {
			mTheme = tm.getTheme(context.getPackageName(), "default");
		}

		// The set keeps a background from another package only when plugin themes are present;
		// otherwise it is reset to this app's default background. Any failure here is ignored and
		// the background stays as it was.
		try {
			if (!action_set.getBackgroundPkg().equals(context.getPackageName()) &&
					!tm.hasPluginThemes(context)) {
				action_set.setBackground(context.getPackageName(), "quick_setting_bg_default");
			}
		} catch (Throwable t) {}
		
		mConfig = Config.get(context);
	}

	@Override
	public Object getItem(int position) {
		// A position equal to the set size maps to null, and getView draws no action into that
		// cell.
		return position == action_set.size() ? null : action_set.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void resetActionSet(ActionSet action_set, boolean resetTheme) {
		this.action_set = action_set;
		// With resetTheme the theme is looked up straight from the new set's icon package and
		// name; without it the current theme is kept.
		if (resetTheme)
			mTheme = ThemeManager.getInstance(mContext).getTheme(action_set.getIconSetPkg(),
				action_set.getIconSetName());
		notifyDataSetChanged();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionView action_view;
		if (convertView == null) {
			action_view = new ActionView(mContext);
			convertView = action_view;
			// The position tag is set only when the view is created, while mPosition and mGrid
			// below are refreshed on every call because a recycled view may now show another cell.
			action_view.setTag(position);
		} else {
			action_view = (ActionView) convertView;
		}
		action_view.mPosition = position;
		action_view.mGrid = (GridView) parent;

		// Listeners are attached on every call, not only on creation, so a recycled view is wired
		// for the cell it now shows.
		setListeners(action_view);
		adjustLayoutParams(action_view);
	
		if (position < action_set.size()) {
			Action action = action_set.get(position);
			action_view.mAction = action;
			action_view.mHolder.viewItem.setTag(action_view);
			action.renderLayout(mContext, action_view.mHolder, action_set, mTheme);
		}
		return convertView;
	}

	protected void adjustLayoutParams(ActionView action_view) {
		action_view.mHolder.viewItem.getLayoutParams().height = mConfig.getSizeHeightAction();
	}


	protected abstract void setListeners(ActionView action_view);
}
