/*
 * Wraps an inflated layout in a focusable PopupWindow shown below an anchor, and can dim a window
 * that the caller passes in to half alpha. The popup listens for its own dismissal and sets that
 * window back to full alpha, so every way of closing it undoes the dim.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 下拉选择弹窗，内容是传入的布局；显示时可把页面调暗，关闭时恢复
 */
public class SelectPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    private Window window;

    public SelectPopup(Activity activity, Window window, int layoutId, int width, int height) {
        super(LayoutInflater.from(activity).inflate(layoutId, null), width, height, true);
        this.window = window;
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    public View getPopupView() {
        return getContentView();
    }

    /** 在anchor下方偏移(x, y)处显示，页面调暗 */
    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
        setWindowAlpha(0.5f);
    }

    /** 在anchor下方显示，dim 为 true 时页面调暗 */
    public void show(View anchor, boolean dim) {
        showAsDropDown(anchor);
        // With dim false, showing changes nothing. onDismiss still sets alpha to 1, which is
        // already the value.
        if (dim) {
            setWindowAlpha(0.5f);
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * Rewrites the given window's layout params: alpha 0.5 halves the whole page's opacity and 1
     * restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
