/*
 * Lazily builds a single OkHttpClient with a 15 s connect timeout and 30 s read and write
 * timeouts, then returns it on each later call.
 */
package com.daltelor.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient the app's Retrofit instances share.
 */
public class OkHttpClientUtil {

    private static OkHttpClient okHttpClient;

    /**
     * Synchronized so that concurrent first calls cannot build two clients.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
