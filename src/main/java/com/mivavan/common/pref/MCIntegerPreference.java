// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.common.pref;

import android.content.Context;

public class MCIntegerPreference {
  public MCIntegerPreference(Context c, String key) { }
  public Integer getValue(int def) { return def; }
  public void setValue(int v) { }
}
