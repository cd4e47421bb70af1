package com.baidu.map.mecp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Looks for the map app, the installed app that handles baidumap:// deep links.
 */
public class MapAppUtil {

    private static ResolveInfo mapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map"));
        return context.getPackageManager().resolveActivity(intent, 0);
    }

    /**
     * @return true when the map app is installed
     */
    public static boolean isMapAppInstalled(Context context) {
        return mapApp(context) != null;
    }

    /**
     * @return the map app's versionName without its dots (10.7.0 gives 1070), 0 when there is no
     * map app
     */
    public static int getMapAppVersion(Context context) {
        try {
            ResolveInfo info = mapApp(context);
            if (info == null) {
                return 0;
            }
            String versionName = context.getPackageManager()
                    .getPackageInfo(info.activityInfo.packageName, 0).versionName;
            return Integer.parseInt(versionName.replace(".", ""));
        } catch (Exception e) {
            LogUtil.debug("map app version unknown: " + e);
            return 0;
        }
    }
}
