package com.alritra.survey.base;

/**
 * The game's logged-in user: its jwt and user id.
 */
public class ZeusLoginData {
    private String jwtToken;
    private int userId;

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
