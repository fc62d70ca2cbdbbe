// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.dragdrop.ActionView;

public class QuickSettingDesignAdapter extends ActionGridAdapter {
  public QuickSettingDesignAdapter(Context c, ActionSet s) { super(c, s); }
  public int getCount() { return 0; }
  protected void setListeners(ActionView v) { }
  public void setThemeIconSet(String pkg, String name) { }
  public void setThemeBackground(String pkg, String name) { }
  public void setTextColor(int c) { }
  public void setTextVisiable(int v) { }
  public void setTextStyle(int s) { }
  public void setTextSize(int s) { }
}
