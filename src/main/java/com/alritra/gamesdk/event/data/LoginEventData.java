package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.api.SDKCallBack;

import java.util.HashMap;
import java.util.Map;

public class LoginEventData {
    /**
     * What the SDK hands a channel adapter: the login type, its extras, and the callbacks of an
     * exit or a third-party command.
     */
    public static class Login {
        public String sdkName;
        public Map<String, String> extras = new HashMap<>();
        public SDKCallBack.Exit exit;
        public SDKCallBack.Extend extend;
        public String thirdExtendInfo;
    }
}
