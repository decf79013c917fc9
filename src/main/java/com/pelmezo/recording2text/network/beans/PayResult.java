/*
 * Wraps the string map an Alipay payment call returns, copying its resultStatus, result and memo
 * entries into final fields once, at construction; a null map leaves all three null, and toString
 * joins them into one line.
 */
package com.pelmezo.recording2text.network.beans;

import java.util.Map;

/**
 * The answer of an Alipay payment (PayTask.payV2): its status code, result and memo.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map also reads as null, so callers should check getResultStatus
        // for null before comparing it.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
