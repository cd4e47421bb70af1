package com.baidu.map.mecp.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks a map-app action before it is launched.
 */
public class ActionUtil {

    /**
     * @return true for a non-empty action whose URI scheme is baidumap
     */
    public static boolean isMapAppAction(String action) {
        return !TextUtils.isEmpty(action) && "baidumap".equals(Uri.parse(action).getScheme());
    }
}
