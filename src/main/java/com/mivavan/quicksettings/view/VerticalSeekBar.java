package com.mivavan.quicksettings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar laid out and drawn bottom to top: the bar is measured and drawn turned by -90
 * degrees, and the progress follows the touch's height (bottom = 0, top = max).
 */
public class VerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener mListener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	/**
	 * Moves the thumb too, which the turned layout does not do by itself.
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			setPressed(true);
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			setProgressFromY(event.getY());
			setPressed(false);
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}

	/**
	 * The bar's left and right paddings lie at the bottom and the top once it is turned.
	 */
	private void setProgressFromY(float y) {
		int available = getHeight() - getPaddingLeft() - getPaddingRight();
		float scale = (getHeight() - getPaddingLeft() - y) / available;
		scale = Math.max(0f, Math.min(1f, scale));
		setProgress(Math.round(scale * getMax()));
	}
}
