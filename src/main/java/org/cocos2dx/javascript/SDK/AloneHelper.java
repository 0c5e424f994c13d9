/*
 * Static bridge between the Cocos JavaScript layer and the game SDK: login, logout, real-name
 * survey, payment, sharing, clipboard and exit requests run through SDKAPI or SurveyAPI, and SDK
 * results reach the script side through BridgeJS. All state lives in static fields, so init must
 * run first; it stores the Context and Activity, builds the shared login callback and registers
 * the survey-change and exit listeners. Login results flow from loginCallback into onLoginSuccess,
 * onLoginOut or onLoginFailed, and a successful login also hands the JWT and numeric user id to
 * ZeusApi. Payment takes two steps: getPayReq asks the server for payment types, then pay runs
 * with the first one.
 */
package org.cocos2dx.javascript.SDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;
import com.alritra.survey.SdkCallback;
import com.alritra.survey.SurveyAPI;
import com.alritra.survey.base.ZeusApi;
import com.alritra.survey.base.ZeusLoginData;
import com.alritra.survey.bean.ReSurveyBean;
import com.alritra.survey.bean.SurveyBean;
import com.minolia.sdk.fshj.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.BridgeJS;
import org.json.JSONArray;
import org.json.JSONObject;

public class AloneHelper {
    /**
     * 分发地址
     */
    private static String shareUrl = "";
    /**
     * 游戏上下文
     */
    private static Context ctx;
    /**
     * 游戏Activity
     */
    private static Activity act;
    /**
     * 登录返回数据
     */
    private static JSONArray loginData;
    /**
     * token
     */
    public static String loginToken;
    /**
     * Login type string passed to loginByType; each login method sets it, or getLoginData restores
     * it from shared preferences.
     */
    public static String loginType;
    /**
     * Payment type from the latest successful charge lookup; each success in getChargeType
     * overwrites it.
     */
    public static PayType curPayType;
    /**
     * 登录成功
     */
    private static final int OK_LOGIN = 1;
    /**
     * 登录失败
     */
    private static final int NOT_OK_LOGIN = 0;
    /**
     * 接受Loading的Handler
     */
    private static Handler mHandler;
    private static Message mMs;

    /**
     * 登录参数
     */
    private static JSONObject LoginInfo;
    /**
     * Shared by every loginBy method and null until init runs, so login calls must come after
     * init.
     */
    private static SDKCallBack.Login loginCallback;
    // 用户登陆完成后返回信息
    public static JSONObject userInfo;

    public static void setDownUrl(String downUrl) {
        shareUrl = downUrl;
    }

    public static void init(Context context, Activity activity) {

        Log.e("初始化登录 init", "init()");


        ctx = context;
        act = activity;

        // 登陆回调
        loginCallback = new SDKCallBack.Login() {
            @Override
            public void callback(int code, String msg) {
                Log.e("登录完成 =>" + code, msg);

                // Code 0 is success, 3 is a logout notice, and any other code is treated as
                // failure; the catch blocks keep an exception from escaping into the SDK's
                // callback.
                if (code == 0) {
                    try {
                        onLoginSuccess(msg);
                    } catch (Exception e) {
                        SDKLog.i("exception " + e.getMessage());
                    }
                } else if (code == 3) {
                    // 用户注销了
                    onLoginOut(msg);
                } else {
                    try {
                        onLoginFailed(msg);
                    } catch (Exception e) {
                        SDKLog.i("exception " + e.getMessage());
                    }
                }
            }
        };


        // Maps the two message codes onto the same success and failure handlers that loginCallback
        // uses.
        mHandler = new Handler() {
            public void handleMessage(Message ms) {

                Log.d("登录 handleMessage", ms.toString());

                switch (ms.what) {
                    case OK_LOGIN:

                        onLoginSuccess(ms.toString());

                        break;
                    case NOT_OK_LOGIN:

                        onLoginFailed("");

                        break;
                }
            }
        };

        mMs = new Message();

        // 注册实名制回调
        registerSurveyInfoChanged();
        // 注册玩家注销
        logoutListen();

    }

    /**
     * Expects msg as JSON with the user fields under result, e.g. {"result":{"userId":"42",...}}.
     * Each field is read with optString, so a missing one is sent as an empty string. A missing
     * result object leaves userInfo null, the exception is only logged, and BridgeJS then gets no
     * login result.
     */
    public static void onLoginSuccess(String msg) {


        // A null message returns without any call to BridgeJS.
        if (msg == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(msg);
            userInfo = result.optJSONObject("result");


            // loginToken is sent as it stands in the field; this method never sets it from msg.
            BridgeJS.onLoginResult(
                    userInfo.optString("userId"),
                    userInfo.optString("authorCode"),
                    userInfo.optString("userName"),
                    userInfo.optString("snsPic"),
                    userInfo.optString("isCreate"),
                    userInfo.optString("mobile"),
                    userInfo.optString("snsId"),
                    loginToken
            );

            // 调用用户信息中心，设置用户信息
            _setUserInfo();

        } catch (Exception e) {
            SDKLog.i("exception " + e.getMessage());
        }
    }

    public static void onLoginOut(String msg) {

        Log.e("退出登录，onLoginOut", msg);

        BridgeJS.onLoginOut(msg);

    }

    /**
     * Reports failure as userId "0" with every other field empty; msg itself is only logged.
     */
    public static void onLoginFailed(String msg) {

        Log.e("登录失败 onLoginFailed", msg);

        BridgeJS.onLoginResult("0", "", "", "", "", "", "", loginToken);
    }

    public static void loginByGuest() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auto", String.valueOf(true));

        loginType = "tyGuest";
        SDKAPI.getIns().loginByType(loginType, loginCallback);

    }

    public static void loginByWechat() {

        loginType = "yinxianghuyu";
        Log.e("登录开始", "1");

        SDKAPI.getIns().loginByType(loginType, loginCallback);

    }


    public static void loginByYinXiangHy() {

        loginType = "yinxianghuyu";
        Log.e("登录开始", "YinXiangHy");

        SDKAPI.getIns().loginByType(loginType, loginCallback);

    }


    /**
     * Restores the type and token saved in the SDK's shared preferences and retries that login
     * type; if either one is absent, the script side gets the failure result at once.
     */
    public static void loginByToken() {

        getLoginData();
        if (null != loginType && null != loginToken) {
            SDKAPI.getIns().loginByType(loginType, loginCallback);
        } else {
            onLoginFailed("");
        }

    }

    public static void logoutAccount() {

        // 调用注销接口
        SDKAPI.getIns().logout(true);

    }

    /**
     * Registered during init; the callback only logs and does not notify the script side.
     */
    public static void logoutListen() {
        SDKAPI.getIns().exit("", new SDKCallBack.Exit() {
            @Override
            public void callback(int i) {

                Log.e("退出登录", "111111");

            }
        });
    }


    public static void getPayReq(String prodId, String prodDesc, String prodName, String prodCount, String externalOrderId, String extraAppInfoJson) {


        Log.e("getPayReq", "extraAppInfo:" + extraAppInfoJson);

        // 组装数据传入SDK
        PayEventData.PayReq mPayReq = new PayEventData.PayReq();

        // 商品ID：
        mPayReq.prodId = prodId;

        // 商品名：
        mPayReq.prodName = prodName;

        // 商品数量：
        mPayReq.prodCount = prodCount;

        // appInfo：
        mPayReq.appInfo = extraAppInfoJson;

        // extraAppInfoJson is set twice: as appInfo and under the appInfo key of extra.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("appInfo", extraAppInfoJson);
        mPayReq.extra = extra;

        // 获取支付方式
        getChargeType(mPayReq);

    }


    public static void pay(final PayEventData.PayReq mPayReq, PayType payType) {


        PayEventData.PayData payData = new PayEventData.PayData();

        payData.payReq = mPayReq;

        SDKCallBack.Pay payCallBack = new SDKCallBack.Pay() {
            @Override
            public void callback(int code, String msg) {
                SDKLog.e("支付结果 code = " + code + " \n msg = " + msg);
                // Forwards the SDK result as a JSON string; e.g. code 0 with msg ok becomes
                // {"code":0,"msg":"ok"}. quote escapes msg, so any quotes inside it keep the JSON
                // valid.
                BridgeJS.onPayResult("{\"code\":" + code + ",\"msg\":" + JSONObject.quote(msg) + "}");
            }
        };

        SDKAPI.getIns().payNew(payData, payType, payCallBack);

    }


    /*
     *  处理后台支付方式
     * */
    public static void getChargeType(PayEventData.PayReq mPayReq) {

        // 获取服务端支付列表数据
        SDKAPI.getIns().charge(mPayReq, new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String msg) {
                SDKLog.e("====> code= " + code + "  msg= " + msg);
                // Only code 0 is parsed; any other code ends here with nothing sent to BridgeJS.
                if (code == 0) {

                    try {
                        JSONObject data = new JSONObject(msg);

                        // Expects {"result":{"store_payment":[...]}}. getJSONObject throws when
                        // result is missing, and the empty catch below then ends the payment with
                        // no callback.
                        JSONArray storePayArr = data.getJSONObject("result").optJSONArray("store_payment");

                        // With two entries only index 0 is used; an empty or absent list means pay
                        // is never called.
                        if (storePayArr != null && storePayArr.length() > 0) {
                            JSONObject storePay = storePayArr.optJSONObject(0);
                            curPayType = Util.fromJson(storePay.toString(), PayType.class);

                            // 获取数据后，会调起SDK的支付界面
                            pay(mPayReq, curPayType);

                        }

                    } catch (Exception e) {
                    }
                }

            }
        });

    }

    /**
     * Drops the handler references; calling init again recreates them.
     */
    public static void onDestroy() {
        mHandler = null;
        mMs = null;
    }


    /**
     * Needs ctx from init; each value is null when its key was never saved.
     */
    public static void getLoginData() {
        loginType = ctx.getSharedPreferences("alritra_sdk", Context.MODE_PRIVATE).getString("login_type", null);
        loginToken = ctx.getSharedPreferences("alritra_sdk", Context.MODE_PRIVATE).getString("login_token", null);
    }


    /**
     * 刷新实名信息
     */
    public static void refreshSurveyInfo() {
        SurveyAPI.getInstance().refreshSurveyInfo();
    }

    /**
     * Reads the survey info synchronously and forwards it through the same bridge call that the
     * change listener uses.
     */
    public static void getSurveyInfo() {
        String s = SurveyAPI.getInstance().getSurveyInfo();
        BridgeJS.onFreshSurveyInfo(s);
    }

    /**
     * 重新实名认证
     */
    public static void resetRealNameAuthentication(String citizenId, String citizenName, String oldCitizenId, String oldCitizenName) {


        // 重新实名的内容
        ReSurveyBean bean = new ReSurveyBean.Builder()
                .withCitizenId(citizenId)           //新身份证号码
                .withCitizenName(citizenName)       //新姓名
                .withOldCitizenId(oldCitizenId)     //旧身份证
                .withOldCitizenName(oldCitizenName) // 旧姓名
                .build();

        // Success and failure both pass msg unchanged to onResurveyResult, so the script side
        // receives no separate success flag.
        SurveyAPI.getInstance().reSurvey(bean, new SdkCallback.ReSurvey() {

            @Override
            public void onFail(String msg) {
                Log.e("SdkCallback.reSurvey", "onFail:" + msg);

                BridgeJS.onResurveyResult(msg);


            }

            @Override
            public void onSuccess(String msg) {
                Log.e("SdkCallback.reSurvey", "onSuccess:" + msg);

                BridgeJS.onResurveyResult(msg);
            }

        });


    }

    /**
     * 设置实名认证
     */
    public static void setRealNameAuthentication(String citizenId, String citizenName) {

        //实名的内容
        SurveyBean bean = new SurveyBean.Builder()
                .withCitizenId(citizenId)           //身份证号码
                .withCitizenName(citizenName)       //姓名
                .build();

        // As in reSurvey, both outcomes reach onSurveyResult with only the message to tell them
        // apart.
        SurveyAPI.getInstance().survey(bean, new SdkCallback.Survey() {

            @Override
            public void onFail(String msg) {

                Log.e("SdkCallback.survey", "onFail:" + msg);

                BridgeJS.onSurveyResult(msg);

            }


            @Override
            public void onSuccess(String msg) {

                Log.e("SdkCallback.survey", "onSuccess:" + msg);

                BridgeJS.onSurveyResult(msg);

            }

        });

    }


    /**
     * Runs only after onLoginSuccess has set userInfo. A non-numeric or empty userId makes
     * parseInt throw; onLoginSuccess's catch logs it after the login result was already sent.
     */
    private static void _setUserInfo() {

        ZeusLoginData zeusLoginData = new ZeusLoginData();

        String jwttoken = userInfo.optString("jwttoken");

        Log.e("_setUserInfo", "jwttoken:  " + jwttoken);

        zeusLoginData.setJwtToken(jwttoken);

        zeusLoginData.setUserId(Integer.parseInt(userInfo.optString("userId")));
        ZeusApi.getInstance().setZeusLoginData(zeusLoginData);
    }


    /**
     * Each survey change is pushed to onFreshSurveyInfo, the same bridge call that getSurveyInfo
     * uses.
     */
    private static void registerSurveyInfoChanged() {

        // 注册回调信息
        SurveyAPI.getInstance().setSurveyInfoChangedListener(new SdkCallback.SurveyInfoChanged() {
            @Override
            public void onSuccess(String msg) {

                Log.e("Calbak.SureyInfoChanged", msg);

                BridgeJS.onFreshSurveyInfo(msg);

            }

        });


    }


    private void startSession(String userId) {
        Log.d("AppLoggerEvent", "初始化userId:" + userId);

        // 通过反射调用广告SDK
        try {
            // Class.forName resolves the class at run time; if it is absent,
            // ClassNotFoundException is caught below and only logged.
            Class TYAdSdk = Class.forName("com.ads.tuyooads.TYAdSdk");
            Method getInstance = TYAdSdk.getMethod("getInstance");
            // A null receiver works here because getInstance is invoked as a static method.
            Object ins = getInstance.invoke(null);
            Method setUserId = TYAdSdk.getMethod("setUserId", String.class);
            setUserId.invoke(ins, userId);

            Log.d("反射调用成功", "初始化userId:" + userId);
        } catch (Exception e) {
            Log.d("反射调用失败", "初始化userId:" + userId);
            e.printStackTrace();
        }
    }


    public static void allShare(String shareStr, String title, String link) {
        // 系统分享
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "游戏分享");// 标题
        // Sent text is shareStr, a newline, a download label line, then shareUrl.
        intent.putExtra(Intent.EXTRA_TEXT, shareStr + "\n" + " 下载地址：\n" + shareUrl);// 分享内容
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no app accepts text/plain sends; then nothing starts.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(Intent.createChooser(intent, ctx.getResources().getText(R.string.send)));
        }
    }

    public static void copyText(String text) {
        // Needs ctx from init; before that, ctx is null.
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入。
        //第二个参数是要复制到剪贴板的文本。
        ClipData clip = ClipData.newPlainText(null, text);
        //传入clipdata对象.
        clipboard.setPrimaryClip(clip);
    }

    public static void exitGame() {


        SDKAPI.getIns().exit(new SDKCallBack.Exit() {
            @Override
            public void callback(int code) {
                // Only code 0 finishes the game Activity; any other code leaves it running.
                if (code == 0) {
                    // 返回0时，结束游戏
                    act.finish();
                }
            }
        });

    }
}
