/*
 * Stand-in for com.alipay.sdk.app.PayTask, the Alipay SDK's payment call. The real payV2 waits for
 * the Alipay app or its pay page, and neither is here, so this one never pays: every payment ends
 * as the user leaving the pay page unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order string that the app's server signed.
 */
public class PayTask {

    /** The result status of a payment the user left without paying. */
    public static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers {resultStatus, memo, result} as the caller reads them: always unpaid, whatever the
     * order string is.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
