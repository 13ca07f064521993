package com.fenvinex.media.contract;

import java.util.Map;

/**
 * Holder of the Alipay SDK result type read by PaymentContract.
 */
public class AliPayPayResult {

    /**
     * Result of PayTask.payV2, read from the map the SDK returns. resultStatus "9000" means paid.
     */
    public static class PayResult {
        private String resultStatus;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }
            resultStatus = rawResult.get("resultStatus");
        }

        public String getResultStatus() {
            return resultStatus;
        }
    }
}
