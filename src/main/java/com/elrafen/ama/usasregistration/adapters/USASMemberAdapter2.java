/*
 * Turns a paged list of member registrations into a table with a fixed row header (full name plus
 * checkbox), a corner view for select-all and last-name sorting, and one column for each usable
 * column of the current saved view. setMemberList resets state, resolves the view specification
 * from the saved view's spec id and passes the rows to setListItem. Sorting is not done here:
 * header and corner clicks post a sort event on the default EventBus, and the arrows only mirror
 * savedView's current sort. More rows come from getLoader while fewer than totalResult are loaded.
 * Selection lives on each RowHeaderModel, and the listener hears whether any row is selected.
 */
package com.elrafen.ama.usasregistration.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.ui.entities.CellModel;
import com.elrafen.ondeck.ui.entities.ColumnHeaderModel;
import com.elrafen.ondeck.ui.entities.RowHeaderModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;

public class USASMemberAdapter2 extends AbstractTableAdapter<DataViewMemberRegistration, ColumnHeaderModel, RowHeaderModel, CellModel> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Receives the "any row selected" state; may be null, so every call to it is guarded.
     */
    private USASMemberAdapterListener listener;
    /**
     * Corner view widgets, assigned only in onCreateCornerView; before that selectedAll is null,
     * which is why its readers check for null.
     */
    private View llBackground;
    private ImageButton buttonSort;
    private CheckBox selectedAll;
    /**
     * Supplies the columns, the current sort and the spec id; it must be set before any model list
     * or sort arrow is built, since those read it directly.
     */
    private SavedView savedView;
    /**
     * Resolved from the saved view's spec id and used for column titles, disabled flags and
     * display values.
     */
    private DataTableViewSpecification dataTableViewSpecification;
    // Columns whose display text comes from formatData instead of the view specification
    private final List<String> exceptedColumn = Arrays.asList("sex", "hs_graduation", "bnewsletter", "bfina_other", "bdonation", "ethnic", "disability");
    /**
     * Total row count for the saved view; getLoader stops returning a loader once the loaded count
     * reaches it, and reset sets it to 0.
     */
    private int totalResult;
    /**
     * Passed straight to layout params, so it is in pixels; used when a cell's own width is 0.
     */
    private final int DEFAULT_COLUMN_WIDTH = 700;
    /**
     * Width overrides by column field name; columns not listed keep the CellModel's own width.
     */
    private final Map<String, Integer> customizedColumnWidth;

    public USASMemberAdapter2(Context pContext) {
        super(pContext);
        customizedColumnWidth = new HashMap<String, Integer>() {{
            put("ethnic", 1000);
            put("disability", 1000);
            put("account_last_name", 1000);
            put("account_email", 1000);
            put("citizen", 300);
            put("sex", 300);
            put("bnewsletter", 300);
            put("hs_graduation", 300);
            put("season", 300);
            put("reg_status", 300);
            put("age", 150);
        }};
    }

    public void setListener(USASMemberAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * reset runs first so the select-all box is cleared and totalResult zeroed before the new
     * total and view are stored.
     */
    public void setMemberList(List<DataViewMemberRegistration> memberList, SavedView savedView, int totalResult) {
        this.reset();
        this.savedView = savedView;
        this.totalResult = totalResult;
        this.dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedView.getSpecId());
        setListItem(memberList);
    }

    /**
     * Rebuilds from the rows already loaded without calling reset, so totalResult, the
     * specification and the select-all box stay as they were.
     */
    public void changeDisplayColumn(SavedView newSavedView) {
        this.savedView = newSavedView;
        this.setListItem(getListData());
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.usas_cell_layout, parent, false);
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        CellModel cellItem = (CellModel) cellItemModel;
        ((CellViewHolder) holder).bindData(cellItem, columnPosition, rowPosition);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.usas_col_header_layout, parent, false);
        return new ColumnHeaderViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        ColumnHeaderModel columnHeader = (ColumnHeaderModel) columnHeaderItemModel;
        ((ColumnHeaderViewHolder) holder).bindData(columnHeader, columnPosition);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.usas_row_header_layout, parent, false);
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        RowHeaderModel rowHeader = (RowHeaderModel) rowHeaderItemModel;
        ((RowHeaderViewHolder) holder).bindData(rowHeader, rowPosition);
    }

    /**
     * Each cell, column header and row header uses one view type, 0.
     */
    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    /**
     * Inflated without a parent; the cached views are reused by refreshCornerView and reset.
     */
    @Override
    public View onCreateCornerView() {
        View cornerView = LayoutInflater.from(mContext).inflate(R.layout.usas_corner_layout, null, false);
        llBackground = cornerView.findViewById(R.id.llBackground);
        selectedAll = cornerView.findViewById(R.id.selectAll);
        buttonSort = cornerView.findViewById(R.id.buttonSort);
        displayButtonSort(llBackground, buttonSort, "last_name");
        selectedAll.setOnCheckedChangeListener(this::onCheckedChanged);
        // The corner sorts by last_name because the name is shown in the row header, not in a
        // column.
        cornerView.findViewById(R.id.llSort).setOnClickListener((v) -> sendEventSortClick("last_name"));
        return cornerView;
    }

    @Override
    protected void refreshCornerView() {
        displayButtonSort(llBackground, buttonSort, "last_name");
    }

    /**
     * This filter must match the one in getCellModelList exactly, or cells would shift under the
     * wrong headers; the name fields, unknown columns and disabled columns are all skipped.
     */
    @Override
    protected List<ColumnHeaderModel> getColumnHeaderModeList() {
        List<ColumnHeaderModel> columnHeaderList = new ArrayList<>();
        for (String column : savedView.getColumns()) {
            if (column.equals("last_name") || column.equals("first_name"))
                continue;

            TableColumn tableColumn = dataTableViewSpecification.getColumnsByFieldName(column);
            if (tableColumn == null || dataTableViewSpecification.isColumnDisabled(column))
                continue;

            columnHeaderList.add(new ColumnHeaderModel(tableColumn.getTitle(), tableColumn.getColumnFieldName(), tableColumn.isSortable()));
        }
        return columnHeaderList;
    }

    @Override
    protected List<RowHeaderModel> getRowHeaderModelList(List<DataViewMemberRegistration> memberList) {
        List<RowHeaderModel> rowHeaderList = new ArrayList<>();
        // New row headers take the select-all state, so rows added while select-all is checked
        // arrive already selected.
        boolean isSelectedAll = selectedAll == null ? false : selectedAll.isChecked();
        for (DataViewMemberRegistration member : memberList) {
            rowHeaderList.add(new RowHeaderModel(member, isSelectedAll));
        }
        return rowHeaderList;
    }

    @Override
    protected List<List<CellModel>> getCellModelList(List<DataViewMemberRegistration> memberDataList) {
        List<List<CellModel>> cellModelList = new ArrayList<>();
        for (DataViewMemberRegistration member : memberDataList) {
            List<CellModel> rowCellModelList = new ArrayList<>();
            for (String column : savedView.getColumns()) {
                if (column.equals("last_name") || column.equals("first_name"))
                    continue;

                TableColumn tableColumn = dataTableViewSpecification.getColumnsByFieldName(column);
                if (tableColumn == null || dataTableViewSpecification.isColumnDisabled(column))
                    continue;

                // The member holds a single current extra, so it is set for each column just
                // before that column's value is built.
                member.setCurrentExtra(tableColumn.getExtra());
                // Only the member_status_id cell is flagged for colouring, which makes
                // CellViewHolder pick its text colour from the status text.
                CellModel cellModel = new CellModel(String.valueOf(member.getId())
                        , exceptedColumn.contains(column) ? formatData(column, member) : dataTableViewSpecification.getDisplayValue(column, member), "member_status_id".equals(column));
                if (customizedColumnWidth.containsKey(column)) {
                    cellModel.setWidth(customizedColumnWidth.get(column));
                }
                rowCellModelList.add(cellModel);
            }
            cellModelList.add(rowCellModelList);
        }
        return cellModelList;
    }

    /**
     * Every column in exceptedColumn has a case here; the empty default is only reached for a
     * column missing from the switch.
     */
    private String formatData(String column, DataViewMemberRegistration member) {
        switch (column) {
            case "sex":
                return member.getGenderText();
            case "hs_graduation":
                return member.getHsGraduationText();
            case "bnewsletter":
                return member.getBnewsletterText();
            case "bfina_other":
                return member.getBfinaOtherText();
            case "bdonation":
                return member.getBdonationText();
            case "ethnic":
                return member.getEthnicString();
            case "disability":
                return member.getDisabilityString();
            default:
                return "";
        }
    }

    /**
     * The offset is the size when the loader is created, not the lambda's pStart: with totalResult
     * 120 and 50 rows loaded, the next request starts at 50 for pLength rows. Null means nothing
     * is left to load.
     */
    @Override
    protected Loader<DataViewMemberRegistration> getLoader() {
        int currentSize = getCurrentSize();

        if (currentSize < totalResult) {
            return (pStart, pLength) -> {
                return UserDataManager.getDataViewMemberRegistrations(savedView, currentSize, pLength).getItems(ApplicationDataManager.createGson()
                        , new TypeToken<List<DataViewMemberRegistration>>() {
                }.getType());
            };
        } else {
            return null;
        }
    }

    @Override
    protected IProgressWatcher getProgressWatcher() {
        // Keeps at most one snackbar: a new task dismisses any earlier one before showing its own.
        return new IProgressWatcher() {
            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                // Anchored to the table view from getView and shown until onTaskEnds dismisses it.
                snackbar = Snackbar.make(getView(), "Loading more members...", Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            // Progress updates are ignored; only begin and end change the UI.
            @Override
            public void onInfo(float v, String s) {

            }
        };
    }

    /**
     * Select-all handler: marks every loaded row header, then rebinds the row header list so the
     * checkboxes show it. Nothing happens while no rows are loaded.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<RowHeaderModel> memberList = getmRowHeaderItems();
        if (memberList != null) {
            for (RowHeaderModel item : memberList) {
                item.setSelected(isChecked);
            }
            getRowHeaderRecyclerViewAdapter().notifyDataSetChanged();
            if (listener != null)
                listener.setVisibilityLayoutAction(isChecked);
        }
    }

    @Override
    public void reset() {
        // The listener is detached while unchecking select-all so the change does not run
        // onCheckedChanged over the rows, then attached again.
        super.reset();
        this.totalResult = 0;
        if (selectedAll != null) {
            selectedAll.setOnCheckedChangeListener(null);
            selectedAll.setChecked(false);
            selectedAll.setOnCheckedChangeListener(this::onCheckedChanged);
        }
        if (listener != null)
            listener.setVisibilityLayoutAction(false);
    }

    /**
     * Despite its name, it leaves the select-all box alone and only reports whether at least one
     * row is selected: one checked row out of 30 gives true.
     */
    private void setCheckSelectedAll() {
        List<RowHeaderModel> memberList = getmRowHeaderItems();
        boolean isSelectedAll = false;
        if (memberList != null) {
            for (RowHeaderModel item : memberList) {
                if (item.isSelected()) {
                    isSelectedAll = true;
                    break;
                }
            }

            if (listener != null)
                listener.setVisibilityLayoutAction(isSelectedAll);
        }
    }

    /**
     * Maps each row header that passes the predicate, in row order; for example a selected
     * predicate with a getData mapper yields the selected members. Returns an empty list when no
     * rows are loaded.
     */
    public <T> List<T> getList(Function<RowHeaderModel, T> func, Predicate<RowHeaderModel> predicate) {
        List<T> list = new ArrayList<>();
        List<RowHeaderModel> memberList = getmRowHeaderItems();
        if (memberList != null) {
            for (RowHeaderModel item : memberList) {
                if (predicate.test(item)) {
                    list.add(func.apply(item));
                }
            }
        }
        return list;
    }

    public boolean isSelectedAll() {
        return selectedAll == null ? false : selectedAll.isChecked();
    }

    /**
     * Indexes the loaded data by row position; returns null only when there is no data list.
     */
    public DataViewMemberRegistration getSelectedData(int position) {
        return getListData() != null ? getListData().get(position) : null;
    }

    /**
     * The field currently sorted on gets its direction arrow, black tint and a gray background;
     * any other field shows a faded up arrow on a lighter background.
     */
    private void displayButtonSort(View llBackground, ImageButton buttonSort, String fieldSort) {
        if (savedView.getSortedBy().getName().equals(fieldSort)) {
            buttonSort.setImageResource(savedView.getSortedBy().isAsc() ? R.drawable.ic_up : R.drawable.ic_down);
            ImageViewCompat.setImageTintList(buttonSort, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.black)));
            llBackground.setBackgroundColor(UIHelper.getResourceColor(R.color.gray_background));
        } else {
            buttonSort.setImageResource(R.drawable.ic_up);
            ImageViewCompat.setImageTintList(buttonSort, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.light_gray)));
            llBackground.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        }
    }

    /**
     * Posts the field together with its current direction, or false for a field not being sorted:
     * sorted by age ascending, clicking age posts (age, true) and clicking sex posts (sex, false).
     */
    private void sendEventSortClick(String fieldsort) {
        boolean isAsc = false;
        if (fieldsort.equals(savedView.getSortedBy().getName())) {
            isAsc = savedView.getSortedBy().isAsc();
        }

        SortValue sortValue = new SortValue(fieldsort, isAsc);
        MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
        messageEvent.setExtraData(sortValue);
        EventBus.getDefault().post(messageEvent);
    }

    public class ColumnHeaderViewHolder extends AbstractViewHolder {
        RelativeLayout columnHeaderContainer;
        TextView columnHeader;
        ImageButton buttonSort;
        private ColumnHeaderModel pColumnHeaderModel;

        /**
         * Reads pColumnHeaderModel at click time, so a recycled holder sends the field from its
         * latest bind.
         */
        private View.OnClickListener sortClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEventSortClick(pColumnHeaderModel.getFieldSort());
            }
        };

        public ColumnHeaderViewHolder(View itemView) {
            super(itemView);
            this.columnHeaderContainer = itemView.findViewById(R.id.column_header_container);
            this.columnHeader = itemView.findViewById(R.id.columnHeader);
            this.buttonSort = itemView.findViewById(R.id.buttonSort);
        }

        public void bindData(ColumnHeaderModel pColumnHeaderModel, int pColumnPosition) {
            this.pColumnHeaderModel = pColumnHeaderModel;
            columnHeader.setGravity(Gravity.CENTER_VERTICAL);
            columnHeader.setText(pColumnHeaderModel.getDisplayName());
            // A non-sortable column hides its arrow, but its container still gets the sort click
            // listener below.
            buttonSort.setVisibility(pColumnHeaderModel.isSortable() ? View.VISIBLE : View.GONE);
            displayButtonSort(columnHeaderContainer, buttonSort, pColumnHeaderModel.getFieldSort());
            columnHeaderContainer.setOnClickListener(sortClick);
            // The header sizes to its title instead of using a fixed width.
            columnHeaderContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            columnHeader.requestLayout();
        }
    }

    public class CellViewHolder extends AbstractViewHolder {
        LinearLayout cellContainer;
        private TextView cellTextview;

        public CellViewHolder(View itemView) {
            super(itemView);
            this.cellTextview = itemView.findViewById(R.id.cell_data);
            this.cellContainer = itemView.findViewById(R.id.cell_container);
        }

        public void bindData(CellModel cellModel, int pColumnPosition, int rowPosition) {
            this.cellTextview.setGravity(Gravity.CENTER_VERTICAL);
            // Both a null value and the literal text "null" are shown as blank.
            cellTextview.setText(cellModel.getData() == null || cellModel.getData().equals("null") ? "" : String.valueOf(cellModel.getData()));
            cellTextview.setTextColor(cellModel.isShowWithColor() ? UIHelper.getTextColorIDByStatus(String.valueOf(cellModel.getData())) : UIHelper.getResourceColor(R.color.black));
            // A width of 0 means no override, so DEFAULT_COLUMN_WIDTH is used.
            cellContainer.getLayoutParams().width = cellModel.getWidth() != 0 ? cellModel.getWidth() : DEFAULT_COLUMN_WIDTH;
            // Rows are striped by parity with the same rule as the row header, so each name lines
            // up with its cells.
            cellContainer.setBackgroundColor(UIHelper.getResourceColor(rowPosition % 2 == 0 ? R.color.white : R.color.bg_light_gray));
            cellTextview.requestLayout();
        }
    }

    public class RowHeaderViewHolder extends AbstractViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        CheckBox checkBox;
        TextView header;
        RelativeLayout rowContainer;
        private RowHeaderModel rowHeaderModel;
        private int rowPosition;

        public RowHeaderViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.header = itemView.findViewById(R.id.header);
            this.rowContainer = itemView.findViewById(R.id.rowContainer);
        }

        public void bindData(RowHeaderModel rowHeader, int rowPosition) {
            this.rowHeaderModel = rowHeader;
            this.rowPosition = rowPosition;
            this.header.setText(rowHeader.getData().getFullNameInList());
            this.header.setOnClickListener(this::onClick);
            // The listener is detached while the recycled checkbox takes the new row's state;
            // otherwise setChecked would write into the model and recompute the selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(rowHeader.isSelected());
            checkBox.setOnCheckedChangeListener(RowHeaderViewHolder.this);
            rowContainer.setBackgroundColor(UIHelper.getResourceColor(rowPosition % 2 == 0 ? R.color.white : R.color.bg_light_gray));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            this.rowHeaderModel.setSelected(isChecked);
            setCheckSelectedAll();
        }

        @Override
        public void onClick(View v) {
            // Passes the click on to the table view's listener with the row position from the last
            // bind.
            getTableView().getTableViewListener().onRowHeaderClicked(this, rowPosition);
        }
    }

    /**
     * Called with true when at least one row is selected or select-all is checked, and with false
     * on reset.
     */
    public interface USASMemberAdapterListener {
        void setVisibilityLayoutAction(boolean isEnable);
    }
}
