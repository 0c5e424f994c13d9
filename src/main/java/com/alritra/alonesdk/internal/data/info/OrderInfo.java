package com.alritra.alonesdk.internal.data.info;

import org.json.JSONObject;

/**
 * What a pay channel needs of an order the SDK server made: the channel's pay parameters.
 */
public class OrderInfo {
    public final JSONObject chargeData;

    public OrderInfo(JSONObject chargeData) {
        this.chargeData = chargeData;
    }
}
