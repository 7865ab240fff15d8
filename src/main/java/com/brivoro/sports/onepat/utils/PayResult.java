package com.brivoro.sports.onepat.utils;

import java.util.Map;

/** The result map of Alipay's PayTask.payV2: its status code and its result text ("" when absent). */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        String status = rawResult == null ? null : rawResult.get("resultStatus");
        String text = rawResult == null ? null : rawResult.get("result");
        resultStatus = status == null ? "" : status;
        result = text == null ? "" : text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
