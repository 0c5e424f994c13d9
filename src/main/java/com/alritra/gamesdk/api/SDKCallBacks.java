package com.alritra.gamesdk.api;

/**
 * Holds the callbacks a flow answers at its end, for the parts that finish it later (the pay
 * callback payNew was given, answered by the order, query and cancel steps).
 */
public class SDKCallBacks {
    private static final SDKCallBacks ins = new SDKCallBacks();

    private SDKCallBack.Pay payCallBack;

    public static SDKCallBacks getIns() {
        return ins;
    }

    public void setPayCallBack(SDKCallBack.Pay payCallBack) {
        this.payCallBack = payCallBack;
    }

    public SDKCallBack.Pay getPayCallBack() {
        return payCallBack;
    }
}
