/*
 * A user-info lookup by pay type that answers a map of strings; UserInfoSDKs registers these
 * adapters.
 */
package com.alritra.gamecenter.android.thirdSDK;

import java.util.HashMap;

import rx.Observable;

public interface SDKUserInfo {
    Observable<HashMap<String, String>> getUserInfo(String paytype);
}
