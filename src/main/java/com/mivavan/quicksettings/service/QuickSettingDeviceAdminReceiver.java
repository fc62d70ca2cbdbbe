// SKELETON: signatures only, replaced by its real class before landing
package com.mivavan.quicksettings.service;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;

public class QuickSettingDeviceAdminReceiver extends DeviceAdminReceiver {
  public static class DeviceAdminHelper {
    public static DeviceAdminHelper getInstance(Context c) { return new DeviceAdminHelper(); }
    public boolean isDeviceAdmin() { return false; }
    public void requestDiviceAdmin(Activity a) { }
    public void lockScreen(Context c) { }
  }
}
