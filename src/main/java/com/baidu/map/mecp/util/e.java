package com.baidu.map.mecp.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks a map-app action before it is launched.
 */
public class e {

    /**
     * @return true for a non-empty action whose URI scheme is baidumap
     */
    public static boolean a(String action) {
        return !TextUtils.isEmpty(action) && "baidumap".equals(Uri.parse(action).getScheme());
    }
}
