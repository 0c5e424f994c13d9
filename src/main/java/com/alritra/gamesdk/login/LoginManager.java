package com.alritra.gamesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * Where every login ends: it answers the Login callback of the login in progress and keeps the
 * session (the type and token of the last successful login) on the device.
 */
public class LoginManager {
    private static final LoginManager ins = new LoginManager();

    private SDKCallBack.Login loginCallback;

    public static LoginManager getInstance() {
        return ins;
    }

    public SDKCallBack.Login getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(SDKCallBack.Login callback) {
        loginCallback = callback;
    }

    /**
     * The type of the kept session, null when there is none.
     */
    public String getLoginType() {
        return prefs().getString("login_type", null);
    }

    /**
     * Forgets the session and the callback: nothing is answered until the next login.
     */
    public void clearSession() {
        loginCallback = null;
        prefs().edit().remove("login_type").remove("login_token").apply();
        SDKWrapper.getInstance().setUid("");
    }

    /**
     * Posts a login to the SDK server off the main thread and ends, on the main thread, in
     * loginSuccess (code 0) or loginFailed (the server's code, or 1 when it cannot be reached).
     */
    public void loginAtServer(final String path, final Map<String, String> params, final LoginEventData.Login login) {
        Util.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = Util.post(path, params);
                    Util.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (answer.optInt("code", 1) == 0) {
                                loginSuccess(answer, login);
                            } else {
                                loginFailed(answer.optInt("code"), answer.optString("info"), login);
                            }
                        }
                    });
                } catch (final Exception e) {
                    SDKLog.e(path + " failed", e);
                    Util.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            loginFailed(1, String.valueOf(e.getMessage()), login);
                        }
                    });
                }
            }
        });
    }

    public void loginSuccess(JSONObject serverAnswer, LoginEventData.Login login) {
        JSONObject result = serverAnswer.optJSONObject("result");
        LoginInfo info = new LoginInfo();
        info.userId = result.optString("userId");
        info.userName = result.optString("userName");
        info.token = result.optString("token");
        info.jwtToken = result.optString("jwttoken");
        info.snsId = result.optString("snsId");
        info.loginType = login.sdkName;
        prefs().edit().putString("login_type", info.loginType).putString("login_token", info.token).apply();
        SDKWrapper.getInstance().setUid(info.userId);
        SDKLog.i("login success: " + info.loginType + " " + info.userId);
        if (loginCallback != null) {
            loginCallback.callback(0, serverAnswer.toString());
        }
        EventBus.publish("LOGIN_SUCCESS_DATA", info);
    }

    public void loginFailed(int code, String msg, LoginEventData.Login login) {
        SDKLog.e("login failed: " + code + " " + msg);
        if (loginCallback != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
                json.put("info", msg);
            } catch (Exception ignored) {
            }
            loginCallback.callback(code, json.toString());
        }
    }

    private SharedPreferences prefs() {
        return SDKWrapper.getInstance().getContext().getSharedPreferences("alritra_sdk", Context.MODE_PRIVATE);
    }
}
