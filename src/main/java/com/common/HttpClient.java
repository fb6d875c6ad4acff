/*
 * Performs a blocking HTTP GET and hands the status code and body back through a callback posted
 * to the main looper. get blocks on the network, so it must be called off the main thread, for
 * example through TaskRunner.
 */
package com.common;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpClient {

    public interface ResponseCallback {
        void onResponse(int code, String content);
    }

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * GETs on the calling thread; the callback runs on the main thread, with code 0 on failure.
     */
    public void get(String url, final ResponseCallback callback) {
        // These are the values reported when the request fails before a response code is read:
        // code 0 and null content.
        int code = 0;
        String content = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body has no token, hence the empty string.
            Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            content = body.hasNext() ? body.next() : "";
            body.close();
            // getInputStream throws for error statuses of 400 and above, so those reach the catch
            // and report code 0, not the server's code.
            code = connection.getResponseCode();
        } catch (IOException e) {
            // code was never assigned on this path, so it stays 0 alongside the null content.
            content = null;
        }
        final int responseCode = code;
        final String responseContent = content;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(responseCode, responseContent);
            }
        });
    }
}
