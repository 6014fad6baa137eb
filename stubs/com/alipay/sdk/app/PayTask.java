// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not the real SDK: no payment service can be reached
// here, so payV2 answers at once with resultStatus "6001" (not paid) and a memo saying so.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝支付服务不可用，未付款");
        return result;
    }
}
