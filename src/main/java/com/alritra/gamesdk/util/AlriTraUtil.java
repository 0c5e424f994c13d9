/*
 * Reads the app's version name and code from the package manager and the device id from the
 * telephony service. Each falls back to an empty or zero value instead of throwing.
 */
package com.alritra.gamesdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alritra.gamesdk.api.SDKWrapper;

/**
 * What the analytics need of the app and the device.
 */
public class AlriTraUtil {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Unlike getVersion, this takes its context from SDKWrapper, so SDKWrapper must already hold
     * one or the call fails.
     */
    public static int getPackageVersionCode() {
        Context context = SDKWrapper.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The phone's device id when READ_PHONE_STATE is granted (and the system still gives it),
     * else "".
     */
    public static String getIMEI() {
        Context context = SDKWrapper.getInstance().getContext();
        // Checking first avoids the SecurityException that getDeviceId throws without the
        // permission; the catch below still covers a system that refuses it even when granted.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
