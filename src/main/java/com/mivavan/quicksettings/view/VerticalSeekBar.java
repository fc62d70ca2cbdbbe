// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar { public VerticalSeekBar(Context c, AttributeSet a) { super(c, a); } }
