/*
 * Reads only resultStatus from the raw result map.
 */
package com.zensavan.liaohei.data.alipay;

import java.util.Map;

/**
 * 支付宝 payV2 的结果；resultStatus "9000" 成功，"8000" 确认中，其它失败
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map or a missing key leaves this null, which matches neither listed code.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
