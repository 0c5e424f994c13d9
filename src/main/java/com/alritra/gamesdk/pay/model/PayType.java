package com.alritra.gamesdk.pay.model;

/**
 * One entry of the server's store_payment list.
 */
public class PayType {
    public String paytype;
}
