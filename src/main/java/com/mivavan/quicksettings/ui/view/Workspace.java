// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Workspace extends ViewGroup {
  public interface OnScreenChangeListener { void onScreenChanged(View newScreen, int newScreenIndex); void onScreenChanging(View newScreen, int newScreenIndex); }
  public Workspace(Context c, AttributeSet a) { super(c, a); }
  protected void onLayout(boolean changed, int l, int t, int r, int b) { }
  public void setOnScreenChangeListener(OnScreenChangeListener l) { }
  public int getCurrentScreen() { return 0; }
  public void snapToScreen(int w) { }
  public void snapToScreen(int w, boolean fast, boolean notify) { }
}
