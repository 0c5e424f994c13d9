/*
 * Process-wide registry of SDKLogout adapters; SDKAPI.logout looks one up by the login type of the
 * session it ends.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogout;

public class LogoutSDKs extends SDKRegistry<SDKLogout> {
    private static final LogoutSDKs ins = new LogoutSDKs();

    public static LogoutSDKs get() {
        return ins;
    }
}
