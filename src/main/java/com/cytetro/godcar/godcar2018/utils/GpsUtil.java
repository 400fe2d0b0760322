/*
 * Checks the platform's location settings through LocationManager.
 */
package com.cytetro.godcar.godcar2018.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device can locate itself.
 */
public class GpsUtil {

    /** True when the GPS or the network location provider is on. */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Enabled means only that the setting is on; it says nothing about a current fix or the
        // app's location permission.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
