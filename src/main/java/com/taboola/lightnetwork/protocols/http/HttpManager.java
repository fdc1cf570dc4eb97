/*
 * Each call to get or post runs its request on a pool thread and posts the result to the main
 * looper. Requests can run at the same time, so their callbacks may arrive in any order. Each
 * request calls its NetworkResponse at most once.
 */
package com.taboola.lightnetwork.protocols.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests off the main thread and hands each result to its {@link NetworkResponse} on
 * the main thread: a 2xx answer as an {@link HttpResponse}, anything else as an {@link HttpError}.
 */
public class HttpManager {

    public interface NetworkResponse {
        void onError(HttpError error);

        void onResponse(HttpResponse response);
    }

    /**
     * A cached pool starts threads as needed and reuses idle ones. It sets no limit on how many
     * requests run at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks land on the main thread whichever thread built this
     * manager.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(String url, NetworkResponse networkResponse) {
        request("GET", url, null, networkResponse);
    }

    public void post(String url, String jsonBody, NetworkResponse networkResponse) {
        request("POST", url, jsonBody, networkResponse);
    }

    /**
     * A null body means nothing is written, as for GET. Any other body is sent as UTF-8 JSON.
     */
    private void request(final String method, final String url, final String body, final NetworkResponse networkResponse) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // Connect may take up to 10 s and each read up to 15 s. A timeout throws an
                    // IOException, which is reported as code -1.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    // Reading the status code sends the request. Only codes 200 through 299 count
                    // as success.
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        result = new HttpResponse(code, read(connection.getInputStream()));
                    } else {
                        // With no error body, the status line's reason is used, such as "Not
                        // Found" for a bare 404.
                        InputStream error = connection.getErrorStream();
                        String message = error == null ? connection.getResponseMessage()
                                : new String(read(error), StandardCharsets.UTF_8);
                        result = new HttpError(code, message);
                    }
                    connection.disconnect();
                } catch (IOException | RuntimeException e) {
                    // -1 marks a request that got no answer. The message is the exception's class
                    // name and text.
                    result = new HttpError(-1, e.toString());
                }
                // A final copy is needed because the inner Runnable cannot capture result, which
                // is assigned in several branches.
                final Object answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer instanceof HttpResponse) {
                            networkResponse.onResponse((HttpResponse) answer);
                        } else {
                            networkResponse.onError((HttpError) answer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads to the end in chunks of at most 8192 bytes, keeping the whole body in memory. The
     * stream is closed even when a read fails.
     */
    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
