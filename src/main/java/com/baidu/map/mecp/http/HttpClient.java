package com.baidu.map.mecp.http;

/**
 * Types shared by the requests that AsyncHttpClient sends.
 */
public class HttpClient {

    /**
     * The outcome of one request, called on the main thread.
     */
    public static abstract class ProtoResultCallback {

        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    public enum HttpStateError {
        /** The server could not be reached or the connection broke. */
        NETWORK_ERROR,
        /** The server answered with an HTTP error status. */
        SERVER_ERROR
    }
}
