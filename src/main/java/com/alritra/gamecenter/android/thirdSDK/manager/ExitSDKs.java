/*
 * Process-wide SDKRegistry of SDKExit adapters, made once when the class loads and reached through
 * get.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExit;

public class ExitSDKs extends SDKRegistry<SDKExit> {
    private static final ExitSDKs ins = new ExitSDKs();

    public static ExitSDKs get() {
        return ins;
    }
}
