/*
 * Bridges the game SDK's login, payment, exit and lifecycle events to the SSPSDK channel SDK and
 * reports each step through GASDK tracking events. Host lifecycle calls are forwarded to SSPSDK,
 * and onActivityCreate registers mGameListener, which receives every asynchronous channel result.
 * Requests such as login, switchLogin, pay and exit store their event data in fields before
 * calling the channel, so the later listener callback can read that data for tracking and for
 * replying to LoginManager, QueryOrder or ActionRecord. A switch login relies on shared state set
 * by switchLogin and read in onLogout, which then starts a fresh channel login. Game commands
 * arrive as JSON through command and are dispatched by their "action" value.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.sspyx.psdk.GameListener;
import com.sspyx.psdk.SSPPay;
import com.sspyx.psdk.SSPSDK;
import com.sspyx.psdk.SSPUser;
import com.sspyx.psdk.bean.Payment;
import com.sspyx.psdk.bean.RoleInfo;
import com.alritra.gamecenter.android.thirdSDK.YinXiangHySDK;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.android.SDKSyncThird;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.ActivityTaskStackUtil;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.math.BigDecimal;

import org.json.JSONObject;

public class YinXiangHy {
    /**
     * Activity passed to onActivityCreate. login compares the foreground activity against it, and
     * onExit finishes it before the process ends.
     */
    private Activity mInitAty;
    /**
     * Most recent payment request, kept so onPay can query or cancel that order once the channel
     * answers.
     */
    private PayEventData.PayData mPayData;
    /**
     * Login request that is in flight. The listener reads it for track IDs, the login type and the
     * loginFailed replies, and clearLoginData resets it to null.
     */
    private LoginEventData.Login mLoginData;
    /**
     * Request passed to exit, whose exit callback onExit invokes once the channel confirms the
     * exit.
     */
    private LoginEventData.Login exitData;
    /**
     * Either "login_for_login" or "login_for_switch" while a login is running, and null after
     * clearLoginData. isInSwitchLoginPath tests this value.
     */
    private String mLoginTips;
    /**
     * Role last submitted by the game. It is built lazily with default values by
     * getCurrentNeedRoleInfo when the game has not submitted one.
     */
    private RoleInfo mCurrentRoleInfo;
    /**
     * Channel token from the last successful onLogin. getSnsID appends it after the SDK name.
     */
    private String mCurrentToken;

    /**
     * Sent as channel_age by syncThird whenever the channel reports an age of zero or less.
     */
    private static final String NO_REAL_NAME = "-405";
    /**
     * Callback stored by the ACTION_THIRD_SURVEY command and answered by syncThird once
     * anti-addiction data has been synced.
     */
    private SDKCallBack.Extend surveyCallback;


    /**
     * The single listener handed to SSPSDK.onCreate. Each callback treats code 1000 as success.
     */
    private final GameListener mGameListener = new GameListener() {

        @Override
        public void onInit(int code) {
            SDKLog.d("code:" + code);
            // Init code 1001 is only logged as an error, and no retry or reply follows.
            if (code == 1001) {
                SDKLog.e("initFail, code:" + code);
            }
        }

        @Override
        public void onLogin(int code, String msg) {
            SDKLog.d("onLogin code:" + code + ", msg:" + msg);
            String tips;
            // During a switch login, tips read "login_for_switch-onLogin". For a normal login they
            // stay "login_for_login".
            if (isInSwitchLoginPath()) {
                tips = getSwitchLoginTips("onLogin");
            } else {
                tips = getLoginTips();
            }
            if (code == 1000) {
                String loginTrackId = getTrackIDFromLoginData(mLoginData);
                String loginType = getLoginTypeFromLoginData(mLoginData);
                GASDKMnanger.getGASDK().track(
                        EventType.LOGIN,
                        "sdk_c_login_by_channel_succ",
                        SDKParamsBuilder.newInstance()
                                .append("sdk_login_track_id",
                                        loginTrackId)
                                .append("sdk_login_type",
                                        ThirdSDKManager.getIns()
                                                .getSdkLoginType(
                                                        loginType))
                                .append("sdk_login_channel_type",
                                        loginType)
                                .append("sdk_event_tips", tips)
                                .append("sdk_event_type",
                                        "normal"));
                // The channel's msg serves as the login token for the platform login.
                snsLogin(msg);
            } else {
                ParamsBuilder paramsBuilder = SDKParamsBuilder.newInstance()
                        .append("sdk_login_track_id",
                                getTrackIDFromLoginData(mLoginData))
                        .append("sdk_login_type",
                                ThirdSDKManager.getIns().getSdkLoginType(getLoginTypeFromLoginData(mLoginData)))
                        .append("sdk_login_channel_type", getLoginTypeFromLoginData(mLoginData))
                        .append("sdk_event_tips", tips)
                        .append("sdk_event_type", "abnormal")
                        .append("sdk_channel_error_msg", msg)
                        .append("sdk_channel_error_code", String.valueOf(code));
                // The failure is tracked first, and then LoginManager is answered with code 2 so
                // the game's login call always completes.
                GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_fail", paramsBuilder);
                // 登录失败回调
                LoginManager.getInstance().loginFailed(2, "登录失败", mLoginData);
            }
        }

        @Override
        public void onPay(int code, String msg) {
            SDKLog.d("code:" + code + ",msg:" + msg);

            if (code == 1000) {
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_succ",
                        getParamsBuilder(mPayData)
                                .append("sdk_event_type",
                                        "normal"));
                // The null check comes after tracking because getParamsBuilder accepts null, but
                // the order lookup needs the stored request.
                if (mPayData == null) {
                    return;
                }
                // A channel success does not mean the payment went through. The order status is
                // confirmed by querying it.
                QueryOrder queryOrder = new QueryOrder();
                queryOrder.queryOrderStatus(mPayData);
            } else {
                GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail", getParamsBuilder(mPayData)
                        .append("sdk_channel_error_msg", msg)
                        .append("sdk_channel_error_code", String.valueOf(code))
                        .append("sdk_event_type", "abnormal"));
                if (mPayData == null) {
                    return;
                }
                // Cancels the platform order with the charge type and data from the original
                // request.
                ActionRecord.cancelOrder(mPayData.orderInfo.platformOrderId, mPayData.orderInfo.chargeType,
                        "支付失败", 0, mPayData);
            }
        }

        @Override
        public void onRealName(int code) {

        }

        @Override
        public void onLogout(int code) {
            SDKLog.d("code:" + code);
            // The role is submitted with data type 4 (exit) before anything else, so during a
            // switch the outgoing role, which switchLogin preserved, is the one reported.
            if (code == 1000) {
                // 提交退出游戏的角色信息
                SSPUser.getInstance().submitExtraData(getCurrentNeedRoleInfo(YinXiangHyConstants.THIRD_SUBMIT_EXTRA_DATA_TYPE_EXIT_GAME));
                if (isInSwitchLoginPath()) {
                    // The old role is dropped only after it has been submitted, so the next
                    // account starts without one.
                    mCurrentRoleInfo = null;
                    //切换账号sdk_c_login_by_channel_start 两次
                    String loginTrackId = getTrackIDFromLoginData(mLoginData);
                    String loginType = getLoginTypeFromLoginData(mLoginData);
                    GASDKMnanger.getGASDK().track(
                            EventType.LOGIN,
                            "sdk_c_login_by_channel_start",
                            SDKParamsBuilder.newInstance()
                                    .append("sdk_login_track_id",
                                            loginTrackId)
                                    .append("sdk_login_type",
                                            ThirdSDKManager.getIns()
                                                    .getSdkLoginType(loginType))
                                    .append("sdk_login_channel_type",
                                            loginType)
                                    .append("sdk_event_tips", mLoginTips)
                                    .append("sdk_event_type",
                                            "normal"));
                    // Starts the second half of a switch: the channel login that follows reports
                    // back through onLogin.
                    SSPUser.getInstance().login();
                } else {
                    // 登出回调
                    LoginManager.getInstance().loginFailed(4, "退出登录", mLoginData);
                }
            } else {
                SDKLog.e("code:" + code);
            }
        }

        @Override
        public void onExit(int code) {
            SDKLog.d("code:" + code);
            if (code == 1000) {
                SSPUser.getInstance().submitExtraData(getCurrentNeedRoleInfo(YinXiangHyConstants.THIRD_SUBMIT_EXTRA_DATA_TYPE_EXIT_GAME));
                // The process exits only when exit() supplied a callback. If it did not, the
                // confirmed exit just submits the role data.
                if (exitData != null && exitData.exit != null) {
                    exitData.exit.callback(0);
                    if (mInitAty != null) {
                        mInitAty.finish();
                    }
                    // System.exit runs after the callback and after the initial activity is
                    // finished, so the game's reply is sent first.
                    System.exit(0);
                }
            }
        }

        @Override
        public void onAntiAddiction(int age) {
            SDKLog.d("age:" + age);
            // Each age the channel pushes is forwarded to the platform through syncThird.
            syncThird(age);
        }
    };

    /**
     * Sends the channel age to the platform under the current sns ID. For example, age 18 is sent
     * as "18", while 0 or a negative age is sent as NO_REAL_NAME.
     */
    private void syncThird(int channelAge) {
        Bundle bundle = new Bundle();
        bundle.putString("ignore", "1");
        if (channelAge <= 0) {
            bundle.putString("channel_age", NO_REAL_NAME);
        } else {
            bundle.putString("channel_age", String.valueOf(channelAge));
        }
        SDKSyncThird.getIns().syncThird(getSnsID(), bundle, new SDKCallBack.SyncThird() {
            @Override
            public void callback(int status, String msg) {
                // Status 0 replies 0 to the stored survey callback, and any other status replies
                // 1. When no survey is pending, the result is dropped.
                if (status == 0) {
                    if (null != surveyCallback) {
                        surveyCallback.callback(0, "同步成功");
                    }
                } else {
                    if (null != surveyCallback) {
                        surveyCallback.callback(1, "同步失败");
                    }
                }
            }
        });
    }

    private boolean isInSwitchLoginPath() {
        // This is true only between switchLogin and the next clearLoginData, and it also requires
        // login data to be present.
        return "login_for_switch".equals(mLoginTips) && mLoginData != null;
    }

    /**
     * 获取外部SDK跟踪ID
     */
    private String getTrackIDFromLoginData(LoginEventData.Login loginData) {
        // Returns "" when the login data, its extras or the entry is missing or empty.
        if (loginData != null && loginData.extras != null && !TextUtils.isEmpty(loginData.extras.get("sdk_login_track_id"))) {
            return loginData.extras.get("sdk_login_track_id");
        } else {
            return "";
        }
    }

    /**
     * 获取外部SDK登录类型
     */
    private String getLoginTypeFromLoginData(LoginEventData.Login loginData) {
        // When no SDK name is set, the fallback login type is "yinxianghuyu".
        if (loginData != null && !TextUtils.isEmpty(loginData.sdkName)) {
            return loginData.sdkName;
        } else {
            return "yinxianghuyu";
        }
    }

    private void snsLogin(String token) {
        int gameID = SSPSDK.getInstance().getGameID();
        // The token has to be stored before getSnsID runs, because getSnsID reads mCurrentToken.
        mCurrentToken = token;
        String snsID = getSnsID();
        Bundle bundle = new Bundle();
        bundle.putString("ch_app_id", String.valueOf(gameID));
        bundle.putString("ignore", "1");
        // The game ID is sent as ch_app_id. Passing mLoginData lets the platform login answer the
        // original request.
        SDKSnsLogin.getIns().snsLogin(snsID, token, bundle, null, mLoginData);
    }

    private String getSnsID() {
        // For example, a token "abc" gives "<sdkName>:abc". syncThird reuses this ID after login.
        return YinXiangHySDK.sdkName + ":" + mCurrentToken;
    }

    public void onApplicationCreate(Application app) {
        SSPSDK.getInstance().onAppCreate(app);

        // Configuration changes at the application level also reach SSPSDK, in addition to the
        // activity-level onConfigurationChanged.
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                SSPSDK.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onLowMemory() {

            }
        });

        // Each platform login success triggers an anti-addiction query, and its answer returns
        // through onAntiAddiction.
        EventBus.subscribe("LOGIN_SUCCESS_DATA", new EventHandler<LoginInfo>() {
            @Override
            public void call(LoginInfo loginInfo) {
                SDKLog.i("---LOGIN_SUCCESS_DATA--- ");
                // 登录成功后查询防沉迷信息
                queryAntiAddictionFromChannel();
            }
        });
    }

    public void onAttachBaseContext(Context base, Application app) {
        SSPSDK.getInstance().onAppAttachBaseContext(base);
    }

    public void onActivityCreate(Activity activity) {
        // The listener must be registered here before login, pay or exit can report back.
        SSPSDK.getInstance().onCreate(activity, mGameListener);
        mInitAty = activity;
    }

    public void onNewIntent(Intent intent) {
        SSPSDK.getInstance().onNewIntent(intent);
    }

    public void onStart() {
        SSPSDK.getInstance().onStart();
    }

    public void onRestart() {
        SSPSDK.getInstance().onRestart();
    }

    public void onResume(Activity act) {
        SSPSDK.getInstance().onResume();

    }

    public void onPause(Activity act) {
        SSPSDK.getInstance().onPause();

    }

    public void onStop() {
        SSPSDK.getInstance().onStop();
    }

    public void onActivityDestroy(Activity act) {

        SSPSDK.getInstance().onDestroy();
    }

    public void onActivityResult(GameEventData.ActivityResult data) {
        // A null result is ignored, as it is in onRequestPermissionsResult.
        if (data == null) {
            return;
        }

        SSPSDK.getInstance().onActivityResult(data.requestCode, data.resultCode, data.data);
    }

    public void onRequestPermissionsResult(GameEventData.ActivityPermissonResult data) {
        if (data == null) {
            return;
        }
        SSPSDK.getInstance().onRequestPermissionsResult(data.requestCode, data.permissions, data.grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SSPSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void exit(LoginEventData.Login login) {
        // Stored before calling the channel because onExit reads it asynchronously.
        this.exitData = login;
        SSPUser.getInstance().exit();
    }

    public void login(LoginEventData.Login loginData) {
        // Clears everything left from the previous session, including the role, so the new login
        // starts with empty state.
        clearLoginData();
        // 关闭初始Activity之外的前台界面
        if (mInitAty != ActivityTaskStackUtil.getForegroundActivity()) {
            ActivityTaskStackUtil.getForegroundActivity().finish();
        }
        mLoginData = loginData;
        mLoginTips = "login_for_login";
        String loginTrackId = getTrackIDFromLoginData(mLoginData);
        String loginType = getLoginTypeFromLoginData(mLoginData);
        GASDKMnanger.getGASDK().track(
                EventType.LOGIN,
                "sdk_c_login_by_channel_start",
                SDKParamsBuilder.newInstance()
                        .append("sdk_login_track_id",
                                loginTrackId)
                        .append("sdk_login_type",
                                ThirdSDKManager.getIns().getSdkLoginType(
                                        loginType))
                        .append("sdk_login_channel_type",
                                loginType)
                        .append("sdk_event_tips",
                                getLoginTips())
                        .append("sdk_event_type",
                                "normal"));
        // The result arrives in mGameListener.onLogin.
        SSPUser.getInstance().login();
    }


    private String getLoginTips() {
        return mLoginTips;
    }

    /**
     * A switch runs in two steps: the channel logs out (onLogout submits the old role and calls
     * login again), and then onLogin completes with tips "login_for_switch-onLogin".
     */
    public void switchLogin(LoginEventData.Login loginData) {
        // The role stays until onLogout has submitted it as the exiting role.
        RoleInfo exitingRole = mCurrentRoleInfo;
        // clearLoginData would drop the role, so it is saved first and restored afterwards for
        // onLogout to submit.
        clearLoginData();
        mCurrentRoleInfo = exitingRole;
        mLoginData = loginData;
        mLoginTips = "login_for_switch";
        String loginTrackId = getTrackIDFromLoginData(mLoginData);
        String loginType = getLoginTypeFromLoginData(mLoginData);
        GASDKMnanger.getGASDK().track(
                EventType.LOGIN,
                "sdk_c_login_by_channel_start",
                SDKParamsBuilder.newInstance()
                        .append("sdk_login_track_id",
                                loginTrackId)
                        .append("sdk_login_type",
                                ThirdSDKManager.getIns().getSdkLoginType(
                                        loginType))
                        .append("sdk_login_channel_type",
                                loginType)
                        .append("sdk_event_tips",
                                getSwitchLoginTips("logout"))
                        .append("sdk_event_type",
                                "normal"));
        SSPUser.getInstance().switchLogin();
    }

    private String getSwitchLoginTips(String tips) {
        // For example, mLoginTips "login_for_switch" with tips "logout" gives
        // "login_for_switch-logout".
        return mLoginTips + '-' + tips;
    }

    private void clearLoginData() {
        mLoginTips = null;
        mLoginData = null;
        mCurrentToken = null;
        mCurrentRoleInfo = null;
    }

    public void logout() {
        // The outcome arrives in onLogout. Outside a switch, that callback reports code 4 to
        // LoginManager.
        SSPUser.getInstance().logout();
    }

    public void pay(PayEventData.PayData data) {
        GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_start",
                getParamsBuilder(data)
                        .append("sdk_event_type",
                                "normal"));
        try {
            // Stored before the Payment is built so that onPay can use the request even when the
            // channel replies quickly.
            mPayData = data;
            Payment payment = new Payment();
            payment.setOrderId(mPayData.orderInfo.platformOrderId);
            payment.setProductId(mPayData.productInfo.prodId);
            payment.setProductName(mPayData.productInfo.prodName);
            payment.setProductDesc(mPayData.productInfo.prodName);

            String chargeTotal = mPayData.orderInfo.chargeTotal;
            // Yuan converted to fen. For example, "6.00" becomes 600, and any fraction of a fen is
            // truncated by intValue, so "6.005" also gives 600.
            int productAmount = new BigDecimal(chargeTotal).multiply(new BigDecimal(100)).intValue();
            int ratio = 0;
            try {
                // optInt returns 0 when "ratio" is absent, and an exception here also leaves ratio
                // at 0 without aborting the payment.
                ratio = mPayData.orderInfo.chargeData.optInt("ratio");
            } catch (Exception e) {
                SDKLog.e("get ratio fail");
            }
            SDKLog.d("pay, ratio:" + ratio + ",price:" + productAmount + " , server price:" + chargeTotal);
            payment.setRatio(ratio);
            payment.setProductPrice(productAmount);
            payment.setExt(mPayData.payReq != null ? mPayData.payReq.appInfo : "");
            // The role is sent with data type 2 (enter game). A default role is created when the
            // game has not submitted one.
            RoleInfo roleInfo = getCurrentNeedRoleInfo(YinXiangHyConstants.THIRD_SUBMIT_EXTRA_DATA_TYPE_ENTER_GAME);
            SSPPay.getInstance().pay(roleInfo, payment);
        } catch (Exception e) {
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail", getParamsBuilder(data)
                    .append("sdk_error_msg", e.getMessage())
                    .append("sdk_error_code", "defualt_params")
                    .append("sdk_event_type", "abnormal"));
            SDKLog.e(e.getMessage());
            ActionRecord.cancelOrder(data.orderInfo.platformOrderId, data.orderInfo.chargeType,
                    "支付失败", 0, data);
        }
    }

    /**
     * @param payData 支付参数对象
     * @return ParamsBuilder 对象
     */
    public ParamsBuilder getParamsBuilder(PayEventData.PayData payData) {
        // Without pay data, only the pay type is reported.
        if (payData == null) {
            return SDKParamsBuilder.newInstance().append("sdk_pay_type", YinXiangHySDK.sdkName);
        }


        PayEventData.PayReq payReq = payData.payReq;
        ProductInfo productInfo = payData.productInfo;
        OrderInfo orderInfo = payData.orderInfo;
        String interfaceType = payReq != null
                && payReq.extra != null
                && payReq.extra.containsKey("sdk_interface_type")
                ? (String) payReq.extra.get("sdk_interface_type") : "";
        String orderTrackId = payReq != null
                && payReq.extra != null
                && payReq.extra.containsKey("sdk_order_track_id")
                && payReq.extra.get("sdk_order_track_id") != null
                ? (String) payReq.extra.get("sdk_order_track_id") : "";
        // When the request has no activity, the current SDKWrapper activity supplies the class
        // name used as the event tips.
        Activity activity = payReq != null && payReq.activity != null ? payReq.activity : SDKWrapper.getInstance().getAct();
        return SDKParamsBuilder.newInstance()
                .append("sdk_event_tips", activity.getClass().getName())
                .append("sdk_pay_type", orderInfo != null ? orderInfo.chargeType : YinXiangHySDK.sdkName)
                .append("sdk_order_id", orderInfo != null ? orderInfo.platformOrderId : "")
                .append("sdk_product_id", productInfo != null ? productInfo.prodId : "")
                .append("sdk_product_count", String.valueOf(productInfo != null ? productInfo.prodCount : ""))
                .append("sdk_product_price", productInfo != null ? productInfo.prodPrice : "")
                .append("sdk_game_order_id", productInfo != null ? productInfo.appInfo : "")
                .append("sdk_order_track_id", orderTrackId)
                .append("sdk_interface_type", interfaceType);
    }

    public void command(LoginEventData.Login command) {
        if (command == null) {
            return;
        }
        String actionJsonStr = command.thirdExtendInfo;
        SDKLog.i("extendInfo==>" + actionJsonStr);
        try {
            // thirdExtendInfo must be a JSON object carrying an "action" string. An action that
            // does not match any case is ignored, and parse errors are only logged.
            JSONObject json = new JSONObject(actionJsonStr);
            String action = json.optString("action");
            switch (action) {
                case "submit_loading_result":
                    submitLoadingResultForChannel(json);
                    break;
                case "submit_extra_data":
                    saveRoleInfoAndSubmitExtraData(json);
                    break;
                case "has_exit_ui":
                    // Replies 0 when the channel has its own exit UI and 1 when it does not.
                    int code = SSPUser.getInstance().hasExitUI() ? 0 : 1;
                    if (command.extend != null) {
                        command.extend.callback(code, "");
                    }
                    break;
                case "ACTION_THIRD_SURVEY":
                    // The callback is kept until onAntiAddiction triggers syncThird, which then
                    // answers it.
                    surveyCallback = command.extend;
                    queryAntiAddictionFromChannel();
                    break;
            }
        } catch (Exception e) {
            SDKLog.i("======>exception" + e);
            e.printStackTrace();
        }
    }

    private void submitLoadingResultForChannel(JSONObject json) {
        Pair<Integer, String> pair = YinXiangHyUtil.parseLoadingResultDataFromJson(json);
        // The util parses the pair from the JSON, and it is passed on in order as the first and
        // second arguments.
        SSPUser.getInstance().submitLoadingResult(pair.first, pair.second);

    }

    private void saveRoleInfoAndSubmitExtraData(JSONObject json) {

        // Replaces the stored role, so later pay, logout and exit submissions use this role.
        mCurrentRoleInfo = YinXiangHyUtil.parseExtraDataFromJson(json);
        SSPUser.getInstance().submitExtraData(mCurrentRoleInfo);
    }

    private RoleInfo getCurrentNeedRoleInfo(int dataType) {
        // Lazily creates a default role from the SDKWrapper UID, with its server ID combined from
        // the app ID and cloud ID.
        if (mCurrentRoleInfo == null) {
            mCurrentRoleInfo = new RoleInfo();
            mCurrentRoleInfo.setRoleId(SDKWrapper.getInstance().getUid());
            mCurrentRoleInfo.setRoleName("default");
            mCurrentRoleInfo.setServerId(SDKWrapper.getInstance().getAppId() + SDKWrapper.getInstance().getCloudId());
            mCurrentRoleInfo.setServerName("default");
        }
        // Sets the data type on the shared instance, so every call also changes the type stored on
        // mCurrentRoleInfo.
        mCurrentRoleInfo.setDataType(dataType);
        return mCurrentRoleInfo;
    }

    private void queryAntiAddictionFromChannel() {
        SSPUser.getInstance().queryAntiAddiction();
    }

}
