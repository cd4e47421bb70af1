/*
 * Keeps the application context that init stores and getContext hands to other helpers, such as
 * the Wi-Fi scanner, so init must run before any of those calls. The other methods hold no state
 * of their own. They convert WGS-84 coordinates to BD-09 through GCJ-02, sign request parameters
 * with MD5, and read pattern and city tables from text resources beside the class. They also post
 * the launch counts, which are removed only when the reply's flag is 0. init also fills
 * SystemInfo, whose package name the upload sends as "mpk".
 */
package com.baidu.map.mecp.util;

import android.content.Context;
import android.os.Build;

import com.baidu.map.mecp.a.SdkSettings;
import com.baidu.map.mecp.c.a.LaunchCounter;
import com.baidu.map.mecp.http.AsyncHttpClient;
import com.baidu.map.mecp.http.HttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK helpers: the kept context, the data files, the sign, the coordinate conversion and the
 * launch-count upload.
 */
public class SdkUtil {

    /**
     * Set only by init and null until then; getMapAppVersion reads it here, and other classes read
     * it through getContext.
     */
    private static Context context;

    /**
     * Keeps the application context and fills SystemInfo.
     */
    public static void init(Context ctx) {
        // Keeping the application context, not ctx itself, means a static field never holds on to
        // an activity passed in.
        context = ctx.getApplicationContext();
        // uploadLaunchCounts sends this value as "mpk", so the upload must not run before init.
        SystemInfo.packageName = ctx.getPackageName();
        SystemInfo.manufacturer = Build.MANUFACTURER;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Loads the ticket-SMS patterns, one regex a line.
     */
    public static void loadTicketPatterns() {
        // This adds to the settings' pattern collection instead of replacing it, so a second call
        // adds the patterns again unless that collection drops repeats.
        SdkSettings.getInstance().getTicketPatterns().addAll(lines("ticket_patterns.txt"));
    }

    /**
     * @return the map app's version number, 0 when it is not installed
     */
    public static int getMapAppVersion() {
        return MapAppUtil.getMapAppVersion(context);
    }

    /**
     * @return the status code a listener gets for a transport error; never 0, 2 or -1, which
     * stand for a parsed, an incomplete and an unparseable reply
     */
    public static int getErrorCode(HttpClient.HttpStateError error) {
        // NETWORK_ERROR maps to -2 and every other state maps to -3.
        return error == HttpClient.HttpStateError.NETWORK_ERROR ? -2 : -3;
    }

    /**
     * Converts WGS-84 to BD-09, through GCJ-02.
     *
     * @return "latitude" and "longitude" in BD-09
     */
    public static HashMap<String, Double> wgs84ToBd09(double lat, double lon) {
        // These start as the input, so a point outside the box below gets only the BD-09 step. For
        // example, (39.9, 116.4) lies inside the box and gets both steps.
        double gcjLat = lat;
        double gcjLon = lon;
        // GCJ-02 shifts only points inside China.
        if (lon >= 72.004 && lon <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
            // The radius terms below use a as the ellipsoid's semi-major axis in metres and ee as
            // its squared eccentricity.
            final double a = 6378245.0;
            final double ee = 0.00669342162296594323;
            // Both offsets are taken relative to 105° E, 35° N, so (39.9, 116.4) gives x = 11.4
            // and y = 4.9. They come out in metres and are turned into degrees two lines down.
            double dLat = transformLat(lon - 105.0, lat - 35.0);
            double dLon = transformLon(lon - 105.0, lat - 35.0);
            double radLat = lat / 180.0 * Math.PI;
            double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            // Latitude divides by the meridian radius a(1−ee)/magic^1.5 and longitude by the
            // parallel radius a·cos(lat)/√magic. Multiplying by 180/π turns that angle into
            // degrees.
            gcjLat = lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
            gcjLon = lon + (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        }
        // The BD-09 step works in polar form on the GCJ-02 degrees. It nudges the radius and the
        // angle by small sine and cosine terms, then adds fixed offsets of 0.006 to latitude and
        // 0.0065 to longitude.
        final double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * xPi);
        double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * xPi);
        HashMap<String, Double> result = new HashMap<String, Double>();
        result.put("latitude", z * Math.sin(theta) + 0.006);
        result.put("longitude", z * Math.cos(theta) + 0.0065);
        return result;
    }

    /**
     * This is the latitude offset polynomial in x = lon − 105 and y = lat − 35, and it is only
     * called for points inside the box.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * It has the same shape as transformLat with its own coefficients, and its periodic terms use
     * x only.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * The request sign: MD5 hex of the params sorted by name, as name=value joined by "&", with
     * the key appended.
     */
    public static String sign(HashMap<String, String> params, String key) {
        // Sorting makes the sign independent of HashMap order. For {b=2, a=1} and key K, the
        // signed text is "a=1&b=2K".
        List<String> names = new ArrayList<String>(params.keySet());
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // "&" goes only between pairs, and the key follows the last value with no separator,
            // so empty params sign the key alone.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(name).append('=').append(params.get(name));
        }
        text.append(key);
        try {
            StringBuilder hex = new StringBuilder();
            // "%02x" turns each byte, negative ones included, into two lowercase hex digits, so
            // the result always has 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the city's id from the city table, "" when the city is not in it
     */
    public static String getCityId(String cityName) {
        // The table is read again on every call. Each line is "name,id", and the first line whose
        // name matches wins.
        for (String line : lines("city_ids.txt")) {
            String[] entry = line.split(",");
            if (entry[0].equals(cityName)) {
                return entry[1];
            }
        }
        return "";
    }

    /**
     * Uploads the launch counts in one request and takes them away when it succeeds.
     */
    public static void uploadLaunchCounts() {
        // The callback passes this same map to removeUploaded, so the counts removed are the ones
        // read here.
        final HashMap<String, Integer> counts = LaunchCounter.getInstance().getCounts();
        // With nothing to report, no request is made.
        if (counts.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // All counts travel as a single JSON object string under "counts".
        params.put("counts", new JSONObject(counts).toString());
        params.put("oem", "huawei");
        params.put("mb", Build.PRODUCT);
        params.put("os", "android" + Build.VERSION.RELEASE);
        params.put("cuid", SdkSettings.getInstance().getCuid());
        params.put("sdkVer", "1.3.2");
        params.put("mpk", SystemInfo.packageName);
        AsyncHttpClient.post("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "uploadActionCount", params,
                new HttpClient.ProtoResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A missing flag reads as -1, so only an explicit 0 removes the
                            // counts, and any other reply keeps them for a later upload.
                            if (new JSONObject(result).optInt("flag", -1) == 0) {
                                LaunchCounter.getInstance().removeUploaded(counts);
                            }
                        } catch (JSONException e) {
                            // An unreadable reply keeps the counts, just as a failed request does.
                            LogUtil.debug("launch counts kept, reply unreadable: " + result);
                        }
                    }

                    @Override
                    public void onFailed(HttpClient.HttpStateError error) {
                        // The counts are left in place, so the next upload sends them again.
                        LogUtil.debug("upload of launch counts failed: " + error.name());
                    }
                });
    }

    /**
     * The non-empty lines of a data file shipped beside this class.
     */
    private static List<String> lines(String file) {
        // Lines are trimmed and blank ones skipped. On a read error, the lines read so far are
        // returned instead of an exception being thrown.
        List<String> lines = new ArrayList<String>();
        // The name has no leading slash, so it resolves against this class's package.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SdkUtil.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            LogUtil.debug("cannot read " + file + ": " + e);
        }
        return lines;
    }
}
