/*
 * TextView that cycles through a list of lines. A task that reschedules itself shows the next line
 * every three seconds with a 300 ms slide-in from below, and it stops rescheduling when there is
 * only one line or none. Attaching to a window restarts the cycle and detaching stops it. showItem
 * tells the listener about each line it shows, and a click reports the current index.
 */
package com.solrirex.cps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮播文字：每隔几秒换下一条，新的一条从下方滑入；点击时回调当前条的序号
 */
public class VerticalSwitchTextView extends TextView implements View.OnClickListener {
    private static final long SWITCH_MILLIS = 3000;

    public interface ItemSwitchListener {
        void onItemSwitch(int position);

        void onItemClick(int position);
    }

    private final List<String> contents = new ArrayList<>();
    /**
     * Index into contents of the line on screen; only showItem changes it.
     */
    private int current;
    private ItemSwitchListener cbInterface;
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (contents.size() > 1) {
                // Wraps around: with three lines, current 2 moves to (2+1)%3 = 0.
                showItem((current + 1) % contents.size());
                // The animation starts one view-height below and slides up to place, so the new
                // line rises into view.
                TranslateAnimation slideIn = new TranslateAnimation(0, 0, getHeight(), 0);
                slideIn.setDuration(300);
                startAnimation(slideIn);
                postDelayed(this, SWITCH_MILLIS);
            }
        }
    };

    public VerticalSwitchTextView(Context context) {
        this(context, null);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setTextContent(List<String> list) {
        // Cancelling first means only one switch is ever pending, however often the content is
        // set.
        removeCallbacks(switchTask);
        contents.clear();
        contents.addAll(list);
        if (!contents.isEmpty()) {
            // Showing item 0 here calls onItemSwitch(0) if a listener is already set. Set the
            // listener before the content to hear about the first line.
            showItem(0);
            postDelayed(switchTask, SWITCH_MILLIS);
        }
    }

    public void setCbInterface(ItemSwitchListener cbInterface) {
        this.cbInterface = cbInterface;
    }

    private void showItem(int position) {
        current = position;
        setText(contents.get(position));
        if (cbInterface != null) {
            cbInterface.onItemSwitch(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (cbInterface != null && !contents.isEmpty()) {
            cbInterface.onItemClick(current);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting avoids starting a second chain of switches when the task is
        // already queued.
        removeCallbacks(switchTask);
        postDelayed(switchTask, SWITCH_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }
}
