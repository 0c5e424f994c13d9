/*
 * Builds the account reports that answer server requests and sends them with the manager's
 * Request. Both reports merge the manager's CommonData identifiers into a string map and serialise
 * it to JSON with Gson. reportDeviceId sends OS, package name and library version and only logs
 * the reply. reportUserInfo sends user id and JWT and records LogNetMsgCenter events: 6123 before
 * sending, 6124 when the reply's Error is empty, and 6125 with code 6004 on failure or a non-empty
 * Error.
 */
package com.alritra.inappmessaging;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.inappmessaging.net.LogNetMsgCenter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class InappmessagingUtils {
    public static final String DEVICE_ID = "DeviceId";
    private static final String CLOUD_ID = "CloudId";
    private static final String CLIENT_ID = "ClientId";
    private static final String GAME_ID = "GameId";
    private static final String NAMESPACE = "Namespace";
    private static final String TOKEN = "JwtToken";
    private static final String USER_ID = "UserId";
    private static final String ERROR = "Error";

    /**
     * The context must be non-null because its package name is read. Calling getInstance here
     * would create a fresh, uninitialised manager if the singleton had been released.
     */
    public static void reportDeviceId(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OS", CommonUtils.getModel());
        params.put("PackageName", context.getPackageName());
        params.put("LibVersion", "1.0.0");
        // Common identifiers are added after the report fields; the key names differ, so nothing
        // is overwritten.
        params = addCommonParams(params);
        String msg = new Gson().toJson(params);
        LogUtils.d("reportDeviceId:" + msg);
        String topic = "account://modulus/init_by_deviceid";
        LogUtils.d("sendMessagetopic:" + topic + "msg:" + msg);
        InappmessagingManager.getInstance().Request(topic, msg.getBytes(), Constant.ZEUS_SEND_TIMEOUT, new MessageCallback() {

            @Override
            public void messageFailure(Throwable cause) {
                LogUtils.e("messageFailure ", cause);
            }

            @Override
            public void messageArrived(String topicName, MqttMessage message) {
                LogUtils.d("messageArrived>>>>>>>>>>>>>>>>topicName:" + topicName + "message:" + new String(message.getPayload()));
            }
        });
    }

    /**
     * Mutates and returns the same map, or a new one when null is passed. When no CommonData is
     * set, the map comes back unchanged.
     */
    private static Map<String, String> addCommonParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        CommonData commonData = InappmessagingManager.getInstance().getCommonData();
        if (commonData != null) {
            params.put(CLIENT_ID, commonData.getClientId());
            // Numeric ids are converted with String.valueOf so the map stays String to String for
            // Gson.
            params.put(CLOUD_ID, String.valueOf(commonData.getCloudId()));
            params.put(GAME_ID, String.valueOf(commonData.getGameId()));
            params.put(NAMESPACE, commonData.getNamespace());
            params.put(DEVICE_ID, commonData.getDeviceId());
        }
        return params;
    }


    public static void reportUserInfo(final LoginData loginData) {
        // Without login data, nothing is logged or sent.
        if (loginData == null) return;
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", loginData.getJwtToken());

        // Event 6123 marks the attempt before any network call, so it is recorded even when the
        // request later fails.
        LogNetMsgCenter.getIns().reportLog(6123, params);

        Map<String, String> reportParams = new HashMap<String, String>();
        reportParams.put(USER_ID, String.valueOf(loginData.getUserId()));
        reportParams.put(TOKEN, loginData.getJwtToken());
        reportParams = addCommonParams(reportParams);
        String msg = new Gson().toJson(reportParams);
        String topic = "account://modulus/login_by_user_id";
        // The message carries the JWT, so only the topic is logged
        LogUtils.d("sendMessage:" + "topic:" + topic);
        InappmessagingManager.getInstance().Request(topic, msg.getBytes(), Constant.ZEUS_SEND_TIMEOUT, new MessageCallback() {

            @Override
            public void messageFailure(Throwable cause) {
                LogUtils.e("messageFailure ", cause);

                Map<String, String> params = new HashMap<String, String>();
                // The message is "timeout" when the manager's timer expired the request, or
                // "disconnect" when publish found no connection.
                params.put("sdk_err_msg", cause.getMessage());
                params.put("sdk_err_code", "6004");
                params.put("token", loginData.getJwtToken());
                LogNetMsgCenter.getIns().reportLog(6125, params);

            }

            @Override
            public void messageArrived(String topicName, MqttMessage message) {
                LogUtils.d("messageArrived>>>>>>>>>>>>>>>>topicName:" + topicName + "message:" + new String(message.getPayload()));
                try {
                    JSONObject object = new JSONObject(new String(message.getPayload()));
                    // getString throws when Error is absent; the catch only prints the exception,
                    // so neither 6124 nor 6125 is reported for such a reply.
                    String error = object.getString(ERROR);
                    if (TextUtils.isEmpty(error)) {
                        Map<String, String> params = new HashMap<String, String>();

                        // The token is read from loginData when the reply arrives, not when the
                        // request was built.
                        params.put("token", loginData.getJwtToken());

                        LogNetMsgCenter.getIns().reportLog(6124, params);
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sdk_err_msg", error);
                        params.put("sdk_err_code", "6004");
                        params.put("token", loginData.getJwtToken());
                        LogNetMsgCenter.getIns().reportLog(6125, params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
