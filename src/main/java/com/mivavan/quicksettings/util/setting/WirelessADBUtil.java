// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util.setting;

import android.content.Context;

public class WirelessADBUtil {
  public static boolean isWirelessADBActived(Context c) { return false; }
  public static void toggleWirelessADB(Context c) { }
  public static boolean toggleWirelessADB(Context c, boolean enable) { return false; }
  public static void showWirelessADBNotification(Context c, boolean show) { }
  public static String getIpAddr(Context c) { return null; }
  public static void checkStatus(Context c) { }
}
