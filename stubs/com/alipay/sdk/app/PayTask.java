/* Stand-in for Alipay's PayTask (billing, no Alipay here): every payment answers unpaid, resultStatus 6001
 * (user cancelled). Only a test may set another answer for the next payment, through nextResultForTest. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<String> nextStatus = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Tests only: the resultStatus the next payV2 answers. */
    public static void nextResultForTest(String resultStatus) {
        nextStatus.set(resultStatus);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextStatus.getAndSet(null);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        return result;
    }
}
