/*
 * Dialog that shows itself on construction with a message and two buttons that both dismiss it.
 * setOkButtonOnClickListener replaces the OK button's dismiss handler, so a caller's listener has
 * to dismiss the dialog itself if it should close.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrirex.cps.R;

/**
 * 确认框：一段提示文字，取消和确定两个按钮；创建即显示，取消按钮关闭，确定按钮由调用方设置
 */
public class ConfirmDialog extends Dialog {
    private TextView messageView;

    public ConfirmDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_confirm_dialog);
        messageView = (TextView) findViewById(R.id.widget_dialog_message);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(close);
        // OK also closes by default, so the dialog still works when no listener is set.
        findViewById(R.id.widget_dialog_ok).setOnClickListener(close);
        show();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOkButtonOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.widget_dialog_ok).setOnClickListener(listener);
    }
}
