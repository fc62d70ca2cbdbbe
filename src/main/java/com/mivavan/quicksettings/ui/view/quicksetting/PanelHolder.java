package com.mivavan.quicksettings.ui.view.quicksetting;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.ui.QuickSettingHelper;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.ui.adapter.QuickSettingAdapter;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.util.UtilQuickSetting;
import com.mivavan.quicksettings.util.ViewAnimator;
import com.mivavan.quicksettings.view.QuickSettingView;

/**
 * Root of the overlay window: a thin bar at the top of the screen that a pull down expands into
 * the panel of tiles, and that a touch outside the panel, Back or (when set) Menu collapses again.
 */
public class PanelHolder extends FrameLayout {
	private View mBar;
	private View mPanel;
	private GridView mGrid;
	private QuickSettingAdapter mAdapter;
	private WindowManager mWM;
	/**
	 * The collapsed params, the same object the service keeps and moves, resizes and fades.
	 */
	private WindowManager.LayoutParams mBarParams;
	private int mMaxX, mMaxY;
	private boolean mExpanded;
	private float mLastY = Float.MIN_VALUE;

	public PanelHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mBar = findViewById(R.id.panel_bar);
		mPanel = findViewById(R.id.panel_content);
		mGrid = (GridView) findViewById(R.id.panel_grid);
	}

	public void setActionSetAdapter(QuickSettingAdapter adapter) {
		mAdapter = adapter;
		mGrid.setAdapter(adapter);
		mGrid.setColumnWidth(Config.get(getContext()).getSizeWidthAction());
		mPanel.setBackgroundColor(Util.getBgMain(getContext(), Config.get(getContext()).getTheme()));
	}

	/**
	 * Expanded: the whole screen, focusable so Back and Menu reach the panel. Collapsed: the bar,
	 * at the position and width saved by ChangeSizeQuickSetting (per-mille of the screen width).
	 */
	public WindowManager.LayoutParams getLayoutParam(Context context, int maxX, int maxY, boolean expanded) {
		mMaxX = maxX;
		mMaxY = maxY;
		WindowManager.LayoutParams params = QuickSettingView.getLayoutParam(maxX, maxY, expanded);
		if (expanded) {
			params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		} else {
			Config conf = Config.get(context);
			params.x = UtilQuickSetting.convertToValue(conf.getPositionWidth(), maxX);
			params.width = UtilQuickSetting.convertToValue(conf.getSizeWidth(), maxX);
			mBarParams = params;
		}
		return params;
	}

	public void setBarBackgroundColor(int color) {
		mBar.setBackgroundColor(color);
	}

	public void expandPanel() {
		if (mExpanded) {
			return;
		}
		mExpanded = true;
		mWM.updateViewLayout(this, getLayoutParam(getContext(), mMaxX, mMaxY, true));
		mBar.setVisibility(View.GONE);
		mPanel.setVisibility(View.VISIBLE);
		// tiles show their current state each time the panel opens
		notifyActionSetChanged();
		ViewAnimator.show(getContext(), mPanel, ViewAnimator.DIRECTION.TOP);
		// the helper activity sends COLLAPSE_PANEL when the user leaves it (Home, another app)
		QuickSettingHelper.show(getContext());
	}

	/**
	 * Does nothing while collapsed, so the helper's COLLAPSE_PANEL after ACTION_CLOSE ends there.
	 */
	public void collapseAllPanelsTool() {
		if (!mExpanded) {
			return;
		}
		mExpanded = false;
		mPanel.clearAnimation();
		mPanel.setVisibility(View.GONE);
		mBar.setVisibility(View.VISIBLE);
		mWM.updateViewLayout(this, mBarParams);
		getContext().sendBroadcast(new Intent(QuickSettingHelper.ACTION_CLOSE));
	}

	public void notifyActionSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setGridColumnWidth(int width) {
		mGrid.setColumnWidth(width);
	}

	public void setGrid(ActionSet set, boolean resetTheme) {
		mAdapter.resetActionSet(set, resetTheme);
		if (resetTheme) {
			mPanel.setBackgroundColor(Util.getBgMain(getContext(), Config.get(getContext()).getTheme()));
		}
	}

	/**
	 * Collapsed, a pull down on the bar expands. Expanded, a touch below the panel or outside the
	 * window collapses; touches on the tiles never reach here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (mExpanded) {
			if (action == MotionEvent.ACTION_OUTSIDE
					|| (action == MotionEvent.ACTION_DOWN && event.getY() > mPanel.getBottom())) {
				collapseAllPanelsTool();
			}
		} else if (action == MotionEvent.ACTION_DOWN) {
			mLastY = event.getY();
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (event.getY() > mLastY) {
				expandPanel();
			}
			mLastY = event.getY();
		}
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mExpanded && event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					|| (event.getKeyCode() == KeyEvent.KEYCODE_MENU && SettingActivity.isCloseQSwhenPressMenu(getContext()))) {
				collapseAllPanelsTool();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
