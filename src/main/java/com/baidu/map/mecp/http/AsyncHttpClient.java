/*
 * Builds a URL-encoded form from an action and parameters and sends it as a POST on a pooled
 * background thread. The outcome reaches a ProtoResultCallback on the main looper, as the reply
 * text or an error kind. The JSONObject overload copies its keys into a map and hands off to the
 * map overload. The map overload encodes the body and resolves the target url on the caller's
 * thread before queueing the work. The blocking post does the connection work. A status other than
 * 200 becomes HttpError, which the worker maps to SERVER_ERROR; any other IOException maps to
 * NETWORK_ERROR.
 */
package com.baidu.map.mecp.http;

import android.os.Handler;
import android.os.Looper;

import com.baidu.map.mecp.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the requests to the info server: one form POST each, off the main thread, with the
 * outcome handed to the callback on the main thread. When the system property mecp.server is set
 * (for example http://127.0.0.1:8080), it replaces the scheme and host of every url.
 */
public class AsyncHttpClient {

    /**
     * In a cached pool each request takes an idle thread or a new one, so requests run
     * concurrently and their callbacks come in no fixed order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so both callbacks run on the main thread whichever worker
     * finished.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(String url, String action, JSONObject params,
                         HttpClient.ProtoResultCallback callback) {
        HashMap<String, Object> fields = new HashMap<String, Object>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt returns the raw value, including nested objects, whose toString is what gets
            // encoded below.
            fields.put(key, params.opt(key));
        }
        post(url, action, fields, callback);
    }

    public static void post(String url, String action, Map<String, ?> params,
                         final HttpClient.ProtoResultCallback callback) {
        StringBuilder form = new StringBuilder();
        try {
            // action is always the first form field; the other fields follow in the map's
            // iteration order.
            form.append("action=").append(URLEncoder.encode(action, "UTF-8"));
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A null value is left out, as JSONObject leaves out a null put.
                if (entry.getValue() != null) {
                    form.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
        } catch (IOException e) {
            // URLEncoder throws only for an unsupported charset, and UTF-8 is one every Java
            // platform must support.
            throw new IllegalStateException(e);
        }
        // Resolved now, so a later change to the system property does not affect this request.
        final String target = serverUrl(url);
        final byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String reply = post(target, body);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(reply);
                        }
                    });
                } catch (IOException e) {
                    // Only HttpError counts as a server error; timeouts, refused connections and
                    // malformed urls count as network errors.
                    final HttpClient.HttpStateError error = e instanceof HttpError
                            ? HttpClient.HttpStateError.SERVER_ERROR : HttpClient.HttpStateError.NETWORK_ERROR;
                    LogUtil.debug("request to " + target + " failed: " + e);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(error);
                        }
                    });
                }
            }
        });
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("mecp.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    private static String post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as an error.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpError(status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return reply.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }

    private static class HttpError extends IOException {
        HttpError(int status) {
            super("HTTP " + status);
        }
    }
}
