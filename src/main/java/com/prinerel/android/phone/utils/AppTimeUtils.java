/*
 * Formats server times and VIP end dates with a new SimpleDateFormat on each call, the Chinese
 * locale and the device's default time zone, so no formatter is shared between threads.
 * formatVipDate reads the subject and grade out of a VIP good's type and asks the session when the
 * user's VIP of that kind ends.
 */
package com.prinerel.android.phone.utils;

import com.prinerel.android.phone.recap.request.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the screens show them, in the device's time zone.
 */
public class AppTimeUtils {

    /**
     * Style 0: the full date and time ("2017-09-01 18:00"), as page headers show it.
     */
    public static final int STYLE_FULL = 0;
    /**
     * Style 1: without the year ("09-01 18:00"), as list rows show it.
     */
    public static final int STYLE_SHORT = 1;

    /**
     * VIP goods name what they extend as "vip#subject-grade".
     */
    private static final Pattern VIP_ID = Pattern.compile("vip#(\\d+)-(\\d+)");

    /**
     * The server's ISO 8601 time in the given style; "" when it cannot be read.
     */
    public static String formatDateTime(String isoTime, int style) {
        Date date = MapUtils.parseDate(isoTime);
        if (date == null) {
            return "";
        }
        // Any style other than STYLE_SHORT, unknown values included, gives the full pattern.
        String pattern = style == STYLE_SHORT ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The day a VIP good would run to once bought ("yyyy-MM-dd"): its time (addVIPTime, in
     * milliseconds) added to the user's VIP of that kind while it lasts, or to now.
     */
    public static String formatVipDate(long addVipTime, String vipType) {
        long start = System.currentTimeMillis();
        Matcher matcher = vipType == null ? null : VIP_ID.matcher(vipType);
        // matches() needs the whole type to fit, so "vip#2-7" is read, but "vip#2-7x" or a null
        // type counts from now.
        if (matcher != null && matcher.matches()) {
            UserSession.UserAuth auth = UserSession.current();
            if (auth != null) {
                int subject = Integer.parseInt(matcher.group(1));
                int grade = Integer.parseInt(matcher.group(2));
                // The arguments go grade first, then subject. Example: a VIP ending in 10 days
                // plus 30 days of addVipTime gives the day 40 days from now; an expired VIP counts
                // from now.
                start = Math.max(start, auth.getVipExpireTime(grade, subject));
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(start + addVipTime));
    }
}
