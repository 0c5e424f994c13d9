/*
 * Process-wide registry of SDKLife adapters; getSDKs returns its copy-on-write list, which can be
 * iterated while adapters register.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLife;

public class LifeSDKs extends SDKRegistry<SDKLife> {
    private static final LifeSDKs ins = new LifeSDKs();

    public static LifeSDKs get() {
        return ins;
    }
}
