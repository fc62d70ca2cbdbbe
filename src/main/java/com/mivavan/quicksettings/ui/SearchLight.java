// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui;

import android.app.Activity;

public class SearchLight extends Activity { }
