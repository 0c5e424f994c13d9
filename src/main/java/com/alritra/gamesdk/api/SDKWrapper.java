/*
 * One process-wide instance. init from the game's activity must run before the resource getters:
 * getConfig returns "" while context is null, and getPackageName reads context without a check.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * What the SDK knows of the app: its context and activity, its ids (from the app's string
 * settings) and the logged-in user.
 */
public class SDKWrapper {
    private static final SDKWrapper ins = new SDKWrapper();

    private Context context;
    private Activity act;
    private String uid = "";
    private final StringBuilder segment = new StringBuilder();
    private final PhoneInfo phoneInfo = new PhoneInfo();

    public static SDKWrapper getInstance() {
        return ins;
    }

    /**
     * Resource lookups use the application context, so they outlive the activity; act is replaced
     * on each init.
     */
    public void init(Activity activity) {
        act = activity;
        context = activity.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Activity getAct() {
        return act;
    }

    /**
     * The app's string setting of that name, "" when it has none.
     */
    public String getConfig(String name) {
        if (context == null) {
            return "";
        }
        // getIdentifier looks the name up as a string resource at run time and returns 0 when it
        // is absent; for example, alritra_app_id with no such string gives "".
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public String getAppId() {
        return getConfig("alritra_app_id");
    }

    public String getCloudId() {
        return getConfig("alritra_cloud_id");
    }

    public String getGameId() {
        return getConfig("alritra_game_id");
    }

    public String getClientId() {
        return getConfig("ty_clientId");
    }

    public String getProjectId() {
        return getConfig("alritra_project_id");
    }

    public String getSdkServer() {
        return getConfig("alritra_sdk_server");
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getOaid() {
        return "";
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // null is stored as "", so getUid, which also starts at "", never returns null.
        this.uid = uid == null ? "" : uid;
    }

    public CharSequence getSegment() {
        return segment;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    /**
     * An inner class, so it reads the enclosing wrapper's context; getAid returns "" until init
     * has run.
     */
    public class PhoneInfo {
        public String getAid() {
            return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public String getNameSpace() {
            return getConfig("alritra_namespace");
        }
    }
}
