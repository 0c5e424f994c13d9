// Stand-in for the pay part of the maker's SDK server (routes of standin.SdkServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The charge list (the one pay channel this app has, YinXiang), orders against a small product
 * catalogue kept here, their status and their cancel. An order stays unpaid until a billing
 * stand-in reports it paid through channelPaid.
 */
public class PayRoutes {
    /** The YinXiang channel's pay type (YinXiangHySDK.sdkName). */
    private static final String CHANNEL_PAY_TYPE = "yinxiang.cn.app";
    /** Diamonds per yuan, handed to the channel with each order. */
    private static final int RATIO = 10;
    private static final Map<String, BigDecimal> CATALOGUE = Map.of(
            "diamond_60", new BigDecimal("6.00"),
            "diamond_300", new BigDecimal("30.00"),
            "diamond_680", new BigDecimal("68.00"));
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    public static void register(SdkServer server) {
        server.route("/pay/charge", params -> {
            JsonObject payment = new JsonObject();
            payment.addProperty("paytype", CHANNEL_PAY_TYPE);
            JsonArray list = new JsonArray();
            list.add(payment);
            JsonObject result = new JsonObject();
            result.add("store_payment", list);
            return SdkServer.answer(0, "", result);
        });
        server.route("/pay/order", PayRoutes::order);
        server.route("/pay/status", params -> {
            JsonObject order = ORDERS.get(String.valueOf(params.get("orderId")));
            return order == null ? SdkServer.answer(30500, "no such order", null) : SdkServer.answer(0, "", order);
        });
        server.route("/pay/cancel", params -> {
            JsonObject order = ORDERS.get(String.valueOf(params.get("orderId")));
            if (order == null) {
                return SdkServer.answer(30500, "no such order", null);
            }
            order.addProperty("status", "cancelled");
            return SdkServer.answer(0, "", order);
        });
    }

    private static JsonObject order(Map<String, String> params) {
        BigDecimal price = CATALOGUE.get(String.valueOf(params.get("prodId")));
        if (price == null) {
            return SdkServer.answer(30301, "unknown product: " + params.get("prodId"), null);
        }
        int count;
        try {
            count = Integer.parseInt(String.valueOf(params.get("prodCount")));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            return SdkServer.answer(30400, "bad product count: " + params.get("prodCount"), null);
        }
        JsonObject chargeData = new JsonObject();
        chargeData.addProperty("ratio", RATIO);
        JsonObject order = new JsonObject();
        order.addProperty("platformOrderId", "PO" + NEXT_ID.incrementAndGet());
        order.addProperty("chargeType", params.get("paytype"));
        order.addProperty("chargeTotal", price.multiply(BigDecimal.valueOf(count)).setScale(2).toPlainString());
        order.add("chargeData", chargeData);
        order.addProperty("prodId", params.get("prodId"));
        order.addProperty("prodCount", count);
        order.addProperty("userId", params.get("userId"));
        order.addProperty("status", "unpaid");
        ORDERS.put(order.get("platformOrderId").getAsString(), order);
        return SdkServer.answer(0, "", order);
    }

    /**
     * A billing stand-in calls this when a test set the payment to paid.
     */
    public static void channelPaid(String orderId) {
        JsonObject order = ORDERS.get(orderId);
        if (order != null) {
            order.addProperty("status", "paid");
        }
    }
}
