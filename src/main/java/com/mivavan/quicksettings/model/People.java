// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model;

import android.content.Context;
import android.graphics.Bitmap;
import com.mivavan.quicksettings.util.iconloader.IconLoadable;

public class People implements IconLoadable {
  public long id; public String name;
  public Bitmap loadIcon(Context c) { return null; }
}
