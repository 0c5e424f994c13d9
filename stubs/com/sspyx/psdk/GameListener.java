// Stand-in for the YinXiang channel SDK (com.sspyx.psdk): the listener the game gives it.
package com.sspyx.psdk;

/**
 * The channel's answers to the game; code 1000 is done.
 */
public interface GameListener {
    void onInit(int code);

    void onLogin(int code, String msg);

    void onPay(int code, String msg);

    void onRealName(int code);

    void onLogout(int code);

    void onExit(int code);

    void onAntiAddiction(int age);
}
