package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the outside device-id library, which can't be had here. The CUID is a stable id
 * computed from the device's ANDROID_ID: its MD5 name-based UUID, as 32 upper-case hex digits.
 */
public class DeviceId {

    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
    }
}
