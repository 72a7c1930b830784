// Stand-in for the Alipay SDK (com.alipay.sdk.app): no payment is made; every payment answers unpaid ("6001", cancelled)
// unless a test's own call to setResultCode says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static volatile String resultCode = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the result code that the next payments answer. */
    public static void setResultCode(String code) {
        resultCode = code;
    }

    /** The order that an Alipay payment page's URL names (its query), or null for any other URL. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return null;
        }
        String query = uri.getEncodedQuery();
        return query == null || query.isEmpty() ? null : query;
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        H5PayResultModel model = new H5PayResultModel();
        model.setResultCode(resultCode);
        model.setReturnUrl("");
        return model;
    }
}
