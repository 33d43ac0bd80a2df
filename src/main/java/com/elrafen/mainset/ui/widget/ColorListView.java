/*
 * Shows a horizontal strip of colour swatches as a grid of at most 40 cells. setItems truncates
 * the input to MAX_EXPECTED_COLUMN × MAX_EXPECTED_ROW entries, onSetItems switches the base list
 * into grid mode, and getGridLayoutManager sizes the grid from the item count, capped at ten
 * columns. The list and grid paths share one holder and one binding, so every cell is a ColorView
 * that paints its whole item view in the given colour, or gray for null.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.R;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;

public class ColorListView extends ModernListView<Integer> {
    /**
     * Together with MAX_EXPECTED_COLUMN this caps the list at 4 × 10 = 40 colours.
     */
    public static final int MAX_EXPECTED_ROW = 4;
    public static final int MAX_EXPECTED_COLUMN = 10;

    public ColorListView(Context context) {
        super(context);
        initSelf();
    }

    public ColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public ColorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    @Override
    public void setItems(Collection<Integer> items) {
        // Copies the input into a new ArrayList before taking the sublist; for example, 55 colours
        // keep the first 40 and 12 colours keep all 12.
        Collection<Integer> newItems = new ArrayList<>(items).subList(0, Math.min(MAX_EXPECTED_COLUMN * MAX_EXPECTED_ROW, items.size()));
        super.setItems(newItems);
    }

    private void initSelf() {
        // Adds one dp of spacing around each swatch.
        addItemDecoration(new ItemOffsetDecoration((int)UIHelper.dpToPixel(1)));
        // Equal minimum and maximum values fix the expected layout at ten columns.
        setMinExpectedColumn(MAX_EXPECTED_COLUMN);
        setMaxExpectedColumn(MAX_EXPECTED_COLUMN);
        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setTag(R.id.ignoredScrollViewDetect, true);


        // Each swatch column is at least 7 dp wide.
        int colWidth = (int)UIHelper.dpToPixel(7);
        setMinColWidth(colWidth);

    }

    @Override
    protected boolean isVerticalList() {
        return false;
    }

    @Override
    protected GridLayoutManager getGridLayoutManager() {
        // The column count is the item count capped at ten and raised to at least one: 3 items
        // give 3 columns, 25 give 10, and an empty list gives 1, because GridLayoutManager rejects
        // a span count below one.
        int columnCount = getItemCount() < MAX_EXPECTED_COLUMN? getItemCount() : MAX_EXPECTED_COLUMN;
        columnCount = Math.max(1, columnCount);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        return gridLayoutManager;
    }

    @Override
    protected void onSetItems() {
        super.onSetItems();
        // Runs the base handling first, then forces grid display after every item update.
        showMode(ListView.DisplayMode.Grid);
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {

        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int column) {

        View view = LayoutInflater.from(getContext()).inflate(com.elrafen.core.R.layout.color_view_item, null);
        return new ColorView(view);
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int column) {
        // Grid and list share one holder type and one binding, so either display mode draws the
        // same swatch.
        return getListItemHolder(column);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder itemHolder, int position, Integer data) {
        setupListItem(itemHolder, position, data);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder itemHolder, int position, Integer data) {
        ColorView colorView = (ColorView) itemHolder;
        colorView.init(data);
    }

    private class ColorView extends RecyclerView.ViewHolder{
        public ColorView(@NonNull View itemView) {
            super(itemView);
        }
        public void init(Integer color) {
            // A null entry shows as gray instead of failing when it is unboxed.
            if (color == null) {
                itemView.setBackgroundColor(Color.GRAY);
            } else {
                itemView.setBackgroundColor(color);
            }
        }
    }
    @Override
    protected boolean showListAtInitialize() {
        // Returning false tells the base class not to show the list on initialization; display is
        // switched to grid later, in onSetItems.
        return false;
    }
}
