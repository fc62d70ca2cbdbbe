// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.common.pref;

import android.content.Context;

public class MCStringPreference {
  public MCStringPreference(Context c, String key) { }
  public String getValue(String def) { return def; }
  public void setValue(String v) { }
}
