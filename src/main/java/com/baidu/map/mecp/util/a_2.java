package com.baidu.map.mecp.util;

/**
 * Values about the host app and the device, filled by SdkUtil.init(Context).
 */
public class a_2 {

    /** The host app's package name, sent as "mpk". */
    public static String a;

    /** The device maker, as android.os.Build.MANUFACTURER reports it. */
    public static String t;
}
