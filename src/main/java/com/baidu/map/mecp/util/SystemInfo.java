package com.baidu.map.mecp.util;

/**
 * Values about the host app and the device, filled by SdkUtil.init(Context).
 */
public class SystemInfo {

    /** The host app's package name, sent as "mpk". */
    public static String packageName;

    /** The device maker, as android.os.Build.MANUFACTURER reports it. */
    public static String manufacturer;
}
