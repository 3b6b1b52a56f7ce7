/*
 * Stand-in for Fast Android Networking's request: a real HTTP GET with HttpURLConnection on a
 * background thread. The body of a 2xx answer goes to onResponse, any other status or IO error to
 * onError, both on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {
    private final String url;

    public ANRequest(String url) {
        this.url = url;
    }

    public ANRequest setTag(Object tag) {
        return this;
    }

    /**
     * Priority is ignored here; every request gets its own thread at once, unlike the library's
     * ordered queue.
     */
    public ANRequest setPriority(Priority priority) {
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        mainHandler.post(() -> listener.onResponse(body));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                mainHandler.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }
}
