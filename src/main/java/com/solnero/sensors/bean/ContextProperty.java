package com.solnero.sensors.bean;

/** Context properties that can be attached to events, with the property key they are sent under. */
public enum ContextProperty {
    AB("hd_ab"), LABEL("hd_label");

    private final String key;

    ContextProperty(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
