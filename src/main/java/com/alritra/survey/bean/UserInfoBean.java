/*
 * Token and user id are fixed at construction and never checked, so a null token is stored as
 * given.
 */
package com.alritra.survey.bean;

/**
 * The logged-in user handed to SurveyAPI.setUserInfo.
 */
public class UserInfoBean {
    private final String token;
    private final int userId;

    public UserInfoBean(String token, int userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
