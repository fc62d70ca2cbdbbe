// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import com.mivavan.quicksettings.model.Action;
import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<Action> {
  public SettingAdapter(Context c) { super(c, 0); }
  public SettingAdapter(Context c, ArrayList<Action> a) { super(c, 0, a); }
}
