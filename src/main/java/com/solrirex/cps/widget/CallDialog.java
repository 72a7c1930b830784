/*
 * Confirm dialog whose setContent only forwards the text to setMessage.
 */
package com.solrirex.cps.widget;

import android.app.Activity;

/**
 * 拨打电话确认框
 */
public class CallDialog extends ConfirmDialog {

    public CallDialog(Activity activity) {
        super(activity);
    }

    public void setContent(String content) {
        setMessage(content);
    }
}
