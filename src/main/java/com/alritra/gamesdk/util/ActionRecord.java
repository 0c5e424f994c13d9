package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what happened to an order at the SDK server.
 */
public class ActionRecord {

    /**
     * Tells the server (pay/cancel) that the order was not paid, then answers the pay callback
     * with code 2 and msg, whether or not the server took the cancel. code is the reason sent
     * with the cancel (the channel's code; callers pass 0 for "not paid").
     */
    public static void cancelOrder(final String orderId, String chargeType, final String msg, int code,
                                   PayEventData.PayData payData) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("chargeType", chargeType);
        params.put("msg", msg);
        params.put("code", String.valueOf(code));
        PayNetMsgCenter.getIns().request("pay/cancel", params).subscribe(answer -> {
            SDKLog.d("cancel order " + orderId + ": " + answer);
            SDKCallBacks.getIns().getPayCallBack().callback(2, msg);
        }, e -> {
            SDKLog.e("cancel order " + orderId, e);
            SDKCallBacks.getIns().getPayCallBack().callback(2, msg);
        });
    }
}
