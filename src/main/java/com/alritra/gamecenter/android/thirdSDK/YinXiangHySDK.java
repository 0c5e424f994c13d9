/*
 * Adapts a YinXiangHy wrapper to the SDK's pay, login, logout, lifecycle, destroy, permission and
 * extension interfaces. onApplicationCreate registers the instance with each manager, and the
 * other calls forward to the single wrapper; several of them drop null arguments before they reach
 * it. Payments use the inherited order flow, with the game ID added to each order's extra
 * parameters.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sspyx.psdk.SSPSDK;
import com.alritra.gamecenter.android.third.YinXiangHy;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExtendSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LogoutSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PermissionSDKs;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

public class YinXiangHySDK extends SDKPayImpl implements SDKLogin, SDKLogout, SDKPay, SDKLife, SDKLifeMore, SDKDestroy, SDKPermission, SDKExtend {

    /**
     * One wrapper per instance, created together with the object, so calls made before
     * onApplicationCreate still reach it.
     */
    private final YinXiangHy mYxhy = new YinXiangHy();

    /**
     * Public, static and non-final, so any code can change it. Its value is read when
     * onApplicationCreate registers the second pay type, and a later change does not alter the
     * string already passed to the registry.
     */
    public static String sdkName = "yinxiang.cn.app";

    /**
     * Pay orders are accepted under both yinxianghuyu and sdkName. The lifecycle, more-lifecycle
     * and permission managers take this instance without a name.
     */
    @Override
    public void onApplicationCreate(Application application) {
        mYxhy.onApplicationCreate(application);
        PaySDKs.get().regist("yinxianghuyu", this);
        PaySDKs.get().regist(sdkName, this);
        LoginSDKs.get().regist("yinxianghuyu", this);
        LogoutSDKs.get().regist("yinxianghuyu", this);
        LifeSDKs.get().regist(this);
        LifeMoreSDKs.get().regist(this);
        DestroySDKs.get().regist("yinxianghuyu", this);
        PermissionSDKs.get().regist(this);
        ExtendSDKs.get().regist("yinxianghuyu", this);
        SDKLog.d("onApplicationCreate");
    }

    @Override
    public void onAttachBaseContext(Context base, Application application) {
        mYxhy.onAttachBaseContext(base, application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        mYxhy.onActivityCreate(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        mYxhy.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        mYxhy.onStart();
    }

    @Override
    public void onRestart() {
        mYxhy.onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        mYxhy.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mYxhy.onPause(activity);
    }

    @Override
    public void onStop() {
        mYxhy.onStop();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        mYxhy.onActivityDestroy(activity);
    }

    @Override
    public void onActivityResult(GameEventData.ActivityResult result) {
        // A null result is dropped before the wrapper sees it. command, login, switchLogin and pay
        // use the same guard.
        if (result == null) return;
        mYxhy.onActivityResult(result);
    }

    @Override
    public void onRequestPermissionsResult(GameEventData.ActivityPermissonResult result) {
        if (result == null) return;
        mYxhy.onRequestPermissionsResult(result);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mYxhy.onConfigurationChanged(newConfig);
    }

    @Override
    public void exit(LoginEventData.Login... login) {
        // Only the first login is passed on; a null or empty argument array does nothing.
        if (login == null || login.length <= 0)
            return;

        mYxhy.exit(login[0]);
    }

    @Override
    public void command(LoginEventData.Login login) {
        if (login == null) return;
        mYxhy.command(login);
    }

    @Override
    public void login(LoginEventData.Login login) {
        if (login == null) return;
        mYxhy.login(login);
    }

    @Override
    public void logout() {
        mYxhy.logout();
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        if (login == null) return;
        mYxhy.switchLogin(login);
    }

    /**
     * Reached from the inherited onOrderBack once the order is placed, so the wrapper receives
     * payData with orderInfo already set.
     */
    @Override
    public void pay(PayEventData.PayData payData) {
        if (payData == null) return;
        mYxhy.pay(payData);
    }

    /**
     * Adds ch_app_id, holding the game ID as text, to the configured properties and replaces any
     * configured property of the same name. For example, configured {a=1} with game ID 123 gives
     * {a=1, ch_app_id=123}. The result becomes payData.extraMap in the inherited order.
     */
    @Override
    protected HashMap<String, String> getExtraParamsMap() {
        HashMap<String, String> map = super.getExtraParamsMap();
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("ch_app_id", String.valueOf(SSPSDK.getInstance().getGameID()));
        return map;
    }
}
