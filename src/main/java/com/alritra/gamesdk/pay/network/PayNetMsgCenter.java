package com.alritra.gamesdk.pay.network;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The pay requests to the SDK server. Each answer is an Observable of the server's JSON: the
 * request runs in the background, the answer (or a transport failure, as onError) comes on the
 * main thread. A refusal by the server is an answer like any other (its code is not 0).
 */
public class PayNetMsgCenter {
    private static final PayNetMsgCenter ins = new PayNetMsgCenter();

    public static PayNetMsgCenter getIns() {
        return ins;
    }

    /**
     * The pay types the server offers for this product: result.store_payment[].paytype.
     */
    public Observable<JSONObject> getChargeList(PayEventData.PayReq payReq) {
        Map<String, String> params = new HashMap<>();
        params.put("prodId", payReq.prodId);
        params.put("prodCount", payReq.prodCount);
        params.put("userId", SDKWrapper.getInstance().getUid());
        return request("pay/charge", params);
    }

    /**
     * Makes the order at the server: result holds platformOrderId, chargeType, chargeTotal and
     * chargeData.
     */
    public Observable<JSONObject> getOrderInfo(PayEventData.PayData payData) {
        ProductInfo productInfo = payData.productInfo;
        Map<String, String> params = new HashMap<>();
        if (payData.extraMap != null) {
            params.putAll(payData.extraMap);
        }
        params.put("prodId", productInfo.prodId);
        params.put("prodName", productInfo.prodName);
        params.put("prodCount", productInfo.prodCount);
        params.put("appInfo", productInfo.appInfo);
        params.put("paytype", payData.payType.paytype);
        params.put("userId", SDKWrapper.getInstance().getUid());
        Object trackId = payData.payReq.extra != null ? payData.payReq.extra.get("sdk_order_track_id") : null;
        params.put("sdk_order_track_id", trackId != null ? trackId.toString() : "");
        return request("pay/order", params);
    }

    /**
     * Posts params to a path of the SDK server when subscribed (also for QueryOrder and
     * ActionRecord).
     */
    public Observable<JSONObject> request(final String path, final Map<String, String> params) {
        return Observable.fromCallable(() -> Util.post(path, params))
                .subscribeOn(Schedulers.from(Util::runInBackground))
                .observeOn(Schedulers.from(Util::runOnMain));
    }
}
