package com.alritra.inappmessaging;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Device and process facts for zeus messages and event reports; used by survey too.
 */
public class CommonUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Equals the package name in the app's main process.
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "" while there is no context yet (events reported before the messaging init).
     */
    public static String getNetworkOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * The active network's type name (WIFI, MOBILE), "none" without one, "" before the messaging
     * init.
     */
    public static String getNetworkType() {
        Context context = InappmessagingManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    /**
     * A fresh trace id for one SDK session.
     */
    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
