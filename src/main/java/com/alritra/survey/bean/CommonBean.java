/*
 * Plain mutable holder for three app identifiers; nothing checks them, so the namespace stays null
 * and both ints stay 0 until their setters run.
 */
package com.alritra.survey.bean;

/**
 * The app's ids handed to SurveyAPI.init.
 */
public class CommonBean {
    private String namespace;
    private int gameId;
    private int cloudId;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getCloudId() {
        return cloudId;
    }

    public void setCloudId(int cloudId) {
        this.cloudId = cloudId;
    }
}
