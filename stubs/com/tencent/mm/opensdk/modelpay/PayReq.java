// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): paying an order with WeChat Pay.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    /** The prepay order the app's server made with WeChat Pay. */
    public String prepayId;
    /** The app's own data for this payment (its order id). */
    public String extData;
}
