// Stand-in for the Alipay SDK (com.alipay.sdk.app): no payment is made; every payment answers unpaid ("6001", cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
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
        model.setResultCode("6001");
        model.setReturnUrl("");
        return model;
    }
}
