package com.alvaza.base.http;

/**
 * A key and a value: a header, a form field or, for uploads, a field name and a file path.
 */
public class NameValuePair {

    private final String key;
    private final String value;

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
