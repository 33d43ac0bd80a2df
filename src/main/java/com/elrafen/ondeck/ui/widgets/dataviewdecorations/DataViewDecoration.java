/*
 * Renders a spreadsheet-style table by splitting the specification's visible columns into freeze
 * columns (unremoved) and main columns (removed). It applies configured field renames, header
 * titles, row heights, widths and per-field layouts. Cells are rendered through CellDecorator
 * callbacks keyed by field name. rebuildSettingBy resets every settings map and reloads it, but it
 * does not rebind columns. The column lists therefore reflect the replacedKey contents as of the
 * last setTableViewSpecification or setEnableColumns call. decorateCellView tags text cells with
 * their field name. It then syncs checkboxes and runs decorators on content cells, and sets the
 * sort-button state on header cells.
 */
package com.elrafen.ondeck.ui.widgets.dataviewdecorations;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataViewDataRenderer;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardViewAttributes;
import com.elrafen.mainset.ui.views.spreadsheetview.PosBaseSheetViewDecorator;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.mainset.ui.views.spreadsheetview.TableSheetView;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DataViewDecoration extends PosBaseSheetViewDecorator {
    /**
     * A cell whose tag_dv_view_render tag equals this key is rendered by the default tree-walking
     * decorator.
     */
    public static final String KEY_DEFAULT_CELL_DECORATE = "dv_renderer";
    /**
     * Used by getWidthForItem as the full width when the table has no main columns and one freeze
     * column.
     */
    public int maxWidth;
    private int rowHeight;
    private int headerHeight;
    /**
     * Maps a new field name to an array of source field names. Only a column matching the array's
     * first entry is kept and renamed; columns matching the other entries are dropped.
     */
    private Map<String, String[]> replacedKey;
    private Map<String, Integer> keyResources;
    private Map<String, Integer> mustMapWidths = new ArrayMap<>();

    private Map<String, CellDecorator> cellDecoratorMap;
    private Map<String, String> replacedHeader;

    public DataViewDecoration(Context context) {
        super(context);
        initVariables();
    }

    /**
     * Reinstalls the default decorator on every reset. A setting that supplies a decorator under
     * the same key replaces it, because the setting's decorators are added afterwards.
     */
    private void initVariables() {
        replacedKey = new ArrayMap<>();
        keyResources = new ArrayMap<>();
        cellDecoratorMap = new ArrayMap<>();
        replacedHeader = new ArrayMap<>();
        rowHeight = 0;
        headerHeight = 0;
        loadInitialCellRender();
    }

    public void rebuildSettingBy(ODStandardViewAttributes setting) {
        if (setting == null) return;
        initVariables();
        // Index 1 gives the content-row height and index 0 the header-row height. A value of 0
        // makes getHeightForRow fall back to the base class.
        rowHeight = setting.getRowHeight(1);
        headerHeight = setting.getRowHeight(0);

        Map<String, CellDecorator> decorators = setting.getCellDecorators();
        if (decorators != null)
            cellDecoratorMap.putAll(decorators);

        Map keys = setting.replaceKeys();
        if (keys != null) replacedKey.putAll(keys);

        Map<String, Integer> decos = setting.viewForFields();
        if (decos != null) keyResources.putAll(decos);

        Map<String, String> headers = setting.titleForFields();
        if (headers != null) replacedHeader.putAll(headers);

        Map<String, Integer> widthMaps = setting.getCellWidths();
        if (widthMaps != null) {
            for (Map.Entry<String, Integer> entry : widthMaps.entrySet())
                this.putCellWidth(entry.getKey(), entry.getValue());
        }
    }

    protected void loadInitialCellRender() {
        cellDecoratorMap.put(KEY_DEFAULT_CELL_DECORATE, getDefaultCellDecorator());
    }

    private List<TableColumn> lMainColumns;
    private List<TableColumn> lFreezeColumns;

    @Override
    public int getNumberOfMainColumns() {
        return lMainColumns != null ? lMainColumns.size() : 0;
    }

    /**
     * Before columns are bound, this reports one freeze column instead of zero. After binding, it
     * reports the real count, which can be 0.
     */
    @Override
    protected int getNumberOfFreezeColumns() {
        return lFreezeColumns != null ? lFreezeColumns.size() : 1;
    }

    @Override
    public void setTableViewSpecification(DataTableViewSpecification tableViewSpecification) {
        super.setTableViewSpecification(tableViewSpecification);
        bindTableColumns();
    }

    /**
     * The lists are reset to empty first, so getColumnAt returns null when no specification is
     * set. A column with no replace key is kept only if checkColumnsEnable accepts it. Renamed
     * columns skip that check. For example, with {"fullName": ["firstName", "lastName"]}, the
     * firstName column is added as a deep clone named fullName, and lastName is dropped. The
     * specification's own column is never renamed.
     */
    protected void bindTableColumns() {
        lMainColumns = new ArrayList<>();
        lFreezeColumns = new ArrayList<>();
        if (getTableViewSpecification() == null) return;
        List<TableColumn> vColumns;

        vColumns = getTableViewSpecification().getVisibleUnremovedColumns();
        if (vColumns != null)
            for (TableColumn c : vColumns) {
                String key = hasReplaceKey(c.getFieldName());
                if (TextUtils.isEmpty(key) && checkColumnsEnable(c.getFieldName())) {
                    lFreezeColumns.add(c);
                } else if (!TextUtils.isEmpty(key) && c.getFieldName().equalsIgnoreCase(replacedKey.get(key)[0])) {
                    TableColumn deep = c.deepClone();
                    deep.setFieldName(key);
                    lFreezeColumns.add(deep);
                }

            }

        // Removed columns go to the main list under the same rename rules.
        vColumns = getTableViewSpecification().getVisibleRemovedColumns();
        if (vColumns != null)
            for (TableColumn c : vColumns) {

                String key = hasReplaceKey(c.getFieldName());
                if (TextUtils.isEmpty(key) && checkColumnsEnable(c.getFieldName())) {
                    lMainColumns.add(c);
                } else if (!TextUtils.isEmpty(key) && c.getFieldName().equalsIgnoreCase(replacedKey.get(key)[0])) {
                    TableColumn deep = c.deepClone();
                    deep.setFieldName(key);
                    lMainColumns.add(deep);
                }
            }
    }

    @Override
    public void setEnableColumns(List<String> enableColumns) {
        super.setEnableColumns(enableColumns);
        bindTableColumns();
    }

    @Override
    public int getHeightForRow(TableSheetView parentView, RowView rowView) {

        int height = rowView.isFreezeRow() ? headerHeight : rowHeight;
        if (height != 0) {
            return height;
        }
        return super.getHeightForRow(parentView, rowView);
    }

    @Override
    public int getObjectId(Object item) {
        if (item instanceof ODObject) {
            return ((ODObject) item).getId();
        }

        return super.getObjectId(item);
    }

    /**
     * Header rows return the replacedHeader title if one exists, otherwise the column title. If
     * the column is null, a header row falls through to the data path. Content rows use the field
     * name tagged on the cell, or the column's field name if there is no tag. They return "Nul"
     * when the row has no data or no field name can be found.
     */
    @Override
    public String getTitleRow(TableSheetView parentView, RowView rowView, int columnIndex) {

        TableColumn tableColumn = getColumnAt(parentView.isFreezeColumns(), columnIndex);
        if (rowView.isFreezeRow()) {
            if (tableColumn != null) {
                if (replacedHeader.containsKey(tableColumn.getFieldName()))
                    return replacedHeader.get(tableColumn.getFieldName());
                return tableColumn.getTitle();
            }
        }
        Object item = rowView.getData();

        if (item == null) {
            return "Nul";
        }

        // This tag is set by decorateCellView, and only on cells that are TextViews.
        Object tag = rowView.getRowItemViewAt(columnIndex).getTag(R.id.tag_field_name);
        String fieldName = tag instanceof String ? (String) tag : "";

        if (fieldName.equals("")) {
            fieldName = tableColumn != null ? tableColumn.getFieldName() : "";
        }
        if (!fieldName.equals("")) {
            String value = getValue(fieldName, item, rowView.getRowItemViewAt(columnIndex), getTableViewSpecification());
            return value;
        }

        return "Nul";
    }

    @Override
    public void decorateCellView(TableSheetView parentView, RowView rowView, int columnIndex) {
        super.decorateCellView(parentView, rowView, columnIndex);

        TableColumn tableColumn = getColumnAt(parentView.isFreezeColumns(), columnIndex);
        View itemView = rowView.getRowItemViewAt(columnIndex);
        // Tagging the field name here lets getTitleRow and decorateViewGroup find the field for
        // this cell later.
        if (rowView.getRowItemViewAt(columnIndex) instanceof TextView) {
            TextView textView = (TextView) rowView.getRowItemViewAt(columnIndex);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (tableColumn != null)
                textView.setTag(R.id.tag_field_name, tableColumn.getFieldName());
        }

        if (!rowView.isFreezeRow()) {
            decorateContentCell(parentView, rowView, columnIndex);
        } else {

            decorateHeaderBtn(itemView, tableColumn, columnIndex, parentView.isFreezeColumns());
        }
    }

    /**
     * Only views whose string tag contains "HEADERBTN" are changed. A sortable column under an
     * active sort gets ASC or DES when its field name matches the sorted name (ignoring case), and
     * NONE otherwise. A column with no active sort, or one that is not sortable, gets GONE.
     */
    private void decorateHeaderBtn(View itemView, TableColumn column, int columnIndex, boolean isfreezeTable) {
        if (itemView.getTag() instanceof String && ((String) itemView.getTag()).contains("HEADERBTN")) {
            if (getCurrentSorted() != null && column.isSortable()) {
                String colName = column.getColumnFieldName();
                SortState state = !getCurrentSorted().getName().equalsIgnoreCase(colName) ? SortState.NONE : (getCurrentSorted().isAsc() ? SortState.ASC : SortState.DES);
                setSortButtonState(itemView, state);
            } else {
                setSortButtonState(itemView, SortState.GONE);
            }
        }
    }

    /**
     * Returns null for an empty field name or an empty decorator map.
     */
    protected CellDecorator getCellDecorator(String fieldName) {
        if (!TextUtils.isEmpty(fieldName) && cellDecoratorMap != null && cellDecoratorMap.size() != 0) {
            return cellDecoratorMap.get(fieldName);
        }
        return null;
    }

    /**
     * The checkbox state comes from isSelectId, and the id is then re-added or removed to match.
     * removeId gets false only for id -1. Afterwards the field's decorator runs on the whole cell
     * with position 0, then the decorator named by the cell's view-render tag, and finally the
     * subclass hook.
     */
    private void decorateContentCell(TableSheetView tableSheetView, RowView rowView, int columnIndex) {
        TableColumn tableColumn = getColumnAt(tableSheetView.isFreezeColumns(), columnIndex);
        View itemView = rowView.getRowItemViewAt(columnIndex);
        CheckBox chkView = getCheckBoxView(itemView);
        if (chkView != null) {
            int id = this.getObjectId(rowView.getData());
            boolean check = isSelectId(id);
            chkView.setChecked(check);
            if (check) this.addSelectedId(id);
            else {
                removeId(id, id != -1 ? true : false);
            }
        }

        String fieldName = tableColumn != null ? tableColumn.getFieldName() : "";
        CellDecorator renderer = getCellDecorator(fieldName);
        if (renderer != null) {
            renderer.decorateCell(itemView, rowView.getData(), 0, rowView.getRow(), checkColumnsEnable(fieldName));
        }

        // The cast requires any tag_dv_view_render tag to be a String.
        String viewRender = (String) itemView.getTag(R.id.tag_dv_view_render);
        if (viewRender != null) {
            renderer = getCellDecorator(viewRender);
            if (renderer != null) {
                renderer.decorateCell(rowView.getRowItemViewAt(columnIndex), rowView.getData(), 0, rowView.getRow(), checkColumnsEnable(fieldName));
            }
        }

        additionDecorateContentCell(rowView, columnIndex, tableSheetView.isFreezeColumns(), rowView.getRow(), tableColumn != null ? tableColumn.getFieldName() : "");

    }

    /**
     * Empty by default and called last for each content cell. fieldName is "" when the index maps
     * to no column.
     */
    protected void additionDecorateContentCell(RowView rowView, int columnIndex, boolean isfreezeTable, int row, String fieldName) {
    }


    /**
     * When the checkbox is supported, freeze index 0 is the checkbox column, so indices are
     * shifted down by one. For example, freeze index 2 reads lFreezeColumns[1], and index 0
     * becomes -1 and returns null. An empty list also returns null.
     */
    @Override
    public TableColumn getColumnAt(boolean isfreezeTable, int columnIndex) {
        if ((!isfreezeTable && (lMainColumns == null || lMainColumns.size() == 0)) || (isfreezeTable && (lFreezeColumns == null || lFreezeColumns.size() == 0))) {
            return null;
        }
        if (isfreezeTable && isSupportCheckbox()) {
            columnIndex -= 1;
        }
        if (columnIndex < 0) return null;
        List<TableColumn> columns = !isfreezeTable ? lMainColumns : lFreezeColumns;
        return columns.get(columnIndex);
    }

    /**
     * checkWidth is non-zero only for freeze column 0 when the checkbox is supported, and that
     * column gets exactly that width. For example, with maxWidth 1000 px, a 60 px checkbox and a
     * single freeze column, that column gets 940 px.
     */
    @Override
    public int getWidthForItem(TableSheetView parentView, RowView rowView, int columnIndex) {
        int checkWidth = getCheckBoxWidth(parentView.isFreezeColumns(), columnIndex);
        int width = super.getWidthForItem(parentView, rowView, columnIndex);
        if (columnIndex == 0 && checkWidth > 0) {
            return checkWidth;
        } else {
            if (getNumberOfMainColumns() == 0 && getNumberOfFreezeColumns() == 1) {
                return isSupportCheckbox() ? maxWidth - getCheckBoxWidth(true, 0) : maxWidth;
            } else {
                return width;
            }
        }
    }

    protected int getCheckBoxWidth(boolean isfreezeTable, int columnIndex) {
        // 30 dp is converted to pixels, so the pixel width depends on screen density.
        int width = (isSupportCheckbox() && isfreezeTable && columnIndex == 0) ? 30 : 0;
        width = (int) UIHelper.dpToPixel(width);
        return width;
    }

    @Override
    protected View getContentView(ViewGroup parent, String fieldName, boolean isMain) {
        int resourceId = resourceId(fieldName);
        if (resourceId != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return inflater.inflate(resourceId, parent, false);
        }
        return null;
    }

    /**
     * Returns the first new key, in the map's iteration order, whose source array contains the
     * field exactly and with matching case. Binding then compares against the array's first entry
     * ignoring case.
     */
    private String hasReplaceKey(String key) {
        for (String fromKey : replacedKey.keySet()) {

            List<String> keyset = Arrays.asList(replacedKey.get(fromKey));
            if (keyset.contains(key)) {
                return fromKey;
            }
        }
        return null;
    }

    protected CellDecorator getDefaultCellDecorator() {
        return (v, rowObject, position, row, enabled) -> {
            decorateViewGroup(v, rowObject);
        };
    }

    /**
     * Walks the view tree depth-first. A ViewGroup tagged with a field gets that field's decorator
     * with the row object before its children are visited. A tagged leaf view gets the resolved
     * value as its text if it is a TextView, and its decorator receives that value string instead
     * of the row object.
     */
    private void decorateViewGroup(View parent, Object rowObject) {

        String fieldName = parent.getTag(R.id.tag_field_name) instanceof String ?
                (String) parent.getTag(R.id.tag_field_name) : "";
        if (parent instanceof ViewGroup) {
            ViewGroup groupView = (ViewGroup) parent;

            if (!fieldName.equalsIgnoreCase("")) {
                CellDecorator decorator = getCellDecorator(fieldName);
                if (decorator != null) {
                    decorator.decorateCell(parent, rowObject, 0, 0, checkColumnsEnable(fieldName));
                }
            }

            int count = groupView.getChildCount();
            for (int i = 0; i < count; i++) {
                View subView = groupView.getChildAt(i);
                decorateViewGroup(subView, rowObject);
            }
        } else {
            if (!fieldName.equalsIgnoreCase("")) {
                String cellValue = getValue(fieldName, rowObject, parent, getTableViewSpecification());
                if (parent instanceof TextView) {

                    ((TextView) parent).setText(cellValue);
                }

                CellDecorator decorator = getCellDecorator(fieldName);
                if (decorator != null) {
                    decorator.decorateCell(parent, cellValue, 0, 0, checkColumnsEnable(fieldName));
                }
            }

        }
    }

    private String getValue(String fieldName, Object rowObject, View v, DataTableViewSpecification table) {
        return ODStandardDataViewDataRenderer.getValueFieldName(fieldName, rowObject, v, table, checkColumnsEnable(fieldName));
    }

    protected int resourceId(String name) {
        if (keyResources.containsKey(name)) {
            return keyResources.get(name);
        }
        return 0;
    }

    /**
     * Only a tag equal to the exact string "CHECKBOX" marks a checkbox cell.
     */
    public boolean isCheckBoxCell(View item) {
        Object tag = item.getTag();
        if (!(tag instanceof String && tag.equals("CHECKBOX"))) {
            return false;
        }
        return true;
    }

    protected CheckBox getCheckBoxView(View itemView) {
        if (isCheckBoxCell(itemView)) {
            return itemView.findViewById(R.id.checkBox);
        }
        return null;
    }

    /**
     * Splits the width left after the checkbox evenly, and integer division drops the remainder.
     * For example, (601 - 60) / 3 gives 180 px for each column.
     */
    @Override
    public void recanculateFreezeWidths(int maxWidth) {

        int willSet = Math.round((maxWidth - getCheckBoxWidth(true, 0)) / lFreezeColumns.size());
        for (TableColumn c : lFreezeColumns) {
            this.putCellWidth(c.getFieldName(), willSet);
        }
    }

    @Override
    public void recanculateMainWidths(int maxWidth) {
        // Subtracts the same freeze-table checkbox width before dividing among the main columns.
        int willSet = Math.round((maxWidth - getCheckBoxWidth(true, 0)) / lMainColumns.size());
        for (TableColumn c : lMainColumns) {
            this.putCellWidth(c.getFieldName(), willSet);
        }
    }

    public int getHeaderCount() {
        return 1;
    }

    /**
     * Returns the same fixed string for every item.
     */
    public String getTitleGroupItem(ODObject item) {
        return "#title";
    }

    /**
     * In this class, position is always 0. row is the row index for content cells and 0 from
     * decorateViewGroup. rowObject is the row data, except for leaf views in the default
     * decorator, where it is the value string.
     */
    public interface CellDecorator {
        void decorateCell(View itemView, Object rowObject, int position, int row, boolean enabled);
    }
}
