/*
 * Feeds a spreadsheet-like table of member registrations. Each row header shows the member's full
 * name with a selection checkbox, and the cells show the saved view's columns, minus the name
 * fields and any column the specification lacks or disables. setMemberList must run before the
 * models are built, because the column, cell and sort code all read savedView and the
 * specification looked up from it. Taps on a sort control do not reorder anything here; they post
 * a sort event on the default EventBus. Further pages are fetched through getLoader until
 * totalResult rows are loaded, and selection state lives in the RowHeaderModel objects, which the
 * corner checkbox and the row checkboxes both update.
 */
package com.elrafen.ondeck.ui.adapters;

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
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.R;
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
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;

public class USASMemberAdapter2 extends AbstractTableAdapter<DataViewMemberRegistration, ColumnHeaderModel, RowHeaderModel, CellModel> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Corner "select all" checkbox. It stays null until onCreateCornerView runs, so every reader
     * checks for null first.
     */
    private CheckBox selectedAll;
    /**
     * Server-side count of matching records. getLoader compares it with the loaded size to decide
     * whether another page exists, and reset sets it back to 0.
     */
    private int totalResult;
    private SavedView savedView;
    private DataTableViewSpecification dataTableViewSpecification;
    /**
     * Kept together with buttonSort so that refreshCornerView can repaint the corner's sort
     * indicator without inflating the corner again.
     */
    private View llBackground;
    private ImageButton buttonSort;
    private USASMemberAdapterListener listener;
    /**
     * The two name fields appear in the row header, so the column and cell builders skip them; the
     * corner sort control always sorts by lastNameField.
     */
    private final String lastNameField = "last_name";
    private final String firstNameField = "first_name";

    public USASMemberAdapter2(Context context) {
        super(context);
    }

    public void setListener(USASMemberAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * reset runs first so the previous total and the select-all tick are cleared. savedView and
     * the specification are assigned before setListItem because the column and cell builders below
     * read both. The specification map must hold an entry for this view's spec id.
     */
    public void setMemberList(List<DataViewMemberRegistration> memberList, SavedView savedView, int total) {
        reset();
        this.savedView = savedView;
        this.totalResult = total;
        dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedView.getSpecId());
        setListItem(memberList);
    }

    /**
     * Rebuilds the table from the rows already loaded under the new column choice, with no
     * refetch. The specification looked up in setMemberList is kept, so the new view needs the
     * same spec id.
     */
    public void changeDisplayColumn(SavedView savedView) {
        this.savedView = savedView;
        setListItem(getListData());
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.usas_cell_layout, parent, false);
        return  new CellViewHolder(mView);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        CellModel cellModel = (CellModel) cellItemModel;
        CellViewHolder cellViewHolder = (CellViewHolder) holder;
        cellViewHolder.bindData(cellModel, columnPosition, rowPosition);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.usas_col_header_layout, parent, false);
        return  new ColumnHeaderViewHolder(mView);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        ColumnHeaderModel columnHeaderModel = (ColumnHeaderModel) columnHeaderItemModel;
        ColumnHeaderViewHolder columnHeaderViewHolder = (ColumnHeaderViewHolder) holder;
        columnHeaderViewHolder.bindData(columnHeaderModel, columnPosition);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.usas_row_header_layout, parent, false);
        return  new RowHeaderViewHolder(mView);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        RowHeaderModel rowHeaderModel = (RowHeaderModel) rowHeaderItemModel;
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        rowHeaderViewHolder.bindData(rowHeaderModel, rowPosition);
    }

    @Override
    public View onCreateCornerView() {
        // The corner's sort area passes lastNameField, so it serves as the sort control for the
        // name column shown in the row header.
        View cornerView = LayoutInflater.from(mContext).inflate(R.layout.usas_corner_layout, null, false);
        llBackground = cornerView.findViewById(R.id.llBackground);
        selectedAll = cornerView.findViewById(R.id.selectAll);
        buttonSort = cornerView.findViewById(R.id.buttonSort);
        displayButtonSort(llBackground, buttonSort, lastNameField);
        selectedAll.setOnCheckedChangeListener(this);
        cornerView.findViewById(R.id.llSort).setOnClickListener(view -> sendEventSortClick(lastNameField));
        return cornerView;
    }

    @Override
    protected void refreshCornerView() {
        displayButtonSort(llBackground, buttonSort, lastNameField);
    }

    @Override
    protected List<ColumnHeaderModel> getColumnHeaderModeList() {
        List<ColumnHeaderModel> columnHeaderItems = new ArrayList<>();
        // The same skip rules as getCellModelList, applied in savedView order, keep every cell
        // under its own header. For example, columns [last_name, first_name, email,
        // member_status_id] give the headers email and member_status_id, provided the
        // specification has both and neither is disabled.
        for (String fieldName : savedView.getColumns()) {
            // the name columns are shown in the row header instead
            if (fieldName.equals(lastNameField) || fieldName.equals(firstNameField)) {
                continue;
            }
            TableColumn column = dataTableViewSpecification.getColumnsByFieldName(fieldName);
            if (column == null || dataTableViewSpecification.isColumnDisabled(fieldName)) {
                continue;
            }
            columnHeaderItems.add(new ColumnHeaderModel(column.getTitle(), column.getColumnFieldName(), column.isSortable()));
        }
        return columnHeaderItems;
    }

    @Override
    protected List<RowHeaderModel> getRowHeaderModelList(List<DataViewMemberRegistration> itemList) {
        List<RowHeaderModel> rowHeaderItems = new ArrayList<>();
        // New rows take the current select-all state, so after select-all is ticked, rows brought
        // in by later pages arrive already selected.
        boolean checked = selectedAll == null ? false : selectedAll.isChecked();
        for (int i = 0; i < itemList.size(); i++) {
            DataViewMemberRegistration memberRegistration = itemList.get(i);
            rowHeaderItems.add(new RowHeaderModel(memberRegistration, checked));
        }
        return rowHeaderItems;
    }

    @Override
    protected List<List<CellModel>> getCellModelList(List<DataViewMemberRegistration> itemList) {
        List<List<CellModel>> cellItems = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            DataViewMemberRegistration memberRegistration = itemList.get(i);
            List<CellModel> list = new ArrayList<>();
            for (String fieldName : savedView.getColumns()) {
                if (fieldName.equals(lastNameField) || fieldName.equals(firstNameField)) {
                    continue;
                }
                TableColumn column = dataTableViewSpecification.getColumnsByFieldName(fieldName);
                if (column == null || dataTableViewSpecification.isColumnDisabled(fieldName)) {
                    continue;
                }
                String data = dataTableViewSpecification.getDisplayValue(fieldName, memberRegistration);
                // The cell id is the member id as text. The flag is true only for the status
                // column, which makes CellViewHolder colour its text by status.
                CellModel cellModel = new CellModel(String.valueOf(memberRegistration.getId()), data, "member_status_id".equals(fieldName));
                list.add(cellModel);
            }
            cellItems.add(list);
        }
        return cellItems;
    }

    @Override
    protected Loader<DataViewMemberRegistration> getLoader() {
        // The offset argument is ignored: the page starts at the size captured here. For example,
        // with 120 total and 50 loaded, rows from 50 are requested with the given limit. Once the
        // loaded size reaches 120, null is returned instead of a loader.
        int currentSize = getCurrentSize();
        if (currentSize < totalResult) {
            return (offset, limit) -> UserDataManager.getDataViewMemberRegistrations(savedView, currentSize, limit)
                    .getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberRegistration>>() {
                    }.getType());
        } else {
            return null;
        }
    }

    @Override
    protected IProgressWatcher getProgressWatcher() {
        // Each watcher owns at most one snackbar. onTaskBegins dismisses any earlier one before
        // showing a new indefinite one, which stays up until onTaskEnds.
        return new IProgressWatcher() {

            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(USASMemberAdapter2.this.getView(), "Loading more members...", Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onInfo(float progress, String message) {
            }

            @Override
            public void onTaskEnds() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }
        };
    }

    /**
     * Handles the select-all box. It sets every loaded row model to the new state and redraws only
     * the row headers, since the cells hold no selection. The listener then hears the checked
     * state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<RowHeaderModel> rowHeaderItems = getmRowHeaderItems();
        if (rowHeaderItems != null) {
            for (RowHeaderModel rowHeaderModel : rowHeaderItems) {
                rowHeaderModel.setSelected(isChecked);
            }
            getRowHeaderRecyclerViewAdapter().notifyDataSetChanged();
            if (listener != null) {
                listener.setVisibilityLayoutAction(isChecked);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        totalResult = 0;
        if (selectedAll != null) {
            selectedAll.setOnCheckedChangeListener(null);
            selectedAll.setChecked(false);
            selectedAll.setOnCheckedChangeListener(this);
        }
        if (listener != null) {
            listener.setVisibilityLayoutAction(false);
        }
    }

    /**
     * Reports true to the listener if at least one row is selected. The select-all box itself is
     * left alone, so unticking one row keeps it ticked.
     */
    private void setCheckSelectedAll() {
        List<RowHeaderModel> rowHeaderItems = getmRowHeaderItems();
        if (rowHeaderItems != null) {
            boolean checked = false;
            for (RowHeaderModel rowHeaderModel : rowHeaderItems) {
                if (rowHeaderModel.isSelected()) {
                    checked = true;
                    break;
                }
            }
            if (listener != null) {
                listener.setVisibilityLayoutAction(checked);
            }
        }
    }

    /**
     * Walks the loaded rows in order, testing filter before applying map. It returns an empty list
     * when no row headers exist yet.
     */
    public <T> List<T> getList(Function<RowHeaderModel, T> map, Predicate<RowHeaderModel> filter) {
        List<T> list = new ArrayList<>();
        List<RowHeaderModel> rowHeaderItems = getmRowHeaderItems();
        if (rowHeaderItems != null) {
            for (RowHeaderModel rowHeaderModel : rowHeaderItems) {
                if (filter.test(rowHeaderModel)) {
                    list.add(map.apply(rowHeaderModel));
                }
            }
        }
        return list;
    }

    public boolean isSelectedAll() {
        return selectedAll == null ? false : selectedAll.isChecked();
    }

    public DataViewMemberRegistration getSelectedData(int position) {
        if (getListData() != null) {
            return getListData().get(position);
        } else {
            return null;
        }
    }

    /**
     * Every header and cell uses a single layout, so one view type serves all positions.
     */
    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }

    public class CellViewHolder extends AbstractViewHolder {
        private TextView cellTextview;
        private LinearLayout cellContainer;

        public CellViewHolder(View itemView) {
            super(itemView);
            cellTextview = itemView.findViewById(R.id.cell_data);
            cellContainer = itemView.findViewById(R.id.cell_container);
        }

        /**
         * The holders are recycled, so every property is set again on each bind. A null value or
         * the literal text "null" is shown as empty. The width goes back to WRAP_CONTENT, and the
         * rows are striped by parity: row 0 is white and row 1 light gray.
         */
        public void bindData(CellModel item, int columnPosition, int rowPosition) {
            cellTextview.setGravity(Gravity.CENTER_VERTICAL);
            cellTextview.setText(item.getData() == null || item.getData().equals("null") ? "" : String.valueOf(item.getData()));
            cellTextview.setTextColor(item.isShowWithColor() ? UIHelper.getTextColorIDByStatus(String.valueOf(item.getData())) : UIHelper.getResourceColor(R.color.black));
            cellContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            cellContainer.setBackgroundColor(UIHelper.getResourceColor(rowPosition%2 == 0 ? R.color.white : R.color.bg_light_gray));
            cellTextview.requestLayout();
        }
    }

    public class ColumnHeaderViewHolder extends AbstractViewHolder {
        private TextView columnHeader;
        private ImageButton buttonSort;
        private RelativeLayout columnHeaderContainer;
        private ColumnHeaderModel columnHeaderModel;

        public ColumnHeaderViewHolder(View itemView) {
            super(itemView);
            columnHeaderContainer = itemView.findViewById(R.id.column_header_container);
            columnHeader = itemView.findViewById(R.id.columnHeader);
            buttonSort = itemView.findViewById(R.id.buttonSort);
        }

        /**
         * The sort icon is shown only for sortable columns. displayButtonSort highlights this
         * header when its field is the current sort.
         */
        public void bindData(ColumnHeaderModel item, int columnPosition) {
            this.columnHeaderModel = item;
            columnHeader.setGravity(Gravity.CENTER_VERTICAL);
            columnHeader.setText(item.getDisplayName());
            buttonSort.setVisibility(item.isSortable() ? View.VISIBLE : View.GONE);
            displayButtonSort(columnHeaderContainer, this.buttonSort, item.getFieldSort());
            columnHeaderContainer.setOnClickListener(sortClick);
            columnHeaderContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            columnHeader.requestLayout();
        }

        /**
         * Reads columnHeaderModel when clicked, so the event carries the field of the item this
         * holder was last bound to.
         */
        private View.OnClickListener sortClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEventSortClick(columnHeaderModel.getFieldSort());
            }
        };
    }

    public class RowHeaderViewHolder extends AbstractViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private CheckBox checkBox;
        private TextView header;
        private RelativeLayout rowContainer;
        private RowHeaderModel rowHeaderModel;
        private int rowPosition;

        public RowHeaderViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            header = itemView.findViewById(R.id.header);
            rowContainer = itemView.findViewById(R.id.rowContainer);
        }

        /**
         * The model and position are stored for the click and check callbacks.
         */
        public void bindData(RowHeaderModel rowHeaderModel, int rowPosition) {
            this.rowHeaderModel = rowHeaderModel;
            this.rowPosition = rowPosition;
            header.setText(rowHeaderModel.getData().getFullNameInList());
            header.setOnClickListener(this::onClick);
            // The checkbox listener is removed while the stored state is restored. Otherwise a
            // recycled holder would write the old row's value into the new row's model and notify
            // the listener.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(rowHeaderModel.isSelected());
            checkBox.setOnCheckedChangeListener(this);
            rowContainer.setBackgroundColor(UIHelper.getResourceColor(rowPosition % 2 == 0 ? R.color.white : R.color.bg_light_gray));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            rowHeaderModel.setSelected(isChecked);
            setCheckSelectedAll();
        }

        @Override
        public void onClick(View v) {
            // Forwards a tap on the name to the table view's listener, using the position from the
            // last bind.
            getTableView().getTableViewListener().onRowHeaderClicked(this, rowPosition);
        }
    }

    /**
     * The column that matches savedView's sort field gets its direction arrow in black on a gray
     * background. Every other column gets an up arrow in light gray on ultra gray. savedView must
     * be set before this runs.
     */
    private void displayButtonSort(View layout, ImageButton buttonSort, String fieldName) {
        boolean isSortable = savedView.getSortedBy().getName().equals(fieldName);
        if (isSortable) {
            buttonSort.setImageResource(savedView.getSortedBy().isAsc() ? R.drawable.ic_up : R.drawable.ic_down);
            ImageViewCompat.setImageTintList(buttonSort, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.black)));
            layout.setBackgroundColor(UIHelper.getResourceColor(R.color.gray_background));
        } else {
            buttonSort.setImageResource(R.drawable.ic_up);
            ImageViewCompat.setImageTintList(buttonSort, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.light_gray)));
            layout.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
        }
    }

    private void sendEventSortClick(String fieldName) {
        // The event keeps the current direction for the active sort field and sends false for any
        // other field. For example, sorted by last_name ascending: tapping the corner sends
        // (last_name, true), and tapping email sends (email, false). The receiver of
        // DATA_VIEW_SORT_BY_CHANGED decides the resulting order.
        boolean isAsc = fieldName.equals(savedView.getSortedBy().getName()) ? savedView.getSortedBy().isAsc() : false;
        SortValue sortValue = new SortValue(fieldName, isAsc);
        MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
        messageEvent.setExtraData(sortValue);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Called with true when at least one row is selected or select-all is ticked, and with false
     * when none is selected or on reset.
     */
    public interface USASMemberAdapterListener {
        void setVisibilityLayoutAction(boolean state);
    }
}
