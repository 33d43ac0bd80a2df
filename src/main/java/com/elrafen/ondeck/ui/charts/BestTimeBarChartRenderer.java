/*
 * Bar renderer for best-time charts whose bar entries each carry a TimeStandardDetail. Bars with
 * id 0 are painted transparent, and the standard name and designator are written vertically inside
 * bars; when the data set has several colours, only bars with a positive id get these labels.
 * drawDataSet fills the library's bar buffer, converts it to pixels, draws optional shadows, then
 * draws each visible bar's rectangle, rotated labels and optional border. How much of the name is
 * shown depends on the bar's pixel height against the name's text width, and on
 * BestTimeCombinedChart.SINGLE_STANDARD. Each labelled bar's width is written back to
 * BestTimeCombinedChart.BAR_WIDTH.
 */
package com.elrafen.ondeck.ui.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class BestTimeBarChartRenderer extends BarChartRenderer {
    public BestTimeBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Draws a bar's value as a time string in 12dp text at the given point; the int cast drops the
     * fraction, so 6530.7 is passed as 6530.
     */
    @Override
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        mValuePaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setColor(color);
        // Entries whose TimeStandardDetail has id 0 keep their text position but are drawn fully
        // transparent, so no value shows over them.
        if (entry.getData() != null && entry.getData() instanceof TimeStandardDetail && ((TimeStandardDetail) entry.getData()).getId() == 0) {
            mValuePaint.setColor(Color.TRANSPARENT);
        }
        c.drawText(UIHelper.getTimeMillisecondsStringValue((int)value), x, y, mValuePaint);
    }

    /**
     * Left empty, so highlighted bars get no extra drawing.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }

    /**
     * Replaces the library's bar drawing; every bar entry's data must be a TimeStandardDetail,
     * because the casts below assume it.
     */
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // One white, bold, centred 14dp paint per data set serves all in-bar labels; centred
        // alignment anchors each rotated label on the bar's vertical middle.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(Utils.convertDpToPixel(14f));

        // Transformer of the axis this data set depends on, used to turn buffer values into
        // pixels.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // A border is drawn only when the border width is positive.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // The animator phases scale the bars while animating; inversion and bar width must be set
        // before feed fills the buffer.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        // feed writes four values per entry, left, top, right and bottom, in chart values; the
        // next line turns them into pixels in place, so all later drawing reads pixel coordinates.
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        if (mChart.isDrawBarShadowEnabled()) {
            // Bars run left to right, so a bar ending left of the view is skipped and the first
            // bar starting right of it ends the loop; both drawing loops below use the same rule.
            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                // Shadows span the full content height behind each visible bar.
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(),
                        buffer.buffer[j + 2],
                        mViewPortHandler.contentBottom(), mShadowPaint);
            }
        }

        // Both branches still take each bar's colour from getColor(entryIndex); they differ in
        // which bars get labels.
        if (dataSet.getColors().size() > 1) {
            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;
                // Four buffer values per bar, so j of 8 gives entry index 2.
                int entryIndex = j / 4;
                TimeStandardDetail data = (TimeStandardDetail)dataSet.getEntryForIndex(entryIndex).getData();
                String name = data.getStandardName();
                String desinator = data.getDesignator();
                // Id 0 bars are painted transparent and 10 pixels short at the bottom, so they
                // keep their slot without showing.
                if (data.getId() == 0) {
                    mRenderPaint.setColor(Color.TRANSPARENT);
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2], buffer.buffer[j + 3] - 10, mRenderPaint);
                } else {
                    mRenderPaint.setColor(dataSet.getColor(entryIndex));
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2], buffer.buffer[j + 3],
                            mRenderPaint);
                }

                // In this branch only bars with a positive id get an in-bar label.
                if (data.getId() > 0) {
                    // save pairs with the restore after the labels, undoing every translate and
                    // rotate before the next bar.
                    c.save();
                    float textHeight = Utils.calcTextHeight(textPaint, name);
                    // After rotate(-90) text runs upward with its glyphs to the left of the
                    // baseline, so the baseline sits half a text height right of the bar centre;
                    // left 100, right 180 and text height 20 give x 150 against a centre of 140.
                    int x = (int)(buffer.buffer[j] + (buffer.buffer[j + 2] - buffer.buffer[j] + textHeight)/2.0f);
                    float barHeight = buffer.buffer[j + 3] - buffer.buffer[j + 1];
                    // y is the bar's vertical middle, where the centred label is anchored.
                    float y = buffer.buffer[j + 3] - barHeight / 2.0f;
                    // With the chart-wide single-standard flag set, only the designator is
                    // written.
                    if (BestTimeCombinedChart.SINGLE_STANDARD) {
                        c.translate(x, y);
                        c.rotate(-90);
                        c.drawText(desinator, 0, 0, textPaint);
                    } else {
                        float textWidth = Utils.calcTextWidth(textPaint, name);
                        // Shares this bar's pixel width through the static field, so the chart
                        // ends up holding the width of the last labelled bar drawn.
                        BestTimeCombinedChart.BAR_WIDTH = buffer.buffer[j + 2] - buffer.buffer[j];
                        // Labels run along the bar's height, so the whole name fits when the bar
                        // is taller than the name is wide; name and designator then form two
                        // columns, at x - 30 and 60 pixels further right.
                        if (barHeight > textWidth) {
                            String text1 = name;
                            String text2 = desinator;
                            x -= 30;
                            c.translate(x, y);
                            c.rotate(-90);
                            c.drawText(text1, 0, 0, textPaint);
                            // Rotating back before translate(60, 0) makes the shift move right on
                            // screen instead of along the text.
                            c.rotate(90);
                            c.translate(60, 0);
                            c.rotate(-90);
                            c.drawText(text2, 0, 0, textPaint);
                        } else if (barHeight >= textWidth/2.0f) {
                            String[] texts = name.split(" ");
                            if (texts.length == 1) {
                                // Keeps characters in proportion to how much of the name fits,
                                // minus three; 12 characters, height 150 and width 240 give
                                // (int)7.5 - 3 = 4, and at least one is kept.
                                int len = (int)(name.length() * barHeight / textWidth) - 3;
                                if (len <= 0) {
                                    len = 1;
                                }
                                String text1 = name.substring(0, len);
                                String text2 = desinator;
                                x -= 30;
                                c.translate(x, y);
                                c.rotate(-90);
                                c.drawText(text1, 0, 0, textPaint);
                                c.rotate(90);
                                c.translate(60, 0);
                                c.rotate(-90);
                                c.drawText(text2, 0, 0, textPaint);
                            } else if (texts.length == 2) {
                                String text1 = texts[0];
                                String text2 = texts[1];
                                String text3 = desinator;
                                x -= 50;
                                c.translate(x, y);
                                c.rotate(-90);
                                c.drawText(text1, 0, 0, textPaint);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(text2, 0, 0, textPaint);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(text3, 0, 0, textPaint);
                            } else {
                                String text1 = texts[0] + " " + texts[1];
                                String text2 = "";
                                String text3 = desinator;
                                if (barHeight > Utils.calcTextWidth(textPaint, text1)) {
                                    for(int k = 2; k < texts.length; ++k) {
                                        text2 += texts[k] + " ";
                                    }
                                    text2 = text2.trim();
                                } else {
                                    text1 = texts[0];
                                    text2 = texts[1] + "...";
                                }
                                x -= 50;
                                c.translate(x, y);
                                c.rotate(-90);
                                c.drawText(text1, 0, 0, textPaint);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(text2, 0, 0, textPaint);
                                c.rotate(90);
                                c.translate(50, 0);
                                c.rotate(-90);
                                c.drawText(text3, 0, 0, textPaint);
                            }
                        } else {
                            // Shorter than half the name width: the same proportional cut as a
                            // one-word name, with the designator beside it.
                            int len = (int)(name.length() * barHeight / textWidth) - 3;
                            if (len <= 0) {
                                len = 1;
                            }
                            String text1 = name.substring(0, len);
                            String text2 = desinator;
                            x -= 30;
                            c.translate(x, y);
                            c.rotate(-90);
                            c.drawText(text1, 0, 0, textPaint);
                            c.rotate(90);
                            c.translate(60, 0);
                            c.rotate(-90);
                            c.drawText(text2, 0, 0, textPaint);
                        }
                    }
                    c.restore();
                }

                // The border is drawn last, over the fill and labels.
                if (drawBorder) {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2], buffer.buffer[j + 3],
                            mBarBorderPaint);
                }
            }
        } else {
            // This colour is replaced for each bar below, by the entry's colour or by transparent.
            mRenderPaint.setColor(dataSet.getColor());

            for (int j = 0; j < buffer.size(); j += 4) {
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                // Each bar is laid out with the same rules as in the multi-colour branch above.
                int entryIndex = j / 4;
                TimeStandardDetail data = (TimeStandardDetail)dataSet.getEntryForIndex(entryIndex).getData();
                String name = data.getStandardName();
                String desinator = data.getDesignator();
                if (data.getId() == 0) {
                    mRenderPaint.setColor(Color.TRANSPARENT);
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2], buffer.buffer[j + 3] - 10, mRenderPaint);
                } else {
                    mRenderPaint.setColor(dataSet.getColor(entryIndex));
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2], buffer.buffer[j + 3],
                            mRenderPaint);
                }

                // Unlike the multi-colour branch, a label is drawn here for every bar, id 0
                // included.
                c.save();
                float textHeight = Utils.calcTextHeight(textPaint, name);
                int x = (int)(buffer.buffer[j] + (buffer.buffer[j + 2] - buffer.buffer[j] + textHeight)/2.0f);
                float barHeight = buffer.buffer[j + 3] - buffer.buffer[j + 1];
                float y = buffer.buffer[j + 3] - barHeight / 2.0f;
                if (BestTimeCombinedChart.SINGLE_STANDARD) {
                    c.translate(x, y);
                    c.rotate(-90);
                    c.drawText(desinator, 0, 0, textPaint);
                } else {
                    float textWidth = Utils.calcTextWidth(textPaint, name);
                    // The shared BAR_WIDTH is updated here too.
                    BestTimeCombinedChart.BAR_WIDTH = buffer.buffer[j + 2] - buffer.buffer[j];
                    if (barHeight > textWidth) {
                        String text1 = name;
                        String text2 = desinator;
                        x -= 30;
                        c.translate(x, y);
                        c.rotate(-90);
                        c.drawText(text1, 0, 0, textPaint);
                        c.rotate(90);
                        c.translate(60, 0);
                        c.rotate(-90);
                        c.drawText(text2, 0, 0, textPaint);
                    } else if (barHeight >= textWidth/2.0f) {
                        String[] texts = name.split(" ");
                        if (texts.length == 1) {
                            int len = (int)(name.length() * barHeight / textWidth) - 3;
                            if (len <= 0) {
                                len = 1;
                            }
                            String text1 = name.substring(0, len);
                            String text2 = desinator;
                            x -= 30;
                            c.translate(x, y);
                            c.rotate(-90);
                            c.drawText(text1, 0, 0, textPaint);
                            c.rotate(90);
                            c.translate(60, 0);
                            c.rotate(-90);
                            c.drawText(text2, 0, 0, textPaint);
                        } else if (texts.length == 2) {
                            String text1 = texts[0];
                            String text2 = texts[1];
                            String text3 = desinator;
                            x -= 50;
                            c.translate(x, y);
                            c.rotate(-90);
                            c.drawText(text1, 0, 0, textPaint);
                            c.rotate(90);
                            c.translate(50, 0);
                            c.rotate(-90);
                            c.drawText(text2, 0, 0, textPaint);
                            c.rotate(90);
                            c.translate(50, 0);
                            c.rotate(-90);
                            c.drawText(text3, 0, 0, textPaint);
                        } else {
                            String text1 = texts[0] + " " + texts[1];
                            String text2 = "";
                            String text3 = desinator;
                            if (barHeight > Utils.calcTextWidth(textPaint, text1)) {
                                for(int k = 2; k < texts.length; ++k) {
                                    text2 += texts[k] + " ";
                                }
                                text2 = text2.trim();
                            } else {
                                text1 = texts[0];
                                text2 = texts[1] + "...";
                            }
                            x -= 50;
                            c.translate(x, y);
                            c.rotate(-90);
                            c.drawText(text1, 0, 0, textPaint);
                            c.rotate(90);
                            c.translate(50, 0);
                            c.rotate(-90);
                            c.drawText(text2, 0, 0, textPaint);
                            c.rotate(90);
                            c.translate(50, 0);
                            c.rotate(-90);
                            c.drawText(text3, 0, 0, textPaint);
                        }
                    } else {
                        int len = (int)(name.length() * barHeight / textWidth) - 3;
                        if (len <= 0) {
                            len = 1;
                        }
                        String text1 = name.substring(0, len);
                        String text2 = desinator;
                        x -= 30;
                        c.translate(x, y);
                        c.rotate(-90);
                        c.drawText(text1, 0, 0, textPaint);
                        c.rotate(90);
                        c.translate(60, 0);
                        c.rotate(-90);
                        c.drawText(text2, 0, 0, textPaint);
                    }
                }
                c.restore();

                if (drawBorder) {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2], buffer.buffer[j + 3],
                            mBarBorderPaint);
                }
            }
        }
    }
}
