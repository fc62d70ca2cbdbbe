// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.view.quicksetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.ui.adapter.QuickSettingAdapter;

public class PanelHolder extends FrameLayout {
  public PanelHolder(Context c, AttributeSet a) { super(c, a); }
  public void setActionSetAdapter(QuickSettingAdapter a) { }
  public WindowManager.LayoutParams getLayoutParam(Context c, int maxX, int maxY, boolean expanded) { return null; }
  public void setBarBackgroundColor(int c) { }
  public void collapseAllPanelsTool() { }
  public void expandPanel() { }
  public void notifyActionSetChanged() { }
  public void setGridColumnWidth(int w) { }
  public void setGrid(ActionSet s, boolean resetTheme) { }
}
