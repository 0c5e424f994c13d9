/*
 * Runs BridgeJS.getPayReq after a guest login and checks three results together: the single
 * onPayResult script the game gets, the analytics events logged during the call, and the order
 * status the server reports through Util.post. pay copies the call's events into the events field,
 * which event and orderStatus then read, so both must follow a pay call. SSPPay.payNext arms the
 * channel to pay the next order. Without it the order ends cancelled and the game gets code 2.
 */
package com.alritra.gamesdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.alritra.gamesdk.util.Util;
import com.barton.log.GASDK2InnerFactory;
import com.sspyx.psdk.SSPPay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.GameHost;

/**
 * BridgeJS.getPayReq after a guest login, through the SDK, the server stand-in and the
 * channel stand-in, to hoolai.SDK.onPayResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private GameHost host;
    private List<GASDK2InnerFactory.Event> events;

    /**
     * Each test starts logged in as a guest, with the launch and login scripts drained.
     */
    @Before
    public void login() throws Exception {
        host = GameHost.launch();
        host.call("BridgeJS.loginByGuest()");
        host.takeScripts();
    }

    /** getPayReq(productId, productName, orderNumber, price, ...): prodName <- orderNumber, prodCount <- price. */
    private JSONObject pay(String prodId, String count) throws Exception {
        // Events from before this call are left out by copying only the tail of the shared list
        // from this index.
        int from = GASDK2InnerFactory.EVENTS.size();
        host.call("BridgeJS.getPayReq(\"" + prodId + "\", \"Diamonds\", \"Diamond pack\", \"" + count + "\", \"u\", \"{}\")");
        events = new ArrayList<>(GASDK2InnerFactory.EVENTS.subList(from, GASDK2InnerFactory.EVENTS.size()));
        JSONObject result = null;
        for (String script : host.takeScripts()) {
            if (script.startsWith("hoolai.SDK.onPayResult(\"")) {
                // A second onPayResult in a single call fails the test.
                assertNull("one pay result", result);
                // Strips the 24-character prefix hoolai.SDK.onPayResult(" and the 3 trailing
                // characters "); and then unescapes the quotes. For example,
                // hoolai.SDK.onPayResult("{\"code\":0}"); yields {"code":0}. Any change to the
                // script's shape breaks these offsets.
                result = new JSONObject(script.substring(24, script.length() - 3).replace("\\\"", "\""));
            }
        }
        return result;
    }

    /**
     * Returns null when the last pay call logged no such event; the tests rely on this to assert
     * that a step never ran.
     */
    private Map<String, String> event(String name) {
        for (GASDK2InnerFactory.Event event : events) {
            if (event.name.equals(name)) {
                return event.params;
            }
        }
        return null;
    }

    private String orderStatus() throws Exception {
        // Takes the order id from the sdk_c_order_succ event of the last pay, so that event must
        // be present.
        String orderId = event("sdk_c_order_succ").get("sdk_order_id");
        return Util.post("pay/status", Collections.singletonMap("orderId", orderId)).getJSONObject("result").getString("status");
    }

    @Test
    public void channelPayUnpaidThenPaid() throws Exception {
        JSONObject result = pay("diamond_60", "2");
        Map<String, String> start = event("sdk_c_order_start");
        Map<String, String> succ = event("sdk_c_order_succ");
        assertEquals("diamond_60", start.get("sdk_product_id"));
        // The pay type is the channel's, yinxiang.cn.app, the same text that starts a channel
        // user's snsId.
        assertEquals("yinxiang.cn.app", start.get("sdk_pay_type"));
        assertEquals("new_pay", succ.get("sdk_interface_type"));
        assertEquals(start.get("sdk_order_track_id"), succ.get("sdk_order_track_id"));
        assertNotNull(event("sdk_c_request_channel_pay_start"));
        // Without payNext the channel does not pay. The server marks the order cancelled, and the
        // game gets code 2 with a fixed failure message.
        assertEquals("cancelled", orderStatus());
        assertEquals(2, result.getInt("code"));
        assertEquals("支付失败", result.getString("msg"));

        SSPPay.getInstance().payNext();
        result = pay("diamond_300", "1");
        assertNotNull(event("sdk_c_request_channel_pay_succ"));
        assertEquals("paid", orderStatus());
        assertEquals(0, result.getInt("code"));
    }

    @Test
    public void serverRefusals() throws Exception {
        // The server refuses an unknown product with 30301 and a message naming it. No dialog is
        // shown, and sdk_c_pay_fail is logged.
        JSONObject result = pay("no_such_pack", "1");
        assertEquals(30301, result.getInt("code"));
        assertTrue(result.getString("msg").contains("no_such_pack"));
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(event("sdk_c_pay_fail"));

        // A fractional count is refused at order creation. The game gets code 4, an alert shows
        // the same non-empty message, sdk_c_order_fail is logged, and the channel is never asked
        // to pay.
        result = pay("diamond_60", "1.5");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(result.getString("msg"), shadowOf(dialog).getMessage().toString());
        assertEquals(4, result.getInt("code"));
        assertNotNull(event("sdk_c_order_fail"));
        assertNull(event("sdk_c_request_channel_pay_start"));
        assertFalse(result.getString("msg").isEmpty());
    }
}
