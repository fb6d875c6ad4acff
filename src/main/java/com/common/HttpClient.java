package com.common;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    public interface ResponseCallback {
        void onResponse(int code, String content);
    }

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Does a GET on the calling thread and hands the response code and body to the callback on the
     * main thread; a failed request gives code 0 and no content.
     */
    public void get(String url, final ResponseCallback callback) {
        int code = 0;
        String content = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            code = connection.getResponseCode();
            content = out.toString("UTF-8");
        } catch (IOException e) {
            code = 0;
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
