// SKELETON: signatures only, replaced by its real class before landing
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker { public LicenseChecker(Context c, Policy p, String base64Key) { }
  public synchronized void checkAccess(LicenseCheckerCallback cb) { } public synchronized void onDestroy() { } }
