// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

public class DragLayer extends FrameLayout implements DragController.DragListener {
  public DragLayer(Context c, AttributeSet a) { super(c, a); }
  public void setDragController(DragController c) { }
  public void setGridView(GridView g) { }
  public void onDragStart(DragSource source, Object info, int dragAction) { }
  public void onDragEnd() { }
}
