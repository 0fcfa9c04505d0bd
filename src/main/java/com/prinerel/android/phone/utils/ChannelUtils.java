/*
 * Compares AppInfo.getChannel() with fixed channel names, exactly or by prefix; a null channel
 * matches none of them, since each test calls equals on the constant or checks for null first.
 */
package com.prinerel.android.phone.utils;

import com.prinerel.android.phone.AppInfo;

/**
 * Tests of the distribution channel the package was built for (AppInfo.getChannel()), for the
 * channels whose builds differ.
 */
public class ChannelUtils {

    public static final String CHANNEL_360 = "360";
    public static final String CHANNEL_GXKTDL = "gxktdl";
    /**
     * The lypb family channels all start so.
     */
    public static final String CHANNEL_LYPB_FAMILY_PREFIX = "lypb";

    /**
     * The 360 store: no QQ or WeChat login.
     */
    public static boolean is360Channel() {
        return CHANNEL_360.equals(AppInfo.getChannel());
    }

    /**
     * The gxktdl devices: no message centre.
     */
    public static boolean isGxktdlChannel() {
        return CHANNEL_GXKTDL.equals(AppInfo.getChannel());
    }

    /**
     * The lypb family channels: no QQ login.
     */
    public static boolean isLypbFamilyChannel() {
        String channel = AppInfo.getChannel();
        // Any channel beginning with the prefix matches, "lypb" itself included.
        return channel != null && channel.startsWith(CHANNEL_LYPB_FAMILY_PREFIX);
    }
}
