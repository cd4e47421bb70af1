package com.baidu.map.mecp.b.a;

import android.content.Context;

import com.baidu.map.mecp.util.LogUtil;

/**
 * Stand-in for the phone maker's integration, which can't be had here: it only logs that the SDK
 * started on that maker's phone.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context context) {
        LogUtil.debug("maker integration started for " + context.getPackageName());
    }
}
