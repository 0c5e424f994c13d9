package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.OrderInfo;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.pay.PayResult;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.wechat.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * WeChat for the SDK: sign-in, pay and share go to the WeChat app, whose answers come back through
 * the app's wxapi.WXEntryActivity (handleIntent); the sign-in code is exchanged for a token, and the
 * user's info read, at the SDK server.
 */
public class WeChat implements IWXAPIEventHandler {
    /** The instance the app made last: WXEntryActivity hands WeChat's answers to it. */
    private static WeChat current;

    private IWXAPI api;
    /** Requests sent to WeChat and not yet answered, by transaction. */
    private final Map<String, Action1<BaseResp>> pending = new HashMap<>();
    /** The SDK server's token for the signed-in WeChat user, null when none. */
    private String token;

    public WeChat(Application application) {
        current = this;
    }

    public static WeChat getCurrent() {
        return current;
    }

    /**
     * WeChat is reached through the activity, so that its answer starts the entry activity from it.
     */
    public void onActivityCreate(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity);
    }

    /**
     * Signs in with WeChat: its answer's one-time code. A code serves one exchange, so every call
     * asks WeChat again, whatever refresh says.
     */
    public Observable<IdentityInfo> getIdentity(String refresh) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        return ask(req, resp -> new IdentityInfo(((SendAuth.Resp) resp).code));
    }

    /**
     * Exchanges the sign-in code for the SDK server's token (kept for getUserInfo).
     */
    public Observable<Result<TokenInfo>> getToken(IdentityInfo identityInfo, HashMap<String, String> paramMap) {
        Map<String, String> params = new HashMap<>(paramMap);
        params.put("code", identityInfo.code);
        return PayNetMsgCenter.getIns().request("wechat/token", params).map(answer -> {
            JSONObject result = answer.optJSONObject("result");
            TokenInfo info = null;
            if (answer.optInt("code", 1) == 0 && result != null) {
                info = new TokenInfo();
                info.token = result.optString("token");
                info.openid = result.optString("openid");
                token = info.token;
            }
            return new Result<>(answer.optInt("code", 1), answer.optString("info"), info);
        });
    }

    /**
     * The signed-in user as the SDK server has it (openid, nickname, headimgurl); a refusal is an
     * error.
     */
    public Observable<HashMap<String, String>> getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return PayNetMsgCenter.getIns().request("wechat/userinfo", params).map(answer -> {
            JSONObject result = answer.optJSONObject("result");
            if (answer.optInt("code", 1) != 0 || result == null) {
                throw new IllegalStateException(answer.optInt("code", 1) + " " + answer.optString("info"));
            }
            HashMap<String, String> user = new HashMap<>();
            for (String key : new String[]{"openid", "nickname", "headimgurl"}) {
                user.put(key, result.optString(key));
            }
            return user;
        });
    }

    /**
     * Pays the server's order with WeChat Pay; the answer's code is WeChat's (0 paid).
     */
    public Observable<PayResult> pay(final String orderId, OrderInfo extra) {
        PayReq req = new PayReq();
        req.appId = Configs.str(R.string.WXAPPID);
        req.prepayId = extra.chargeData != null ? extra.chargeData.optString("prepayid") : "";
        req.extData = orderId;
        return ask(req, resp -> new PayResult(orderId, resp.errCode, resp.errStr));
    }

    public Observable<ShareResult> shareUrl(ShareData shareData) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = shareData.url;
        return share(page, shareData);
    }

    public Observable<ShareResult> sharePic(ShareData shareData) {
        WXImageObject image = new WXImageObject();
        image.imagePath = shareData.imagePath;
        return share(image, shareData);
    }

    public void logout() {
        token = null;
    }

    /**
     * What the app's WXEntryActivity was started with: WeChat's answer, handed on to onResp.
     */
    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Action1<BaseResp> answer = pending.remove(resp.transaction);
        if (answer != null) {
            answer.call(resp);
        }
    }

    private Observable<ShareResult> share(WXMediaMessage.IMediaObject media, ShareData shareData) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage(media);
        req.message.title = shareData.title;
        req.message.description = shareData.desc;
        return ask(req, resp -> new ShareResult(resp.errCode, resp.errStr));
    }

    /**
     * Sends the request to WeChat when subscribed; its answer, read by answer, completes it.
     */
    private <T> Observable<T> ask(final BaseReq req, final Func1<BaseResp, T> answer) {
        return Observable.create(emitter -> {
            req.transaction = UUID.randomUUID().toString();
            pending.put(req.transaction, resp -> {
                emitter.onNext(answer.call(resp));
                emitter.onCompleted();
            });
            api.sendReq(req);
        }, Emitter.BackpressureMode.NONE);
    }
}
