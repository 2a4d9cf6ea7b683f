/* Stand-in for Alipay's PayTask (billing, no Alipay here): every payment answers unpaid, resultStatus 6001
 * (user cancelled). Only a test may set another answer for the next payment, through nextResultForTest; a paid
 * answer (9000) first sends the order's notify_url the payment notification, as Alipay's server does. */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PayTask {
    private static final AtomicReference<String> nextStatus = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** Tests only: the resultStatus the next payV2 answers. */
    public static void nextResultForTest(String resultStatus) {
        nextStatus.set(resultStatus);
    }

    /**
     * Unlike Alipay's PayTask, which runs the payment in Alipay and returns resultStatus, result
     * and memo, this ignores the activity and showPayLoading and returns only resultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextStatus.getAndSet(null);
        if ("9000".equals(status)) notifyPaid(HttpUrl.get("http://order/?" + orderInfo));
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        return result;
    }

    private static void notifyPaid(HttpUrl order) {
        try {
            JSONObject biz = new JSONObject(order.queryParameter("biz_content"));
            FormBody paid = new FormBody.Builder().add("out_trade_no", biz.getString("out_trade_no"))
                    .add("total_amount", biz.getString("total_amount")).add("trade_status", "TRADE_SUCCESS").build();
            new OkHttpClient().newCall(new Request.Builder().url(order.queryParameter("notify_url")).post(paid).build())
                    .execute().close();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
