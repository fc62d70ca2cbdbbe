// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings;

import android.app.Activity;
import android.content.Context;

public class QuickSettingApp extends CoreApp {
  public static boolean isXDA(Context c) { return false; }
  public static boolean checkTrial() { return true; }
  public static boolean isPro(Context c) { return false; }
  public static void checkLicense(Activity a) { }
}
