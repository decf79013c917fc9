/*
 * Holds a string code paired with an integer order, both set once by the constructor and read
 * through getters.
 */
package com.pridaria.lang;

public class LanguageItem {
    private String code;
    private int order;

    public LanguageItem(String code, int order) {
        this.code = code;
        this.order = order;
    }

    public String getCode() {
        return code;
    }

    public int getOrder() {
        return order;
    }
}
