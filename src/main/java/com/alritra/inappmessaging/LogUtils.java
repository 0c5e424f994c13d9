package com.alritra.inappmessaging;

/**
 * Android logging wrapper that prefixes every entry with one fixed tag. Error logs always print
 * because LOGE is a constant true. Warning, debug and the private info and verbose calls print
 * only after setIsDebug(true), which Init and the manager's setDebug call.
 */
public class LogUtils {

    private static final String TAG = "[ZEUS_SDKLOG]: ";
    private static final boolean LOGE = true;
    /**
     * A single static flag shared by the whole process; it starts false, so debug output is off
     * until Init or setDebug turns it on.
     */
    private static boolean isDebug = false;

    public static void setIsDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    /**
     * An Exception argument matches this overload before the Throwable one; both log the message
     * together with the stack trace.
     */
    public static void e(String format, Exception e) {
        if (LOGE) {
            android.util.Log.e(TAG, format, e);
        }
    }

    public static void e(String format, Throwable e) {
        if (LOGE) {
            android.util.Log.e(TAG, format, e);
        }
    }

    public static void e(String format) {
        if (LOGE) {
            android.util.Log.e(TAG, format);
        }
    }

    public static void w(String format) {
        if (isDebug) {
            android.util.Log.w(TAG, format);
        }
    }

    /**
     * Logs only the throwable's stack trace, with no message.
     */
    public static void w(Throwable e) {
        if (isDebug) {
            android.util.Log.w(TAG, e);
        }
    }

    private static void i(String format) {
        if (isDebug) {
            android.util.Log.i(TAG, format);
        }
    }

    public static void d(String format) {
        if (isDebug) {
            android.util.Log.d(TAG, format);
        }
    }

    private static void v(String format) {
        if (isDebug) {
            android.util.Log.v(TAG, format);
        }
    }
}
