/*
 * Shows a timed message either in this borderless dialog, when built with an Activity, or as a
 * Toast for any other context. showMessage schedules dismissTask on the main-thread handler and
 * cancelMessage clears both the dialog and any toast. Each new message first cancels the pending
 * dismissal, so the timer restarts from the latest call.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.solrirex.cps.R;

/**
 * 提示框：在页面上显示一段文字，过几秒自动消失，不挡页面的点击；
 * 用应用上下文创建时没有窗口可依附，改用Toast显示
 */
public class LoadingDialog2 extends Dialog {
    private final Context context;
    private final TextView messageView;
    /**
     * Bound to the main looper, so posts run on the UI thread whichever thread created the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            cancelMessage();
        }
    };

    public LoadingDialog2(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_loading_dialog);
        messageView = (TextView) findViewById(R.id.widget_loading_message);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // No dim layer; touches outside pass through to the window below and the dialog never
        // takes focus.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /** 显示message，seconds秒后消失；可在任何线程调用 */
    public void showMessage(final String message, final int seconds) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-enters on the main thread, where the rest of the method may touch views.
                    showMessage(message, seconds);
                }
            });
            return;
        }
        handler.removeCallbacks(dismissTask);
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                // Returns before scheduling the dismissal, so nothing is shown or timed for a
                // finishing activity.
                return;
            }
            messageView.setText(message);
            if (!isShowing()) {
                show();
            }
        } else {
            if (toast != null) {
                // Cancels the previous toast so messages do not queue up.
                toast.cancel();
            }
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        }
        // For example 3 seconds gives 3000 ms; zero or a negative value runs the dismissal on the
        // next loop pass.
        handler.postDelayed(dismissTask, seconds * 1000L);
    }

    public void show(String message, int seconds) {
        showMessage(message, seconds);
    }

    /**
     * Must run on the main thread; unlike showMessage it does not switch threads.
     */
    public void cancelMessage() {
        handler.removeCallbacks(dismissTask);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
