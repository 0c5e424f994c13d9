/*
 * Shares a page or a picture in the same shape as WeChat's shareUrl and sharePic, each answering a
 * ShareResult; ShareSDKs registers these adapters.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;

import rx.Observable;

public interface SDKShare {
    Observable<ShareResult> shareUrl(ShareData shareData);

    Observable<ShareResult> sharePic(ShareData shareData);
}
