/*
 * Activity that finishes itself in onCreate, so starting it shows nothing and returns at once.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.os.Bundle;

public class RefreshScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
