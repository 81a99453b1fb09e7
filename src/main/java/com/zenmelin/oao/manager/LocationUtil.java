/*
 * Location helpers: a shared distance formatter and a check of whether the device's location
 * setting is on.
 */
package com.zenmelin.oao.manager;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class LocationUtil {
    /**
     * The pattern keeps at most one decimal and appends km. With FLOOR rounding, 1.27 becomes
     * "1.2km" and 3.0 becomes "3km".
     */
    public static final DecimalFormat distanceFormat = new DecimalFormat("#.#km");

    static {
        distanceFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    public static boolean isLocationEnabled(Context context) {
        boolean locationMode = false;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < Build.VERSION_CODES.P) {
                // Before Android P the secure setting location_mode is read, with 0 (off) when it
                // is absent; any non-zero mode counts as enabled.
                return Settings.Secure.getInt(context.getContentResolver(), "location_mode", 0) != 0 ? true : locationMode;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if (sdkInt >= Build.VERSION_CODES.P) {
                    // From P on, LocationManager.isLocationEnabled() decides; a null
                    // LocationManager gives false.
                    return locationManager.isLocationEnabled();
                }
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    return locationMode;
                }
                locationMode = true;
            }
            return locationMode;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while querying also returns false.
            return false;
        }
    }
}
