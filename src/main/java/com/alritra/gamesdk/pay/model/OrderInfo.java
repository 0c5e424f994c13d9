/*
 * An order as OrderInfoResult reads it from the server's result object.
 */
package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public String chargeTotal;
    public JSONObject chargeData;
}
