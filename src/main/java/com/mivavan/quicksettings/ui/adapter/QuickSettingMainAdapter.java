package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.ActionSet;

/**
 * The editor's grid: the actions plus a trailing cell (position == size) that adds an action, and
 * that shows as a delete target while an action is dragged. The context must be the activity,
 * which handles the cells' clicks, long clicks and touches.
 */
public class QuickSettingMainAdapter extends ActionGridAdapter {
	private ActionView.OnDropListener mOnDropListener;
	private boolean mDragging;

	public QuickSettingMainAdapter(Context context, ActionSet action_set) {
		super(context, action_set);
	}

	@Override
	public int getCount() {
		return action_set.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (position == action_set.size()) {
			ActionView action_view = (ActionView) view;
			action_view.mAction = null;
			action_view.mHolder.viewItem.setBackgroundDrawable(null);
			action_view.mHolder.mLabelView.setVisibility(View.GONE);
			action_view.mHolder.mIconView.setVisibility(View.VISIBLE);
			action_view.mHolder.mIconView.setImageResource(mDragging ? android.R.drawable.ic_menu_delete
					: android.R.drawable.ic_input_add);
		}
		return view;
	}

	/**
	 * Every cell, the trailing one too, carries its live position as its tag and itself as its
	 * item frame's tag: the activity reads both.
	 */
	@Override
	protected void setListeners(ActionView action_view) {
		action_view.setTag(action_view.mPosition);
		action_view.mHolder.viewItem.setTag(action_view);
		action_view.setOnClickListener((View.OnClickListener) mContext);
		action_view.setOnLongClickListener((View.OnLongClickListener) mContext);
		action_view.setOnTouchListener((View.OnTouchListener) mContext);
		action_view.setOnDropListener(mOnDropListener);
		action_view.setAllowDrag(action_view.mPosition < action_set.size());
		action_view.setAcceptDrop(true);
	}

	public void setOnDropListener(ActionView.OnDropListener l) {
		mOnDropListener = l;
	}

	public void onDragStarted() {
		mDragging = true;
		notifyDataSetChanged();
	}

	public void onDragStopped() {
		mDragging = false;
		notifyDataSetChanged();
	}
}
