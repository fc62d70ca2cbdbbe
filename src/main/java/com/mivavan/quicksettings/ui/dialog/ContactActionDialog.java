// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.dialog;

import android.app.Activity;
import com.mivavan.quicksettings.model.Contact;
import com.mivavan.quicksettings.model.ActionPickListener;

public class ContactActionDialog {
  public static void showDialog(Activity a, Contact c, ActionPickListener l) { }
}
