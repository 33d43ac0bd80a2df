/*
 * Describes a data table: its columns, filters, sort settings, page size and the renderers that
 * turn fields into display text, and answers lookups over them. Column queries select from the
 * columns list by visibility and removability. Filter lookups match field names case-insensitively
 * and can build empty Text filters on demand. Sort queries prefer customOrders over options
 * derived from sortable columns. registerRenderers must run before getDisplayValue, which
 * otherwise returns "NA" for every field, and specId is handed to the model filters that
 * createFilterByKey builds.
 */
package com.elrafen.dataviews.configs;

import android.text.TextUtils;

import com.elrafen.dataviews.interfaces.ITransferableData;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;
import com.elrafen.dataviews.widgets.SimpleDataRenderer;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class DataTableViewSpecification implements ITransferableData {
    /**
     * Both lists start empty, but the setters accept null; the column helpers further down check
     * for a null columns list before looping.
     */
    private List<TableColumn> columns = new ArrayList<>();
    private List<Filter> filters = new ArrayList<>();
    private boolean defaultSortDirection;
    private List<SortValue> customOrders;
    /**
     * specId and localConfig are transient, so serialization that honors the modifier skips them;
     * specId comes only from setSpecId and is passed into every filter built by createFilterByKey.
     */
    private transient String specId;
    private List<IDataRenderer> renderers;
    private String defaultSortColumn;
    private boolean defaultViewFromDefaultValues;
    private Integer fixedPageSize;
    private String id;
    private String inputTimezoneName;
    /**
     * Null means that no column is disabled, as isColumnDisabled treats it.
     */
    private List<String> disabledColumns = null;
    private transient LocalConfigs localConfig;

    public List<TableColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<TableColumn> columns) {
        this.columns = columns;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public boolean isDefaultSortDirection() {
        return defaultSortDirection;
    }

    public void setDefaultSortDirection(boolean defaultSortDirection) {
        this.defaultSortDirection = defaultSortDirection;
    }

    public List<SortValue> getCustomOrders() {
        return customOrders;
    }

    public List<IDataRenderer> getRenderers() {
        return renderers;
    }

    public String getDefaultSortColumn() {
        return defaultSortColumn;
    }

    public boolean isDefaultViewFromDefaultValues() {
        return defaultViewFromDefaultValues;
    }

    public Integer getFixedPageSize() {
        return fixedPageSize;
    }

    public void setFixedPageSize(Integer fixedPageSize) {
        this.fixedPageSize = fixedPageSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getDefaultViewFromDefaultValues() {
        return defaultViewFromDefaultValues;
    }

    public void setDefaultViewFromDefaultValues(boolean defaultViewFromDefaultValues) {
        this.defaultViewFromDefaultValues = defaultViewFromDefaultValues;
    }

    public String getInputTimezoneName() {
        return inputTimezoneName;
    }

    public void setInputTimezoneName(String inputTimezoneName) {
        this.inputTimezoneName = inputTimezoneName;
    }

    public boolean isColumnDisabled(String column){
        // List.contains compares with equals, so this match is case-sensitive, unlike the
        // case-insensitive lookup in getColumnsByFieldName.
        return disabledColumns != null && disabledColumns.contains(column);
    }

    public List<String> getDisabledColumns() {
        return disabledColumns;
    }

    public void setDisabledColumns(List<String> disabledColumns) {
        this.disabledColumns = disabledColumns;
    }

    public LocalConfigs getLocalConfig() {
        return localConfig;
    }

    public void setLocalConfig(LocalConfigs localConfig) {
        this.localConfig = localConfig;
    }

    public boolean isExcludeField(String fieldName){
        return true;
    }

    public int getVisibleUnremovedCount(){
        return getVisibleUnremovedColumns().size();
    }

    //not include removeable column
    public List<TableColumn> getVisibleUnremovedColumns(){
        List<TableColumn> columns = new ArrayList<>();
        if(this.columns == null)
            return columns;
        // Together with getVisibleRemovedColumns this splits the visible columns in two, so the
        // two list sizes add up to getVisibleCount.
        for(TableColumn column: this.columns) {
            if ( column.isVisible() && !column.isRemovable() )
                columns.add(column);
        }
        return columns;
    }

    //only removable columns
    public List<TableColumn> getVisibleRemovedColumns(){
        List<TableColumn> columns = new ArrayList<>();
        if(this.columns == null)
            return columns;
        for(TableColumn column: this.columns) {
            if ( column.isVisible() && column.isRemovable() )
                columns.add(column);
        }
        return columns;
    }

    public int getVisibleCount() {
        int count = 0;
        if(this.columns == null)
            return count;
        for(TableColumn column: this.columns) {
            if ( column.isVisible() )
                count++;
        }
        return count;
    }

    public TableColumn getColumnsByFieldName(String name){
        // Returns the first column whose field name matches ignoring case, or null when none does
        // or the list is null.
        if(columns == null)
            return null;
        for(TableColumn col: columns){
            if(col.getFieldName().equalsIgnoreCase(name))
                return col;
        }
        return null;
    }

    public TableColumn getVisibleColumnAtIndex(int index) {
        // A negative index also yields null, because the loop condition 0 <= index fails at once
        // and column stays null.
        if(getColumns() == null
                || getColumns().size() == 0
                || index >= getColumns().size())
            return null;
        int totalCount = getVisibleCount();
        TableColumn column = null;
        // The loop stops at the requested index in the full list. For example, with columns
        // [hidden, visible, visible] and index 2, the column at i value 2 is returned.
        for(int i = 0; column == null && i <= index; i++) {
            column = getColumns().get(i);
            column = column.isVisible() ? column: null;
            column = i == index ? column: null;
        }
        return column;
    }

    public Filter createEmptyFilterByFieldName(String fieldName){
        // The new filter is returned without being added to filters, so each call creates a fresh
        // Text filter titled with the field name.
        Filter filter = new Filter();
        filter.setFieldName(fieldName);
        filter.setFilterType(FilterType.Text);
        filter.setTitle(fieldName);
        return filter;
    }

    public com.elrafen.dataviews.models.Filter createFilterByKey(String key){
        // A key with no matching filter gets an empty Text filter titled with the key.
        Filter filterDef = getFilterByFieldName(key, false);
        // filterDef cannot be null here because the lookup above passed allowNull false, so its
        // title and description are always available.
        com.elrafen.dataviews.models.Filter filter =
                new com.elrafen.dataviews.models.Filter(specId);
        filter.setFilterName(filterDef.getTitle());
        filter.setDescription(filterDef.getDescription());
        filter.setDefinition(filterDef);
        return filter;
    }

    public static com.elrafen.dataviews.models.Filter createEmptyFilterByKey(String key){
        com.elrafen.dataviews.models.Filter filter =
                new com.elrafen.dataviews.models.Filter();
        filter.setFilterName(key);
        filter.setDefinition(new FilterDefinition());
        return filter;
    }

    public String getFieldNameAtIndex(int index){
        TableColumn column = this.getVisibleColumnAtIndex(index);
        // Returns the column's getColumnFieldName rather than getFieldName, or null when no
        // visible column sits at that index.
        return column != null ? column.getColumnFieldName(): null;
    }

    public Filter getFilterByFieldName(String fieldName){
        return getFilterByFieldName(fieldName, true);
    }

    public Filter getFilterByFieldName(String fieldName, boolean allowNull ){
        // Matching ignores case, so "Season" finds a filter stored as "season". With allowNull
        // false, both the empty-list case and a miss fall back to a new Text filter.
        if(filters == null || filters.size() == 0)
            return allowNull ? null: createEmptyFilterByFieldName(fieldName);
        for (Filter filterElement : filters){
            if(fieldName.equalsIgnoreCase(filterElement.getFieldName())){
                return filterElement;
            }
        }
        return allowNull ? null: createEmptyFilterByFieldName(fieldName);
    }

    public List<SortValue> getSortValues(){
        List<SortValue> sortValues = new ArrayList<>();
        // A non-empty customOrders list is copied as is and replaces every column-derived option.
        if(customOrders != null && customOrders.size() > 0){
            sortValues.addAll(customOrders);
        }
        else{
            for(TableColumn column: columns){
                if(column.isSortable()){
                    // Each sortable column adds two entries, the first flagged false and the
                    // second true; if a false-flagged entry for the field is already present by
                    // SortValue equality, the column is skipped.
                    SortValue value = new SortValue(column.getFieldName(),false);
                    if(!sortValues.contains(value)){
                        String title = column.getTitle();
                        // The "name" check ignores case, so a title of "Last Name" yields "Last
                        // Name (A - Z)" and "Last Name (Z - A)", while "Age" gives both entries
                        // the plain title "Age".
                        value.setTitle(title.toLowerCase().contains("name")? (title + " (A - Z)") : title);
                        sortValues.add(value);

                        value = new SortValue(column.getFieldName(),true);
                        value.setTitle(title.toLowerCase().contains("name")? (title + " (Z - A)") : title);
                        sortValues.add(value);
                    }
                }
            }
        }
        return sortValues;
    }

    public boolean hasSortOptionsSelection(){
        return customOrders != null && customOrders.size() > 0;
    }

    public SortValue getDefaultSortValue() {
        return getDefaultSortValue(false);
    }

    public SortValue getDefaultSortValue(boolean allowNull){
        // Precedence: a non-empty defaultSortColumn with defaultSortDirection comes first, then
        // the first custom order, then the first sortable column flagged false, and finally null
        // or "name" flagged false.
        if(!TextUtils.isEmpty(defaultSortColumn)){
            return new SortValue(defaultSortColumn, defaultSortDirection);
        }
        SortValue defaultSort = null;
        if(customOrders != null)
            for(SortValue value: customOrders){
                // the first custom order is used whether or not it is flagged as default
                defaultSort = value;
                break;
            }
        if(defaultSort != null)
            return defaultSort;

        for(TableColumn column: columns){
            if(column.isSortable()){
                // This branch builds the value from getSortFieldName, whereas getSortValues uses
                // getFieldName for the same column.
                SortValue value = new SortValue(column.getSortFieldName(),false);
                value.setTitle(column.getTitle());
                return value;
            }
        }
        return allowNull ? null: new SortValue("name", false);
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void registerRenderers() {
        // Replaces any earlier list. The specialised renderers are added before the simple one,
        // and since getDisplayValue takes the first non-null result, they win for their registered
        // columns.
        renderers = new ArrayList<>();
        CustomDataRenderers.AMADataRenderer renderer = new CustomDataRenderers.AMADataRenderer() {
            @Override
            protected Map<String, String> getDefinedMethods() {
                Map<String, String> map = new HashMap<>();
                map.put("list_name", "getFullNameInList");
                return map;
            }
        };
        renderer.registerColumns(Arrays.asList("list_name"));
        renderers.add(renderer);
        CustomDataRenderers.ConfigFilterDataRenderer configFilterDataRenderer = new CustomDataRenderers.ConfigFilterDataRenderer();
        configFilterDataRenderer.registerColumns(Arrays.asList("usas_connected", "member_status_id", "reg_status", "season"));
        renderers.add(configFilterDataRenderer);
        CustomDataRenderers.DateDataRenderer dateDataRenderer = new CustomDataRenderers.DateDataRenderer() {
            @Override
            protected List<String> getDefinedOutputDateFormat() {
                return Arrays.asList("MM/dd/yyy");
            }
        };
        dateDataRenderer.registerColumns(Arrays.asList("dt_last_reg_gen", "dt_last_registered"));
        renderers.add(dateDataRenderer);
        SimpleDataRenderer simpleDataRenderer = new SimpleDataRenderer();
        // The simple renderer is registered for the field name of every column, so it acts as the
        // fallback for any field the renderers above return null for.
        simpleDataRenderer.registerColumns(Collections.transfer(columns, TableColumn::getFieldName));
        renderers.add(simpleDataRenderer);
    }

    public <T> String getDisplayValue(String fieldName, T dataObject){
        String value = null;
        // "NA" is returned when renderers is null or empty, which is the case until
        // registerRenderers has run.
        if(!CollectionUtils.isNotEmpty(renderers)){
            return "NA";
        }

        // Renderers are tried in list order and the first non-null result wins; if all return null
        // the result is "NA".
        for(int i = 0; i < renderers.size(); i++){
            value = renderers.get(i).render(fieldName, dataObject, this);
            if(value != null){
                break;
            }
        }
        return value != null ? value: "NA";
    }

    public Filter getSearchFilter(){
        for (Filter filter : filters){
            // && binds tighter than ||, so a filter matches when its description contains "search"
            // in any case, or when it is a visible Text filter. The first filter in list order
            // that matches is returned.
            if(!TextUtils.isEmpty(filter.getDescription())
                    && filter.getDescription().toLowerCase().contains("search")
                    || filter.getFilterType() == FilterType.Text
                    && filter.isVisible()){
                return filter;
            }
        }
        return null;
    }

    public Filter getDateFilter(){
        for (Filter filter : filters){
            // && binds tighter than ||, so this accepts any Date filter, or a Range filter whose
            // extra map has dataType "Date". The first such filter in list order is returned.
            if(filter.getType() == FilterDefinition.Type.Date
                    || filter.getType() == FilterDefinition.Type.Range
                    && "Date".equals(filter.getExtra().get("dataType"))){
                return filter;
            }
        }
        return null;
    }
}
