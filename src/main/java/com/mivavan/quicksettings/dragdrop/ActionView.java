/*
 * A grid cell that acts as both a drag source and a drop target in a drag-and-drop reorder. It
 * inflates its layout into a holder, and the holder's inner container receives the touch, click
 * and long-click listeners. While a drag passes over, it tints the icon background if it accepts
 * drops and restores the background on exit. When a drag it started ends, it reports the source
 * and target grid positions to an OnDropListener.
 */
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionViewHolder;

public class ActionView extends LinearLayout implements DragSource, DropTarget {
	private DragController.DragListener mDragListener;
	public ActionViewHolder mHolder;
	/**
	 * Grid slot of this cell, -1 until assigned; onDropCompleted reports it as both the from and
	 * the to position.
	 */
	public int mPosition = -1;
	public Action mAction;
	private OnDropListener mOnDropListener;
	public GridView mGrid;
	private boolean mAllowDrag;
	private boolean mAcceptDrop;
	private Drawable mOldBackground;
	private Context context;

	/**
	 * Only this constructor inflates the layout and fills mHolder, which the listener setters and
	 * drag callbacks dereference.
	 */
	public ActionView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_gridview, this);
		this.context = context;
		mHolder = new ActionViewHolder();
		mHolder.mIconView = (ImageView) findViewById(R.id.item_action_icon);
		mHolder.mLabelView = (TextView) findViewById(R.id.item_action_label);
		mHolder.viewItem = (FrameLayout) findViewById(R.id.main_view_item);
	}

	public ActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener is attached to the inner container rather than this layout, so the container is
	 * the view the listener receives.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		mHolder.viewItem.setOnTouchListener(l);
	}

	public void setOnLongClickListener(OnLongClickListener l) {
		mHolder.viewItem.setOnLongClickListener(l);
	}

	public void setOnClickListener(OnClickListener l) {
		mHolder.viewItem.setOnClickListener(l);
	}

	@Override
	public boolean allowDrag() {
		return mAllowDrag;
	}

	public void setAllowDrag(boolean allowDrag) {
		this.mAllowDrag = allowDrag;
	}

	public static interface OnDropListener {
		abstract void onDropped(int from, int to);

		abstract void onDrop();
	}

	public void setAcceptDrop(boolean acceptDrop) {
		mAcceptDrop = acceptDrop;
	}

	/**
	 * Passes on the listener stored by setDragListener; if that was not called first, null is
	 * passed.
	 */
	@Override
	public void setDragController(DragController dragger) {
		dragger.setDragListener(mDragListener);
	}

	/**
	 * onDrop fires for every finished drag, but onDropped fires only on success, and target must
	 * then be an ActionView. For example, dragging the cell at position 2 onto the one at 5 calls
	 * onDropped(2, 5).
	 */
	@Override
	public void onDropCompleted(View target, boolean success) {
		if (mOnDropListener != null) {
			mOnDropListener.onDrop();
			if (success) {
				ActionView view = (ActionView) target;
				int to = view.mPosition;
				mOnDropListener.onDropped(mPosition, to);
			}
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if (mOnDropListener != null) {
			mOnDropListener.onDrop();
		}
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// The background is saved before tinting so that onDragExit can put the original back.
		mOldBackground = mHolder.mIconView.getBackground();
		if (acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo)) {
			mHolder.mIconView.setBackgroundColor(context.getResources().getColor(R.color.color_swap));
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if (acceptDrop(source, x, y, xOffset, yOffset, dragView, dragInfo)) {
			mHolder.mIconView.setBackgroundColor(context.getResources().getColor(R.color.color_swap));
		}
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		mHolder.mIconView.setBackgroundDrawable(mOldBackground);
	}

	/**
	 * Ignores position and payload; the flag alone decides.
	 */
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		return mAcceptDrop;
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, Rect recycle) {
		return null;
	}

	public void setDragListener(DragController.DragListener l) {
		mDragListener = l;
	}

	public void setOnDropListener(OnDropListener l) {
		this.mOnDropListener = l;
	}

}
