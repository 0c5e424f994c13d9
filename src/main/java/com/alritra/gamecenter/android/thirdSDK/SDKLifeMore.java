/*
 * Intent and activity-result steps for adapters; LifeMoreSDKs registers them, and results arrive
 * wrapped in GameEventData.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.content.Intent;

import com.alritra.gamesdk.event.data.GameEventData;

public interface SDKLifeMore {
    void onNewIntent(Intent intent);

    void onActivityResult(GameEventData.ActivityResult result);
}
