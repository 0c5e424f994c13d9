package com.alritra.alonesdk.internal.config;

import com.alritra.gamesdk.api.SDKWrapper;

public class Configs {
    /**
     * A string resource of the app (its settings), read through the SDK's context.
     */
    public static String str(int resId) {
        return SDKWrapper.getInstance().getContext().getString(resId);
    }
}
