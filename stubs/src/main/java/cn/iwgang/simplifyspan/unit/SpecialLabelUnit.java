// Stand-in for SimplifySpan (cn.iwgang.simplifyspan): a text label drawn on a (rounded, optionally bordered) background.
package cn.iwgang.simplifyspan.unit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class SpecialLabelUnit extends BaseSpecialUnit {

    /** Gravity 2 centres the label on the line; any other value sits it on the baseline. */
    private static final int CENTER = 2;

    private final int textColor;
    private final float textSize;
    private final int bgColor;
    private int borderColor;
    private float borderSize;
    private float radius;
    private int padding;
    private int gravity;

    public SpecialLabelUnit(String text, int textColor, float textSize, int bgColor) {
        super(text);
        this.textColor = textColor;
        this.textSize = textSize;
        this.bgColor = bgColor;
    }

    public SpecialLabelUnit showBorder(int borderColor, float borderSize) {
        this.borderColor = borderColor;
        this.borderSize = borderSize;
        return this;
    }

    public SpecialLabelUnit setLabelBgRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public SpecialLabelUnit setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public SpecialLabelUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public Object createSpan() {
        return new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                Paint p = labelPaint(paint);
                return Math.round(p.measureText(text, start, end) + 2 * padding + 2 * borderSize);
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                             int bottom, Paint paint) {
                Paint p = labelPaint(paint);
                Paint.FontMetrics fm = p.getFontMetrics();
                float width = p.measureText(text, start, end) + 2 * padding;
                float height = fm.descent - fm.ascent + padding;
                float labelTop = gravity == CENTER ? (top + bottom - height) / 2 : y + fm.ascent - padding / 2f;
                RectF rect = new RectF(x + borderSize, labelTop, x + borderSize + width, labelTop + height);
                Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
                bg.setColor(bgColor);
                canvas.drawRoundRect(rect, radius, radius, bg);
                if (borderSize > 0) {
                    bg.setStyle(Paint.Style.STROKE);
                    bg.setStrokeWidth(borderSize);
                    bg.setColor(borderColor);
                    canvas.drawRoundRect(rect, radius, radius, bg);
                }
                canvas.drawText(text, start, end, rect.left + padding, rect.top + padding / 2f - fm.ascent, p);
            }
        };
    }

    private Paint labelPaint(Paint base) {
        Paint p = new Paint(base);
        p.setColor(textColor);
        p.setTextSize(textSize);
        return p;
    }
}
