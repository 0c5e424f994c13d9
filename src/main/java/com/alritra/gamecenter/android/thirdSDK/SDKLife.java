/*
 * Activity lifecycle steps for adapters, which LifeSDKs registers.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

public interface SDKLife {
    void onStart();

    void onRestart();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop();
}
