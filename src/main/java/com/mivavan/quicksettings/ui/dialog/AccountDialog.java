// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.ui.dialog;

import android.accounts.Account;
import android.app.Activity;

public class AccountDialog {
  public interface onAccountSelectedListener { void onSelect(Account account); }
  public static void show(Activity a, onAccountSelectedListener l) { }
}
