/*
 * A ConfirmDialog whose message is set to the pay-result string resource when it is built.
 */
package com.solrirex.cps.widget;

import android.app.Activity;

import com.solrirex.cps.R;

/**
 * 支付返回后询问支付结果的确认框
 */
public class ResultDialog extends ConfirmDialog {

    public ResultDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.widget_pay_result));
    }
}
