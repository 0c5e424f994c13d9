package com.alritra.gamesdk.event.data;

import android.app.Activity;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;

import java.util.HashMap;
import java.util.Map;

public class PayEventData {
    public enum ProductType {
        CHARGE_DIRECT
    }

    /**
     * What the game asks to buy.
     */
    public static class PayReq {
        public String prodId;
        public String prodName;
        public String prodCount;
        public String appInfo;
        public Map<String, Object> extra;
        public ProductType productType = ProductType.CHARGE_DIRECT;
        public SDKCallBack.Pay pay;
        public Activity activity;
    }

    /**
     * One payment as it goes through the SDK: the request, the product, the pay type, the server's
     * answer (obj) and the order it made.
     */
    public static class PayData {
        public PayReq payReq;
        public ProductInfo productInfo;
        public PayType payType;
        public HashMap<String, String> extraMap;
        public Object obj;
        public OrderInfo orderInfo;
    }
}
