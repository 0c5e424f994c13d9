/*
 * Places a game order with the server and hands the result to the payment channel that a subclass
 * provides. order records a start event, requests order info through PayNetMsgCenter and, when a
 * response arrives, stores its JSON in payData.obj. onOrderBack then parses that same string, sets
 * payData.orderInfo and calls the subclass's pay. Every stage sends a tracking event tagged with
 * the interface type and order track id taken from payReq.extra, and failures reach the game
 * through the shared pay callback. The extra parameters attached to each order come from a
 * configured property list that subclasses can extend.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.barton.log.ebarton.EventType;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Subclasses register themselves in PaySDKs under one or more pay types and supply pay(PayData).
 * The response handlers act only while the registry still maps the order's pay type to this same
 * instance.
 */
public abstract class SDKPayImpl implements SDKPay{

    /**
     * Does nothing by default. WeChatSDK overrides it with another empty body, and YinXiangHySDK
     * forwards it to its wrapper.
     */
    @Override
    public void onAttachBaseContext(Context base, Application application) {}

    /**
     * Empty default; only YinXiangHySDK gives it a body.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Runs the order step for one payment. The network call is asynchronous, so this returns right
     * after subscribing, and the result arrives later in onNext or onError. Only onNext with a
     * placed order reaches pay(). payData, payReq, productInfo and payType must be non-null, since
     * each is read before the request is made.
     */
    @Override
    public void order(PayEventData.PayData payData) {
        // Set before getOrderInfo receives payData, so anything that call reads from extraMap
        // already includes the configured properties and any keys an overriding subclass adds.
        payData.extraMap = getExtraParamsMap();
        PayEventData.PayReq payReq = payData.payReq;
        final ProductInfo productInfo = payData.productInfo;
        // Both values come from the game's request extras and default to an empty string when
        // extra is null or lacks the key. They are final so the anonymous subscriber below can
        // append them to every event it sends.
        final String methodName = (payReq.extra != null && payReq.extra.containsKey("sdk_interface_type")) ? (String) payReq.extra.get
                ("sdk_interface_type") : "";
        // The track id ties together this order's start, success and failure events, since each of
        // them appends it.
        final String orderTrackId = (payReq.extra != null && payReq.extra.containsKey("sdk_order_track_id")) ? (String) payReq.extra.get(
                "sdk_order_track_id") : "";
        // First of the order events. The matching sdk_c_order_succ or sdk_c_order_fail is sent
        // from the subscriber with the same interface type, product fields and track id.
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_order_start",
                                      SDKParamsBuilder.newInstance().append("sdk_interface_type", methodName).append("sdk_product_id",
                                                                                                                     productInfo.prodId).append("sdk_product_count",
                                                                                                                                                String.valueOf(productInfo.prodCount)).append(
                                              "sdk_pay_type", payData.payType.paytype).append("sdk_game_order_id", productInfo.appInfo)
                                                                                                                                                                .append("sdk_order_track_id", orderTrackId)
                                                                                                                                                                .append("sdk_event_type", "normal"));
        // Inside the anonymous Subscriber, this refers to the subscriber, so the instance is kept
        // here for the registry comparison in onNext.
        final SDKPayImpl ins = this;
        Observable<JSONObject> orderObservable = PayNetMsgCenter.getIns().getOrderInfo(payData);
        // The subscriber receives either a JSON response in onNext or a failure in onError.
        // onCompleted has no body, so all handling lives in those two methods.
        orderObservable.subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            // Handles a request that produced no response. An order-fail event carrying the
            // exception message is sent in every case and the error is logged, but the game is
            // told of the failure only when the call came through the new_pay interface.
            @Override
            public void onError(Throwable e) {
                // Event type abnormal plus the exception message mark this as a request failure.
                // Unlike the fail event sent for a server response, no error code is appended
                // here.
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_order_fail",
                                              SDKParamsBuilder.newInstance().append("sdk_interface_type", methodName).append(
                                                      "sdk_product_id", productInfo.prodId).append("sdk_product_count", String.valueOf
                                                      (productInfo.prodCount)).append("sdk_pay_type", payData.payType.paytype).append
                                                      ("sdk_game_order_id", productInfo.appInfo).append("sdk_order_track_id",
                                                                                                        orderTrackId).append
                                                      ("sdk_event_type", "abnormal").append("sdk_error_msg", e.getMessage()));
                SDKLog.e(e.getMessage(), e);
                // For any other interface type this path ends after the log entry, with no pay
                // callback.
                if ("new_pay".equals(methodName)) {
                    // This pay-fail event reads product id, count and game order id from payReq
                    // rather than productInfo. It uses error code 1, the same code passed to the
                    // game below; onOrderBack uses 4 for a rejected order.
                    GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail", SDKParamsBuilder.newInstance()
                                                                                                    .append("sdk_product_id", payData
                                                                                                            .payReq.prodId)
                                                                                                    .append("sdk_product_count",
                                                                                                            payData.payReq.prodCount)
                                                                                                    .append("sdk_game_order_id",
                                                                                                            payData.payReq.appInfo)
                                                                                                    .append("sdk_interface_type",
                                                                                                            "new_pay")
                                                                                                    .append("sdk_pay_type", payData
                                                                                                            .payType.paytype)
                                                                                                    .append("sdk_error_msg",
                                                                                                            e.getMessage())
                                                                                                    .append("sdk_order_track_id",
                                                                                                            orderTrackId)
                                                                                                    .append("sdk_error_code", String
                                                                                                            .valueOf(1))
                                                                                                    .append("sdk_event_type",
                                                                                                            "abnormal"));
                    // Code 1 marks a request that failed before any server answer. A
                    // server-rejected order is reported either with its own code or with 4 from
                    // onOrderBack.
                    SDKCallBacks.getIns().getPayCallBack().callback(1, e.getMessage());
                }
            }

            // Processes the server's answer, but only if PaySDKs still maps this order's pay type
            // to this instance. Otherwise the response is dropped with no event and no callback.
            @Override
            public void onNext(JSONObject jsonObject) {
                if(PaySDKs.get().getSDK(payData.payType.paytype).equals(ins)) {
                    // The raw JSON is kept as a string on payData because onOrderBack parses
                    // payData.obj again instead of receiving the parsed result, so this assignment
                    // must come before that call.
                    payData.obj = jsonObject.toString();
                    // The parsed result's getCode and getInfo drive every branch below, and its
                    // orderInfo holds the placed order when there is one.
                    OrderInfoResult orderInfoResult = new OrderInfoResult().parse((String) payData.obj);
                    OrderInfo orderInfo = orderInfoResult.orderInfo;
                    // An order counts as placed only when the code is 0 and order info is present.
                    // A response with code 0 but no orderInfo is logged as a failure with error
                    // code 0.
                    if (orderInfoResult.getCode() == 0 && orderInfo != null) {
                        // Only the success event carries the platform order id.
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_order_succ",
                                                      SDKParamsBuilder.newInstance().append("sdk_interface_type", methodName).append(
                                                              "sdk_order_id", orderInfo.platformOrderId).append("sdk_product_id",
                                                                                                                productInfo.prodId)
                                                                                                                    .append(
                                                                                                                          "sdk_product_count", String.valueOf(productInfo.prodCount)).append(
                                                                      "sdk_pay_type", payData.payType.paytype).append("sdk_game_order_id",
                                                                                                                      productInfo.appInfo)
                                                                                                                                                                                                                                .append("sdk_order_track_id",
                                                                                                                                                                                                                                        orderTrackId)
                                                                                                                                                                                                                                .append("sdk_event_type",
                                                                                                                                                                                                                                        "normal"));
                    } else {
                        // A null or empty info is sent as an empty string, so the error message
                        // field is never null.
                        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_order_fail",
                                                      SDKParamsBuilder.newInstance().append("sdk_interface_type", methodName).append(
                                                              "sdk_product_id", productInfo.prodId).append("sdk_product_count", String.valueOf
                                                              (productInfo.prodCount)).append("sdk_pay_type", payData.payType.paytype).append
                                                              ("sdk_game_order_id", productInfo.appInfo).append("sdk_order_track_id",
                                                                                                                orderTrackId).append
                                                              ("sdk_event_type", "abnormal").append("sdk_error_code", String.valueOf
                                                              (orderInfoResult.getCode())).append("sdk_error_msg", !TextUtils
                                                              .isEmpty(orderInfoResult.getInfo()) ? orderInfoResult.getInfo() : ""));
                    }

                    // Codes in this range go straight back to the game instead of continuing the payment
                    if (30300 <= orderInfoResult.getCode() && orderInfoResult.getCode() <= 30310) {
                        // Codes 30300 through 30310 inclusive go to the game with the server's
                        // info and end the flow here. For example, 30305 produces callback(30305,
                        // info) and no call to onOrderBack, while 0 or 30311 falls through to
                        // onOrderBack.
                        SDKCallBacks.getIns().getPayCallBack().callback(orderInfoResult.getCode(), orderInfoResult.getInfo());
                        // The event name depends on the product type: CHARGE_DIRECT orders log
                        // sdk_c_pay_fail, and every other type logs sdk_c_diamond_consume_fail,
                        // with the same fields otherwise. productType must be non-null, since
                        // equals is called on it.
                        if (payData.payReq.productType.equals(PayEventData.ProductType.CHARGE_DIRECT)) {
                            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail",
                                                          SDKParamsBuilder.newInstance().append("sdk_interface_type", methodName).append
                                                                  ("sdk_product_id", productInfo.prodId).append("sdk_product_count",
                                                                                                                String.valueOf(productInfo
                                                                                                                                       .prodCount))
                                                                                                                      .append(
                                                                                                                              "sdk_pay_type",
                                                                                                                              payData.payType
                                                                                                                                      .paytype)
                                                                                                                      .append(
                                                                                                                              "sdk_game_order_id",
                                                                                                                              productInfo
                                                                                                                                      .appInfo)
                                                                                                                                                                                                       .append(
                                                                                                                                                                                                               "sdk_order_track_id",
                                                                                                                                                                                                               orderTrackId)
                                                                                                                                                                                                       .append(
                                                                                                                                                                                                               "sdk_event_type",
                                                                                                                                                                                                               "abnormal")
                                                                  .append("sdk_error_code", String.valueOf(orderInfoResult.getCode()))
                                                                  .append("sdk_error_msg", !TextUtils.isEmpty(orderInfoResult
                                                                                                                      .getInfo()) ?
                                                                                                   orderInfoResult.getInfo() : ""));
                        } else {
                            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_diamond_consume_fail",
                                                          SDKParamsBuilder.newInstance().append("sdk_interface_type", methodName).append
                                                                  ("sdk_product_id", productInfo.prodId).append("sdk_product_count",
                                                                                                                String.valueOf(productInfo
                                                                                                                                       .prodCount))
                                                                                                                               .append(
                                                                                                                                       "sdk_pay_type",
                                                                                                                                       payData.payType
                                                                                                                                               .paytype)
                                                                                                                               .append(
                                                                                                                                       "sdk_game_order_id",
                                                                                                                                       productInfo
                                                                                                                                               .appInfo)
                                                                                                                                                                                                                                .append(
                                                                                                                                                                                                                                        "sdk_order_track_id",
                                                                                                                                                                                                                                        orderTrackId)
                                                                                                                                                                                                                                .append(
                                                                                                                                                                                                                                        "sdk_event_type",
                                                                                                                                                                                                                                        "abnormal")
                                                                                                                               .append(
                                                                                                                                       "sdk_error_code",
                                                                                                                                       String.valueOf(
                                                                                                                                               orderInfoResult
                                                                                                                                                       .getCode()))
                                                                                                                               .append(
                                                                                                                                       "sdk_error_msg",
                                                                                                                                       !TextUtils
                                                                                                                                               .isEmpty(
                                                                                                                                                       orderInfoResult
                                                                                                                                                               .getInfo()) ?
                                                                                                                                       orderInfoResult
                                                                                                                                               .getInfo() : ""));
                        }
                    } else {
                        // Every code outside the range goes to onOrderBack, including failures
                        // already logged above. For those, onOrderBack shows the dialog and sends
                        // its own failure event.
                        onOrderBack(payData);
                    }
                }
            }
        });
    }


    /**
     * Reads a comma-separated list of property names from "alritra_pay_properties" and copies the
     * configured value of each. For example, "a,b" with a="1" and b unset gives {a=1}. Names are
     * not trimmed, so "a, b" looks up " b". Names with an empty value are left out. The result is
     * never null and is empty when the list is unset.
     */
    protected HashMap<String, String > getExtraParamsMap(){
        // A fresh map is built on each call, so changes the caller makes to it do not carry over
        // to the next order.
        HashMap<String, String > map = new HashMap<>();
        // The list and each named value are both read through getString, so a subclass that
        // overrides getString changes where all of them come from.
        String allProperty = getString("alritra_pay_properties");
        if(!TextUtils.isEmpty(allProperty)) {
            // split drops trailing empty strings, so "a,b," yields the same two names as "a,b". An
            // empty name in the middle, as in "a,,b", is still looked up.
            String[] listProperties = allProperty.split(",");
            for (String property : listProperties) {
                String value = getString(property);
                if (!TextUtils.isEmpty(value)) {
                    // A name listed twice is looked up twice and stored once under the same key.
                    map.put(property, value);
                }
            }
        }
        return map;
    }

    /**
     * All configuration reads in this class pass through this method.
     */
    protected String getString(String key){
        return ThirdSDKManager.getString(key);
    }

    /**
     * Second stage of the order flow, called from onNext once payData.obj holds the order response
     * JSON; subclasses can override it. For a placed order it records payData.orderInfo and hands
     * off to the subclass's pay. Otherwise it shows the server's message in a dialog and reports
     * the failure.
     */
    protected void onOrderBack(PayEventData.PayData payData){
        // Recomputed from payReq.extra because this method does not receive the values captured in
        // order.
        String methodName = (payData.payReq.extra != null && payData.payReq.extra.containsKey("sdk_interface_type")) ? (String) payData.payReq
                .extra.get("sdk_interface_type") : "";
        // Parsing the stored string again gives the same code and info that onNext branched on.
        OrderInfoResult orderInfoResult = new OrderInfoResult().parse((String)payData.obj);
        OrderInfo orderInfo = orderInfoResult.orderInfo;
        // Success needs both conditions, as in onNext: code 0 with a null orderInfo falls to the
        // failure branch and shows the dialog.
        if(orderInfoResult.getCode()==0 && orderInfo!=null) {
            // Stored before pay runs, because pay implementations such as WeChatSDK read
            // payData.orderInfo.platformOrderId and chargeData.
            payData.orderInfo = orderInfo;
            // The same registry check as in onNext, repeated here so a direct call from a subclass
            // follows the same rule.
            if(PaySDKs.get().getSDK(payData.payType.paytype).equals(this)) {
                pay(payData);
            }
        } else {
            // The dialog is created with the raw info, which may be empty. The events below
            // substitute a fixed message in that case.
            DialogFactory.createOneButtonDialog(orderInfoResult.getInfo(), null);
            // new_pay calls get both a pay-fail event with error code 4 and a callback to the
            // game. Other calls that have a pay object get only an event tagged lost_but_toast,
            // and anything else gets just the dialog.
            if("new_pay".equals(methodName)){
                // When info is empty, the error message falls back to the literal text
                // orderInfoResult.getInfo() is null!. The track id is read again from payReq.extra
                // with the same empty-string default.
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail", SDKParamsBuilder.newInstance().append("sdk_product_id",
                                                                                                                      payData.payReq.prodId).append(
                        "sdk_product_count", payData.payReq.prodCount).append("sdk_game_order_id", payData.payReq.appInfo).append(
                        "sdk_interface_type", "new_pay").append("sdk_pay_type", payData.payType.paytype).append("sdk_error_msg",
                                                                                                                TextUtils.isEmpty
                                                                                                                        (orderInfoResult
                                                                                                                                 .getInfo()) ?
                                                                                                                        "orderInfoResult" +
                                                                                                                                ".getInfo()" +
                                                                                                                                " is " +
                                                                                                                                "null!" :
                                                                                                                        orderInfoResult
                                                                                                                                .getInfo())
                                                                                                                                                                                                         .append(
                                                                                                                                                                                                                 "sdk_order_track_id",
                                                                                                                                                                                                                 (payData.payReq.extra != null && payData.payReq.extra.containsKey("sdk_order_track_id")) ? (String) payData.payReq.extra.get("sdk_order_track_id") : "")
                                                                                                                                                                                                         .append(
                                                                                                                                                                                                                 "sdk_error_code",
                                                                                                                                                                                                                 String.valueOf(
                                                                                                                                                                                                                         4))
                                                                                                                                                                                                         .append(
                                                                                                                                                                                                                 "sdk_event_type",
                                                                                                                                                                                                                 "abnormal"));
                // The callback carries code 4 and the unsubstituted info, which can be empty even
                // though the event above recorded the fixed message.
                SDKCallBacks.getIns().getPayCallBack().callback(4, orderInfoResult.getInfo());
            } else if (payData.payReq != null && payData.payReq.pay != null) {
                // As in onNext, CHARGE_DIRECT selects sdk_c_pay_fail and other product types
                // select sdk_c_diamond_consume_fail. This event has no product fields, and no game
                // callback follows it.
                GASDKMnanger.getGASDK().track(EventType.PAY,
                                              payData.payReq.productType.equals(PayEventData.ProductType.CHARGE_DIRECT) ?
                                                      "sdk_c_pay_fail" : "sdk_c_diamond_consume_fail",
                                              SDKParamsBuilder.newInstance().append("sdk_error_msg", TextUtils.isEmpty(orderInfoResult
                                                                                                                               .getInfo())
                                                                                                                       ?
                                                                                                                       "orderInfoResult" +
                                                                                                                               ".getInfo()" +
                                                                                                                               " is " +
                                                                                                                               "null!" :
                                                                                                                       orderInfoResult.getInfo())
                                                                                                                             .append(
                                                                                                                                     "sdk_order_track_id",
                                                                                                                                     (payData.payReq.extra != null && payData.payReq.extra.containsKey("sdk_order_track_id")) ? (String) payData.payReq.extra.get("sdk_order_track_id") : "")
                                                                                                                             .append(
                                                                                                                                     "sdk_error_code",
                                                                                                                                     String.valueOf(
                                                                                                                                             4))
                                                                                                                             .append(
                                                                                                                                     "sdk_event_type",
                                                                                                                                     "abnormal")
                                                          .append("sdk_event_tips", "lost_but_toast"));
            }
        }
    }
}
