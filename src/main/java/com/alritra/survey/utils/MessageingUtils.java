/*
 * Sends survey and user data through the in-app messaging client, reading every value from the
 * SURVEY_USER_INFO preference store. refreshSurveyInfo builds a String map of the user id, token
 * and common fields, serializes it with Gson and sends it as a request on the refresh topic. The
 * two connect methods open the connection and, when a message arrives, report the device id;
 * zeusConnectForReportUserInfo also reports the stored login data. setZeusCommonData puts the same
 * stored fields on the manager, and the last two methods register the survey handle and the push
 * topics with SessionManager. The static count is the only state kept between calls.
 */
package com.alritra.survey.utils;

import com.google.gson.Gson;
import com.alritra.inappmessaging.CommonData;
import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.inappmessaging.InappmessagingUtils;
import com.alritra.inappmessaging.LoginData;
import com.alritra.inappmessaging.MessageCallback;
import com.alritra.inappmessaging.Constant;
import com.alritra.survey.SurveySdkManager;
import com.alritra.survey.message.SessionManager;
import com.alritra.survey.message.handle.SurveyInfoCallbackHandle;
import com.alritra.inappmessaging.LogUtils;
import com.alritra.inappmessaging.net.LogNetMsgCenter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MessageingUtils {

    /**
     * Keys of the JSON payload; they differ from the preference keys read below, e.g. the stored
     * USERID is sent under UserId.
     */
    private static final String NAMESPACE = "Namespace";
    private static final String CLOUD_ID = "CloudId";
    private static final String GAME_ID = "GameId";
    private static final String CLIENT_ID = "ClientId";
    public static final String DEVICE_ID = "DeviceId";
    private static final String USER_ID = "UserId";
    private static final String TOKEN = "JwtToken";
    private static final String ERROR = "Error";
    private static final String TAG = "MessageingUtils";
    /**
     * Shared by every failure callback created in connect(); once it is nonzero, later failures
     * are only logged, not reported.
     */
    private static int count = 0;


    public static void refreshSurveyInfo() {

        LogUtils.d("sendMessage:topic:anti-addiction://modulus/refresh");
        SPUtils spUtils = SPUtils.getInstance("SURVEY_USER_INFO");
        String jwtToken = spUtils.getString("TOKEN");
        // The stored int is sent as text, so a user id of 42 appears as "42" in the JSON.
        String userId = String.valueOf(spUtils.getInt("USERID"));

        Map<String, String> map = new HashMap<>();
        map.put(USER_ID, userId);
        map.put(TOKEN, jwtToken);
        // Adds five more fields whose keys differ from UserId and JwtToken, so nothing put earlier
        // is overwritten.
        MessageingUtils.addCommonParams(map);
        Gson gson = new Gson();
        // Gson writes the HashMap as a flat JSON object of strings; the key order follows the
        // HashMap and is not fixed.
        String jsonString = gson.toJson(map);
        LogUtils.d("sendMessage:topic:anti-addiction://modulus/refreshmsg:" + jsonString);
        // getBytes() encodes the JSON with the platform default charset.
        InappmessagingManager.getInstance().Request("anti-addiction://modulus/refresh", jsonString.getBytes(), Constant.ZEUS_SEND_TIMEOUT, new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {

            }

            @Override
            public void messageFailure(Throwable cause) {

            }
        });
    }

    public static void zeusConnectForReportUserInfo() {
        // Unlike connect(), arrival here also reports the saved login data, and a failure is only
        // logged.
        InappmessagingManager.getInstance().connect(new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                //心跳 消息到达成功之后 认为连接正常
                InappmessagingUtils.reportDeviceId(SurveySdkManager.getInstance().getContext());
                SPUtils spUtils = SPUtils.getInstance("SURVEY_USER_INFO");
                String jwtToken = spUtils.getString("TOKEN");
                int userId = spUtils.getInt("USERID");
                // LoginData takes the id as an int, so it is passed on without the string
                // conversion used in refreshSurveyInfo.
                LoginData loginData = new LoginData();
                loginData.setJwtToken(jwtToken);
                loginData.setUserId(userId);
                InappmessagingUtils.reportUserInfo(loginData);
            }

            @Override
            public void messageFailure(Throwable cause) {
                LogUtils.e(TAG + "init--onConnectFailure=", cause);
            }
        });
    }


    public static void connect() {
        InappmessagingManager.getInstance().connect(new MessageCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                //心跳 消息到达成功之后 认为连接正常
                LogNetMsgCenter.getIns().reportLog(6004, new HashMap<>());
                //握手后上报DeviceId
                InappmessagingUtils.reportDeviceId(SurveySdkManager.getInstance().getContext());
            }

            @Override
            public void messageFailure(Throwable cause) {
                LogUtils.e(TAG + "init--onConnectFailure=", cause);
                // For example, three failures in a row are all logged, but only one 6005 report is
                // sent, carrying the first cause's message.
                if (count == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("sdk_err_code", "6001");
                    map.put("sdk_err_msg", cause.getMessage());
                    LogNetMsgCenter.getIns().reportLog(6005, map);
                    count++;
                }
            }
        });
    }

    /**
     * Reads the same preference store and turns the two int ids into text so the map stays String
     * to String.
     */
    private static void addCommonParams(Map<String, String> map) {
        SPUtils spUtils = SPUtils.getInstance("SURVEY_USER_INFO");
        String namespace = spUtils.getString("NAMESPACE");
        String deviceId = spUtils.getString("DEVICE_ID");
        String clientId = spUtils.getString("CLIENT_ID");
        int cloudId = spUtils.getInt("CLOUD_ID");
        int gameId = spUtils.getInt("GAME_ID");
        map.put(CLOUD_ID, String.valueOf(cloudId));
        map.put(GAME_ID, String.valueOf(gameId));
        map.put(CLIENT_ID, clientId);
        map.put(NAMESPACE, namespace);
        map.put(DEVICE_ID, deviceId);
    }

    /**
     * Unlike addCommonParams, this also carries TRACE_ID, and it keeps the ints as ints.
     */
    public static void setZeusCommonData() {
        SPUtils spUtils = SPUtils.getInstance("SURVEY_USER_INFO");
        final CommonData zeusCommonData = new CommonData();
        zeusCommonData.setNamespace(spUtils.getString("NAMESPACE"));
        zeusCommonData.setGameId(spUtils.getInt("GAME_ID"));
        zeusCommonData.setCloudId(spUtils.getInt("CLOUD_ID"));
        zeusCommonData.setTraceId(spUtils.getString("TRACE_ID"));
        zeusCommonData.setDeviceId(spUtils.getString("DEVICE_ID"));
        zeusCommonData.setClientId(spUtils.getString("CLIENT_ID"));
        InappmessagingManager.getInstance().setCommonData(zeusCommonData);
    }

    public static void initZeusReceivedHandle() {
        // Only adds the handle; the push topic and the common receiver are registered separately
        // by initZeusReceived.
        SessionManager.getInstance().addHandle(new SurveyInfoCallbackHandle());
    }

    public static void initZeusReceived() {
        SessionManager.getInstance().registerZeusReceived("anti-addiction://modulus/push");
        SessionManager.getInstance().registerCommonReceived();
    }

}
