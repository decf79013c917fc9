// Stand-in for the Alipay SDK (no registry serves it). Billing is not available here: every
// payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The status Alipay gives when the user leaves the payment without paying. */
    public static final String STATUS_UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_UNPAID);
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }
}
