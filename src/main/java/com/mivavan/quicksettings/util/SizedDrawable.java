/*
 * Fits another drawable into a fixed width by height box. The inner drawable keeps its intrinsic
 * size and is scaled down, keeping its aspect ratio, only when it does not fit. It is then
 * centered with a rounded translation. A matrix built in initDrawing applies the scale and
 * translation at draw time. The wrapper reports the box size as both its intrinsic and its minimum
 * size.
 */
package com.mivavan.quicksettings.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An extension of {@link android.graphics.drawable.Drawable Drawable} with size.
 */
public class SizedDrawable extends Drawable {
	private Drawable mDrawable;
	private Matrix mDrawMatrix = null;
	private final int mWidth;
	private final int mHeight;
	
	public SizedDrawable(Drawable d, int width, int height) {
		mWidth = width;
		mHeight = height;
		// The wrapper's own bounds are the box, whatever drawable it holds.
		setBounds(0, 0, width, height);
		setDrawable(d);
	}

	public void setDrawable(Drawable drawable) {
		// A null drawable is ignored, so the previous drawable and matrix stay in use.
		if (drawable != null) {
			initDrawing(drawable);
			mDrawable = drawable;
		}
	}

	private void initDrawing(Drawable drawable) {

		// The inner drawable is laid out at its own intrinsic size; the matrix then maps that area
		// into the box.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// The check runs before mDrawable is replaced, so it compares the new size with the
		// previous drawable's size; the matrix is reused only when both dimensions match.
		if (mDrawable == null || mDrawMatrix == null
				|| mDrawable.getIntrinsicHeight() != drawable
						.getIntrinsicHeight()
				|| mDrawable.getIntrinsicWidth() != drawable
						.getIntrinsicWidth()) {
			mDrawMatrix = new Matrix();

			final int dWidth = drawable.getIntrinsicWidth();
			final int dHeight = drawable.getIntrinsicHeight();

			float scale;
			final float dx;
			final float dy;

			// Never scales up: a drawable that fits is drawn at scale 1 and only centered.
			if (dWidth <= mWidth && dHeight <= mHeight) {
				scale = 1.0f;
			} else {
				// Worked example: in a 48x48 box, a 96x64 drawable gives min(0.5, 0.75) = 0.5, so
				// it is drawn at 48x32.
				scale = Math.min((float) mWidth / (float) dWidth,
						(float) mHeight / (float) dHeight);
			}

			// Adding 0.5 before the int cast rounds positive offsets; continuing the example, dx =
			// (int)(0 + 0.5) = 0 and dy = (int)(8 + 0.5) = 8, so the drawable shifts 8 px down.
			dx = (int) ((mWidth - dWidth * scale) * 0.5f + 0.5f);
			dy = (int) ((mHeight - dHeight * scale) * 0.5f + 0.5f);

			// Identity steps are skipped, so a drawable that fits exactly leaves the matrix empty.
			if (scale != 1.0f) {
				mDrawMatrix.setScale(scale, scale);
			}
			if (dx != 0 || dy != 0) {
				mDrawMatrix.postTranslate(dx, dy);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (mDrawable != null) {
			// Saving and restoring to the recorded count keeps the matrix from affecting anything
			// the caller draws afterwards.
			int saveCount = canvas.getSaveCount();
			canvas.save();
			canvas.concat(mDrawMatrix);
			mDrawable.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public int getOpacity() {
        // Reports TRANSLUCENT whatever the inner drawable contains.
        return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Alpha is not passed on to the inner drawable, so calls to this method have no effect.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	/**
	 * Color filters are not passed on either, so calls to this method have no effect.
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
	}
	
    /**
     * Returns the box size rather than the inner drawable's size, so layouts measure the wrapper
     * as the fixed box.
     */
    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getMinimumWidth() {
        return mWidth;
    }

    @Override
    public int getMinimumHeight() {
        return mHeight;
    }

}
