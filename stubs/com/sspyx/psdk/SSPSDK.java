// Stand-in for the YinXiang channel SDK (com.sspyx.psdk): its entry, which takes the app's
// lifecycle and the game's listener.
package com.sspyx.psdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Keeps the game's listener and answers it on the main thread, as the channel's SDK does.
 */
public class SSPSDK {
    /**
     * The game's id at the channel.
     */
    public static final int GAME_ID = 30417;

    private static final SSPSDK ins = new SSPSDK();

    private Context app;
    private GameListener listener;

    public static SSPSDK getInstance() {
        return ins;
    }

    static void print(String call) {
        System.out.println("[channel] " + call);
    }

    /**
     * Answers the game's listener on the main thread.
     */
    void answer(final Consumer<GameListener> call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                call.accept(listener);
            }
        });
    }

    Context getApp() {
        return app;
    }

    public void onAppAttachBaseContext(Context base) {
        print("onAppAttachBaseContext");
    }

    public void onAppCreate(Application application) {
        print("onAppCreate");
        app = application;
    }

    public void onCreate(Activity activity, GameListener gameListener) {
        print("onCreate " + activity.getClass().getSimpleName());
        listener = gameListener;
        answer(l -> l.onInit(1000));
    }

    public void onNewIntent(Intent intent) {
        print("onNewIntent " + intent);
    }

    public void onStart() {
        print("onStart");
    }

    public void onRestart() {
        print("onRestart");
    }

    public void onResume() {
        print("onResume");
    }

    public void onPause() {
        print("onPause");
    }

    public void onStop() {
        print("onStop");
    }

    public void onDestroy() {
        print("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        print("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        print("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        print("onConfigurationChanged");
    }

    public int getGameID() {
        return GAME_ID;
    }
}
