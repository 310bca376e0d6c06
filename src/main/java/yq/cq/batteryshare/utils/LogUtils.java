/*
 * Writes debug-level log lines under one shared tag, so all of the app's messages can be filtered
 * together.
 */
package yq.cq.batteryshare.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "batteryshare";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
