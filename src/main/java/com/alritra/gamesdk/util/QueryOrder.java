package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the SDK server whether an order was paid (after the channel said it was) and answers the
 * pay callback: 0 when paid; 2 when the server holds it unpaid (or cancelled); the server's code
 * when it refuses; 1 when the server cannot be reached.
 */
public class QueryOrder {

    public void queryOrderStatus(PayEventData.PayData payData) {
        final String orderId = payData.orderInfo.platformOrderId;
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        PayNetMsgCenter.getIns().request("pay/status", params).subscribe(answer -> {
            SDKCallBack.Pay pay = SDKCallBacks.getIns().getPayCallBack();
            JSONObject result = answer.optJSONObject("result");
            if (answer.optInt("code", -1) != 0) {
                pay.callback(answer.optInt("code", -1), answer.optString("info"));
            } else if (result != null && "paid".equals(result.optString("status"))) {
                pay.callback(0, "支付成功");
            } else {
                pay.callback(2, "订单未支付: " + orderId + " " + (result != null ? result.optString("status") : ""));
            }
        }, e -> {
            SDKLog.e("query order " + orderId, e);
            SDKCallBacks.getIns().getPayCallBack().callback(1, e.getMessage());
        });
    }
}
