package com.alritra.alonesdk.internal.data.server;

/**
 * An SDK server answer: code 0 is success, info its message, data its result.
 */
public class Result<T> {
    public final int code;
    public final String info;
    public final T data;

    public Result(int code, String info, T data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }
}
