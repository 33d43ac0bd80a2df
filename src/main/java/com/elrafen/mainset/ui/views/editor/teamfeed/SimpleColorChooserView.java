/*
 * Builds a white, padded grid of color swatches from a list of color strings and reports taps
 * through an IHandler. The constructor fills rows of columnCount cells, each a light-gray bordered
 * container holding an ImageView filled with that color, and records each swatch in a map keyed by
 * its color string. setSelectedColor uses that map to put a check image on one swatch and clear
 * the rest. Each swatch carries its color string as a tag, which the shared click listener reads
 * back and passes to the handler.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.util.IHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleColorChooserView extends LinearLayout {

    /**
     * Each color string maps to its swatch ImageView; a duplicate color in the list overwrites the
     * earlier entry, so only the last swatch for that color can show the check.
     */
    private Map<String, View> colorToViewMap = new HashMap<>();
    /**
     * columnCount must be at least one, since the cell index is taken modulo it; every color must
     * be a string Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public SimpleColorChooserView(Context context, List<String> colors, int columnCount, IHandler<String> handler) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        int cellSize = getResources().getDimensionPixelSize(R.dimen.sb_text_color_cell_size);
        int cellInterval = getResources().getDimensionPixelSize(R.dimen.sb_text_color_cell_gap);
        int cellInternalPadding = getResources().getDimensionPixelSize(R.dimen.sb_text_color_cell_border);
        this.setPadding(cellInterval, cellInterval, cellInterval, cellInterval);

        LinearLayout currentRowView = null;
        for (int i = 0; i < colors.size(); i++) {
            String color = colors.get(i);
            // A new row starts whenever the column wraps to 0; with 8 colors and 4 columns, rows
            // are created at i = 0 and i = 4.
            int column = i % columnCount;
            if (column == 0) {
                currentRowView = new LinearLayout(context);
                currentRowView.setOrientation(LinearLayout.HORIZONTAL);
                currentRowView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                this.addView(currentRowView);
            }

            LinearLayout cellContainerView = new LinearLayout(context);
            cellContainerView.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            currentRowView.addView(cellContainerView);

            // Gaps go only between cells: a left margin for every column after the first, and a
            // top margin for every cell after the first row, so the outer gap comes only from this
            // view's padding.
            if (column > 0) {
                layoutParams.leftMargin = cellInterval;
            }
            if (i >= columnCount) {
                layoutParams.topMargin = cellInterval;
            }
            cellContainerView.setLayoutParams(layoutParams);
            cellContainerView.setBackgroundColor(Color.LTGRAY);
            cellContainerView.setPadding(cellInternalPadding, cellInternalPadding, cellInternalPadding, cellInternalPadding);
            cellContainerView.setTag(R.id.relatedTag, color);

            ImageView cellView = new ImageView(context);
            cellView.setLayoutParams(new LayoutParams(cellSize, cellSize));
            cellView.setBackgroundColor(Color.parseColor(color));
            cellView.setTag(R.id.relatedTag, color);
            cellView.setScaleType(ImageView.ScaleType.FIT_XY);
            cellView.setPadding(cellInterval / 3, cellInterval / 3, cellInterval / 3, cellInterval / 3);
            // onClickListener is already set here even though it is declared below, because field
            // initializers run before the constructor body.
            cellView.setOnClickListener(onClickListener);

            colorToViewMap.put(color, cellView);
            cellContainerView.addView(cellView);
        }

        // colorHandler's null initializer also runs before the constructor body, so this
        // assignment is the value the click listener sees.
        this.colorHandler = handler;
    }

    /**
     * The match ignores case, so "#ffeecf" checks the "#FFEECF" swatch; a null or unknown color
     * clears every swatch.
     */
    public void setSelectedColor(String color) {
        for (String key: colorToViewMap.keySet()) {
            ImageView imageView = (ImageView) colorToViewMap.get(key);
            if (key.equalsIgnoreCase(color)) {
                imageView.setImageResource(R.drawable.checked_dark_gray);
                continue;
            }

            imageView.setImageDrawable(null);
        }
    }

    private IHandler<String> colorHandler = null;
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set on each swatch in the constructor is its color string.
            final String color = (String) v.getTag(R.id.relatedTag);
            colorHandler.handle(color);
        }
    };
}
