/*
 * Reports connectivity from the active network in ConnectivityManager: whether it is connected,
 * its raw type constant, and a coarse name.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinerel.android.phone.YCMathApplication;

public class NetworkUtils {
    private static final String NETWORK_NONE = "none";
    /**
     * Read once at class initialization, so later calls all use the context the application held
     * at that moment.
     */
    private static final Context appContext = YCMathApplication.getContext();

    public static boolean isNetworkConnected() {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    // Both checks must hold; a network that exists but is still connecting leaves
                    // the result false, as does any exception, which is logged.
                    if (info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
        } catch (Exception ex) {
            result = false;
            Logger.error(ex);
        }
        return result;
    }

    public static int getActiveNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // -1 stands for no active network or one that is not available; otherwise a
        // ConnectivityManager TYPE_ constant is returned.
        return (info == null || !info.isAvailable()) ? -1 : info.getType();
    }

    public static String getNetworkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        String type;

        if (info == null) {
            type = NETWORK_NONE;
        } else {
            switch (info.getType()) {
                // Wi-Fi, WiMAX and Ethernet all map to "wifi", mobile maps to "cellular", and any
                // other type or no active network gives "none".
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_ETHERNET:
                    type = "wifi";
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    switch (info.getSubtype()) {
                    }
                    type = "cellular";
                    break;

                default:
                    type = NETWORK_NONE;
                    break;
            }
        }
        return type;
    }
}
