// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): the "loading more" row under the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;

    private final ProgressBar progress;
    private final TextView text;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(pad * 2, pad * 2));
        text = new TextView(context);
        text.setText("正在加载...");
        addView(text);
    }

    /** -1 shows no spinner, only the text. */
    public void setProgressStyle(int style) {
        // In the library -1 selects the platform spinner rather than none.
        progress.setVisibility(style == -1 ? GONE : VISIBLE);
    }

    public void setState(int state) {
        // Only the text changes here; the library's footer also hides itself when complete.
        text.setText(state == STATE_LOADING ? "正在加载..." : "加载完成");
    }
}
