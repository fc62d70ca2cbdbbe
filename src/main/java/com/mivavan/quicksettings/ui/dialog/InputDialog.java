// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.dialog;

import android.app.Activity;

public class InputDialog {
  public interface OnInputListener { void onInput(String text); }
  public static void showDialog(Activity a, int titleRes, OnInputListener l) { }
}
