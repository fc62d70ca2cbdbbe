// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util.setting;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

public class TetherUtil {
  public static TetherUtil getInstance(Context c) { return new TetherUtil(); }
  public boolean isWifiApEnabled() { return false; }
  public boolean isUsbTetherEnabled() { return false; }
  public void toggleUsbTether() { }
  public void toggleAP(WifiConfiguration cfg) { }
}
