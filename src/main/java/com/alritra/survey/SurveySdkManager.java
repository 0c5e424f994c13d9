package com.alritra.survey;

import android.content.Context;

import com.alritra.inappmessaging.LogUtils;

/**
 * The survey SDK's context and settings.
 */
public class SurveySdkManager {
    private static final SurveySdkManager ins = new SurveySdkManager();

    private Context context;

    public static SurveySdkManager getInstance() {
        return ins;
    }

    /**
     * The zeus server from the app's setting zeus_tcp_server; "" before a context is set.
     */
    public String getTcpServer() {
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier("zeus_tcp_server", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setDebug(boolean debug) {
        LogUtils.setIsDebug(debug);
    }
}
