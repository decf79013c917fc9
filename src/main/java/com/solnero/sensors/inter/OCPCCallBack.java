package com.solnero.sensors.inter;

/** Told when the OCPC activation event of an install has been recorded. */
public interface OCPCCallBack {
    void onActivityTracked(String appStoreKey);
}
