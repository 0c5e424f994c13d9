package com.alritra.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alritra.gamecenter.android.third.WeChat;

/**
 * Where the WeChat app answers (sign-in code, pay result, share result): the answer goes to WeChat,
 * and the activity closes.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WeChat.getCurrent().handleIntent(intent);
        finish();
    }
}
