package com.alritra.gamesdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live activities, the last resumed on top, as the Application reports them.
 */
public class ActivityTaskStackUtil {
    private static final List<Activity> stack = new CopyOnWriteArrayList<>();

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            stack.remove(activity);
            stack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            stack.remove(activity);
            stack.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            stack.remove(activity);
        }
    };

    /**
     * Starts tracking the activities of app (the activities of an earlier Application are dropped).
     */
    public static void register(Application app) {
        stack.clear();
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * The top live activity, or the game's activity when none is tracked.
     */
    public static Activity getForegroundActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return SDKWrapper.getInstance().getAct();
    }
}
