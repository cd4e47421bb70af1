package com.baidu.map.mecp.util;

import android.util.Log;

/**
 * Debug log.
 */
public class c {

    private static final String TAG = "mecp";

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
