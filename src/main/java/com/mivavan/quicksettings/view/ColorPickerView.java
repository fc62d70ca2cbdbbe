// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerView extends View {
  public ColorPickerView(Context c, AttributeSet a) { super(c, a); }
  public void setColor(int c) { }
  public int getColor() { return 0; }
}
