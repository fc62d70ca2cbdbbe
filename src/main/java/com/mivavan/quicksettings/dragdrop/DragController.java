package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag: startDrag shows a DragView of the view, the DragLayer hands over the touch events,
 * and the DropTarget under the finger is told about the drag. On release the source learns
 * through onDropCompleted where it landed (null and false when it landed on no target).
 */
public class DragController {
	public static final int DRAG_ACTION_COPY = 1;

	public interface DragListener {
		void onDragStart(DragSource source, Object info, int dragAction);

		void onDragEnd();
	}

	private Context mContext;
	private DragListener mListener;
	private ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
	private boolean mDragging;
	private DragSource mDragSource;
	private Object mDragInfo;
	private DragView mDragView;
	private DropTarget mLastDropTarget;
	/** Offset of the touch point inside the dragged view. */
	private int mTouchOffsetX, mTouchOffsetY;
	private int mMotionDownX, mMotionDownY;
	private final Rect mRectTemp = new Rect();
	private final int[] mCoordinatesTemp = new int[2];

	public DragController(Context context) {
		mContext = context;
	}

	public void setDragListener(DragListener l) {
		mListener = l;
	}

	public void addDropTarget(DropTarget target) {
		mDropTargets.add(target);
	}

	public void clearDropTargets() {
		mDropTargets.clear();
	}

	/**
	 * Starts dragging a picture of v. The finger is taken to be where the last touch went down,
	 * or the centre of v if that point is not on v.
	 */
	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (!source.allowDrag()) {
			return;
		}
		int[] loc = mCoordinatesTemp;
		v.getLocationOnScreen(loc);
		int width = v.getWidth();
		int height = v.getHeight();
		if (mMotionDownX < loc[0] || mMotionDownX >= loc[0] + width || mMotionDownY < loc[1]
				|| mMotionDownY >= loc[1] + height) {
			mMotionDownX = loc[0] + width / 2;
			mMotionDownY = loc[1] + height / 2;
		}
		mTouchOffsetX = mMotionDownX - loc[0];
		mTouchOffsetY = mMotionDownY - loc[1];

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));

		mDragging = true;
		mDragSource = source;
		mDragInfo = dragInfo;
		mLastDropTarget = null;
		if (mListener != null) {
			mListener.onDragStart(source, dragInfo, dragAction);
		}
		mDragView = new DragView(mContext, bitmap, mTouchOffsetX, mTouchOffsetY);
		mDragView.show(v.getWindowToken(), mMotionDownX, mMotionDownY);
	}

	/**
	 * Called by the DragLayer for every touch event on its way down. It keeps the down point and
	 * takes the events over while a drag runs; a release that comes before the layer took over
	 * ends the drag here.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mMotionDownX = (int) ev.getRawX();
			mMotionDownY = (int) ev.getRawY();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			onTouchEvent(ev);
		}
		return mDragging;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			return false;
		}
		int screenX = (int) ev.getRawX();
		int screenY = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mDragView.move(screenX, screenY);
			DropTarget target = findDropTarget(screenX, screenY);
			int x = mCoordinatesTemp[0];
			int y = mCoordinatesTemp[1];
			if (target != mLastDropTarget) {
				if (mLastDropTarget != null) {
					mLastDropTarget.onDragExit(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
				}
				if (target != null) {
					target.onDragEnter(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
				}
			} else if (target != null) {
				target.onDragOver(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
			}
			mLastDropTarget = target;
			break;
		case MotionEvent.ACTION_UP:
			drop(screenX, screenY);
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mLastDropTarget != null) {
				mLastDropTarget.onDragExit(mDragSource, screenX, screenY, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
			}
			mDragSource.onDropCompleted(null, false);
			endDrag();
			break;
		}
		return true;
	}

	private void drop(int screenX, int screenY) {
		DropTarget target = findDropTarget(screenX, screenY);
		int x = mCoordinatesTemp[0];
		int y = mCoordinatesTemp[1];
		if (mLastDropTarget != null && mLastDropTarget != target) {
			mLastDropTarget.onDragExit(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
		}
		if (target == null) {
			mDragSource.onDropCompleted(null, false);
			return;
		}
		target.onDragExit(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
		if (target.acceptDrop(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo)) {
			target.onDrop(mDragSource, x, y, mTouchOffsetX, mTouchOffsetY, mDragView, mDragInfo);
			mDragSource.onDropCompleted((View) target, true);
		} else {
			mDragSource.onDropCompleted((View) target, false);
		}
	}

	private void endDrag() {
		mDragging = false;
		mLastDropTarget = null;
		if (mListener != null) {
			mListener.onDragEnd();
		}
		if (mDragView != null) {
			mDragView.remove();
			mDragView = null;
		}
	}

	/**
	 * Finds the shown target whose screen rectangle holds the point, and leaves the point in that
	 * target's own coordinates in mCoordinatesTemp.
	 */
	private DropTarget findDropTarget(int screenX, int screenY) {
		for (int i = mDropTargets.size() - 1; i >= 0; i--) {
			DropTarget target = mDropTargets.get(i);
			View view = (View) target;
			if (!view.isShown()) {
				continue;
			}
			view.getLocationOnScreen(mCoordinatesTemp);
			mRectTemp.set(mCoordinatesTemp[0], mCoordinatesTemp[1], mCoordinatesTemp[0] + view.getWidth(),
					mCoordinatesTemp[1] + view.getHeight());
			if (mRectTemp.contains(screenX, screenY)) {
				mCoordinatesTemp[0] = screenX - mCoordinatesTemp[0];
				mCoordinatesTemp[1] = screenY - mCoordinatesTemp[1];
				return target;
			}
		}
		mCoordinatesTemp[0] = screenX;
		mCoordinatesTemp[1] = screenY;
		return null;
	}
}
