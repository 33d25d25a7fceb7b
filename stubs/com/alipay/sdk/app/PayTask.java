// Stand-in for the Alipay SDK (com.alipay.sdk.app), not served on Maven Central: only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * There is no Alipay here: every payment comes back unpaid, as one the user cancelled.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once with no payment screen, unlike the Alipay SDK, whose payV2 blocks its thread
     * until the user finishes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
