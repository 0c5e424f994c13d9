/*
 * Process-wide registry of SDKLifeMore adapters; registering another adapter of the same class
 * replaces the earlier one in the list.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;

public class LifeMoreSDKs extends SDKRegistry<SDKLifeMore> {
    private static final LifeMoreSDKs ins = new LifeMoreSDKs();

    public static LifeMoreSDKs get() {
        return ins;
    }
}
