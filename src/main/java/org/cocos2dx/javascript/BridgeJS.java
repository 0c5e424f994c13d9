/*
 * Static bridge between the Cocos2d-x JavaScript game and Android. The game calls the public
 * methods to start login, payment, real-name checks, sharing, copying and vibration, and most of
 * these forward straight to AloneHelper or thirdSDK. Results travel the other way: the on* and
 * set* methods build a hoolai.SDK call as script text and hand it to runCocos2dxJSOnGLThread for
 * evaluation. Plain text arguments go through escapeJs inside double quotes, while JSON payloads
 * go through toJsArgument so they arrive as JS values. The three static *Method fields store
 * function names supplied by the game.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.minolia.sdk.fshj.R;

import org.cocos2dx.javascript.SDK.AloneHelper;
import org.cocos2dx.javascript.SDK.thirdSDK;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * JS调用java的类
 */
public class BridgeJS {
    /**
     * 激励视频游戏侧调用方法名
     */
    public static String ShowRewardVideoMethod = "";

    /**
     * 全屏视频游戏侧调用方法名
     */
    public static String ShowFullScreenVideoMethod = "";

    /**
     * 播插屏视频游戏侧调用方法名
     */
    public static String ShowInterstitialMethod = "";

    /**
     * 保存前端传入的激励视频方法名
     *
     * @param showFuncName FuncName
     */
    public static void showRewardVideo(String showFuncName) {
        // Only records the name; this method does not play a video itself.
        ShowRewardVideoMethod = showFuncName;
    }

    /**
     * 全屏视频
     */
    public static void showFullScreenVideo(String showFuncName) {
        ShowFullScreenVideoMethod = showFuncName;
    }

    /**
     * 播插屏视频
     */
    public static void showInterstitial(String showFuncName) {
        ShowInterstitialMethod = showFuncName;
    }

    /**
     * Fetched on the first playVibrate call and then reused.
     */
    private static Vibrator mVibrator;

    public static void playVibrate(int milliseconds) {
        // getSystemService can still give null, which the check before vibrate handles.
        if (mVibrator == null) {
            initVibrator();
        }

        // Below Android O the call does nothing, because only the VibrationEffect path exists
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The device's default strength. createOneShot rejects a duration of zero or less with
            // an exception.
            VibrationEffect effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
            if (mVibrator != null) {
                mVibrator.vibrate(effect);
            }
        }
    }

    private static void initVibrator() {
        // Requires AppActivity.getContext() to be available by the first vibration.
        mVibrator = (Vibrator) AppActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void pauseMusic() {
    }

    public static void playMusic() {
    }

    public static void resumeMusic() {

    }

    /**
     * 隐藏banner广告
     */
    public static void hideBanner() {

    }

    /**
     * 显示banner广告
     */
    public static void showBanner() {

    }

    /**
     * 结束强制更新的触发
     */
    public static void endForceUpdate() {
    }


    /**
     * 检测权限，未通过会触发请求权限
     */
    public static int checkPermission() {
        // A result of 0 is turned into a login failure with an empty message and returned to JS as
        // 0; any other result returns 1.
        if (AppActivity.S_APP_ACTIVITY.startRequestPermission() == 0) {
            AloneHelper.onLoginFailed("");
            return 0;
        }
        return 1;
    }

    /**
     * 游客登陆
     */
    public static void loginByGuest() {
        Log.d("登录开始 ", "loginByGuest");
        AloneHelper.loginByGuest();
    }

    /**
     * Token登陆
     */
    public static void loginByToken() {
        AloneHelper.loginByToken();
    }

    /**
     * 微信登陆
     */
    public static void loginByWechat() {
        Log.d("登录开始 ", "loginByWechat");
        AloneHelper.loginByWechat();
    }

    /**
     * 银享互娱登陆
     */
    public static void loginByYinXiangHy() {
        Log.d("登录开始 ", "loginByYinXiangHy");
        AloneHelper.loginByYinXiangHy();
    }

    /**
     * 登出
     */
    public static void logoutAccount() {
        Log.d("登出 ", "logoutAccount");
        AloneHelper.logoutAccount();
    }

    /**
     * 发起支付并传递支付订单信息
     */
    public static void getPayReq(
            String productId,
            String productName,
            String orderNumber,
            String price,
            String userData,
            String otherData
    ) {
        AloneHelper.getPayReq(productId, productName, orderNumber, price, userData, otherData);
    }

    public static void onPayResult(String msg) {
        // The message is escaped and quoted, so a"b reaches JS as "a\"b".
        runCocos2dxJSOnGLThread("hoolai.SDK.onPayResult(\"" + escapeJs(msg) + "\");");
    }

    /**
     * 请求实名认证
     *
     * @param name   名字
     * @param idCard 身份证号
     */
    public static void setRealNameAuthentication(String name, String idCard) {
        AloneHelper.setRealNameAuthentication(name, idCard);
    }

    /**
     * 重置实名认证
     *
     * @param name     名字
     * @param idCard   身份证号
     * @param code     限制码
     * @param traceDim 跟踪维度
     */
    public static void resetRealNameAuthentication(String name, String idCard, String code, String traceDim) {
        AloneHelper.resetRealNameAuthentication(name, idCard, code, traceDim);
    }

    /**
     * 刷新实名认证信息
     */
    public static void refreshSurveyInfo() {
        AloneHelper.refreshSurveyInfo();
    }

    /**
     * 获取实名认证信息
     */
    public static void getSurveyInfo() {
        AloneHelper.getSurveyInfo();
    }

    /**
     * 银享互娱事件上报
     *
     * @param type       上报事件类型
     * @param serverId   服务器ID
     * @param serverName 服务器名
     * @param roleId     角色id
     * @param roleName   角色名称
     * @param roleLevel  角色等级
     * @param partyName  公会名称
     * @param balance    游戏币余额
     * @param vipLevel   vip等级
     * @param roleCTime  角色创建时间
     */
    public static void setYinXiangHYEvent(String type, String serverId, String serverName, String roleId, String roleName, String roleLevel, String partyName, String balance, String vipLevel, String roleCTime) {
        thirdSDK.setYinXiangHYEvent(type, serverId, serverName, roleId, roleName, roleLevel, partyName, balance, vipLevel, roleCTime);
    }

    /**
     * 分享文字链接
     *
     * @param title   title
     * @param message message
     * @param link    链接
     */
    public static void share2SNS(String title, String message, String link) {
        // The message is passed first and the title second.
        AloneHelper.allShare(message, title, link);
    }

    /**
     * 复制文本
     */
    public static void copyText(String text) {
        AloneHelper.copyText(text);
    }

    public static void onExitGame() {
        AloneHelper.exitGame();
    }

    /**
     * 登陆信息返回JS
     *
     * @param code       代码
     * @param isBindCode isBindCode
     * @param message    消息
     * @param openId     打开id
     * @param phone      手机
     * @param userId     用户id
     * @param token      令牌
     * @param data       数据
     */
    public static void onLoginResult(
            String code,
            String isBindCode,
            String message,
            String openId,
            String phone,
            String userId,
            String token,
            String data
    ) {
        // Each value is escaped and quoted; a null becomes the text "null" inside its quotes,
        // because escapeJs returns null and string concatenation prints it as null.
        runCocos2dxJSOnGLThread("hoolai.SDK.onLoginResult(\"" + escapeJs(code) + "\",\"" + escapeJs(isBindCode) + "\",\"" + escapeJs(message) + "\",\"" + escapeJs(openId) + "\",\"" + escapeJs(phone) + "\",\"" + escapeJs(userId) + "\",\"" + escapeJs(token) + "\",\"" + escapeJs(data) + "\");");
    }

    public static void getSystemInfo() {
        // Reads three string resources through the current AppActivity context and passes them as
        // quoted arguments.
        runCocos2dxJSOnGLThread("hoolai.SDK.onGetSystemInfo(\"" + AppActivity.getContext().getString(R.string.ty_clientId) + "\",\"" + AppActivity.getContext().getString(R.string.ty_intClientId) + "\",\"" + AppActivity.getContext().getString(R.string.web_socket_url) + "\");");
    }

    /**
     * 刷新实名返回BridgeJs
     */
    public static void onFreshSurveyInfo(String param) {
        // toJsArgument decides whether the payload arrives as a JSON value or as a string.
        runCocos2dxJSOnGLThread("hoolai.SDK.onFreshSurveyInfo(" + toJsArgument(param) + ");");
    }

    /**
     * 实名认证返回BridgeJs
     */
    public static void onSurveyResult(String param) {
        runCocos2dxJSOnGLThread("hoolai.SDK.onSurveyResult(" + toJsArgument(param) + ");");
    }

    /**
     * 重新实名认证返回BridgeJs
     */
    public static void onResurveyResult(String param) {
        runCocos2dxJSOnGLThread("hoolai.SDK.onResurveyResult(" + toJsArgument(param) + ");");
    }

    public static void onLoginOut(String param) {
        runCocos2dxJSOnGLThread("hoolai.SDK.onLoginOut(" + toJsArgument(param) + ");");
    }

    /**
     * 游戏退出返回BridgeJs
     *
     * @param code 返回值
     */
    public static void setExitGame(final String code) {
        runCocos2dxJSOnGLThread("hoolai.SDK.exitGame(" + toJsArgument(code) + ");");
    }

    /**
     * 将JSON参数重新序列化为JS字面量，无法解析时作为字符串传递
     */
    private static String toJsArgument(String param) {
        // Null or blank input is returned unchanged, so null gives onFreshSurveyInfo(null) and ""
        // gives onFreshSurveyInfo() with no argument.
        if (param == null || param.trim().isEmpty()) {
            return param;
        }
        try {
            // Valid JSON comes back as compact JSON text, which is also a JS literal; for example
            // {"a": 1} becomes {"a":1}.
            return new JsonParser().parse(param).toString();
        } catch (JsonParseException e) {
            // Text that does not parse is sent as an escaped JS string literal.
            return "\"" + escapeJs(param) + "\"";
        }
    }

    /**
     * 转义放入JS双引号字符串中的文本
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again. U+2028 and U+2029 are escaped because JS treats them as line terminators.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }


    /**
     * Helper运行函数
     *
     * @param script script
     */
    private static void runCocos2dxJSOnGLThread(final String script) {
        // Queues the script so that evalString runs on the Cocos GL thread and not on the caller's
        // thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
