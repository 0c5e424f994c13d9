package com.alritra.gamesdk.login.model.data;

/**
 * The logged-in user, as LoginManager publishes it under "LOGIN_SUCCESS_DATA".
 */
public class LoginInfo {
    public String userId;
    public String userName;
    public String token;
    public String jwtToken;
    public String snsId;
    public String loginType;
}
