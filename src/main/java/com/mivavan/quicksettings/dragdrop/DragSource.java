/*
 * Contract for views that can start a drag: take the controller, report the drop outcome, and
 * allow dragging.
 */
package com.mivavan.quicksettings.dragdrop;

import android.view.View;

public interface DragSource {

   public abstract void setDragController(DragController dragger);

   public abstract void onDropCompleted(View target, boolean success);
   
   public abstract boolean allowDrag();
}
