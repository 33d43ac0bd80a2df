/*
 * Edits the filters of an InstantView. createEditor keeps the given view, through a
 * SavedViewCloner clone, as originalFilter, and a SavedView clone of it as savedFilter.
 * initSavedFilter then builds the rows: filters with values are used as they are, and empty ones
 * are replaced by fresh BaseFilters. The name and default fields are seeded from savedFilter.
 * getSavedFilter writes the list view's filters back into originalFilter and returns it.
 * createEditor must get an InstantView before initSavedFilter, getDefaultFilters or getSavedFilter
 * run, since they dereference originalFilter.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.helpers.SavedViewCloner;
import com.elrafen.dataviews.models.InstantView;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstantSavedViewDialog extends EditSavedFilterView {

    /**
     * Set in createEditor and receives the edited filters in getSavedFilter; also the source for
     * the default filters and the spec id.
     */
    private InstantView originalFilter;

    public InstantSavedViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void initSavedFilter() {


        List<IFilter> selectedFilters = new ArrayList<>();
        IFilter[] availableFilters = this.originalFilter.getFilters();
        // For filters A with values [x] and B with none, A is kept and B becomes a new empty
        // filter with B's spec id, definition and name.
        for(IFilter f : availableFilters) {
            if(f.getValues().length > 0) {
                selectedFilters.add(f);
            }
            else {
                BaseFilter t = FilterHelper.newFilter();
                t.setSpecId(this.originalFilter.getSpecId());
                t.setDefinition(f.getDefinition());
                t.setFilterName(f.getFilterName());
                selectedFilters.add(t);
            }

        }


        if (savedFilter != null) {
            filterNameEditText.setText(savedFilter.getName());
            isDefaultFilterCheckBox.setChecked(savedFilter.isFavorite());
        }

        // The name and checked state shown at load are stored as tags on their views.
        filterNameEditText.setTag(R.id.relatedName, filterNameEditText.getText() == null ? "" : filterNameEditText.getText().toString());
        isDefaultFilterCheckBox.setTag(isDefaultFilterCheckBox.isChecked());

        isDefaultFilterCheckBox.setVisibility(isDefaultFilterHidden ? View.GONE : View.VISIBLE);
        ltName.setVisibility(isNameHidden ? View.GONE : View.VISIBLE);
        reloadFilterItems(selectedFilters);
        // The name can be edited only when there is no saved filter or it isn't stored (filterId
        // of 0 or less); for a stored one the clear icon is made INVISIBLE, which keeps its space.
        UIHelper.setEditTextStatus(filterNameEditText, savedFilter == null || savedFilter.getFilterId() <= 0);
        icnFilterNameClearText.setVisibility(
                savedFilter != null && savedFilter.getFilterId() > 0 ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    protected void reloadFilterItems(List<IFilter> items) {
        // Every item must be a BaseFilter, or the cast throws.
        List<BaseFilter> baseFilters = new ArrayList<>();
        for (IFilter item : items) {
            baseFilters.add((BaseFilter) item);
        }
        adapter.setItems(baseFilters);
        refreshView();
    }

    @Override
    protected boolean handleClearBtnClicked() {
        // Acts only when the list was modified and the clear button is enabled, and returns true
        // in every case.
        if (isFilterListModified && btnClearFilter.isEnabled()) {

            if (savedFilter != null) {
                InstantView curFilter = originalFilter;
                // savedFilter is rebuilt from originalFilter, then initSavedFilter rebuilds the
                // rows and isHasModified sets the clear button.
                savedFilter = SavedView.clone(curFilter, originalFilter.getSpecId());
            }

            initSavedFilter();
            setBtnClearFilterEnabled(isHasModified(savedFilter));
        }

        return true;
    }

    @Override
    protected String getApplyFilterTitle(IFilterDefinition definition) {
        return definition.getName();
    }

    @Override
    public View createEditor(Context context, ISavedView data) {
        // Null or non-InstantView data leaves both fields as they were; the view itself is
        // returned either way.
        if (data != null) {
            if(data instanceof InstantView) {
                originalFilter = (InstantView) data;
                savedFilter = SavedView.clone(originalFilter, originalFilter.getSpecId());
                // savedFilter is built from the caller's object, and originalFilter is then
                // replaced by what SavedViewCloner returns with the filter map set to null.
                InstantView clonedFilterDefinition = SavedViewCloner.getCopier(originalFilter.getSpecId()).setFilterMap(null).clone(originalFilter);
                originalFilter = clonedFilterDefinition;
            }

        }
        return this;
    }

    @Override
    public ISavedView getSavedFilter() {
        IFilter[] selectedFilters = getFilterListViewFilters();
        this.originalFilter.setFilters(selectedFilters);
        return this.originalFilter;
    }

    @Override
    protected String getFilterEditorKeyByDefinitionType(IFilterDefinition definition) {
        // Range definitions get the Date or Number editor from their data type and otherwise keep
        // Range; for example a date range yields "Date". The cast needs a Filter.
        if (definition.getType() == FilterDefinition.Type.Range) {
            Filter filterTemplate = (Filter) definition;

            FilterDefinition.Type definitionType;
            if (filterTemplate.isDateRangeDataType()) {
                definitionType = FilterDefinition.Type.Date;
            } else if (filterTemplate.isNumberRangeDataType()) {
                definitionType = FilterDefinition.Type.Number;
            } else {
                definitionType = definition.getType();
            }

            return definitionType.name();
        }
        return definition.getType().name();
    }

    @Override
    protected Map<String, IFilter> getDefaultFilters() {

        // LinkedHashMap keeps originalFilter's order; for a duplicate key the later filter
        // replaces the value but keeps the first position.
        Map<String, IFilter> rs = new LinkedHashMap<>();
        for(IFilter x  : this.originalFilter.getFilters()) {
            rs.put(x.getFilterKey(), x);
        }

        return rs;
    }


    @Override
    public void validateThirdAction() {
        validateView(true);
    }

    @Override
    protected String getSpecId() {
        // Before createEditor sets originalFilter, the base class supplies the id.
        if(originalFilter != null) {
            return originalFilter.getSpecId();
        }
        return super.getSpecId();
    }

    protected List<String> excludeFilters() {
        return null;
    }

}
