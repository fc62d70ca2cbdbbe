// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import com.mivavan.quicksettings.model.Action;

public class RecentsActionAdapter extends ArrayAdapter<Action> {
  public RecentsActionAdapter(Context c) { super(c, 0); }
  public void loadActionAsync(Runnable r) { }
}
