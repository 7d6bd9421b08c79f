/*
 * Fetches a page's body as text with a blocking GET through one shared OkHttp client, sending the
 * caller's headers.
 */
package com.lanlevan.musicdownloader.app.ext.utils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HTTPUtility {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends a GET with the given headers and returns the body text.
     */
    public static String downloadPageSource(String url, HashMap<String, String> headers) throws IOException {
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).build();
        // Try-with-resources closes the response even if reading the body throws; the status code
        // is not checked, so an error page's body is returned like any other.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
