package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.thirdSDK.SDKPay;
import com.alritra.gamecenter.android.thirdSDK.WeChatSDK;
import com.alritra.gamecenter.android.thirdSDK.YinXiangHySDK;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.util.ActivityTaskStackUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Creates the app's channel adapters (YinXiang, WeChat) once per Application and sets them going;
 * they register themselves with the registries the SDK dispatches through.
 */
public class ThirdSDKManager {
    private static final ThirdSDKManager ins = new ThirdSDKManager();

    private Application application;
    private List<SDKPay> adapters = Collections.emptyList();

    public static ThirdSDKManager getIns() {
        return ins;
    }

    /**
     * The app's setting of that name, "" when unset.
     */
    public static String getString(String key) {
        return SDKWrapper.getInstance().getConfig(key);
    }

    /**
     * The kind of a login type, for the analytics: "guest" for the SDK's own guest login,
     * "channel" for a type a channel adapter logs in, "" for any other.
     */
    public String getSdkLoginType(String channelType) {
        if ("tyGuest".equals(channelType)) {
            return "guest";
        }
        return LoginSDKs.get().getSDK(channelType) != null ? "channel" : "";
    }

    /**
     * Called by the game's activity in onCreate.
     */
    public void init(Activity activity) {
        SDKWrapper.getInstance().init(activity);
        Application app = activity.getApplication();
        if (application != app) {
            application = app;
            ActivityTaskStackUtil.register(app);
            adapters = Arrays.<SDKPay>asList(new YinXiangHySDK(), new WeChatSDK());
            for (SDKPay adapter : adapters) {
                adapter.onAttachBaseContext(app.getBaseContext(), app);
                adapter.onApplicationCreate(app);
            }
        }
        for (SDKPay adapter : adapters) {
            adapter.onActivityCreate(activity);
        }
    }
}
