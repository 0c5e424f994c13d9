/*
 * Only stores values: each field has a plain getter and setter, with no checking, copying or
 * defaults beyond Java's own.
 */
package com.alritra.inappmessaging;

/**
 * The app's ids sent with every zeus message and event report.
 */
public class CommonData {
    /**
     * Unset String fields stay null and the int ids stay 0; nothing here checks that they were set
     * before they are sent.
     */
    private String namespace;
    private int gameId;
    private int cloudId;
    private String traceId;
    private String deviceId;
    private String clientId;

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

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
