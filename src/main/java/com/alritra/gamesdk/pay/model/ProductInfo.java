/*
 * The product of one payment; PayNetMsgCenter sends its id, name, count and appInfo to pay/order.
 */
package com.alritra.gamesdk.pay.model;

public class ProductInfo {
    public String prodId;
    public String prodName;
    public String prodCount;
    public String prodPrice;
    public String appInfo;
}
