// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

public class EmailAction extends ContactAction {
  public EmailAction(String email) { super(email); }
  public String flatten() { return null; }
  public Intent getLaunchIntent(Context context) { return null; }
  protected long getContactId(Context context) { return -1; }
  public Icon getIcon(Context context, Theme helper) { return null; }
  public String getIconId(int state) { return null; }
  public Icon getIconIfHasIcon(Theme helper) { return null; }
  public boolean isDependOnActionText() { return true; }
}
