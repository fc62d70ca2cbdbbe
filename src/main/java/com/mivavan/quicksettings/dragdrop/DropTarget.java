// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.dragdrop;

import android.graphics.Rect;

public interface DropTarget {
  void onDrop(DragSource s, int x, int y, int xOff, int yOff, DragView v, Object info);
  void onDragEnter(DragSource s, int x, int y, int xOff, int yOff, DragView v, Object info);
  void onDragOver(DragSource s, int x, int y, int xOff, int yOff, DragView v, Object info);
  void onDragExit(DragSource s, int x, int y, int xOff, int yOff, DragView v, Object info);
  boolean acceptDrop(DragSource s, int x, int y, int xOff, int yOff, DragView v, Object info);
  Rect estimateDropLocation(DragSource s, int x, int y, int xOff, int yOff, DragView v, Object info, Rect recycle);
}
