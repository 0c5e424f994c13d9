// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the app's line to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to the WeChat app, which answers later through <package>.wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Reads the WeChat app's answer out of the intent that started WXEntryActivity. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
