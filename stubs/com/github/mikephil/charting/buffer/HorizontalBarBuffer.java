// Stand-in for MPAndroidChart (com.github.mikephil.charting, ~v3.0.0-beta1 API): small working replacement written from the app's calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars of a horizontal chart: value pairs (x - w/2, 0) and (x + w/2, y), which a horizontal
 * transformer turns into pixel left, top, right, bottom.
 */
public class HorizontalBarBuffer extends BarBuffer {
    public HorizontalBarBuffer(int size) {
        super(size);
    }

    @Override
    public void feed(IBarDataSet data) {
        reset();
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        // setInverted is ignored in this stub, while MPAndroidChart's horizontal buffer swaps the
        // bar ends when inverted.
        for (int i = 0; i < size && index + 4 <= buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float y = e.getY() * phaseY;
            float start = Math.min(0f, y);
            float end = Math.max(0f, y);
            addBar(x - barWidthHalf, start, x + barWidthHalf, end);
        }
    }
}
