// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;

public class SettingAdapterCompound extends ArrayAdapter<Action> {
  public SettingAdapterCompound(Context c, int kind) { super(c, 0); }
  public ActionSet getListCompound() { return null; }
}
