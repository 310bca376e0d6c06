/*
 * Formats the current time as a 14-digit yyyyMMddHHmmss stamp for the auth header, and tests
 * strings for null or zero length.
 */
package yq.cq.batteryshare.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * Now, as yyyyMMddHHmmss: the auth header's time_stamp.
     */
    public static String getDataTime() {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
