/*
 * Queries the active network through ConnectivityManager, using an application Context captured
 * when the class loads. It offers three views of the same data: whether the device is connected,
 * the platform's raw type constant, and a coarse name that is one of the three TYPE_ strings.
 */
package com.prinerel.android.phone.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinerel.android.phone.YCMathApplication;

/**
 * {@link ConnectivityManager} Utils
 *
 */
public class NetworkUtils {

    public static final String TYPE_NONE = "none";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_CELLULAR = "cellular";
    /**
     * Read once during class initialization and shared by every method, so later calls never use
     * an activity context.
     */
    private static final Context appContext = YCMathApplication.getContext();

    /**
     * Returns true only when there is an active network that reports isConnected and is also in
     * the CONNECTED state. Any exception thrown along the way is logged through DebugLog and turns
     * into false.
     */
    public static boolean isConnected() {
        boolean result = false;
        try {
            final ConnectivityManager connManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                final NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                }
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }

        return result;
    }

    /**
     * -1 Not Connect
     * {@link ConnectivityManager#TYPE_MOBILE}
     * {@link ConnectivityManager#TYPE_WIFI}
     */
    public static int getNetworkType() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // Returns -1 when there is no active network or it is not available; otherwise returns the
        // platform's type constant, such as TYPE_WIFI.
        return (info != null && info.isAvailable()) ? info.getType() : -1;
    }

    public static String getNetworkTypeName() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        String typeName;
        // No active network means "none", checked before reading the network's type.
        if (info == null) {
            return TYPE_NONE;
        }
        // Sorts network types into groups: mobile becomes "cellular", WiFi, WiMAX and Ethernet all
        // count as "wifi", and the dummy type or any unlisted type becomes "none".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                typeName = TYPE_CELLULAR;
                switch (info.getSubtype()) {

                }
                break;

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                typeName = TYPE_WIFI;
                break;

            case ConnectivityManager.TYPE_DUMMY:
            default:
                typeName = TYPE_NONE;
        }
        return typeName;

    }
}
