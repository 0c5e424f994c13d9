package com.alritra.alonesdk.internal.data.info;

/**
 * The SDK server's token for a third-party account, and that account's id there.
 */
public class TokenInfo {
    public String token;
    public String openid;
}
