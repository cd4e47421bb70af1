package com.baidu.map.mecp.b.a;

import android.content.Context;

import com.baidu.map.mecp.util.LogUtil;

/**
 * Stand-in for the phone maker's integration, which can't be had here: it only logs that the SDK
 * started on that maker's phone.
 */
public class MakerIntegration {

    private static final MakerIntegration INSTANCE = new MakerIntegration();

    private MakerIntegration() {
    }

    public static MakerIntegration getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        LogUtil.debug("maker integration started for " + context.getPackageName());
    }
}
