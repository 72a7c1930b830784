/*
 * Cancels its dialog and opens OrderActivity on click. Both fields must be set before the first
 * click.
 */
package com.solrirex.cps.activity;

import android.app.AlertDialog;
import android.view.View;

class OrderDialogClickListener implements View.OnClickListener {

    AlertDialog dialog;
    GoosDesActivity activity;

    @Override
    public void onClick(View view) {
        dialog.cancel();
        activity.openActivity(OrderActivity.class, true);
    }
}
