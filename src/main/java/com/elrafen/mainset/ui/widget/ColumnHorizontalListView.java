/*
 * Lays out filter columns side by side. Each column item supplies its adapter, decoration and
 * default selections through IColumnViewData. For every column, getGridItemHolder builds an
 * anonymous selection view, stores it in allSelectedView under the column index and wraps it in a
 * ConfigViewHolder. setupGridItem then binds the source, renders it and applies the default
 * selections in a later post. Hidden columns collapse to zero width and are left out of the column
 * counts, and the list and grid paths run the same code.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class ColumnHorizontalListView<T extends ColumnHorizontalListView.IColumnViewData> extends ModernListView<T> {
    /**
     * Contract for one filter column: its data source, visibility, index, select-all behaviour and
     * how each value is drawn.
     */
    public interface IColumnViewData<T> {
        public List<T> getDefaultSelectedItems();
        public boolean isVisible();
        public FilterSourceAdapter<T> getAdapter();
        public int getColumnIndex();

        public boolean isQuickSelected();

        public String getSelectedAllCaption();

        public com.vn.daltenor.iinterface.ItemDecoration getItemDecoration();
    }
    public ColumnHorizontalListView(Context context) {
        super(context);
    }

    public ColumnHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selection views keyed by column index; a later holder for the same column replaces the
     * earlier entry, and nothing here removes entries.
     */
    SimpleArrayMap<Integer, AbstractSelectionView> allSelectedView = new SimpleArrayMap<>();

    public SimpleArrayMap<Integer, AbstractSelectionView> getAllSelectionView() {
        return allSelectedView;
    }

    @Override
    protected boolean isVerticalList() {
        return false;
    }

    /**
     * Counts every item, hidden ones included, so two items with one hidden still count as
     * multi-column.
     */
    private boolean isMultiColumn() {
        boolean isMultiColumn = getItemCount() > 1;
        return isMultiColumn;
    }
    @Override
    protected androidx.recyclerview.widget.RecyclerView.ViewHolder getListItemHolder(int column) {
        return getGridItemHolder(column);
    }

    @Override
    protected void setupListItem(androidx.recyclerview.widget.RecyclerView.ViewHolder itemHolder, int position, T data) {
        setupGridItem(itemHolder, position, data);
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.ViewHolder getGridItemHolder(int column) {
        // With no items there is no column data to look up, so no holder is built.
        if (getItemCount() == 0) {
            return null;
        }
        // The column argument is used directly as an item position; getItemViewTypeByDataType
        // returns each item's column index, so this lookup relies on column indexes matching item
        // positions.
        IColumnViewData columnData = (IColumnViewData) getItemAt(column);
        FilterBaseSelectionView selectionView = new FilterBaseSelectionView(getContext()) {

            // Null-safe equality: two nulls match, a single null never matches, and otherwise
            // equals() decides.
            private boolean simpleCompare(Object item1, Object item2) {
                if (item1 == null && item2 == null) {
                    return true;
                } else if (item1 == null && item2 != null) {
                    return false;
                } else if (item1 != null && item2 == null) {
                    return false;
                }
                return item1.equals(item2);
            }
            @Override
            protected boolean equals(int viewType, Object data, Object selectedValue) {
                return simpleCompare(data, selectedValue);
            }


            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return ColumnHorizontalListView.this.getSelectedType();
            }

            @Override
            protected void render(ViewGroup containerView, int viewType, Object data) {
                // The text view starts with empty text, and the column's decoration writes the
                // visible content for this value.
                TextView tvTextView = initSimpleTextView(containerView, "");
                com.vn.daltenor.iinterface.ItemDecoration decoration = columnData.getItemDecoration();
                decoration.decorate(tvTextView, columnData.getColumnIndex(), data, false);
            }

            private final TextView initSimpleTextView(ViewGroup containerView, String data) {
                TextView tvTextView = null;
                // An empty container gets a newly inflated text view; otherwise its first child is
                // reused on later renders.
                if (containerView.getChildCount() == 0) {
                    tvTextView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    // Width is capped at 90 dp only when several column items exist; the two-line
                    // limit and the end ellipsis apply in every case.
                    if (ColumnHorizontalListView.this.isMultiColumn()) {
                        tvTextView.setMaxWidth((int)UIHelper.dpToPixel(90));
                    }
                    tvTextView.setMaxLines(2);
                    tvTextView.setMinLines(1);
                    tvTextView.setEllipsize(TextUtils.TruncateAt.END);
                    containerView.addView(tvTextView);
                } else {
                    tvTextView = (TextView) containerView.getChildAt(0);
                }
                tvTextView.setText(data);
                OnDeckFactory.changeTextViewTypeFace(tvTextView);
                return tvTextView;
            }
            @Override
            protected String getSelectAllText() {
                return columnData.getSelectedAllCaption();
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return columnData.isQuickSelected();
            }
        };
        // Stored so that callers of getAllSelectionView can reach the view for this column.
        allSelectedView.put(column, selectionView);
        return new ConfigViewHolder(selectionView, column);
    }

    @Override
    protected int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.LayoutParams getGridItemLayoutParams() {
        // A single column fills the parent width; several columns wrap their content so they fit
        // side by side.
        int viewWidth = isMultiColumn() ? RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT;
        return new androidx.recyclerview.widget.RecyclerView.LayoutParams(viewWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected androidx.recyclerview.widget.RecyclerView.LayoutParams getListItemLayoutParams() {
        int viewWidth = isMultiColumn() ? RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT;
        return new androidx.recyclerview.widget.RecyclerView.LayoutParams(viewWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void setupGridItem(androidx.recyclerview.widget.RecyclerView.ViewHolder itemHolder, int position, T column) {
        // Holders of any other type are left untouched.
        if (itemHolder instanceof ColumnHorizontalListView.ConfigViewHolder) {
            ((ConfigViewHolder)itemHolder).init();

            // Hidden columns are set to GONE and their width forced to 0 so they take no space;
            // visible ones get fresh params from getGridItemLayoutParams.
            itemHolder.itemView.setVisibility(column.isVisible() ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams layoutParams = itemHolder.itemView.getLayoutParams();
            if (column.isVisible()) {
                layoutParams = getGridItemLayoutParams();
            } else {
                layoutParams.width = 0;
            }
            itemHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getItemViewTypeByDataType(T data) {
        // Using the column index as the view type gives each column its own view type.
        return data.getColumnIndex();
    }

    @Override
    protected int preferredColumns() {
        // Counts visible columns only; for example, four items with one hidden give 3.
        int rs = 0;
        for(IColumnViewData columnViewData : getItems()) {
            if (columnViewData.isVisible()) {
                rs++;
            }
        }
        return rs;
    }

    @Override
    protected int maxExpectedColumns() {
        // Same visible-column count as preferredColumns, so the expected maximum equals the
        // preferred number.
        int rs = 0;
        for(IColumnViewData columnViewData : getItems()) {
            if (columnViewData.isVisible()) {
                rs++;
            }
        }
        return rs;
    }

    /**
     * Binds one column's selection view; the column index is fixed at construction and is used to
     * fetch the current column data at each bind.
     */
    private class ConfigViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        AbstractSelectionView selectionView = null;
        int columnIndex = 0;
        public ConfigViewHolder(AbstractSelectionView itemView, int column) {
            super(itemView);
            selectionView = itemView;
            // The bordered white background is applied only in multi-column mode, and this is
            // decided once, when the holder is created.
            if (ColumnHorizontalListView.this.isMultiColumn()) {
                View internalListView = itemView.getListView();
                internalListView.setBackgroundResource(R.drawable.rectangle_gray_border_fill_white);
            }
            columnIndex = column;
        }
        public void init(){
            IColumnViewData columnData = (IColumnViewData) getItemAt(columnIndex);
            // Hidden columns skip binding entirely, so their source and selection are left
            // unchanged.
            if (!columnData.isVisible()) {
                return;
            }
            FilterSourceAdapter adapter = columnData.getAdapter();
            selectionView.setSource(adapter);
            selectionView.render();
            // Defaults are applied in a later message-queue pass, after render has already run;
            // they are read again at that point and skipped when null.
            selectionView.post(new Runnable() {
                @Override
                public void run() {
                    if (columnData.getDefaultSelectedItems() != null) {
                        selectionView.selectDefaults(columnData.getDefaultSelectedItems());
                    }
                }
            });
        }
    }

    /**
     * Checkbox selection by default; overriding this changes the selection type of every column.
     */
    protected AbstractSelectionView.SelectionViewType getSelectedType() {
        return AbstractSelectionView.SelectionViewType.CHECKBOX;
    }

    private abstract class FilterBaseSelectionView<T> extends BaseSelectionView<T> {
        public FilterBaseSelectionView(Context context) {
            super(context);
        }

        /**
         * Restyles the inherited select-all row: a white, all-caps label in the app typeface on
         * whichever checkbox or radio button it contains, plus a blue bordered background.
         */
        @Override
        protected View createSelectAllView() {
            View selectAllView = super.createSelectAllView();
            if (selectAllView != null) {
                CheckBox chkButton = selectAllView.findViewById(com.vn.daltenor.R.id.checkbox);
                if (chkButton != null) {
                    chkButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                    chkButton.setAllCaps(true);
                    OnDeckFactory.changeTextViewTypeFace(chkButton);
                }
                RadioButton radioButton = selectAllView.findViewById(com.vn.daltenor.R.id.radio);
                if (radioButton != null) {
                    radioButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                    radioButton.setAllCaps(true);
                    OnDeckFactory.changeTextViewTypeFace(radioButton);
                }

                selectAllView.setBackgroundResource(R.drawable.rectangle_gray_border_fill_blue_without_bottom);
            }
            return selectAllView;
        }
    }
}
