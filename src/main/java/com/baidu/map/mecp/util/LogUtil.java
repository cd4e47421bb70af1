/*
 * Writes debug messages under one tag; String.valueOf turns a null message into "null".
 */
package com.baidu.map.mecp.util;

import android.util.Log;

/**
 * Debug log.
 */
public class LogUtil {

    private static final String TAG = "mecp";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
