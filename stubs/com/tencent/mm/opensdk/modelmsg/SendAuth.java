// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in with WeChat.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        /** The one-time code the app's server exchanges for the user's token. */
        public String code;
    }
}
