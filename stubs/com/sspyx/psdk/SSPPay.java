// Stand-in for the YinXiang channel SDK (com.sspyx.psdk): its billing.
package com.sspyx.psdk;

import com.sspyx.psdk.bean.Payment;
import com.sspyx.psdk.bean.RoleInfo;

import standin.PayRoutes;

/**
 * A payment is not made (the user does not pay) unless a test has called payNext(); then the
 * channel tells the SDK server the order is paid and answers 1000.
 */
public class SSPPay {
    private static final SSPPay ins = new SSPPay();

    private boolean payNext;

    public static SSPPay getInstance() {
        return ins;
    }

    /**
     * For a test: the user pays the next payment.
     */
    public void payNext() {
        payNext = true;
    }

    public void pay(RoleInfo roleInfo, final Payment payment) {
        SSPSDK.print("pay " + payment + " for " + roleInfo);
        if (payNext) {
            payNext = false;
            PayRoutes.channelPaid(payment.getOrderId());
            SSPSDK.getInstance().answer(l -> l.onPay(1000, "paid " + payment.getOrderId()));
        } else {
            SSPSDK.getInstance().answer(l -> l.onPay(1003, "not paid"));
        }
    }
}
