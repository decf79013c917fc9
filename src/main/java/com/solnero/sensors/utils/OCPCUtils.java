package com.solnero.sensors.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Ids that the OCPC (ad conversion) report sends. */
public class OCPCUtils {

    /** MD5 of the device IMEI; "" where the system doesn't give it (no permission, no phone, Android 10+). */
    public static String getIMEI_MD5(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : SensorsUtil.getMD5(tm.getImei());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
