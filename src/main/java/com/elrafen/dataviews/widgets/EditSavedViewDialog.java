/*
 * Edits a saved data-table view. The form shows one row for each displayable filter of the current
 * specification, and the saved view's own filters are laid over those rows. On save, the name, the
 * favourite flag and the rows are written back, and hidden instant-only and system filters are
 * added again. setDataTableViewSpecification and createEditor must run before initSavedFilter,
 * because the spec id and specification decide which rows exist and createEditor captures
 * defaultSavedView, which the clear button restores. Date filters open range dialogs whose results
 * go into the adapter row at the same position.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.helpers.DataSpecificationHelper;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.helpers.SavedViewCloner;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds specification-driven rows to the generic saved-filter editor; savedFilter, adapter and the
 * name and favourite widgets are inherited from EditSavedFilterView.
 */
public class EditSavedViewDialog extends EditSavedFilterView {
    /**
     * Baseline that the clear button and getDefaultFilters fall back to. It is either set from
     * outside or, on the first createEditor call, cloned from the edited view with
     * SavedViewCloner.DefaultFilter.
     */
    private SavedView defaultSavedView;

    public DataTableViewSpecification getDataTableViewSpecification() {
        return dataTableViewSpecification;
    }

    /**
     * Optional hook; when it is null, normalizeDateRange returns the range unchanged before the
     * friendly dialog opens.
     */
    public void setOnFormatDateRangeWithTimezone(OnFormatDateRangeWithTimezone onFormatDateRangeWithTimezone) {
        this.onFormatDateRangeWithTimezone = onFormatDateRangeWithTimezone;
    }
    public interface OnFormatDateRangeWithTimezone {
        DateRange formatDateRangeWithTimezone(DateRange selectedDateRange);
    }

    public EditSavedViewDialog(Context context) {
        super(context);
    }

    private DataTableViewSpecification dataTableViewSpecification;
    /**
     * Spec id that is stamped on each filter and saved view created here and used for the
     * instant-filter opt-in lookups; it is null until setDataTableViewSpecification runs.
     */
    private String specId;
    private OnFormatDateRangeWithTimezone onFormatDateRangeWithTimezone;

    public void setDataTableViewSpecification(String specId, DataTableViewSpecification dataTableViewSpecification) {
        this.specId = specId;
        this.dataTableViewSpecification = dataTableViewSpecification;
    }

    /**
     * An instant-only filter is shown only when OnDeckConfiguration opts this field in for the
     * current spec id.
     */
    protected boolean allowAddingInstantOnlyFilters(String fieldName) {
        return OnDeckConfiguration.instantFilterOptInFilterDialog(this.specId, fieldName);
    }

    @Override
    protected void initSavedFilter() {
        final List<IFilter> items = new ArrayList<>();
        // Keyed by field name so that saved filters can find their definition below; insertion
        // order keeps the specification's filter order.
        final Map<String, IFilterDefinition> filterDefinitionCacheMap = new LinkedHashMap<>();
        // Keyed by filter key; a later filter with the same key replaces the earlier one but keeps
        // the earlier one's position.
        final Map<String, IFilter> filterItemsMap = new LinkedHashMap<>();
        // The return value is discarded here; isNotDisplayedFilter calls excludeFilters again for
        // each filter.
        excludeFilters();
        if (this.dataTableViewSpecification != null) {
            if (this.dataTableViewSpecification.getFilters() != null) {
                for (Filter eachFilter : this.dataTableViewSpecification.getFilters()) {
                    if (this.isNotDisplayedFilter(eachFilter)) {
                        continue;
                    }
                    filterDefinitionCacheMap.put(eachFilter.getFieldName(), eachFilter);
                    IFilter filter = FilterHelper.newFilter();
                    ((BaseFilter)filter).setSpecId(specId);
                    filter.setDefinition(eachFilter);
                    filter.setFilterName(eachFilter.getTitle());
                    filterItemsMap.put(filter.getFilterKey(), filter);
                }
            }
        }
        // Rows come out in specification order, one for each distinct key.
        for (String key : filterItemsMap.keySet()) {
            items.add(filterItemsMap.get(key));
        }
        if (this.savedFilter != null) {
            for (IFilter data : this.savedFilter.getFilters()) {
                // indexOf uses IFilter equality to match a saved filter to the blank row it
                // replaces. Saved filters with no matching row or no cached definition are left
                // out of the rows.
                int position = items.indexOf(data);
                IFilterDefinition definition = filterDefinitionCacheMap.get(data.getFilterKey());
                if (position >= 0 && definition != null) {
                    data.setFilterName(definition.getName());
                    data.setDefinition(definition);
                    items.set(position, data);
                }
            }

        }

        if (this.savedFilter != null) {
            filterNameEditText.setText(this.savedFilter.getName());
            isDefaultFilterCheckBox.setChecked(this.savedFilter.isFavorite());
        }
        // Records the starting name and favourite state as view tags, using an empty string when
        // the field has no text.
        filterNameEditText.setTag(R.id.relatedName, filterNameEditText.getText() == null ? "" : filterNameEditText.getText().toString());
        isDefaultFilterCheckBox.setTag(isDefaultFilterCheckBox.isChecked());

        isDefaultFilterCheckBox.setVisibility(isDefaultFilterHidden ? GONE : VISIBLE);
        ltName.setVisibility(isNameHidden ? GONE : VISIBLE);

        // Prunes rows that have no definition, list or exclusive-list rows with no options and no
        // dynamic dependencies, and, when Constants.isSeStudioModule() is true, the row named
        // scrapbook_id.
        Iterator<IFilter> it = items.iterator();
        while(it.hasNext()){
            IFilter data = it.next();
            if (data.getDefinition() == null) {
                it.remove();
                continue;
            }
            if (data.getDefinition().getPossibleOptions().length== 0 && !data.getDefinition().hasDynamicDependencies()
                    && (data.getDefinition().getType() == FilterDefinition.Type.List || data.getDefinition().getType() == FilterDefinition.Type.ExclusiveList)) {
                it.remove();
            }else if (Constants.isSeStudioModule() && data.getFilterName().equalsIgnoreCase("scrapbook_id")){
                it.remove();
            }
        }
        reloadFilterItems(items);
        // The name can be edited, and its clear icon is visible, only for a new view, meaning
        // there is no saved filter or its filter id is zero or below.
        UIHelper.setEditTextStatus(filterNameEditText, this.savedFilter == null || this.savedFilter.getFilterId() <= 0);
        icnFilterNameClearText.setVisibility(this.savedFilter == null || this.savedFilter.getFilterId() <= 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void reloadFilterItems(List<IFilter> items) {
        // The adapter holds BaseFilter items, so every item must be a BaseFilter or the cast
        // throws ClassCastException.
        List<BaseFilter> baseFilters = new ArrayList<>();
        for (IFilter item: items) {
            baseFilters.add((BaseFilter) item);
        }
        adapter.setItems(baseFilters);
        refreshView();

    }

    /**
     * Resets to defaultSavedView only when the list was changed and the clear button is enabled.
     * With no savedFilter the clear button is disabled afterwards.
     */
    @Override
    protected boolean handleClearBtnClicked() {
        if (isFilterListModified && btnClearFilter.isEnabled()) {
            // Rebuilds the form from a clone of the baseline; with no savedFilter, initSavedFilter
            // only rebuilds blank specification rows.
            if (this.savedFilter != null) {
                this.savedFilter = SavedView.clone(defaultSavedView, this.specId);
            }
            initSavedFilter();
            setBtnClearFilterEnabled(this.savedFilter != null && this.savedFilter.hasUnsavedChanges());
            setBtnApplyFilterEnabled(hasModified());
        }
        // The click is always reported as handled, even when nothing was reset.
        return true;
    }
    @Override
    protected String getApplyFilterTitle(IFilterDefinition iFilterDefinition) {
        return iFilterDefinition.getName();
    }

    @Override
    public View createEditor(Context context, ISavedView savedFilter) {
        // Views of any other ISavedView type leave savedFilter and defaultSavedView unchanged; the
        // editor is returned either way.
        if (savedFilter instanceof SavedView) {
            this.savedFilter = SavedView.clone((SavedView) savedFilter, this.specId);

            SavedView temp = this.defaultSavedView;
            // Only the first view edited seeds the baseline; a defaultSavedView that already
            // exists, whether set or from an earlier call, is kept.
            if (temp == null) {
                temp = SavedViewCloner.getCopier(this.specId).setFilterMap(new SavedViewCloner.DefaultFilter()).clone((SavedView) savedFilter);
            }
            this.defaultSavedView = temp;
        }
        return this;
    }

    public void setDefaultSavedView(SavedView defaultSavedView) {
        this.defaultSavedView = defaultSavedView;
    }

    /**
     * Writes the form back into savedFilter and returns it. When a specification is present, its
     * instant-only-not-opted-in and system filters are added to the edited filters in the result.
     */
    @Override
    public ISavedView getSavedFilter() {

        // Stays null for a new view, so hidden filters below are created blank instead of being
        // carried over.
        IFilter[] oldFilters = null;
        if (this.savedFilter == null)
            this.savedFilter = FilterHelper.newSavedView(this.specId);
        else
            oldFilters = this.savedFilter.getFilters();
        ((SavedView)this.savedFilter).setSpecId(specId);
        this.savedFilter.setName(filterNameEditText.getText().toString());
        IFilter[] newFilters = getFilterListViewFilters();

        // Set now so that the result is correct even without a specification; it is replaced below
        // once the hidden filters are added back.
        this.savedFilter.setFilters(newFilters);

        List<IFilter> fullFilterList = new ArrayList<>(Arrays.asList(newFilters));
        if (dataTableViewSpecification != null && dataTableViewSpecification.getFilters() != null) {
            for (Filter filter : dataTableViewSpecification.getFilters()) {
                // Only filters hidden from the form are considered. Example: if a system filter is
                // missing from the rows, it is copied from the old view when that view had it, and
                // created blank when there is no old view; if the old view lacked it, it is not
                // added.
                if ((filter.isInstantFilterOnly() && !this.allowAddingInstantOnlyFilters(filter.getFieldName())) || filter.isSystem()) {
                    IFilter foundFilter = null;
                    for (IFilter adapterFilter : newFilters) {
                        // Filter keys are matched to field names without regard to case.
                        if (adapterFilter.getFilterKey().equalsIgnoreCase(filter.getFieldName())) {
                            foundFilter = adapterFilter;
                            break;
                        }
                    }
                    if (foundFilter != null) {
                        continue;
                    }
                    if (oldFilters != null) {
                        for (IFilter lastFilter : oldFilters) {
                            if (lastFilter.getFilterKey().equalsIgnoreCase(filter.getFieldName())) {
                                fullFilterList.add(lastFilter);
                                break;
                            }
                        }
                    } else {
                        IFilter newInstanceFilter = new com.elrafen.dataviews.models.Filter(specId);
                        newInstanceFilter.setFilterName(filter.getFieldName());
                        newInstanceFilter.setDefinition(filter);
                        fullFilterList.add(newInstanceFilter);
                    }
                }
            }
            this.savedFilter.setFilters(fullFilterList.toArray(new IFilter[0]));
        }
        this.savedFilter.setFavorite(isDefaultFilter());
        return this.savedFilter;
    }

    /**
     * Hook for subclasses; null means that nothing beyond the instant-only and system rules is
     * hidden.
     */
    protected List<String> excludeFilters(){
        return null;
    }

    @Override
    protected String getFilterEditorKeyByDefinitionType(IFilterDefinition filterDefinition) {
        FilterDefinition.Type type = filterDefinition.getType();
        // Range filters are split into Date or Number editors by their data type, and a range that
        // is neither keeps Range. The cast expects every Range definition here to be a dataviews
        // Filter.
        if (filterDefinition.getType() == FilterDefinition.Type.Range) {
            Filter filter = (Filter) filterDefinition;
            type = filter.isDateRangeDataType() ? FilterDefinition.Type.Date : (filter.isNumberRangeDataType() ? FilterDefinition.Type.Number : filterDefinition.getType());
        }
        return type.name();
    }

    @Override
    protected Map<String, IFilter> getDefaultFilters() {
        Map<String, IFilter> defaultFilters = new LinkedHashMap<>();
        // With no baseline, or with a baseline flagged as the default view, the defaults are blank
        // filters for each non-system spec filter that is allowed as instant-only. Otherwise they
        // are the baseline's filters, keyed by filter key.
        if (this.defaultSavedView == null || this.defaultSavedView.isDefaultSavedView()) {
            if (this.dataTableViewSpecification != null) {
                if (this.dataTableViewSpecification.getFilters() != null) {
                    for (Filter eachFilter : this.dataTableViewSpecification.getFilters()) {
                        if ((eachFilter.isInstantFilterOnly() && !this.allowAddingInstantOnlyFilters(eachFilter.getFieldName())) || eachFilter.isSystem())
                            continue;
                        IFilter filter = FilterHelper.newFilter();
                        filter.setDefinition(eachFilter);
                        filter.setFilterName(eachFilter.getTitle());
                        defaultFilters.put(filter.getFilterKey(), filter);
                    }
                }
            }
        } else {
            for (IFilter data : this.defaultSavedView.getFilters()) {
                defaultFilters.put(data.getFilterKey(), data);
            }
        }
        return defaultFilters;
    }

    @Override
    public void validateThirdAction() {
        validateView(true);
    }

    @Override
    protected PossibleFilterValue[] getPossibleOptions(BaseFilter data) {
        PossibleFilterValue[] options = null;
        // Only dependent filters whose trigger field has a non-empty first value can get options
        // here; everything else falls through to the parent class.
        if (data.getDefinition().hasDynamicDependencies()) {
            String trigger = data.getDefinition().getTrigger();
            if ( !TextUtils.isEmpty(trigger) && savedFilter != null) {
                // Slashes are removed so the trigger can be compared with filter keys; for
                // example, "/program" becomes "program".
                trigger = trigger.replace("/","");
                // getSavedFilter first writes the current form into savedFilter, so the trigger
                // value reflects edits that are not yet saved.
                for (IFilter filter : ((SavedView) getSavedFilter()).getFiltersHavingValues()) {
                    if (trigger.equals(filter.getFilterKey())) {
                        String triggerValue = filter.getValues().length > 0 ? filter.getValues()[0].getValue() : "";
                        if (!TextUtils.isEmpty(triggerValue)) {
                            // Only this spec id resolves options locally, from billing client
                            // module data keyed by the trigger value. Keys containing "class" use
                            // the class-of-sub-program map, and keys containing "subprogram" use
                            // the sub-program-of-program map.
                            if ("ibis-overview".equals(this.specId)){
                                List<ClientModuleData.SimpleValueObject> filterOption = null;
                                if(data.getFilterKey().toLowerCase().contains("class")){
                                    filterOption = BillingDataManager.getClientModuleData().getClassOfSubProgramMap().get(triggerValue);
                                }else if (data.getFilterKey().toLowerCase().contains("subprogram")){
                                    filterOption = BillingDataManager.getClientModuleData().getSubProgramOfProgramMap().get(triggerValue);
                                }
                                // A missing map entry falls through to the parent's options.
                                if (filterOption != null){
                                    List<PossibleFilterValue> possibilities = new ArrayList<>();
                                    for(ClientModuleData.SimpleValueObject each : filterOption){
                                        // Passes the entry's value, then its key as a string, to
                                        // build each option.
                                        possibilities.add(new PossibleFilterValue(each.getValue(),String.valueOf(each.getKey())));
                                    }
                                    options = possibilities.toArray(new PossibleFilterValue[0]);
                                    // Stored on the definition so that later reads see the same
                                    // options.
                                    data.getDefinition().setPossibleOptions(options);
                                    return options;
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.getPossibleOptions(data);
    }

    @Override
    protected void validateFilterSelected(int position, BaseFilter data, Runnable onDismiss) {
        // Dependent filters refresh their options from the server before the editor opens.
        if (data.getDefinition().hasDynamicDependencies()) {
            loadDependentFilters(position, data, onDismiss);
        }
        else {
            alertDialog = onFilterSelected(position, data, () -> alertDialog = null);
        }
    }

    private void loadDependentFilters(int position, BaseFilter data, Runnable onDismiss) {
        // The request carries the current form state from getSavedFilter, so the options depend on
        // the values entered so far.
        DataViewManager.refreshFilters((SavedView)(getSavedFilter()), new BaseDataManager.DataManagerListener<List<Filter>>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Filter> response) {
                // An empty response and a response without this filter's field both show the same
                // dependency-empty error and open no editor.
                if (response.size() > 0 ) {
                    boolean found = false;
                    for (Filter f: response) {
                        if (f.getFieldName().equals(data.getFilterKey())) {
                            data.getDefinition().setPossibleOptions(f.getPossibleOptions());
                            found = true;
                            // The editor opens only after the refreshed options are set on the
                            // definition.
                            alertDialog = onFilterSelected(position, data, onDismiss);
                            break;
                        }
                    }
                    if (!found) {
                        GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_reg_slot_dependency_empty));
                    }
                }
                else {
                    GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_reg_slot_dependency_empty));
                }
            }

            @Override
            public void onError(String message) {
                GuiUtil.showErrorDialog(getContext(), message);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading Filters"));
    }

    @Override
    protected boolean isHasModified(ISavedView savedView) {
        // A view counts as modified when any displayed filter has at least one value. Null or
        // empty views are unmodified, and hidden filters are ignored. The cast expects each
        // definition to be a dataviews Filter.
        if (savedView == null) {
            return false;
        }
        IFilter[] filters = savedView.getFilters();
        if (Utils.isArrayEmpty(filters))
            return false;

        for (IFilter filter : filters) {
            Filter filterDef = (Filter) filter.getDefinition();
            if (isNotDisplayedFilter(filterDef)) {
                continue;
            }
            if (filter.getFilterValueCount() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A filter is hidden when it is instant-only and not opted in, when it is a system filter, or
     * when excludeFilters lists its field name.
     */
    private boolean isNotDisplayedFilter(Filter filter) {
        List<String> excludeFilters = excludeFilters();
        return ((filter.isInstantFilterOnly() && !this.allowAddingInstantOnlyFilters(filter.getFieldName())) || filter.isSystem()) || (excludeFilters != null && excludeFilters.contains(filter.getFieldName()));
    }

    @Override
    public String getSpecId() {
        return this.specId;
    }

    @Override
    protected boolean handleDatetimeType(int position, BaseFilter data) {
        // Always handled here, so the parent class's date handling is bypassed.
        dateRangeDialogDisplayed(position, data);
        return true;
    }

    private void dateRangeDialogDisplayed(final int position, BaseFilter data) {
        DateRange dateRange;
        // Starts as a custom range that is used unchanged when the filter has no values.
        dateRange = new DateRange(Constants.DATE_RANGE.CUSTOM);
        if (data.getValues().length > 0) {
            IFilterValue value = data.getValues()[0];
            // A ValueRange for which isFriendly is true is normalized, goes to the friendly dialog
            // and returns; any other ValueRange falls through to the simple dialog.
            if (value.getValueObject() instanceof ValueRange) {
                ValueRange valueRange = (ValueRange) value.getValueObject();
                dateRange = DateRange.fromValueRange(valueRange);
                if (dateRange.isFriendly()) {
                    dateRange = normalizeDateRange(dateRange);
                    displayFriendlyDateRangeDialog(dateRange, new CustomDateRangeDialog.SimpleOnSelectedDateRangeListener() {
                        @Override
                        public void onDidUpdate(DateRange dateRange) {
                            // Re-reads the row by position when the dialog finishes, then marks
                            // the list modified and updates the filters that depend on this field.
                            com.elrafen.dataviews.models.Filter filter = (com.elrafen.dataviews.models.Filter) ((List) adapter.getData()).get(position);
                            filter.updateRangeValue(dateRange);
                            adapter.notifyItemChanged(position);
                            setFilterListModified(true);
                            updateFilterDependency(filter.getDefinition().getFieldName());
                        }
                    });
                    return;
                }
            } else {
                // Other values are read by display name: "from" and "to" accept a Date or a string
                // in one of the three listed patterns, an unparsable string falls back to the
                // current time, and "name" sets the range name.
                for (IFilterValue val : data.getValues()) {
                    if ("from".equalsIgnoreCase(val.getDisplayName())) {
                        if (val.getValueObject() instanceof java.util.Date)
                            dateRange.setFrom((Date) val.getValueObject());
                        else
                            try {
                                dateRange.setFrom(Utils.stringToDate(val.getValueObject().toString(), new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", "MM/dd/yyyy"}));
                            } catch (Exception e) {
                                dateRange.setFrom(Calendar.getInstance().getTime());
                            }
                    }
                    if ("to".equalsIgnoreCase(val.getDisplayName())) {
                        if (val.getValueObject() instanceof java.util.Date)
                            dateRange.setTo((Date) val.getValueObject());
                        else
                            try {
                                dateRange.setTo(Utils.stringToDate(val.getValueObject().toString(), new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", "MM/dd/yyyy"}));
                            } catch (Exception e) {
                                dateRange.setTo(Calendar.getInstance().getTime());
                            }
                    }
                    if ("name".equalsIgnoreCase(val.getDisplayName())) {
                        dateRange.setName(val.getValue());
                    }
                }
            }
        }
        displaySimpleDateRangeDialog(position, dateRange);
    }

    private void displaySimpleDateRangeDialog(final int position, DateRange dateRange) {
        CustomDateRangeDialog.SimpleDateRangeDialog dialog = new CustomDateRangeDialog.SimpleDateRangeDialog();
        // Forces the type to CUSTOM even when the range came from a ValueRange that was not
        // friendly.
        dateRange.setDateRange(Constants.DATE_RANGE.CUSTOM);
        dialog.setTimeZoneString(DataSpecificationHelper.getWarningTimeZoneInfoForDateRangeDialog(getSpecId()));
        dialog.setDateRange(dateRange);
        dialog.setListener(new CustomDateRangeDialog.SimpleOnSelectedDateRangeListener() {
            @Override
            public void onDidUpdate(DateRange dateRange) {
                // Writes the range into the row at the captured position and marks the list
                // modified.
                BaseFilter filter = (BaseFilter) ((List) adapter.getData()).get(position);
                filter.updateRangeValue(dateRange);
                adapter.notifyItemChanged(position);
                setFilterListModified(true);
            }
        });
        // Caps the range at 366 days, as the friendly dialog does.
        dialog.setMaxCountOfDays(366);
        // scanForActivity finds the hosting activity from the view's context, and the cast expects
        // it to be a BaseActivity.
        DialogHelper.displayDialog((BaseActivity) UIUtil.scanForActivity(this.getContext()), dialog);
    }

    protected DateRange normalizeDateRange(DateRange dateRange) {
        return this.onFormatDateRangeWithTimezone != null ? this.onFormatDateRangeWithTimezone.formatDateRangeWithTimezone(dateRange) : dateRange;
    }

    public void displayFriendlyDateRangeDialog(DateRange dateRange, CustomDateRangeDialog.CustomDateRangeDialogListener listener) {
        CustomDateRangeDialog.FriendlyDateRangeDialog dialog = new CustomDateRangeDialog.FriendlyDateRangeDialog();
        dialog.setDateRange(dateRange);
        dialog.setTimeZoneString(DataSpecificationHelper.getWarningTimeZoneInfoForDateRangeDialog(getSpecId()));
        dialog.setListener(listener);
        dialog.setMaxCountOfDays(366);
        DialogHelper.displayDialog((BaseActivity)UIUtil.scanForActivity(getContext()), dialog);
    }
}
