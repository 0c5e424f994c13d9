// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sharing a message to WeChat.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
    }
}
