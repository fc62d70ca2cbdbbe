// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.util;

import android.content.Context;

public class LocaleUtil {
  public static void setLocale(Context c) { }
  public static void locale(Context c) { }
}
