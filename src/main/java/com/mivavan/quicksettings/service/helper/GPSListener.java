/*
 * GPS status listener that refreshes the quick-settings service when the GPS engine starts or
 * stops. register attaches it to the LocationManager fetched from the service, while unregister
 * detaches it through the context passed in. The registered flag makes repeated calls of either
 * method no-ops.
 */
package com.mivavan.quicksettings.service.helper;

import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.mivavan.quicksettings.service.QuickSettingViewService;

public class GPSListener implements GpsStatus.Listener, Unregisterable {
    private QuickSettingViewService mService;

    public GPSListener(QuickSettingViewService service) {
        mService = service;
    }

    boolean registered = false;

    /**
     * First-fix and satellite-status events fall through the switch, so only start and stop
     * refresh the display.
     */
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_STARTED:
                mService.notifyActionSetChanged();
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                mService.notifyActionSetChanged();
                break;
        }
    }

    public void register() {
        if (!registered) {
            LocationManager locationManager = (LocationManager) mService
                    .getSystemService(Context.LOCATION_SERVICE);
            locationManager.addGpsStatusListener(this);
            registered = true;
        }
    }

    @Override
    public void unregister(Context context) {
        if (registered) {
            // Removal errors are swallowed and the flag is cleared anyway, so a later register
            // attaches the listener again.
            try {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                locationManager.removeGpsStatusListener(this);
            } catch (Exception e) {

            }
        }
        registered = false;
    }
}
