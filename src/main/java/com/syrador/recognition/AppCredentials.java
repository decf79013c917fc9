package com.syrador.recognition;

/** What an engine is started with for one language: its app key (or model / locale code) and the name shown. */
public class AppCredentials {
    private final String appKey;
    private final String token;

    public AppCredentials(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }
}
