package com.alritra.alonesdk.internal.pay;

/**
 * A channel's answer to a payment: code 0 is paid.
 */
public class PayResult {
    public final String orderId;
    public final int code;
    public final String msg;

    public PayResult(String orderId, int code, String msg) {
        this.orderId = orderId;
        this.code = code;
        this.msg = msg;
    }
}
