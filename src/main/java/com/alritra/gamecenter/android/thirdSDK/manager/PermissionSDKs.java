/*
 * Process-wide registry of SDKPermission adapters; getSDK returns null for a null name instead of
 * passing it to the map.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPermission;

public class PermissionSDKs extends SDKRegistry<SDKPermission> {
    private static final PermissionSDKs ins = new PermissionSDKs();

    public static PermissionSDKs get() {
        return ins;
    }
}
