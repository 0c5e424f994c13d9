package com.alritra.gamesdk.api;

import com.alritra.component.device.DeviceInfo;
import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKExtend;
import com.alritra.gamecenter.android.thirdSDK.SDKLogin;
import com.alritra.gamecenter.android.thirdSDK.SDKLogout;
import com.alritra.gamecenter.android.thirdSDK.SDKPay;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LogoutSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * The SDK's entry for the game: login, logout, exit, pay and the channel's own commands, each
 * handed to the adapter registered for it.
 */
public class SDKAPI {
    private static final SDKAPI ins = new SDKAPI();

    private SDKCallBack.Exit logoutListener;

    public static SDKAPI getIns() {
        return ins;
    }

    /**
     * A type registered in LoginSDKs logs in through that channel; "tyGuest" is the SDK's own
     * guest login (one user per device); any other type fails.
     */
    public void loginByType(String type, SDKCallBack.Login callback) {
        LoginManager.getInstance().setLoginCallback(callback);
        String trackId = UUID.randomUUID().toString();
        SDKParamsBuilder.setLoginTrackId(trackId);
        LoginEventData.Login login = new LoginEventData.Login();
        login.sdkName = type;
        login.extras.put("sdk_login_track_id", trackId);
        SDKLogin sdk = LoginSDKs.get().getSDK(type);
        if (sdk != null) {
            sdk.login(login);
        } else if ("tyGuest".equals(type)) {
            SDKWrapper wrapper = SDKWrapper.getInstance();
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", DeviceInfo.getInstance().getDeviceId());
            params.put("appId", wrapper.getAppId());
            params.put("gameId", wrapper.getGameId());
            params.put("clientId", wrapper.getClientId());
            LoginManager.getInstance().loginAtServer("login/guest", params, login);
        } else {
            LoginManager.getInstance().loginFailed(1, "no login for type " + type, login);
        }
    }

    /**
     * Ends the session. The callback is forgotten before the channel logs out, so the channel's
     * own answer to this logout reaches no one; notify tells the game with code 3.
     */
    public void logout(boolean notify) {
        LoginManager manager = LoginManager.getInstance();
        SDKCallBack.Login callback = manager.getLoginCallback();
        String type = manager.getLoginType();
        manager.clearSession();
        SDKLogout sdk = LogoutSDKs.get().getSDK(type);
        if (sdk != null) {
            sdk.logout();
        }
        if (logoutListener != null) {
            logoutListener.callback(0);
        }
        if (notify && callback != null) {
            callback.callback(3, "{\"code\":3,\"info\":\"logout\",\"loginType\":" + JSONObject.quote(String.valueOf(type)) + "}");
        }
    }

    /**
     * Keeps the listener told of each logout; it starts no exit.
     */
    public void exit(String info, SDKCallBack.Exit listener) {
        logoutListener = listener;
    }

    /**
     * The app's exit through its destroy adapter (the channel's exit UI); 0 at once when there is
     * none.
     */
    public void exit(SDKCallBack.Exit callback) {
        List<SDKDestroy> sdks = DestroySDKs.get().getSDKs();
        if (sdks.isEmpty()) {
            callback.callback(0);
            return;
        }
        LoginEventData.Login login = new LoginEventData.Login();
        login.exit = callback;
        sdks.get(0).exit(login);
    }

    /**
     * A command for the channel (json), answered through callback; 1 when no adapter takes one.
     */
    public void thirdExtend(String json, SDKCallBack.Extend callback) {
        List<SDKExtend> sdks = ExtendSDKs.get().getSDKs();
        if (sdks.isEmpty()) {
            if (callback != null) {
                callback.callback(1, "no extend sdk");
            }
            return;
        }
        LoginEventData.Login login = new LoginEventData.Login();
        login.thirdExtendInfo = json;
        login.extend = callback;
        sdks.get(0).command(login);
    }

    /**
     * The server's pay types for the request: (its code, its answer), or 1 when it cannot be asked.
     */
    public void charge(PayEventData.PayReq payReq, final SDKCallBack.Base1 callback) {
        PayNetMsgCenter.getIns().getChargeList(payReq).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.callback(1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(JSONObject json) {
                callback.callback(json.optInt("code", 1), json.toString());
            }
        });
    }

    /**
     * Pays through the adapter of the pay type: it orders at the server, pays and answers
     * callback.
     */
    public void payNew(PayEventData.PayData payData, PayType payType, SDKCallBack.Pay callback) {
        SDKCallBacks.getIns().setPayCallBack(callback);
        PayEventData.PayReq payReq = payData.payReq;
        payData.payType = payType;
        ProductInfo productInfo = new ProductInfo();
        productInfo.prodId = payReq.prodId;
        productInfo.prodName = payReq.prodName;
        productInfo.prodCount = payReq.prodCount;
        productInfo.appInfo = payReq.appInfo;
        payData.productInfo = productInfo;
        if (payReq.extra == null) {
            payReq.extra = new HashMap<>();
        }
        String trackId = UUID.randomUUID().toString();
        payReq.extra.put("sdk_interface_type", "new_pay");
        payReq.extra.put("sdk_order_track_id", trackId);
        SDKParamsBuilder.setOrderTrackId(trackId);
        SDKPay sdk = PaySDKs.get().getSDK(payType.paytype);
        if (sdk == null) {
            callback.callback(1, "no pay sdk for " + payType.paytype);
            return;
        }
        sdk.order(payData);
    }
}
