// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.common.pref;

import android.content.Context;

public class MCBooleanPreference {
  public MCBooleanPreference(Context c, String key) { }
  public MCBooleanPreference(Context c, int keyResId) { }
  public Boolean getValue(boolean def) { return def; }
  public void setValue(boolean v) { }
}
