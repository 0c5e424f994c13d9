/*
 * Holds zeus's user id as an int, unlike the String userId of the SDK's LoginInfo, and the JWT,
 * with plain getters and setters.
 */
package com.alritra.inappmessaging;

/**
 * The logged-in user as zeus knows it.
 */
public class LoginData {
    private int userId;
    private String jwtToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
