// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing): no payment is made here;
// payV2 answers unpaid ("6001", cancelled) unless a test set another status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test hook: the status the following payV2 calls answer. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Ignores both arguments and returns at once; Alipay's payV2 blocks through the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }
}
