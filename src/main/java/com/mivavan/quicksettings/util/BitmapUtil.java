package com.mivavan.quicksettings.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to and from the PNG bytes kept in the database, and shortcut icons cut to launcher size.
 */
public class BitmapUtil {

	/**
	 * @return the bitmap as PNG bytes, or null for a null bitmap.
	 */
	public static byte[] toByte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * @return the decoded bitmap, or null for null or empty bytes.
	 */
	public static Bitmap fromByte(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Scales the bitmap down to fit the launcher icon size, keeping its aspect (the maths of
	 * SizedDrawable). A bitmap that already fits is returned as it is.
	 */
	public static Bitmap resizeIconBitmap(Bitmap bitmap, Context context) {
		int size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= size && height <= size) {
			return bitmap;
		}
		float scale = Math.min((float) size / (float) width, (float) size / (float) height);
		// Rounded, and never below one pixel, so a very thin icon still gets a bitmap.
		int newWidth = Math.max(1, (int) (width * scale + 0.5f));
		int newHeight = Math.max(1, (int) (height * scale + 0.5f));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
