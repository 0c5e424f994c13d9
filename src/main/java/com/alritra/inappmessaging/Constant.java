package com.alritra.inappmessaging;

public class Constant {
    /**
     * How long a zeus request waits for its answer, in milliseconds.
     */
    public static final long ZEUS_SEND_TIMEOUT = 10000;
}
