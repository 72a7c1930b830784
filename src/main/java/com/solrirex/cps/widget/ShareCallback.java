/*
 * Two no-argument callbacks that report whether a share prompt was confirmed or cancelled.
 */
package com.solrirex.cps.widget;

/**
 * 分享确认框的回调
 */
public interface ShareCallback {
    void onConfirm();

    void onCancel();
}
