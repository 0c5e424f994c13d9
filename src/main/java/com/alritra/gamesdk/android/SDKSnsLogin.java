package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.component.device.DeviceInfo;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a channel's user in at the SDK server ("login/sns"): the channel's id and token for the
 * user, the login type, this device and the channel's extras. It ends in LoginManager.
 */
public class SDKSnsLogin {
    private static final SDKSnsLogin ins = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return ins;
    }

    /**
     * callback: callers pass null; the answer goes to the callback of the login in progress.
     */
    public void snsLogin(String snsId, String token, Bundle extras, SDKCallBack.Login callback, LoginEventData.Login login) {
        Map<String, String> params = bundleParams(extras);
        params.put("snsId", snsId);
        params.put("snsToken", token);
        params.put("loginType", login.sdkName);
        params.put("deviceId", DeviceInfo.getInstance().getDeviceId());
        LoginManager.getInstance().loginAtServer("login/sns", params, login);
    }

    static Map<String, String> bundleParams(Bundle extras) {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, String.valueOf(extras.get(key)));
            }
        }
        return params;
    }
}
