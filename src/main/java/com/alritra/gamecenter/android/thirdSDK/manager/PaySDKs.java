/*
 * Process-wide registry of SDKPay adapters; SDKAPI.payNew picks one by the pay type's paytype
 * name.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPay;

public class PaySDKs extends SDKRegistry<SDKPay> {
    private static final PaySDKs ins = new PaySDKs();

    public static PaySDKs get() {
        return ins;
    }
}
