// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.view.View;

public class DragView extends View { public DragView(Context c) { super(c); } }
