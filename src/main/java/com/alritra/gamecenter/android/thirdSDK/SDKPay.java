package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alritra.gamesdk.event.data.PayEventData;

/**
 * A pay channel. Every adapter the app has is one, so the app-wide steps every adapter takes
 * (attach, application create, activity create, configuration) are declared here too.
 */
public interface SDKPay {
    void onAttachBaseContext(Context base, Application application);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Asks the SDK server for an order, then pays it.
     */
    void order(PayEventData.PayData payData);

    /**
     * Pays an order the server made (payData.orderInfo).
     */
    void pay(PayEventData.PayData payData);
}
