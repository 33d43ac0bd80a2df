/*
 * A named, stored filter view whose dates, display order and text search Gson maps from snake_case
 * keys. It answers the saved-view interface with fixed values: never shared, sharing mode "None",
 * no unsaved changes. The id from IdObject doubles as the filter id. Filters are kept as
 * BaseFilter objects, and toRequest flattens them into a SavedFilterRequest along with sort,
 * columns, name and text search.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SavedFilter extends IdObject implements Cloneable, ISavedView {
    private String name;
    @SerializedName("date_created")
    private Date createdDate;
    @SerializedName("date_modified")
    private Date modifiedDate;
    @SerializedName("display_order")
    private int displayOrder;
    private BaseFilter[] filters;
    private ISort[] sort;
    private String[] columns;
    @SerializedName("text_search")
    private String textSearch;
    private boolean favorite;

    /**
     * Delegates to super.clone and does nothing more, so this method copies none of the arrays
     * held here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public long getFilterId() {
        return this.getId();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name shown for the view; a saved filter has no unsaved changes to mark.
     */
    @Override
    public String getViewName() {
        return name;
    }

    @Override
    public String getSharingMode() {
        return "None";
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public IFilter[] getFilters() {
        return filters;
    }
    /**
     * Every element must be a BaseFilter, or the cast throws ClassCastException, and the array
     * must not be null. The array is copied into a new one, but the filters themselves are shared.
     */
    @Override
    public void setFilters(IFilter[] filters) {
        this.filters = new BaseFilter[filters.length];
        for(int i = 0; i < filters.length; i++){
            this.filters[i] = (BaseFilter)filters[i];
        }
    }

    public ISort[] getSort() {
        return sort;
    }

    public void setSort(ISort[] sort) {
        this.sort = sort;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    /**
     * Sort and columns arrays are passed as they are; when there are no filters, the request's
     * filters stay unset.
     */
    public SavedFilterRequest toRequest() {
        SavedFilterRequest rq = new SavedFilterRequest();
        rq.setSort(this.sort);
        rq.setName(this.name);
        rq.setColumns(this.columns);
        rq.setTextSearch(this.textSearch);

        if(this.getFilters() != null){
            List<SavedFilterRequest.SavedFilterRequestValue> filterValues = new ArrayList<SavedFilterRequest.SavedFilterRequestValue>();
            // Each value of each filter becomes its own entry, named by the filter definition's
            // field name. A filter with null values adds nothing, so two filters with three values
            // in all give three entries.
            for(IFilter filter: this.getFilters()){
                IFilterValue[] vals =  filter.getValues();
                if(vals != null) {
                    for (IFilterValue val : vals) {
                        SavedFilterRequest.SavedFilterRequestValue rqv = new SavedFilterRequest.SavedFilterRequestValue();
                        rqv.setType(val.getType());
                        rqv.setValue(val.getValueObject());
                        rqv.setName(filter.getDefinition().getFieldName());

                        // The display name falls back from the value's own name to the filter's
                        // name and then to an empty string, so it is never null.
                        String displayName = TextUtils.isEmpty(val.getDisplayName())
                                ? filter.getFilterName() : val.getDisplayName();

                        if (displayName == null) {
                            displayName = "";
                        }

                        rqv.setDisplayName(displayName);

                        filterValues.add(rqv);
                    }
                }
            }
            rq.setFilters(filterValues.toArray(new SavedFilterRequest.SavedFilterRequestValue[0]));
        }

        return rq;
    }
}
