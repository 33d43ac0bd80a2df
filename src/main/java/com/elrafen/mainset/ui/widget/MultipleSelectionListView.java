/*
 * Shows a checkbox-style selection as one horizontal grid row. render sizes the grid to one column
 * per source item before the base class draws it, and each selection change refreshes the list so
 * the checkmarks redraw.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public abstract class MultipleSelectionListView<T> extends BaseSelectionView<T> {
    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() { return AbstractSelectionView.SelectionViewType.CHECKBOX; }

    public MultipleSelectionListView(Context context) { super(context); }

    @Override
    protected void onSelectionItemChanged(boolean byUser) {
        super.onSelectionItemChanged(byUser);
        getListView().refreshView();
    }

    @Override
    public void render() {
        ModernListView<T> listView = getListView();
        IFilterSource<T> dataSource = getSource();
        List<T> sources = dataSource == null ? null : dataSource.allItems();
        // One column per item puts every item in a single row, so five items give five columns. A
        // missing or empty source still gets one column, because a grid needs at least one span.
        int column = sources == null || sources.isEmpty() ? 1 : sources.size();

        listView.setMaxExpectedColumn(column);
        listView.setMinExpectedColumn(column);
        listView.showMode(ListView.DisplayMode.Grid);
        listView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(2)));

        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        // When the layout manager is a GridLayoutManager, its span count is also set directly,
        // keeping it equal to the expected column count.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager)layoutManager).setSpanCount(column);
        }

        super.render();
    }

    @Override
    protected boolean isVerticalList() { return false; }

    @Override
    protected boolean showDivider() { return false; }

    @Override
    protected boolean showSelectionIndicator() { return false; }
}
