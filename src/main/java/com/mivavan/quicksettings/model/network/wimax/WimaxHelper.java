// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model.network.wimax;

import android.content.Context;

public class WimaxHelper {
  public static boolean isWimaxEnabled(Context c) { return false; }
  public static void setWimaxEnabled(Context c, boolean e) { }
}
