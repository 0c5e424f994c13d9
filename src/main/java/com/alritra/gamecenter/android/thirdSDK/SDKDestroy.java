package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKDestroy {
    void onActivityDestroy(Activity activity);

    /**
     * The channel's exit; it answers login[0].exit.
     */
    void exit(LoginEventData.Login... login);
}
