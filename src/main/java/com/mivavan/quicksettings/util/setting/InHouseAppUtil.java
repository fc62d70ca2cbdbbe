// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util.setting;

import android.content.Context;

public class InHouseAppUtil {
  public static void onRAMBoosterBoost(Context c) { }
  public static void onRAMBoosterShowRunningApps(Context c) { }
}
