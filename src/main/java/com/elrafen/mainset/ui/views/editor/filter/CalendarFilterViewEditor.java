/*
 * Edits a list of column filters. createEditor copies the input into a new list, and onShown adds
 * a ColumnHorizontalListView to the inflated container and fills it. getValue copies the list
 * again and writes each column's current selection back into its filter object. views is only set
 * in onShown, so onShown must run before getValue.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.ColumnHorizontalListView;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;

public class CalendarFilterViewEditor extends BaseEditor<CalendarFilterViewEditor.ColumnFilterData> {
    LinearLayout viewsContainer = null;
    ColumnHorizontalListView views;

    public static class ColumnFilterData extends ArrayList<ColumnHorizontalListView.IColumnViewData> {
    }

    @Override
    public View createEditor(Context context, ColumnFilterData value) {
        // Copying the list means adding or removing entries does not touch the caller's list, but
        // the elements are the same objects. A null value makes addAll throw NullPointerException.
        ColumnFilterData filterData = new ColumnFilterData();
        filterData.addAll(value);
        return super.createEditor(context, filterData);
    }

    @Override
    public void onShown() {
        super.onShown();
        // This container comes from the layout that onCreateEditor inflated.
        viewsContainer = findViewById(R.id.practice_view_config_container);

        views = new ColumnHorizontalListView(getContext());
        viewsContainer.addView(views, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        views.setItems((Collection) data);
        views.showMode(ListView.DisplayMode.List);
        RecyclerView.LayoutManager layoutManager = views.getLayoutManager();
        // Prefetch is sized to the whole list; with 5 columns, all 5 are prefetched.
        layoutManager.setItemPrefetchEnabled(true);

        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(views.getItemCount());
        }

        // Nested scrolling is turned off so that the enclosing scroll container handles scrolling.
        ViewCompat.setNestedScrollingEnabled(views, false);
    }

    @Override
    protected View onCreateEditor(Context context, ColumnFilterData data) {
        return LayoutInflater.from(context).inflate(R.layout.practice_view_config_view, null);
    }

    /**
     * Selection views are looked up by column index, and columns without a view keep their earlier
     * selection. Every element must be a BaseColumnFilter or the cast throws. The filters are
     * shared objects, so this also changes the entries in data.
     */
    @Override
    public ColumnFilterData getValue() {
        ColumnFilterData retVal = new ColumnFilterData();
        retVal.addAll(data);
        SimpleArrayMap columnSelectViewMap = views.getAllSelectionView();
        for (ColumnHorizontalListView.IColumnViewData column: retVal) {
            CalendarGlobalFilter.BaseColumnFilter baseColumnFilter = (CalendarGlobalFilter.BaseColumnFilter) column;
            AbstractSelectionView view = (AbstractSelectionView) columnSelectViewMap.get(baseColumnFilter.getColumnIndex());
            if(view != null) {
               baseColumnFilter.setSelectedItems(view.getSelectedsData());
            }
        }
        return retVal;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void validate() {

    }

    protected boolean getAllSelectedItems() {
        return true;
    }

    @Override
    public boolean longView() {
        return true;
    }

    @Override
    public boolean showAsActivity() {
        return false;
    }
}
