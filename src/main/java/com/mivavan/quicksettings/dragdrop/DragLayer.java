package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * The root of the editor screen. It hands its touch events to the DragController, and while a
 * drag runs the grid's cells are the drop targets.
 */
public class DragLayer extends FrameLayout implements DragController.DragListener {
	private DragController mDragController;
	private GridView mGridView;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setGridView(GridView gridView) {
		mGridView = gridView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragController.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDragController.onTouchEvent(ev);
	}

	@Override
	public void onDragStart(DragSource source, Object info, int dragAction) {
		for (int i = 0; i < mGridView.getChildCount(); i++) {
			View child = mGridView.getChildAt(i);
			if (child instanceof DropTarget) {
				mDragController.addDropTarget((DropTarget) child);
			}
		}
	}

	@Override
	public void onDragEnd() {
		mDragController.clearDropTargets();
	}
}
