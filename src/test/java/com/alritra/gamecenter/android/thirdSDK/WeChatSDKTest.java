/*
 * Exercises the WeChatSDK adapter that LoginSDKs holds under "wechat" after launch: identity,
 * token, user info, pay info and sharing, plus the SDKAPI login and pay entries that reach it.
 * Each test gets a fresh GameHost in launch. Async answers come back through await, which
 * subscribes to an rx Observable, runs the host's pending work with settle, and expects exactly
 * one item, either a value or an error. WXAPIFactory.payNext arms the next payment, and without it
 * payNew ends unpaid.
 */
package com.alritra.gamecenter.android.thirdSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.share.weChat.ShareResult;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.Util;
import com.alritra.gamesdk.wechat.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import host.GameHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/**
 * The WeChat adapter the SDK made at start, answered by the WeChat app (stand-in)
 * through wxapi.WXEntryActivity and by the SDK server; the channel's WeChat entry.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class WeChatSDKTest {
    private GameHost host;
    private WeChatSDK sdk;

    @Before
    public void launch() throws Exception {
        host = GameHost.launch();
        // The cast holds because the adapter held under "wechat" is a WeChatSDK; any other type
        // would fail every test here with ClassCastException.
        sdk = (WeChatSDK) LoginSDKs.get().getSDK("wechat");
    }

    /** The one answer (or error) the observable gives once the app settles. */
    private <T> T await(Observable<?> observable) throws Exception {
        // Both onNext and onError add to the same list, so an error comes back as the Throwable
        // itself rather than being thrown. The caller's cast or instanceof tells the two apart,
        // and zero or several items fail the size check.
        List<Object> got = new ArrayList<>();
        observable.subscribe(got::add, got::add);
        host.settle();
        assertEquals(1, got.size());
        return (T) got.get(0);
    }

    /**
     * A full code-to-token round trip with a fresh identity, used to show that a later sign-in
     * lands on the same openid.
     */
    private Result<TokenInfo> signIn() throws Exception {
        IdentityInfo identity = await(sdk.getIdentity("wechat", null));
        return await(sdk.getToken(identity, new HashMap<>()));
    }

    @Test
    public void codeGivesTheServersTokenAndUserOnceAndLogoutForgetsTheToken() throws Exception {
        IdentityInfo identity = await(sdk.getIdentity("wechat", null));
        Result<TokenInfo> token = await(sdk.getToken(identity, new HashMap<>()));
        assertEquals(0, token.code);
        // Asking for a second token with the same identity gives a nonzero code, so a code yields
        // one token.
        assertNotEquals(0, ((Result<TokenInfo>) await(sdk.getToken(identity, new HashMap<>()))).code);
        HashMap<String, String> user = await(sdk.getUserInfo("weixin"));
        // User info is asked under "weixin" while the adapter is held under "wechat"; both names
        // are used as they stand.
        assertEquals(token.data.openid, user.get("openid"));
        assertEquals(token.data.openid, signIn().data.openid);
        sdk.logoutAccount();
        // After logout the token is forgotten, so user info arrives as an error.
        assertTrue(await(sdk.getUserInfo("weixin")) instanceof Throwable);
    }

    @Test
    public void weChatLoginSignsInTheSameUserEachTime() throws Exception {
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each answer is "code msg". substring(2) drops a one-digit code and its space before
            // parsing the JSON, so both answers are read on the assumption of a one-digit code.
            SDKAPI.getIns().loginByType("wechat", (code, msg) -> answers.add(code + " " + msg));
            host.settle();
        }
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).startsWith("0 "));
        String userId = new JSONObject(answers.get(0).substring(2)).getJSONObject("result").getString("userId");
        assertEquals(userId, new JSONObject(answers.get(1).substring(2)).getJSONObject("result").getString("userId"));
    }

    @Test
    public void payIsUnpaidUnlessTheUserPays() throws Exception {
        HashMap<String, String> payInfo = await(sdk.getPayInfo("weixin"));
        // The pay info must carry the app id from the WXAPPID string resource.
        assertEquals(host.activity().getString(R.string.WXAPPID), payInfo.get("wxappId"));
        List<Integer> codes = new ArrayList<>();
        payNew(codes);
        WXAPIFactory.payNext();
        payNew(codes);
        // The first pay ends with code 2 because nothing was paid; the second, after payNext, ends
        // with 0.
        assertEquals("[2, 0]", codes.toString());
    }

    private void payNew(List<Integer> codes) throws Exception {
        PayEventData.PayReq req = new PayEventData.PayReq();
        req.prodId = "diamond_60";
        req.prodName = "60 diamonds";
        req.prodCount = "1";
        req.appInfo = "{}";
        req.extra = new HashMap<>();
        PayEventData.PayData payData = new PayEventData.PayData();
        payData.payReq = req;
        // PayType is built from JSON so that its paytype is "weixin", the same key PaySDKs holds
        // this pay adapter under.
        SDKAPI.getIns().payNew(payData, Util.fromJson("{\"paytype\":\"weixin\"}", PayType.class), (code, msg) -> codes.add(code));
        host.settle();
    }

    @Test
    public void sharesAreAnswered() throws Exception {
        ShareData data = new ShareData();
        data.title = "t";
        data.desc = "d";
        data.url = "http://example.org/down";
        // Both shares answer with a ShareResult whose code is 0. The picture share reuses the url
        // data with an image path added.
        assertEquals(0, ((ShareResult) await(sdk.shareUrl(data))).code);
        data.imagePath = "/sdcard/pic.png";
        assertEquals(0, ((ShareResult) await(sdk.sharePic(data))).code);
    }

    @Test
    public void channelWeChatEntryFinishes() {
        // Robolectric's setup runs create, start and resume. The entry activity is already
        // finishing afterwards, so it closes itself when there is nothing to handle.
        assertTrue(Robolectric.buildActivity(com.minolia.sdk.fshj.wxapi.WXEntryActivity.class).setup().get().isFinishing());
    }
}
