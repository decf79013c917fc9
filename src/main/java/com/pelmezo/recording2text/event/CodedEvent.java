/*
 * Carries an integer event code, an optional typed payload and the class that raised it. The
 * fields are set only by the constructors and read through getters, and the source class shows up
 * only in toString.
 */
package com.pelmezo.recording2text.event;

public class CodedEvent<T> {
    private T payload;
    private int eventCode = -1;

    private Class<?> sourceClass;

    /**
     * Leaves both the payload and the source class null.
     */
    public CodedEvent(int eventCode) {
        this(eventCode, null, null);
    }

    public T getPayload() {
        return payload;
    }

    public int getEventCode() {
        return eventCode;
    }

    @Override
    public String toString() {
        return "CodedEvent [ fromCls=" + sourceClass + ", eventCode=" + eventCode + "]";
    }

    public CodedEvent(int eventCode, T payload, Class<?> sourceClass) {
        this.eventCode = eventCode;
        this.payload = payload;
        this.sourceClass = sourceClass;
    }
}
