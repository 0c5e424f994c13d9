package com.alritra.alonesdk.login;

/**
 * A third-party sign-in's proof of identity: the code the SDK server exchanges for a token.
 */
public class IdentityInfo {
    public final String code;

    public IdentityInfo(String code) {
        this.code = code;
    }
}
