/*
 * Answers location questions through the LocationManager: whether the GPS and network providers
 * are on, whether the app may read locations, and the best last-known coordinates.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.prinerel.android.phone.manager.Toaster;

import java.util.List;

public class LocationUtils {

    public static boolean canAccessLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean hasAccess;
        try {
            // The GPS read is only a probe: a SecurityException means no permission and its
            // message is toasted before returning false, an IllegalArgumentException still counts
            // as access, and with GPS off no probe runs and true is returned.
            if (isGpsEnabled(context)) {
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            hasAccess = true;
        } catch (SecurityException e) {
            Toaster.show(e.getMessage());
            hasAccess = false;
        } catch (IllegalArgumentException e) {
            hasAccess = true;
        }
        return hasAccess;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static double[] getLastKnownCoordinates(Context context) {
        // Index 0 holds latitude and 1 longitude; both stay 0.0 when no provider has a fix.
        double[] coordinates = new double[2];
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked for their last fix.
        List<String> providers = lm.getProviders(true);

        Location bestLocation = null;
        if (providers != null) {
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    // A lower getAccuracy is a tighter radius, so with fixes of 30 m and 12 m the
                    // 12 m one wins.
                    if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }
        }

        if (bestLocation != null) {
            coordinates[0] = bestLocation.getLatitude();
            coordinates[1] = bestLocation.getLongitude();
        }

        return coordinates;
    }
}
