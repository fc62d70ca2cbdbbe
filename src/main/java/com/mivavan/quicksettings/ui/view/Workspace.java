package com.mivavan.quicksettings.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Lays its children side by side, one screen wide each, and shows one at a time: child index =
 * screen index. A horizontal drag moves the screens with the finger; on release a fling goes to the
 * neighbouring screen, otherwise the nearest screen snaps into place.
 */
public class Workspace extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChanged(View newScreen, int newScreenIndex);

		void onScreenChanging(View newScreen, int newScreenIndex);
	}

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Fling speed, in dp per second, above which a release goes to the next screen.
	 */
	private static final int SNAP_VELOCITY_DIP = 500;

	/**
	 * Duration of a snap over one full screen.
	 */
	private static final int SNAP_DURATION_PER_SCREEN = 400;

	private static final int FRAME_DELAY = 16;

	private int mCurrentScreen = 0;
	/**
	 * The screen last reported to onScreenChanging during a drag, so each heading is reported once.
	 */
	private int mHeadingScreen = 0;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;

	private int mTouchState = TOUCH_STATE_REST;
	private float mDownMotionX;
	private float mDownMotionY;
	private float mLastMotionX;
	private int mTouchSlop;
	private int mMaximumVelocity;
	private int mSnapVelocity;

	private OnScreenChangeListener mOnScreenChangeListener;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mSnapVelocity = (int) (SNAP_VELOCITY_DIP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// A new layout in the middle of a drag or a slide leaves the screens where they are.
		if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST) {
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	/**
	 * The listener is told the current screen at once, so a screen built only when shown gets
	 * built for the first screen too.
	 */
	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		mOnScreenChangeListener = listener;
		if (mOnScreenChangeListener != null) {
			mOnScreenChangeListener.onScreenChanged(getChildAt(mCurrentScreen), mCurrentScreen);
		}
	}

	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	public void snapToScreen(int whichScreen) {
		snapToScreen(whichScreen, false, true);
	}

	/**
	 * Makes whichScreen (clamped to the children) the current screen. fast jumps there without the
	 * slide; notify reports the change to the listener.
	 */
	public void snapToScreen(int whichScreen, boolean fast, boolean notify) {
		if (getChildCount() == 0) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		final boolean changed = whichScreen != mCurrentScreen;
		if (changed && notify && mOnScreenChangeListener != null && whichScreen != mHeadingScreen) {
			mOnScreenChangeListener.onScreenChanging(getChildAt(whichScreen), whichScreen);
		}
		mCurrentScreen = whichScreen;
		mHeadingScreen = whichScreen;

		final int newX = whichScreen * getWidth();
		final int delta = newX - getScrollX();
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		if (fast || getWidth() == 0) {
			scrollTo(newX, 0);
		} else {
			final int duration = Math.max(1, Math.abs(delta) * SNAP_DURATION_PER_SCREEN / getWidth());
			mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
			removeCallbacks(mSlideStep);
			post(mSlideStep);
		}

		if (changed && notify && mOnScreenChangeListener != null) {
			mOnScreenChangeListener.onScreenChanged(getChildAt(whichScreen), whichScreen);
		}
	}

	/**
	 * Moves the screens one step of a running slide per frame.
	 */
	private final Runnable mSlideStep = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postDelayed(this, FRAME_DELAY);
			}
		}
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mDownMotionX = ev.getX();
				mDownMotionY = ev.getY();
				mLastMotionX = ev.getX();
				// A touch during a slide catches the screens where they are.
				mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a mostly horizontal move past the slop is taken from the children, so their
				// own vertical scrolling keeps working.
				final float dx = Math.abs(ev.getX() - mDownMotionX);
				final float dy = Math.abs(ev.getY() - mDownMotionY);
				if (dx > mTouchSlop && dx > dy) {
					mTouchState = TOUCH_STATE_SCROLLING;
					mLastMotionX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mTouchState = TOUCH_STATE_REST;
				break;
		}
		return mTouchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mDownMotionX = ev.getX();
				mDownMotionY = ev.getY();
				mLastMotionX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchState != TOUCH_STATE_SCROLLING
						&& Math.abs(ev.getX() - mDownMotionX) > mTouchSlop) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				if (mTouchState == TOUCH_STATE_SCROLLING) {
					final float x = ev.getX();
					final int maxX = (getChildCount() - 1) * getWidth();
					final int newX = Math.max(0, Math.min(maxX, getScrollX() + (int) (mLastMotionX - x)));
					scrollTo(newX, 0);
					mLastMotionX = x;

					final int heading = nearestScreen();
					if (heading != mHeadingScreen) {
						mHeadingScreen = heading;
						if (heading != mCurrentScreen && mOnScreenChangeListener != null) {
							mOnScreenChangeListener.onScreenChanging(getChildAt(heading), heading);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mTouchState == TOUCH_STATE_SCROLLING) {
					mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
					final float velocityX = mVelocityTracker.getXVelocity();
					if (velocityX > mSnapVelocity && mCurrentScreen > 0) {
						snapToScreen(mCurrentScreen - 1);
					} else if (velocityX < -mSnapVelocity && mCurrentScreen < getChildCount() - 1) {
						snapToScreen(mCurrentScreen + 1);
					} else {
						snapToScreen(nearestScreen());
					}
				}
				endTouch();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mTouchState == TOUCH_STATE_SCROLLING) {
					snapToScreen(nearestScreen());
				}
				endTouch();
				break;
		}
		return true;
	}

	private int nearestScreen() {
		final int width = getWidth();
		return width == 0 ? mCurrentScreen : (getScrollX() + width / 2) / width;
	}

	private void endTouch() {
		mTouchState = TOUCH_STATE_REST;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
