/*
 * Holds a single process-wide instance, and init must give it the Application before getDeviceId
 * runs, because that method reads the content resolver and the preferences through it.
 */
package com.alritra.component.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's id: ANDROID_ID when the device has one, else a UUID made once and kept on the
 * device.
 */
public class DeviceInfo {
    private static final DeviceInfo ins = new DeviceInfo();

    private Application app;

    public static DeviceInfo getInstance() {
        return ins;
    }

    public void init(Application application) {
        app = application;
    }

    /**
     * Synchronized so that two first calls on a device without an ANDROID_ID don't each make a
     * UUID; apply updates the in-memory preferences at once, so the second caller reads the id the
     * first stored.
     */
    public synchronized String getDeviceId() {
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = app.getSharedPreferences("alritra_device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
