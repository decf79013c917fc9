/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. It lets the app run
 * with no recognition: calls report that the engine is not available.
 */
package com.alibaba.idst.nui;

public class Constants {
    /** Status code of an engine that is not available (no native library). */
    public static final int NUI_ERROR_NOT_AVAILABLE = -1;

    public enum VadMode {
        TYPE_P2T, TYPE_VAD, TYPE_KWS
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }
}
