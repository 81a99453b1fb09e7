// Stand-in for the Alipay SDK PayTask (not the real library): no Alipay is reached; every payment answers cancelled (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        Log.d("PayTask", "payV2 -> " + result);
        return result;
    }
}
