/*
 * Draws the dragged view's bitmap, partly transparent, in a window of its own that DragController
 * adds with show, slides with move on each touch move and takes away with remove when the drag
 * ends. That window can be neither touched nor focused, so the finger's events still reach the
 * DragLayer underneath.
 */
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The picture of the dragged view that follows the finger, in its own window above the activity.
 */
public class DragView extends View {
	private Bitmap mBitmap;
	private Paint mPaint;
	private int mRegistrationX;
	private int mRegistrationY;
	private WindowManager.LayoutParams mLayoutParams;
	private WindowManager mWindowManager;

	/**
	 * registrationX/Y is the point of the bitmap that stays under the finger.
	 */
	public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
		super(context);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mBitmap = bitmap;
		mRegistrationX = registrationX;
		mRegistrationY = registrationY;
		mPaint = new Paint();
		// 0xb0 of 0xff alpha, so the picture is drawn about 69% opaque and what lies under it
		// shows through.
		mPaint.setAlpha(0xb0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The window is WRAP_CONTENT, so this makes it exactly the bitmap's size.
		setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
	}

	/**
	 * Adds the window with the bitmap's registration point at the screen point touchX, touchY.
	 */
	public void show(IBinder windowToken, int touchX, int touchY) {
		// The window's corner goes to the touch point less the registration point: touching at
		// 200,500 with registration 30,20 puts it at 170,480.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				touchX - mRegistrationX, touchY - mRegistrationY,
				WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.token = windowToken;
		mLayoutParams = lp;
		mWindowManager.addView(this, lp);
	}

	public void move(int touchX, int touchY) {
		// Needs show to have run first, since it reuses the params show kept.
		mLayoutParams.x = touchX - mRegistrationX;
		mLayoutParams.y = touchY - mRegistrationY;
		mWindowManager.updateViewLayout(this, mLayoutParams);
	}

	public void remove() {
		mWindowManager.removeView(this);
	}
}
