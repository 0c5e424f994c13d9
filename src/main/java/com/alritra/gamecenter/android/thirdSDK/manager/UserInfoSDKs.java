/*
 * Process-wide registry of SDKUserInfo adapters; when a name is registered twice, the later
 * adapter is kept under it.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKUserInfo;

public class UserInfoSDKs extends SDKRegistry<SDKUserInfo> {
    private static final UserInfoSDKs ins = new UserInfoSDKs();

    public static UserInfoSDKs get() {
        return ins;
    }
}
