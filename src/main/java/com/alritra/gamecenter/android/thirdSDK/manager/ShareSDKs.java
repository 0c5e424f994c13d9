/*
 * Process-wide registry of SDKShare adapters; an adapter registered by name also joins the list.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKShare;

public class ShareSDKs extends SDKRegistry<SDKShare> {
    private static final ShareSDKs ins = new ShareSDKs();

    public static ShareSDKs get() {
        return ins;
    }
}
