package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.util.Util;

/**
 * The overlay panel's grid of tiles: a tap runs the tile's action, a long press its long action.
 * Actions that are not instant (they open a screen) collapse the panel when the collapse setting
 * is on; otherwise the tiles refresh, so the icon and label show the new state.
 */
public class QuickSettingAdapter extends ActionGridAdapter implements View.OnClickListener, View.OnLongClickListener {

	public QuickSettingAdapter(Context context, ActionSet action_set) {
		super(context, action_set);
	}

	@Override
	public int getCount() {
		return action_set.size();
	}

	@Override
	protected void setListeners(ActionView action_view) {
		action_view.setOnClickListener(this);
		action_view.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Action action = ((ActionView) v.getTag()).mAction;
		if (SettingActivity.isVibrateQuickBar(mContext)) {
			Util.vibrate(mContext);
		}
		try {
			action.execute(mContext);
		} catch (Throwable e) {
			e.printStackTrace();
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		afterAction(action instanceof SettingToggleAction && ((SettingToggleAction) action).isInstantExcutable());
	}

	@Override
	public boolean onLongClick(View v) {
		Action action = ((ActionView) v.getTag()).mAction;
		boolean handled = false;
		try {
			handled = action.executeLongClick(mContext);
		} catch (Throwable e) {
			e.printStackTrace();
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		// a long action opens a screen, which the expanded panel would cover
		if (handled) {
			afterAction(false);
		}
		return handled;
	}

	private void afterAction(boolean instant) {
		if (SettingActivity.isCollapse(mContext) && !instant) {
			QuickSettingViewService.start(mContext, QuickSettingViewService.COLLAPSE_PANEL);
		} else {
			notifyDataSetChanged();
		}
	}
}
