// Stand-in for the YinXiang channel SDK (com.sspyx.psdk): its account side (sign-in, logout,
// exit UI, role reports, anti-addiction).
package com.sspyx.psdk;

import android.content.SharedPreferences;

import com.sspyx.psdk.bean.RoleInfo;

import java.util.UUID;

/**
 * One channel account per device (kept in the channel's own preferences); each sign-in answers
 * that account's token. Every call is printed as "[channel] ...".
 */
public class SSPUser {
    /**
     * The age the channel knows of its account: an adult.
     */
    public static final int ACCOUNT_AGE = 30;

    private static final SSPUser ins = new SSPUser();

    private boolean refuseNextLogin;
    private boolean exitUI = true;
    private RoleInfo lastExtraData;
    private int lastLoadingStatus = -1;
    private String lastLoadingMsg;

    public static SSPUser getInstance() {
        return ins;
    }

    /**
     * For a test: the user cancels the next sign-in.
     */
    public void refuseNextLogin() {
        refuseNextLogin = true;
    }

    /**
     * For a test: whether the channel has its own exit UI (it has by default).
     */
    public void setHasExitUI(boolean hasExitUI) {
        exitUI = hasExitUI;
    }

    public RoleInfo getLastExtraData() {
        return lastExtraData;
    }

    public int getLastLoadingStatus() {
        return lastLoadingStatus;
    }

    public String getLastLoadingMsg() {
        return lastLoadingMsg;
    }

    public void login() {
        if (refuseNextLogin) {
            refuseNextLogin = false;
            SSPSDK.print("login: refused by the user");
            SSPSDK.getInstance().answer(l -> l.onLogin(1001, "user cancelled"));
            return;
        }
        final String token = accountToken();
        SSPSDK.print("login: token " + token);
        SSPSDK.getInstance().answer(l -> l.onLogin(1000, token));
    }

    /**
     * Leaves the account; the game signs in again from onLogout.
     */
    public void switchLogin() {
        SSPSDK.print("switchLogin");
        SSPSDK.getInstance().answer(l -> l.onLogout(1000));
    }

    public void logout() {
        SSPSDK.print("logout");
        SSPSDK.getInstance().answer(l -> l.onLogout(1000));
    }

    /**
     * The channel's exit UI, where the user confirms.
     */
    public void exit() {
        SSPSDK.print("exit: confirmed");
        SSPSDK.getInstance().answer(l -> l.onExit(1000));
    }

    public boolean hasExitUI() {
        SSPSDK.print("hasExitUI " + exitUI);
        return exitUI;
    }

    public void submitExtraData(RoleInfo roleInfo) {
        SSPSDK.print("submitExtraData " + roleInfo);
        lastExtraData = roleInfo;
    }

    public void submitLoadingResult(int status, String msg) {
        SSPSDK.print("submitLoadingResult " + status + " " + msg);
        lastLoadingStatus = status;
        lastLoadingMsg = msg;
    }

    public void queryAntiAddiction() {
        SSPSDK.print("queryAntiAddiction: age " + ACCOUNT_AGE);
        SSPSDK.getInstance().answer(l -> l.onAntiAddiction(ACCOUNT_AGE));
    }

    private String accountToken() {
        SharedPreferences prefs = SSPSDK.getInstance().getApp().getSharedPreferences("sspsdk", 0);
        String account = prefs.getString("account", null);
        if (account == null) {
            account = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("account", account).apply();
        }
        return "yx_" + account;
    }
}
