/*
 * Public entry point of the survey SDK, held as a single instance that is created on the first
 * getInstance call through a holder class. init stores the game's common fields in the
 * SURVEY_USER_INFO preference store and reports start-up events right away. It also fetches the
 * device id on a background thread, then initializes InappmessagingManager, reports again and
 * connects on the main thread. setUserInfo stores the token and user id, replaces the login data
 * and reports the user over the existing connection or a new one. survey and reSurvey register
 * their callback with SurveyManager before starting the request.
 */
package com.alritra.survey;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alritra.component.device.DeviceInfo;
import com.alritra.inappmessaging.InappmessagingManager;
import com.alritra.inappmessaging.InappmessagingUtils;
import com.alritra.inappmessaging.LoginData;
import com.alritra.survey.bean.CommonBean;
import com.alritra.survey.bean.ReSurveyBean;
import com.alritra.survey.bean.SurveyBean;
import com.alritra.survey.bean.UserInfoBean;
import com.alritra.inappmessaging.net.LogNetMsgCenter;
import com.alritra.survey.survey.SurveyManager;
import com.alritra.inappmessaging.CommonUtils;
import com.alritra.inappmessaging.LogUtils;
import com.alritra.survey.utils.MessageingUtils;
import com.alritra.survey.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SurveyAPI {

    static private final String TAG = "SurveyAPI";

    /**
     * The JVM initializes Creator only when getInstance first touches it, so the instance is
     * created lazily and exactly once.
     */
    private static class Creator {
        private static final SurveyAPI ins = new SurveyAPI();
    }

    public static SurveyAPI getInstance() {
        return Creator.ins;
    }

    public void init(Application application, CommonBean commonData, boolean isDebug) {
        LogUtils.d(TAG + "长链接初始化 namespace:" + commonData.getNamespace() + "SERVER_HOST:" + SurveySdkManager.getInstance().getTcpServer());
        DeviceInfo.getInstance().init(application);
        // The trace id is computed once here and stored as TRACE_ID below.
        String traceId = CommonUtils.getTraceId();
        SurveySdkManager.getInstance().setContext(application);
        SurveySdkManager.getInstance().setDebug(isDebug);

        SPUtils spUtils = SPUtils.getInstance("SURVEY_USER_INFO");
        spUtils.clear();
        spUtils.put("NAMESPACE", commonData.getNamespace());
        spUtils.put("GAME_ID", commonData.getGameId());
        spUtils.put("CLOUD_ID", commonData.getCloudId());
        spUtils.put("TRACE_ID", traceId);
        // Runs now with the namespace, game id, cloud id and trace id just stored, and runs again
        // on the main thread once DEVICE_ID is known.
        MessageingUtils.setZeusCommonData();

        // Reading the device id may take time, so it runs on a single worker thread and the rest
        // of init continues without waiting for it.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG + "获取到deviceId=====");
                //在这里可能会进行一些耗时的操作
                String deviceId = DeviceInfo.getInstance().getDeviceId();

                LogUtils.d(TAG + "获取到deviceId=====" + deviceId);
                spUtils.put("DEVICE_ID", deviceId);

                // These steps need the device id, so they are posted to the main looper only after
                // DEVICE_ID has been stored.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        InappmessagingManager.getInstance().Init(application, SurveySdkManager.getInstance().getTcpServer(), deviceId, isDebug);

                        MessageingUtils.setZeusCommonData();
                        LogNetMsgCenter.getIns().reportLog(6003, new HashMap<>());
                        MessageingUtils.connect();
                    }
                });
            }
        });
        // shutdown lets the task already submitted finish, then lets the worker thread end,
        // because this pool is never reused.
        pool.shutdown();

        LogNetMsgCenter.getIns().reportLog(6000, new HashMap<>());//游戏调用实名认证初始化接口

        // Validation only reports and init carries on either way. A missing namespace or a zero
        // game or cloud id sends event 6002 with an error code and message, and anything else
        // sends 6001. For example, namespace "ns" with game id 0 yields 6002.
        if (TextUtils.isEmpty(commonData.getNamespace())
                || commonData.getGameId() == 0
                || commonData.getCloudId() == 0
        ) {
            Map<String, String> params = new HashMap<>();
            params.put("sdk_err_code", "6000");
            params.put("sdk_err_msg", "CommonBean缺少必要字段");
            LogNetMsgCenter.getIns().reportLog(6002, params);
        } else {
            LogNetMsgCenter.getIns().reportLog(6001, new HashMap<>());
        }
        MessageingUtils.initZeusReceivedHandle();
        MessageingUtils.initZeusReceived();
    }

    public void setClientId(String clientId) {
        // Empty or null ids are ignored, which leaves any stored CLIENT_ID in place.
        if (!TextUtils.isEmpty(clientId)) {
            SPUtils.getInstance("SURVEY_USER_INFO").put("CLIENT_ID", clientId);
            MessageingUtils.setZeusCommonData();
        }
    }

    /**
     * 玩家登录后, 调用这个接口预先上报信息
     */
    public void setUserInfo(UserInfoBean userInfo) {
        String token = userInfo.getToken();
        int userId = userInfo.getUserId();

        SPUtils spUtils = SPUtils.getInstance("SURVEY_USER_INFO");
        spUtils.put("TOKEN", token);
        spUtils.put("USERID", userId);

        // This event is sent before setLoginData below, so its user_id comes from the previous
        // login data, or is 0 if there was none.
        LogNetMsgCenter.getIns().reportLog(6122, new HashMap<>());

        LoginData loginData = new LoginData();
        loginData.setUserId(userId);
        loginData.setJwtToken(token);
        InappmessagingManager.getInstance().setLoginData(loginData);

        // Cached survey data is dropped each time new user info is set.
        SurveyManager.getInstance().clearSurveyCache();

        // When there is no connection, the connect path is used to report the user info; otherwise
        // the new login data is reported directly.
        if (!InappmessagingManager.getInstance().isConnected()) {
            MessageingUtils.zeusConnectForReportUserInfo();
        } else {
            InappmessagingUtils.reportUserInfo(loginData);
        }
    }

    public String getSurveyInfo() {
        return SurveyManager.getInstance().getSurveyInfoSync();
    }

    public void refreshSurveyInfo() {
        LogUtils.d(TAG + "刷新实名认证信息");
        MessageingUtils.refreshSurveyInfo();
    }

    public void survey(SurveyBean bean, SdkCallback.Survey surveyCallback) {
        LogUtils.d(TAG + "用户实名认证");
        LogNetMsgCenter.getIns().reportLog(6109, new HashMap<>());
        // The callback is registered before survey starts, so SurveyManager already holds it when
        // the request begins.
        SurveyManager.getInstance().setSurveyCallback(surveyCallback);
        SurveyManager.getInstance().survey(bean);
    }

    public void reSurvey(ReSurveyBean bean, SdkCallback.ReSurvey reSurveyCallback) {
        LogUtils.d(TAG + "用户重新实名认证");
        LogNetMsgCenter.getIns().reportLog(6115, new HashMap<>());
        SurveyManager.getInstance().setReSurveyCallback(reSurveyCallback);
        SurveyManager.getInstance().reSurvey(bean);
    }

    public void setSurveyInfoChangedListener(SdkCallback.SurveyInfoChanged changed) {
        LogUtils.d(TAG + "设置防沉迷信息变化的监听");
        SurveyManager.getInstance().setSurveyInfoChanged(changed);
    }

    /**
     * Updates both managers. init, by contrast, sets SurveySdkManager's flag directly and hands
     * isDebug to InappmessagingManager only in the deferred main-thread step.
     */
    public void setDebug(boolean debug) {
        SurveySdkManager.getInstance().setDebug(debug);
        InappmessagingManager.getInstance().setDebug(debug);
    }

}
