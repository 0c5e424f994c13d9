package com.alritra.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alritra.gamesdk.util.ActivityTaskStackUtil;

public class DialogFactory {

    /**
     * Shows msg with one OK button on the foreground activity; listener (may be null) gets the
     * click, the dialog closes either way.
     */
    public static AlertDialog createOneButtonDialog(String msg, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(ActivityTaskStackUtil.getForegroundActivity())
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
