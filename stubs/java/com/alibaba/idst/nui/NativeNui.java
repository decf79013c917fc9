/*
 * Stand-in for the Alibaba Cloud intelligent speech SDK (com.alibaba.idst, NUI/NLS), which is vendor-download
 * only and runs a native recognition engine and a cloud service: neither can run here. It lets the app run
 * with no recognition: calls report that the engine is not available.
 */
package com.alibaba.idst.nui;

/** The native engine: every call answers Constants.NUI_ERROR_NOT_AVAILABLE; release() always succeeds. */
public class NativeNui {

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        return Constants.NUI_ERROR_NOT_AVAILABLE;
    }

    public int setParams(String params) {
        return Constants.NUI_ERROR_NOT_AVAILABLE;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        return Constants.NUI_ERROR_NOT_AVAILABLE;
    }

    public int stopDialog() {
        return Constants.NUI_ERROR_NOT_AVAILABLE;
    }

    public int release() {
        return 0;
    }
}
