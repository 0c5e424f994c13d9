/*
 * syncThird builds the parameters on the caller's thread, posts them through Util on a background
 * thread, and then passes the code and message to the callback on the main thread.
 */
package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends what a channel knows of the logged-in user (its anti-addiction age) to the SDK server
 * ("third/sync") and answers on the main thread: 0 when the server took it, else its code.
 */
public class SDKSyncThird {
    private static final SDKSyncThird ins = new SDKSyncThird();

    public static SDKSyncThird getIns() {
        return ins;
    }

    public void syncThird(String snsId, Bundle extras, final SDKCallBack.SyncThird callback) {
        // Extras become parameters first, so an extra named snsId or userId is overwritten by the
        // values set next.
        final Map<String, String> params = SDKSnsLogin.bundleParams(extras);
        params.put("snsId", snsId);
        // The uid SDKWrapper holds, which is empty when no user has been set.
        params.put("userId", SDKWrapper.getInstance().getUid());
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                int code;
                String info;
                // Any exception from the post becomes code 1 with its message, so the callback is
                // answered on success and on failure.
                try {
                    JSONObject answer = Util.post("third/sync", params);
                    // A reply that has no code counts as a failure and gives 1.
                    code = answer.optInt("code", 1);
                    info = answer.optString("info");
                } catch (Exception e) {
                    SDKLog.e("third/sync failed", e);
                    code = 1;
                    // String.valueOf turns a null message into the text "null", so msg itself is
                    // never null.
                    info = String.valueOf(e.getMessage());
                }
                // These are copied into finals because the inner Runnable can capture only
                // effectively final locals, and code and info are assigned in two branches.
                final int status = code;
                final String msg = info;
                Util.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(status, msg);
                    }
                });
            }
        });
    }
}
