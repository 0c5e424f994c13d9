// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) and for the WeChat app behind it, with
// this device's one WeChat account. A request is answered the way WeChat answers: later, by starting
// the app's <package>.wxapi.WXEntryActivity with the answer in the intent. Sign-in answers a one-time
// code; pay answers "cancelled" unless a test's own call (payNext) lets the user pay; share succeeds.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.PayRoutes;

public class WXAPIFactory {
    /** This device's WeChat account, made at its first sign-in. */
    private static String openid;
    /** Codes issued to sign-ins and not yet exchanged, with the account each signs in. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static boolean payNext;

    public static IWXAPI createWXAPI(Context context) {
        return new WeChatApp(context);
    }

    /** A test's own call: the user pays the next pay request (and only that one). */
    public static synchronized void payNext() {
        payNext = true;
    }

    private static synchronized boolean takePayNext() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    /** WeChat's server: the account a code signs in, once; null for an unknown or used code. */
    public static String resolveCode(String code) {
        return code == null ? null : CODES.remove(code);
    }

    private static class WeChatApp implements IWXAPI {
        private final Context context;

        WeChatApp(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_transaction", req.transaction)
                    .putExtra("wx_err_code", BaseResp.ERR_OK);
            if (req instanceof SendAuth.Req) {
                synchronized (WXAPIFactory.class) {
                    if (openid == null) {
                        openid = "o" + UUID.randomUUID().toString().replace("-", "");
                    }
                }
                String code = UUID.randomUUID().toString().replace("-", "");
                CODES.put(code, openid);
                answer.putExtra("wx_code", code);
            } else if (req instanceof PayReq && takePayNext()) {
                PayRoutes.channelPaid(((PayReq) req).extData);
            } else if (req instanceof PayReq) {
                answer.putExtra("wx_err_code", BaseResp.ERR_USER_CANCEL).putExtra("wx_err_str", "user cancelled the payment");
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra("wx_transaction")) {
                return false;
            }
            BaseResp resp = new BaseResp();
            if (intent.hasExtra("wx_code")) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                resp = auth;
            }
            resp.transaction = intent.getStringExtra("wx_transaction");
            resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ERR_OK);
            resp.errStr = intent.getStringExtra("wx_err_str");
            handler.onResp(resp);
            return true;
        }
    }
}
