/*
 * Treats the soft keyboard as shown when more than a quarter of the root view's height lies below
 * the visible window frame, and keeps an overlay view in rootLayout in step with that state. It
 * runs only once registered as a global layout listener; each pass looks the overlay up by id, so
 * repeated passes add at most one overlay and remove it once.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.solrirex.cps.R;

/**
 * 软键盘弹出时在根布局上盖一层半透明背景（id background_keyboard），点它收起键盘；键盘收起时移除
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private Activity activity;
    private FrameLayout rootLayout;

    public KeyboardListener(Activity activity, FrameLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onGlobalLayout() {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decorView.getRootView().getHeight();
        // Example: on a 1920px screen, a visible bottom at 1000 leaves 920 > 480, so the keyboard
        // counts as shown.
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        View background = rootLayout.findViewById(R.id.background_keyboard);
        if (keyboardShown && background == null) {
            background = new View(activity);
            background.setId(R.id.background_keyboard);
            background.setBackgroundColor(Color.argb(90, 0, 0, 0));
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hiding the keyboard triggers another layout pass, and that pass removes the
                    // overlay.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });
            rootLayout.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (!keyboardShown && background != null) {
            rootLayout.removeView(background);
        }
    }
}
