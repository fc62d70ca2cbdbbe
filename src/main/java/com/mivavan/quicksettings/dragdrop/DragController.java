// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.view.View;

public class DragController {
  public static final int DRAG_ACTION_MOVE = 0, DRAG_ACTION_COPY = 1;
  public interface DragListener { void onDragStart(DragSource source, Object info, int dragAction); void onDragEnd(); }
  public DragController(Context c) { }
  public void setDragListener(DragListener l) { }
  public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) { }
}
