/*
 * Networking and threading helpers share one OkHttpClient, one cached thread pool and one
 * main-looper Handler. post sends a form to the SDK server and parses its JSON answer,
 * runInBackground puts such blocking work on the pool, and runOnMain hands results back to the
 * main thread.
 */
package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import com.alritra.gamesdk.api.SDKWrapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Posts the params as a form to a path of the SDK server and answers its JSON. Blocks: call it
     * off the main thread.
     */
    public static JSONObject post(String path, Map<String, String> params) throws IOException, JSONException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A key mapped to null is left out of the form rather than sent.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(SDKWrapper.getInstance().getSdkServer() + path)
                .post(form.build())
                .build();
        // try-with-resources closes the response on every path, including the HTTP error throw; a
        // non-2xx status becomes an IOException and a body that is not JSON becomes a
        // JSONException.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }

    public static void runInBackground(Runnable task) {
        NETWORK.execute(task);
    }

    public static void runOnMain(Runnable task) {
        MAIN.post(task);
    }
}
