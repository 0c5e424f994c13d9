/*
 * Thin wrapper over one private SharedPreferences file, opened through the SDK manager's context;
 * each getInstance call builds a new wrapper. Writes use apply, so a put returns before the value
 * reaches disk, although reads through the same preferences see the value at once.
 */
package com.alritra.survey.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alritra.survey.SurveySdkManager;

/**
 * One SharedPreferences file of the survey SDK's context; missing values read as "" and 0.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = SurveySdkManager.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
