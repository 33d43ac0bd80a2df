/*
 * Draws a circular percentage gauge: a gray disc, a black disc inset by thicknessPercent, and a
 * green wedge proportional to percent. A light disc covers the wedge's middle, so only a ring
 * shows, and the percent text is centred in green. onSizeChanged fits the text size into a square
 * derived from the width. That size stays on the shared paint while onDraw changes only its
 * colour. The size is fitted only on size changes, using the text at that moment. setPercent
 * clamps to 0 to 100 and invalidates.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.core.R;

public class MsCircleProgressView extends View {
    private Paint paint;
    /**
     * Shown until setPercent is called.
     */
    int percent = 35;
    private final Rect drawableContainer = new Rect();
    private final Rect boundaryOfText = new Rect();
    private final RectF ovalRectF = new RectF();

    public MsCircleProgressView(Context context) {
        super(context);
        init();
    }

    public MsCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w > 0 && h > 0) {
            // Example for width 200: half is 100, padding 45, so the text must fit a 55 by 55
            // square.
            int padding = (int) ((w / 2) * 0.45);
            drawableContainer.set(0, 0, (w / 2) - padding, (w / 2) - padding);
            final float textSize = calculateFontSize(boundaryOfText, drawableContainer, getText(), paint);
            paint.setTextSize(textSize);
        }
        invalidate();
    }

    /**
     * Grows the size by 10 until the text bounds no longer fit, then shrinks by 1 until they fit
     * again. If size 50 fits and 60 does not, it tries 59, 58 and so on and returns the first size
     * that fits.
     */
    private static float calculateFontSize(final Rect rect, final Rect target, final String text, final Paint paint)
    {
        int type = 1;
        float size = 0f;
        while (type < 3)
        {
            if(type == 1) {
                size += 10;
            }
            else if (type == 2)
                size -= 1;

            paint.setTextSize(size);

            paint.getTextBounds(text, 0, text.length(), rect);
            // Moving the bounds to the target's corner makes the containment test compare sizes
            // only.
            rect.offsetTo(target.left, target.top);

            boolean containsRect = target.contains(rect);

            if( (type == 1 && !containsRect) || (type == 2 && containsRect))
                type++;
        }
        return size;
    }

    int green, black, gray, light;

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));

        green = getResources().getColor(R.color.primary_green);
        black = getResources().getColor(R.color.black_transparent);
        gray = getResources().getColor(R.color.gray_disable);
        light = getResources().getColor(R.color.light_white);

        invalidate();
    }

    public void setPercent(int per) {
        // The equality check runs before clamping, so 150 is stored as 100.
        if(this.percent == per) return;
        this.percent = per;
        if(this.percent > 100) this.percent = 100;
        if(this.percent < 0) this.percent = 0;

        invalidate();
    }

    String getText() {
        return percent + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String text = getText();

        int width = getWidth();
        int height = getHeight();
        // The radius of every disc is half the width.
        int cx = width / 2;

        // get the vertical center
        int cy = height / 2;

        paint.setColor(gray);
        canvas.drawCircle(cx, cy, cx, paint);

        // With the default 0.1 and cx 100 the outer gray ring is 10 pixels wide.
        int padding = (int)(getThicknessPercent()*cx);

        paint.setColor(black);
        canvas.drawCircle(cx, cy, cx - padding, paint);

        paint.setColor(green);
        ovalRectF.set(padding, padding, width - padding, height - padding);
        // Integer arithmetic gives 35 * 360 / 100 = 126 degrees; the sweep starts at 90 degrees,
        // the bottom of the circle, and useCenter draws a filled wedge.
        canvas.drawArc(ovalRectF, 90, (percent * 360 / 100), true, paint);

        paint.setColor(light);
        // Uses the same 0.45 inset as the text square; with cx 100 the light disc has radius 55,
        // leaving a green ring between radii 55 and 90.
        padding = (int) (cx * 0.45);
        canvas.drawCircle(cx, cy, cx - padding, paint);

        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs on cy.
        paint.setColor(green);
        // draw the text using the metrics to vertically center the text
        canvas.drawText(text, cx, cy - ((paint.descent() + paint.ascent()) / 2), paint);
    }

    private float thicknessPercent = 0.1f;
    public float getThicknessPercent() {
        return thicknessPercent;
    }

    public void setThicknessPercent(float thicknessPercent) {
        // Does not invalidate; the new thickness shows on the next draw.
        this.thicknessPercent = thicknessPercent;
    }
}
