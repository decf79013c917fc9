/*
 * Process-wide holder for the recorder service reference.
 */
package com.pelmezo.recording2text.store;

import com.pelmezo.recording2text.module.record.service.RecorderService;

public class RecorderServiceHolder {

    private RecorderService recorderService = null;

    private RecorderServiceHolder() {
    }

    /**
     * The nested class is loaded, and so the instance created, on the first getInstance call; JVM
     * class initialisation makes that creation happen exactly once.
     */
    private static class SingletonHolder {
        private final static RecorderServiceHolder instance = new RecorderServiceHolder();
    }

    public static RecorderServiceHolder getInstance() {
        return SingletonHolder.instance;
    }

    public RecorderService getRecorderService() {
        return recorderService;
    }
}
