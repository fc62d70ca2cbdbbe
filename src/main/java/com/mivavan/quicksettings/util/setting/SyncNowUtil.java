// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util.setting;

import android.content.Context;

public class SyncNowUtil {
  public static void syncAll(Context c) { }
  public static void syncAccount(Context c, String extra) { }
}
