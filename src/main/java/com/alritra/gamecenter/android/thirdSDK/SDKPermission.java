/*
 * Permission-request results for adapters, wrapped in GameEventData and registered in
 * PermissionSDKs.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.GameEventData;

public interface SDKPermission {
    void onRequestPermissionsResult(GameEventData.ActivityPermissonResult result);
}
