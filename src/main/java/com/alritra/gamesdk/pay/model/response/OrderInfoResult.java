/*
 * Reads the SDK server's order answer into a code, an info text and, when present, an OrderInfo.
 * parse fills this object and returns it, so it can be chained right after new.
 */
package com.alritra.gamesdk.pay.model.response;

import com.alritra.gamesdk.pay.model.OrderInfo;

import org.json.JSONObject;

/**
 * The SDK server's answer to an order: {"code":..,"info":..,"result":{order}}. An answer that is
 * not JSON reads as code -1 with the text as its info.
 */
public class OrderInfoResult {
    private int code;
    private String info;
    public OrderInfo orderInfo;

    public OrderInfoResult parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing code reads as -1, so an answer without one never passes for success (0).
            code = object.optInt("code", -1);
            info = object.optString("info");
            JSONObject result = object.optJSONObject("result");
            // orderInfo stays null unless the result carries platformOrderId, so callers must
            // check it before use.
            if (result != null && result.has("platformOrderId")) {
                orderInfo = new OrderInfo();
                orderInfo.platformOrderId = result.optString("platformOrderId");
                orderInfo.chargeType = result.optString("chargeType");
                orderInfo.chargeTotal = result.optString("chargeTotal");
                orderInfo.chargeData = result.optJSONObject("chargeData");
            }
        } catch (Exception e) {
            code = -1;
            info = json;
        }
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
