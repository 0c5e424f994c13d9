package com.alritra.inappmessaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the manager's reconnects (message 1) on the main thread.
 */
public class ConnectHandler extends Handler {

    public ConnectHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            InappmessagingManager.getInstance().reconnect();
        }
    }
}
