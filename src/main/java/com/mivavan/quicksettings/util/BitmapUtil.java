// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtil {
  public static byte[] toByte(Bitmap b) { return null; }
  public static Bitmap fromByte(byte[] d) { return null; }
  public static Bitmap resizeIconBitmap(Bitmap b, Context c) { return b; }
}
