/*
 * Subclass of the library RangeSeekBar on Long values that draws the track as rows of 2-pixel blue
 * vertical ticks instead of solid bars. The ticks are wider spaced over the active range and
 * denser elsewhere. While the bar is disabled, the whole canvas is filled with disabledColor.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elrafen.core.R;
import com.vn.daltenor.widget.RangeSeekBar;

public class MsSeekBar extends RangeSeekBar<Long> {
    int disabledColor = 0;

    public MsSeekBar(Long minValue, Long maxValue, Context context) throws IllegalArgumentException {
        super(minValue, maxValue, context);
        // The same drawable is passed for both thumb arguments.
        useDrawThumbs(R.drawable.seek_bar_normal, R.drawable.seek_bar_normal);
        disabledColor = getResources().getColor(R.color.white_transparent);
    }

    @Override
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF activeRange) {
        float rectWidth = activeRange.width();
        int x = (int) activeRange.left;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(2);

        // Ticks reach 1.5 times the range height beyond both the top and bottom edges.
        float dow = activeRange.height() * 1.5f;

        int gap = 35;
        // The step is stroke 2 plus gap 35, or 37 pixels. The loop runs drawn + 1 times, so a
        // 200-pixel range gives drawn 5 and ticks at left, left+37, and so on up to left+185.
        int drawn = (int)(rectWidth / (paint.getStrokeWidth() + gap));

        for (int i = 0; i <= drawn; i++)
        {
            canvas.drawLine(x, activeRange.top - dow, x, activeRange.bottom + dow, paint);
            x = (int) (x + paint.getStrokeWidth() + gap);
        }
    }

    @Override
    protected void customDraw(Canvas canvas, Paint paint, RectF lineRange, RectF activeRange) {
        super.customDraw(canvas, paint, lineRange, activeRange);
    }

    @Override
    protected void drawBackgroundLine(Canvas canvas, Paint paint, RectF fullRange, RectF activeRange) {

        float rectWidth = fullRange.width();
        int x = (int) fullRange.left;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(2);

        float dow = fullRange.height() * 1.5f;

        int gap = 15;
        // The step here is 2 + 15 = 17 pixels, so a 340-pixel track gives drawn 20 and 21 tick
        // positions.
        int drawn = (int)(rectWidth / (paint.getStrokeWidth() + gap));

        for (int i = 0; i <= drawn; i++)
        {
            // Positions inside the active range are skipped so its wider-spaced ticks are not
            // mixed with these.
            if (!(x >= activeRange.left && x <= activeRange.left + activeRange.width()))
            {
                canvas.drawLine(x, fullRange.top - dow, x, fullRange.bottom + dow, paint);
            }
            x = (int) (x + paint.getStrokeWidth() + gap);
        }

        if(!isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(disabledColor);
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }
    }
}
