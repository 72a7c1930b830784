// Stand-in for FlycoTabLayout (com.flyco.tablayout): the round message badge on a tab.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable shape = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are ignored here; the library's MsgView reads its fill, stroke and corners
     * from them.
     */
    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(1000);
        shape.setColor(Color.RED);
        setBackground(shape);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        shape.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
        invalidate();
    }
}
