// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a picture (a file) to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
