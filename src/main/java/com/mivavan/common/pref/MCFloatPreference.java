// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.common.pref;

import android.content.Context;

public class MCFloatPreference {
  public MCFloatPreference(Context c, String key) { }
  public Float getValue(float def) { return def; }
  public void setValue(float v) { }
}
