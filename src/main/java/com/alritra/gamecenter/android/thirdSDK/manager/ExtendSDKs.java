/*
 * Process-wide registry of SDKExtend adapters; SDKAPI.thirdExtend sends commands to the first one
 * listed and answers 1 when there is none.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExtend;

public class ExtendSDKs extends SDKRegistry<SDKExtend> {
    private static final ExtendSDKs ins = new ExtendSDKs();

    public static ExtendSDKs get() {
        return ins;
    }
}
