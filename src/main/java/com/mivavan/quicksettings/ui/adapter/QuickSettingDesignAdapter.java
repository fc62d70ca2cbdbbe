package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;

import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.theme.ThemeManager;

/**
 * A preview of the set with a design applied. The setters write into the adapter's own set; the
 * caller redraws with notifyDataSetChanged.
 */
public class QuickSettingDesignAdapter extends ActionGridAdapter {

	public QuickSettingDesignAdapter(Context context, ActionSet action_set) {
		super(context, action_set);
	}

	@Override
	public int getCount() {
		return action_set.size();
	}

	@Override
	protected void setListeners(ActionView action_view) {
	}

	/**
	 * An icon set that cannot be loaded falls back to this app's own "default" one, as in the
	 * constructor.
	 */
	public void setThemeIconSet(String pkg, String name) {
		action_set.setIconSet(pkg, name);
		ThemeManager tm = ThemeManager.getInstance(mContext);
		try {
			mTheme = tm.getTheme(pkg, name);
		} catch (Throwable t) {
			mTheme = null;
		}
		if (mTheme == null) {
			mTheme = tm.getTheme(mContext.getPackageName(), "default");
		}
	}

	public void setThemeBackground(String pkg, String name) {
		action_set.setBackground(pkg, name);
	}

	public void setTextColor(int color) {
		action_set.setTextColor(color);
	}

	public void setTextVisiable(int visibility) {
		action_set.setTextVisibility(visibility);
	}

	public void setTextStyle(int style) {
		action_set.setTextStyle(style);
	}

	public void setTextSize(int size) {
		action_set.setTextSize(size);
	}
}
