/*
 * Android editor for a saved filter view: a name field, a default checkbox and a RecyclerView of
 * filters, shown through the IEditor contract. createEditor deep-clones the given view; onShown
 * binds the widgets, builds the list and calls initSavedFilter, which merges the clone's filters
 * with empty filters made from the configuration's definitions, then sorts them into the adapter.
 * Tapping a row opens a dialog editor from FilterEditorRegistry; applying it marks the list
 * modified and resets filters that depend on the changed field. getValue writes the name, list and
 * checkbox back into the clone. setConfiguration, setNameHidden and setDefaultFilterHidden only
 * take effect if called before onShown, since initSavedFilter reads them there.
 */
package com.elrafen.mainset.ui.views.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rits.cloning.Cloner;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.FilterDependency;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.ui.adapter.SavedFilterAdapter;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.filter.FilterEditorRegistry;
import com.elrafen.mainset.ui.views.editor.filter.NumberRangeFilterEditor;
import com.elrafen.mainset.ui.views.editor.filter.TextFilterEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class EditSavedFilterView extends LinearLayout implements IEditor<ISavedView> {
    public static final String FROM_KEY = "from", TO_KEY = "to";
    public static final String NAME_KEY = "name";
    public static final String KEY_ACTIONS_BOTTOM_VISIBLE = "KEY_ACTIONS_BOTTOM_VISIBLE";

    private RecyclerView list;
    protected SavedFilterAdapter adapter;

    protected GMEditText filterNameEditText;
    protected View icnFilterNameClearText;
    protected GMCheckBox isDefaultFilterCheckBox;
    /**
     * The deep clone being edited, or null for a new view; getSavedFilter creates one on demand.
     */
    protected ISavedView savedFilter;
    /**
     * Set from hasUnsavedChanges when shown and to true when a dialog applies a value; it drives
     * the clear button and counts as a change in hasModified.
     */
    protected boolean isFilterListModified = false;
    protected boolean isDefaultFilterHidden = false;
    protected boolean isNameHidden = false;

    protected View ltName;
    /**
     * The row click handler checks this so a second filter dialog is not opened over a showing
     * one; the dialog's close callback resets it to null.
     */
    protected AlertDialog alertDialog = null;
    protected IActionListener<ISavedView> actionListener = null;

    protected GMButton btnClearFilter;
    private Configuration configuration;

    /**
     * Only inflates the layout into this view; child widgets stay null until onShown looks them
     * up.
     */
    public EditSavedFilterView(Context context) {
        super(context);
        LayoutInflater
                .from(context)
                .inflate(R.layout.edit_saved_filter_view, this, true);
    }

    /**
     * Enables or disables the clear and apply buttons together with the flag, so this needs
     * onShown to have bound btnClearFilter.
     */
    public void setFilterListModified(boolean isFilterListModified) {
        this.isFilterListModified = isFilterListModified;
        setBtnClearFilterEnabled(isFilterListModified);
        setBtnApplyFilterEnabled(isFilterListModified);
    }

    /**
     * Enabled uses the gray_disable background with primary_black text, disabled uses gray_pale
     * with light_gray text.
     */
    public void setBtnClearFilterEnabled(boolean enabled) {
        btnClearFilter.setEnabled(enabled);
        btnClearFilter.setBackgroundColor(UIHelper.getResourceColor(enabled ? R.color.gray_disable : R.color.gray_pale));
        btnClearFilter.setTextColor(UIHelper.getResourceColor(enabled ? R.color.primary_black : R.color.light_gray));
    }


    /**
     * Does nothing here; a subclass can override it to show the apply state.
     */
    public void setBtnApplyFilterEnabled(boolean enabled) {

    }

    @Override
    public boolean hasModified() {
        String newName = this.filterNameEditText.getText() == null ? "" : this.filterNameEditText.getText().toString().trim();
        return SortUtil.compareString(newName, (String) this.filterNameEditText.getTag(R.id.relatedName)) != 0 ||
                     this.isDefaultFilterCheckBox.isChecked() != (boolean) this.isDefaultFilterCheckBox.getTag() ||
                     this.isFilterListModified;
    }

    @Override
    public EditText forceFocusOnShown() {
        return this.filterNameEditText;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Hook so subclasses can supply options other than those on the filter's definition.
     */
    protected PossibleFilterValue[] getPossibleOptions(BaseFilter filter) {
        return filter.getDefinition().getPossibleOptions();
    }

    @Override
    public void onShown() {
        setupRecyclerView();
        filterNameEditText = (GMEditText) findViewById(R.id.savedFilterNameEditText);
        filterNameEditText.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                UIUtil.hideSoftKeyboard(filterNameEditText);
            }
        });
        isDefaultFilterCheckBox = (GMCheckBox) findViewById(R.id.isDefaultFilterCheckBox);
        filterNameEditText.setTag(R.id.ignored_show_keyboard, true);
        // Done hides the keyboard and consumes the event; any other action returns false so
        // default handling proceeds.
        filterNameEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                UIUtil.hideSoftKeyboard(filterNameEditText);
                return true;
            } else return false;
        });

        icnFilterNameClearText = findViewById(R.id.savedFilterNameClearImage);
        this.ltName = findViewById(R.id.ltName);
        btnClearFilter = findViewById(R.id.btnClearFilter);
        // A new view (null) starts unmodified; an existing one takes its own unsaved-changes
        // state.
        this.setFilterListModified(this.savedFilter == null ? false : this.savedFilter.hasUnsavedChanges());
        btnClearFilter.setOnClickListener((v) -> this.handleClearBtnClicked());

        initSavedFilter();
    }

    private void setupRecyclerView() {
        list = (RecyclerView) this.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        adapter = new SavedFilterAdapter(getContext());
        // Disabled rows and rows without a definition are ignored, and rows without a definition
        // are also logged; only one dialog may be open at a time.
        adapter.setOnClickListener((index, filter) -> {
            if (filter.isDisable()) {
                return;
            }

            if(alertDialog != null && alertDialog.isShowing()) return;

            System.out.println("index = " + index + "-> " + filter.getFilterName());
            if (filter.getDefinition() == null) {
                System.out.println("Could not found definition = " + filter.getFilterName());
                return;
            }
            // The callback clears alertDialog once the dialog closes.
            validateFilterSelected(index, filter, () -> alertDialog = null);

        });
        list.setAdapter(adapter);
    }

    /**
     * Picks a registry key: "MultiSelection" when the type is null or the list is exclusive and
     * options are non-null, otherwise the type name. For example, a null type with null options
     * gives "" and so a null editor; a Date type that is not exclusive gives "Date".
     */
    protected IEditor createEditorSupport(BaseFilter filter) {
        IFilterDefinition definition = filter.getDefinition();
        FilterDefinition.Type type = definition.getType();

        PossibleFilterValue possibleOptions[] = getPossibleOptions(filter);

        String editorName = "";
        if ((type == null || definition.isExclusiveList()) && possibleOptions != null) {
            editorName = "MultiSelection";
        } else if (type != null) {
            editorName = getFilterEditorKeyByDefinitionType(definition);
        }

        System.out.println("Find = " + editorName);
        return editorName.length() > 0 ? FilterEditorRegistry.get(editorName) : null;
    }

    /**
     * Passes straight through; subclasses can override it to check a filter before its dialog
     * opens.
     */
    protected void validateFilterSelected(int index, BaseFilter filter, Runnable onDialogClosed) {
        onFilterSelected(index, filter, onDialogClosed);
    }

    /**
     * Stops with an error dialog for a list-type filter with an empty option array or when no
     * editor is found. A Date key first goes to handleDatetimeType, which can take over. Otherwise
     * it hides the keyboard and shows the editor in a dialog built by GuiUtil.show.
     */
    protected AlertDialog onFilterSelected(int index, BaseFilter filter, Runnable onDialogClosed) {

        IFilterDefinition definition = filter.getDefinition();

        FilterDefinition.Type type = definition.getType();

        PossibleFilterValue possibleOptions[] = getPossibleOptions(filter);

        // A null option array falls through to the editor lookup; only an empty array gives this
        // error.
        if ((type == null || definition.isExclusiveList()) && possibleOptions != null && possibleOptions.length == 0) {
            GuiUtil.showErrorDialog(getContext(), "No options to select");
            return null;
        }

        // The key is the type name or, with no type, the definition name, so a typeless definition
        // named "date" also takes this branch.
        if (FilterDefinition.Type.Date.name().equalsIgnoreCase(getFilterEditorKeyByDefinitionType(definition))) {
            if (handleDatetimeType(index, filter)) return null;
        }

        IEditor editor = createEditorSupport(filter);
        if (editor == null) {
            GuiUtil.showErrorDialog(getContext(), "No found impl of " + type);
            return null;
        }
        UIUtil.hideSoftKeyboard(filterNameEditText);
        // Selectable editors get Apply and Cancel buttons; others get only Close, and the apply
        // branch below never runs for them.
        boolean isSelectable = isSelectOption(possibleOptions, editor);
        return GuiUtil.show(getContext(), editor, getApplyFilterTitle(definition), getResources().getString(isSelectable ? R.string.apply : R.string.label_close),
                isSelectable ? getResources().getString(R.string.label_cancel) : null,
                null, filter, (i, b) -> {
                    onDialogClosed.run();
                    if (i == -2) return false;
                    if (i == -1 && isSelectable) {
                        if (b == null) return false;
                        System.out.println("Apply = " + b + " on Index " + index);
                        b.setValuesSummary(null);
                        adapter.notifyItemChanged(index);
                        setFilterListModified(true);
                        updateFilterDependency(b.getDefinition().getFieldName());
                    }
                    return false;
                });
    }

    /**
     * True when there are options to choose from or the editor is a text or number-range editor; a
     * Date editor with no options gives false.
     */
    protected boolean isSelectOption(PossibleFilterValue[] possibleOptions, IEditor editor) {
        return (possibleOptions != null && possibleOptions.length > 0) || editor instanceof TextFilterEditor || editor instanceof NumberRangeFilterEditor;
    }

    /**
     * Falls back to the definition name when the type is null.
     */
    protected String getFilterEditorKeyByDefinitionType(IFilterDefinition definition) {
        return definition.getType() != null ? definition.getType().name() : definition.getName();
    }


    /**
     * A definition named "Status" gives "APPLY STATUS FILTERS".
     */
    protected String getApplyFilterTitle(IFilterDefinition definition) {
        return String.format("APPLY %s FILTERS", definition.getName()).toUpperCase();
    }

    public boolean isDefaultFilter() {
        return this.isDefaultFilterCheckBox.isChecked();
    }

    /**
     * Mutates and returns the same clone on every call. The name is stored untrimmed, the filters
     * come in adapter order, and the favorite flag comes from the checkbox.
     */
    public ISavedView getSavedFilter() {
        if (this.savedFilter == null) this.savedFilter = FilterHelper.newSavedView("");

        this.savedFilter.setName(this.filterNameEditText.getText().toString());
        this.savedFilter.setFilters(getFilterListViewFilters());
        this.savedFilter.setFavorite(isDefaultFilter());
        return savedFilter;
    }

    protected IFilter[] getFilterListViewFilters() {
        return this.adapter.getData().toArray(new IFilter[0]);
    }

    /**
     * Shared by all instances.
     */
    protected static Cloner cloner = Cloner.standard();

    @Override
    public View createEditor(Context context, ISavedView value) {
        this.savedFilter = value == null ? null : (SavedFilter) cloner.deepClone(value);
        return this;
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public String toDisplayValue(ISavedView savedFilter) {
        return null;
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    /**
     * The name check comes first: an empty name sets a field error, or with notifyException throws
     * EditorException. A blank name such as "  " is not empty for TextUtils.isEmpty and passes. A
     * non-empty list with nothing selected fails next; an empty list passes.
     */
    public boolean validateView(boolean notifyException) {
        if (TextUtils.isEmpty(this.filterNameEditText.getText() == null ? null : this.filterNameEditText.getText().toString())) {
            if (notifyException) {
                filterNameEditText.setError("Please input search filter name");
                throw new EditorException("");
            }
            return false;
        } else if (!CollectionUtils.isEmpty(this.adapter.getData()) && !hasSelectFilter()) {
            if (notifyException) {
                GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_select_your_filters_to_apply), null);
                throw new EditorException("");
            }
            return false;
        }
        return true;
    }

    @Override
    public void validate() {
        this.validateView(true);
    }

    @Override
    public ISavedView getValue() {
        return this.getSavedFilter();
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    protected String getSpecId() {
        return "";
    }

    @Override
    public void validateThirdAction() {

    }

    /**
     * Definitions are indexed by both name and field name, so a saved filter's name can match
     * either. Each definition also gets an empty filter keyed by field name, added only when no
     * saved filter has that name. The list is then pruned, sorted and loaded into the adapter.
     */
    protected void initSavedFilter() {

        List<IFilter> filters = new ArrayList<>();
        Map<String, FilterDefinition> definitionMap = new HashMap<>();
        Map<String, IFilter> defaultFilterMap = new HashMap<>();

        if (configuration != null) {
            FilterDefinition[] allFilters = configuration.getFilters();

            if (allFilters != null) {
                for (FilterDefinition def : allFilters) {
                    // When two definitions share a key, the later one wins.
                    definitionMap.put(def.getName(), def);
                    definitionMap.put(def.getFieldName(), def);

                    BaseFilter newEmptyFilter = FilterHelper.newFilter();
                    newEmptyFilter.setDefinition(def);

                    newEmptyFilter.setFilterName(def.getFieldName());
                    defaultFilterMap.put(newEmptyFilter.getFilterName(), newEmptyFilter);
                }
            }
        }


        List<String> filterKeys = new ArrayList<>();
        if (this.savedFilter != null) {
            IFilter[] sourceFilters = this.savedFilter.getFilters();
            for (IFilter f : sourceFilters) {
                // Overwrites each saved filter's definition, setting it to null when no key
                // matches, so the pruning below removes that filter.
                f.setDefinition(definitionMap.get(f.getFilterName()));
                filters.add(f);

                filterKeys.add(f.getFilterName());
            }
        }

        // HashMap order is arbitrary; reloadFilterItems sorts the list afterwards.
        for (String key : defaultFilterMap.keySet()) {
            if (filterKeys.contains(key)) continue;
            filters.add(defaultFilterMap.get(key));
        }


        if (this.savedFilter != null) {
            this.filterNameEditText.setText(this.savedFilter.getName());
            this.isDefaultFilterCheckBox.setChecked(this.savedFilter.isFavorite());
        }

        // Stores the baselines that hasModified compares against: the loaded name text and the
        // checkbox state.
        filterNameEditText.setTag(R.id.relatedName, this.filterNameEditText.getText() == null ? "" : this.filterNameEditText.getText().toString());
        this.isDefaultFilterCheckBox.setTag(this.isDefaultFilterCheckBox.isChecked());
        this.isDefaultFilterCheckBox.setVisibility(isDefaultFilterHidden ? View.GONE : View.VISIBLE);
        ltName.setVisibility(isNameHidden ? View.GONE : View.VISIBLE);


        // drop filters without a definition, and the scrapbook id filter in SE Studio
        Iterator<IFilter> filterIterator = filters.iterator();
        while (filterIterator.hasNext()) {
            IFilter nextFilter = filterIterator.next();
            if (nextFilter.getDefinition() != null && (!Constants.isSeStudioModule() ||
                                                               !nextFilter.getFilterName().equalsIgnoreCase("scrapbook_id"))) {
                continue;
            }
            filterIterator.remove();
        }

        this.reloadFilterItems(filters);
    }



    public void setNameHidden(boolean hidden) {
        this.isNameHidden = hidden;
    }

    public void setDefaultFilterHidden(boolean hidden) {
        this.isDefaultFilterHidden = hidden;
    }


    protected boolean handleDatetimeType(int index, BaseFilter data) {
        return false;
    }

    /**
     * Acts only when the list is modified and the button enabled; it replaces the list with fresh
     * empty filters from the configuration. The clear button then reflects whether the clone still
     * holds values, while isFilterListModified is left unchanged. Always returns true.
     */
    protected boolean handleClearBtnClicked() {
        if (this.isFilterListModified && this.btnClearFilter.isEnabled()) {
            Map<String, IFilter> unapplyFilterMap = getDefaultFilters();
            reloadFilterItems(new ArrayList<>(unapplyFilterMap.values()));
            this.setBtnClearFilterEnabled(this.isHasModified(this.savedFilter));
            this.setBtnApplyFilterEnabled(this.hasModified());
        }
        return true;
    }

    /**
     * Returns null without a configuration and an empty map when it has no filters; definitions
     * sharing a field name keep the last one.
     */
    protected Map<String, IFilter> getDefaultFilters() {
        Map<String, IFilter> defaultFilters;
        if (this.configuration != null) {
            defaultFilters = new HashMap<>();
            FilterDefinition[] allFilters = configuration.getFilters();
            if (allFilters != null) {
                for (FilterDefinition def : allFilters) {
                    BaseFilter newEmptyFilter = FilterHelper.newFilter();
                    newEmptyFilter.setDefinition(def);
                    newEmptyFilter.setFilterName(def.getFieldName());
                    defaultFilters.put(newEmptyFilter.getFilterName(), newEmptyFilter);
                }
            }
        } else {
            defaultFilters = null;
        }
        return defaultFilters;
    }

    /**
     * Sorts the caller's list in place, by definition name when both filters have definitions and
     * by filter name otherwise; "Area" sorts before "Zone". Each element must be a BaseFilter
     * because of the cast.
     */
    protected void reloadFilterItems(List<IFilter> filters) {
        Collections.sort(filters, (IFilter o1, IFilter o2) -> {
            if (o1.getDefinition() != null && o2.getDefinition() != null) {
                return o1.getDefinition().getName().compareTo(o2.getDefinition().getName());
            } else {
                return o1.getFilterName().compareTo(o2.getFilterName());
            }
        });
        List<BaseFilter> items = new ArrayList<>();
        for (IFilter f : filters)
            items.add(((BaseFilter) f));

        adapter.setItems(items);
        refreshView();
    }

    /**
     * A filter counts as selected if FilterHelper gives it a non-empty summary or it has at least
     * one value.
     */
    private boolean hasSelectFilter() {
        Iterator<BaseFilter> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            BaseFilter filter = iterator.next();
            String sum = FilterHelper.getSummaryString(filter);
            if (!StringUtils.isEmpty(sum)) return true;
            if (filter.getValues() != null && filter.getValues().length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each filter with a dependency whose path equals the changed field is reset once: summary and
     * values cleared, dynamic options emptied, and disabled state recomputed. Every listed filter
     * needs a definition, which the pruning in initSavedFilter and the definitions set in
     * getDefaultFilters provide. The whole list is redrawn afterwards.
     */
    public void updateFilterDependency(String field) {
        List<BaseFilter> filters = adapter.getData();
        for (int i = 0; i < filters.size(); i++) {
            BaseFilter filter = filters.get(i);
            for (FilterDependency parent : filter.getDefinition().getDependencies()) {
                if (parent.getPath().equals(field)) {
                    // reset the dependent filter
                    filter.setValuesSummary(null);
                    filter.setValues(null);

                    if(filter.getDefinition().hasDynamicDependencies()){
                        filter.getDefinition().setPossibleOptions(new PossibleFilterValue[0]);
                    }
                    filter.setDisable(checkDisable(filter.getDefinition()));
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Disabled when any dependency has no linked filter or a linked filter with no values; a
     * definition without dependencies is never disabled.
     */
    private boolean checkDisable(IFilterDefinition defs) {
        for (FilterDependency parent : defs.getDependencies()) {
            IFilter iFilter = parent.getiFilter();
            if (iFilter == null || iFilter.getFilterValueCount() <= 0)
                return true;
        }
        return false;
    }


    /**
     * Attaches the adapter if the list has none, otherwise redraws all rows; does nothing before
     * setupRecyclerView has run.
     */
    protected void refreshView() {
        if (adapter == null) return;
        if (list.getAdapter() == null) list.swapAdapter(adapter, true);
        else adapter.notifyDataSetChanged();
    }

    /**
     * True when any filter in the given view has a nonzero value count; a null view or an empty
     * filter array gives false.
     */
    protected boolean isHasModified(ISavedView viewData) {
        if (viewData == null) return false;

        IFilter[] filters = viewData.getFilters();
        if (Utils.isArrayEmpty(filters)) return false;

        for (IFilter f : filters) {
            if (f.getFilterValueCount() != 0) return true;
        }

        return false;
    }

    public SavedFilterAdapter getAdapter() {
        return adapter;
    }

    public void setActionListener(IActionListener<ISavedView> actionListener) {
        this.actionListener = actionListener;
    }
}
