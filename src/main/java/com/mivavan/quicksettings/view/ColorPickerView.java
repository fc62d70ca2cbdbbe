/*
 * Holds one colour as hue, saturation and value in a shared float array. Layout places the field
 * and the hue bar, drawing paints gradients and markers from the array, and touches write back
 * into it through track. A drag stays tied to the area its down touch hit, so leaving that area
 * still moves the choice, clamped to the edge.
 */
package com.mivavan.quicksettings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks an opaque colour: a saturation (left to right) and value (top to bottom) field for the
 * current hue, and a hue bar beside it. Touching either moves the choice.
 */
public class ColorPickerView extends View {
	private static final int TRACK_NONE = 0, TRACK_FIELD = 1, TRACK_HUE = 2;

	/**
	 * Hue in degrees from 0 up to below 360, saturation and value from 0 to 1; the default is pure
	 * red. HSVToColor adds full alpha, so getColor is always opaque.
	 */
	private final float[] mHsv = { 0f, 1f, 1f };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mFieldRect = new RectF();
	private final RectF mHueRect = new RectF();
	private Shader mHueShader;
	private float mDensity;
	private int mTracking = TRACK_NONE;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStrokeWidth(2 * mDensity);
		mMarkerPaint.setColor(Color.WHITE);
	}

	public void setColor(int color) {
		Color.colorToHSV(color, mHsv);
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(mHsv);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Defaults to 200 dp tall and a quarter wider for the hue bar; at density 2 that asks for
		// 500 by 400 px.
		int side = (int) (200 * mDensity);
		setMeasuredDimension(resolveSize(side + side / 4, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		float pad = 4 * mDensity;
		// The hue bar takes an eighth of the width. With w = 500 and pad = 8, it spans 429.5 to
		// 492, and the field ends at 413.5.
		float hueWidth = w / 8f;
		mHueRect.set(w - pad - hueWidth, pad, w - pad, h - pad);
		mFieldRect.set(pad, pad, mHueRect.left - 2 * pad, h - pad);
		// Depends only on the hue bar's height, so it is built once per size change; the field's
		// shaders follow the hue and are rebuilt on each draw.
		mHueShader = new LinearGradient(0, mHueRect.top, 0, mHueRect.bottom, new int[] { Color.RED, Color.YELLOW,
				Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED }, null, Shader.TileMode.CLAMP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int hueColor = Color.HSVToColor(new float[] { mHsv[0], 1f, 1f });
		Shader value = new LinearGradient(0, mFieldRect.top, 0, mFieldRect.bottom, Color.WHITE, Color.BLACK,
				Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(mFieldRect.left, 0, mFieldRect.right, 0, Color.WHITE, hueColor,
				Shader.TileMode.CLAMP);
		// White to black downwards times white to the hue across gives value falling downwards and
		// saturation rising to the right.
		mPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(mFieldRect, mPaint);
		mPaint.setShader(mHueShader);
		canvas.drawRect(mHueRect, mPaint);

		float x = mFieldRect.left + mHsv[1] * mFieldRect.width();
		float y = mFieldRect.top + (1f - mHsv[2]) * mFieldRect.height();
		canvas.drawCircle(x, y, 5 * mDensity, mMarkerPaint);
		float hueY = mHueRect.top + mHsv[0] / 360f * mHueRect.height();
		canvas.drawRect(mHueRect.left, hueY - mDensity, mHueRect.right, hueY + mDensity, mMarkerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// ACTION_DOWN and ACTION_MOVE both reach the track call below, so the first touch already
		// moves the choice.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mFieldRect.contains(x, y)) {
				mTracking = TRACK_FIELD;
			} else if (mHueRect.contains(x, y)) {
				mTracking = TRACK_HUE;
			} else {
				mTracking = TRACK_NONE;
			}
			break;
		case MotionEvent.ACTION_UP:
			track(x, y);
			mTracking = TRACK_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mTracking = TRACK_NONE;
			return true;
		}
		track(x, y);
		return true;
	}

	private void track(float x, float y) {
		if (mTracking == TRACK_FIELD) {
			mHsv[1] = clamp((x - mFieldRect.left) / mFieldRect.width());
			mHsv[2] = 1f - clamp((y - mFieldRect.top) / mFieldRect.height());
		} else if (mTracking == TRACK_HUE) {
			// The bottom edge would give 360, which is kept just below it; the hue range stops
			// short of 360.
			mHsv[0] = Math.min(359.99f, 360f * clamp((y - mHueRect.top) / mHueRect.height()));
		} else {
			return;
		}
		invalidate();
	}

	private static float clamp(float f) {
		return Math.max(0f, Math.min(1f, f));
	}
}
