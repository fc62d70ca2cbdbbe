// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util.setting;

import android.content.Context;

public class NetworkUtil {
  public static void toggleAutoSync(Context c) { }
  public static void toggleAirplaneMode(Context c) { }
  public static void toggleWifi(Context c) { }
  public static boolean isMobileDataEnabled(Context c) { return false; }
  public static void setMobileDataEnable(Context c, boolean e) { }
  public static void toggleBluetooth(Context c) { }
}
