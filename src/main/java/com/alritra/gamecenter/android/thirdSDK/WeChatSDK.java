/*
 * Connects a WeChat wrapper to the SDK's registries, so that it serves as a pay channel under two
 * pay types and as the login, user-info, share and exit handler named wechat. Most methods forward
 * to the WeChat instance created in onApplicationCreate, which must run before any method that
 * uses it. Payments go through the inherited order flow, which ends in pay(PayData) here.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.third.WeChat;
import com.alritra.gamecenter.android.thirdSDK.manager.ExitSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ShareSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.UserInfoSDKs;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.wechat.R;

import java.util.HashMap;

import rx.Observable;

public class WeChatSDK extends SDKPayImpl implements SDKLogin, SDKUserInfo, SDKShare, SDKExit {

    private WeChat weChat;
    /**
     * A second pay type this instance answers to, alongside weixin. The inherited registry checks
     * pass for orders under either name.
     */
    private String payName = "wxh5";

    @Override
    public void onAttachBaseContext(Context base, Application application) {}

    @Override
    public void onApplicationCreate(Application application) {
        weChat = new WeChat(application);
        PaySDKs.get().regist("weixin", this);
        PaySDKs.get().regist(payName, this);
        LoginSDKs.get().regist("wechat", this);
        UserInfoSDKs.get().regist("wechat", this);
        ShareSDKs.get().regist("wechat", this);
        ExitSDKs.get().regist("wechat", this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        weChat.onActivityCreate(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * sdkName is not used. refresh defaults to the string false when paramMap is null, lacks the
     * key or maps it to null; any other value, including an empty string, is passed on unchanged.
     */
    public Observable<IdentityInfo> getIdentity(String sdkName, HashMap<String, String> paramMap) {
        String refresh="false";
        if(paramMap!=null && paramMap.containsKey("refresh")) {
            refresh = paramMap.get("refresh");
            if(refresh==null) {
                refresh="false";
            }
        }
        return weChat.getIdentity(refresh);
    }

    public Observable<Result<TokenInfo>> getToken(IdentityInfo identityInfo, HashMap<String, String> paramMap) {
        return weChat.getToken(identityInfo, paramMap);
    }

    /**
     * paytype is not used; the result comes from the WeChat wrapper alone.
     */
    public Observable<HashMap<String, String>> getUserInfo(String paytype) {
        return weChat.getUserInfo();
    }

    /**
     * Returns a single-entry map holding the configured app id under wxappId, without calling the
     * wrapper.
     */
    public Observable<HashMap<String, String>> getPayInfo(String sdkName) {
        HashMap<String, String> payInfo = new HashMap<>();
        payInfo.put("wxappId", Configs.str(R.string.WXAPPID));
        return Observable.just(payInfo);
    }

    public Observable<PayResult> pay(String orderId, OrderInfo extra) {
        return weChat.pay(orderId, extra);
    }

    /**
     * Called from onOrderBack after payData.orderInfo is set. The charge data is wrapped in an
     * OrderInfo for the wrapper. Code 0 starts a status query on payData, and any other code
     * cancels the order using the result's id, message and code.
     */
    @Override
    public void pay(PayEventData.PayData payData) {
        pay(payData.orderInfo.platformOrderId, new OrderInfo(payData.orderInfo.chargeData)).subscribe(result -> {
            if (result.code == 0) {
                new QueryOrder().queryOrderStatus(payData);
            } else {
                ActionRecord.cancelOrder(result.orderId, payData.orderInfo.chargeType, result.msg, result.code, payData);
            }
        });
    }

    @Override
    public void login(LoginEventData.Login login) {
        // The token request starts only after an identity arrives, and it is sent with an empty
        // parameter map. A code-0 result logs in with its openid and token. A non-zero code fails
        // with that code and info, and a stream error fails with code 1.
        getIdentity(login.sdkName, null).flatMap(identity -> getToken(identity, new HashMap<String, String>())).subscribe(result -> {
            if (result.code == 0) {
                SDKSnsLogin.getIns().snsLogin(result.data.openid, result.data.token, null, null, login);
            } else {
                LoginManager.getInstance().loginFailed(result.code, result.info, login);
            }
        }, e -> LoginManager.getInstance().loginFailed(1, e.getMessage(), login));
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        // Switching accounts runs the same flow as a fresh login.
        login(login);
    }

    public Observable<ShareResult> shareUrl(ShareData shareData) {
        return weChat.shareUrl(shareData);
    }

    public Observable<ShareResult> sharePic(ShareData shareData) {
        return weChat.sharePic(shareData);
    }

    public void logoutAccount() {
        weChat.logout();
    }

    /**
     * Has no body, so exiting makes no WeChat call.
     */
    public void exitGame() {

    }
}
