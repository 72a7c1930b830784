/*
 * Draws five dots joined by lines across its width, red for dots whose index is below position and
 * grey otherwise; setPosition stores the value and redraws.
 */
package com.solrirex.cps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 会员等级进度：一排圆点（等级0到4）用线连起来，前 position 个圆点和它们之间的线点亮
 */
public class DotsProgressBar extends View {
    private static final int DOTS = 5;
    private static final int ON = Color.rgb(0xE8, 0x36, 0x3F);
    private static final int OFF = Color.rgb(0xDD, 0xDD, 0xDD);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int position;

    public DotsProgressBar(Context context) {
        this(context, null);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 5dp radius, with lines half that thick.
        radius = 5 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 2);
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Spreads centres so the outer dots touch the edges: on a 210px view with a 5px radius,
        // step is 50 and centres fall at 5, 55, 105, 155, 205.
        float step = (getWidth() - radius * 2) / (DOTS - 1);
        float y = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            float x = radius + i * step;
            if (i > 0) {
                // The line leading into dot i takes dot i's colour, so with position 2 dots 0 and
                // 1 and the line between them are red; 0 or less leaves all grey, 5 or more lights
                // all.
                paint.setColor(i < position ? ON : OFF);
                canvas.drawLine(x - step, y, x, y, paint);
            }
            paint.setColor(i < position ? ON : OFF);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
