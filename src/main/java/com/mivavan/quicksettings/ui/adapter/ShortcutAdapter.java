// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;

public class ShortcutAdapter extends AppListAdapter { public ShortcutAdapter(Context c) { super(c); } }
