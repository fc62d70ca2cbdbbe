// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.dragdrop.ActionView;

public class QuickSettingMainAdapter extends ActionGridAdapter {
  public QuickSettingMainAdapter(Context c, ActionSet s) { super(c, s); }
  public int getCount() { return 0; }
  protected void setListeners(ActionView v) { }
  public void setOnDropListener(ActionView.OnDropListener l) { }
  public void onDragStarted() { }
  public void onDragStopped() { }
}
