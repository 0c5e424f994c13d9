package com.alritra.gamesdk.api;

/**
 * The answers the SDK gives its callers. code 0 is success everywhere.
 */
public interface SDKCallBack {
    interface Login {
        void callback(int code, String msg);
    }

    interface Base1 {
        void callback(int code, String msg);
    }

    interface Pay {
        void callback(int code, String msg);
    }

    interface Extend {
        void callback(int code, String msg);
    }

    interface Exit {
        void callback(int code);
    }

    interface SyncThird {
        void callback(int status, String msg);
    }
}
