package com.alritra.alonesdk.internal.share.weChat;

/**
 * WeChat's answer to a share: code 0 is shared.
 */
public class ShareResult {
    public final int code;
    public final String msg;

    public ShareResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
