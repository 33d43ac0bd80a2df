/*
 * Runs a full-screen dialog that lets the user name a customized filter and pick options per
 * filter category, editing a serialized copy of the filter passed in rather than the caller's
 * object. setSelectedCustomizedFilter should be called before the view is created, because
 * onCreateView uses it to choose the edit title and onStart either fills the name field from it or
 * creates a blank default filter. loadCustomizedFilter rebuilds one row per category from that
 * working copy. Tapping a row opens a picker whose result is merged back by
 * updateSelectedCustomizedFilter before the rows are rebuilt. Done validates the name and options,
 * marks the filter as the selected one in CacheDataManager and hands it to the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddEditCustomizedFilterDialog extends BaseDialog {
    private TextView txtTitle;
    /**
     * Only isRemoteFilter has an explicit initializer; both flags start false either way.
     * isEditMode can change later, because clearCurrentFilter rewrites it.
     */
    private boolean isEditMode, isRemoteFilter = false;
    private LinearLayout ltSelectedFilters;
    private LinearLayout ltFilterCategories;
    private Button btnDone;
    /**
     * Working copy being edited. After setSelectedCustomizedFilter it is a deserialized copy of
     * the caller's filter, so changes reach the caller only through the listener.
     */
    private CustomizedFilter selectedCustomizedFilter;
    /**
     * The most recent option picker. Row clicks check it so that a second picker cannot open while
     * one is still visible.
     */
    private BaseDialog dialog;
    private InputMethodManager inputMethodManager;
    private EditText txtName;
    /**
     * When non-empty, these categories replace the cache lookup in loadCustomizedFilter.
     */
    private List<FilterCategory> localCategories = null;
    /**
     * Set only for the practice, practice-swimmer and student types. When it is null, onCreateView
     * falls back to the add or edit title.
     */
    private String customTitle;
    private Constants.FILTER_TYPE filterType;
    private AddEditCustomizedFilterDialogListener listener;
    private CheckBox chkSelect;

    public AddEditCustomizedFilterDialog() {
    }

    /**
     * Builds the title from the uppercased "customize" resource. For PRACTICE_FILTER the pattern
     * gives "<CUSTOMIZE> PRACTICE SEARCH FILTER". A null type leaves customTitle null.
     */
    public AddEditCustomizedFilterDialog(Constants.FILTER_TYPE customizedFilterType, boolean isEditMode) {
        this.filterType = customizedFilterType;
        this.isEditMode = isEditMode;
        if (customizedFilterType != null) {
            String pattern = UIHelper.getResourceString(R.string.customize).toUpperCase() + " %s FILTER";
            if (customizedFilterType.equals(Constants.FILTER_TYPE.PRACTICE_FILTER)) {
                customTitle = String.format(pattern, "PRACTICE SEARCH");
            } else if (customizedFilterType.equals(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER)) {
                customTitle = String.format(pattern, "SWIMMER SEARCH");
            } else if (customizedFilterType.equals(Constants.FILTER_TYPE.STUDENTS_FILTER)) {
                customTitle = String.format(pattern, "STUDENT SEARCH");
            } else {
                customTitle = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The input method manager is kept so that onStart and the category rows can hide the soft
        // keyboard later.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.add_edit_customized_filter_dlg, container, false);
        ltFilterCategories = view.findViewById(R.id.ltFilterCategories);
        ltSelectedFilters = view.findViewById(R.id.ltSelectedFilters);
        // txtTitle has to be looked up before the setTitle calls below, because the overridden
        // setTitle writes straight into it.
        txtTitle = view.findViewById(R.id.txtTitle);
        txtName = view.findViewById(R.id.txtName);
        if (txtName != null) {
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        }
        // Runs even when txtName is null, unlike the hint assignment guarded just above.
        UIHelper.makeClearableEditText(txtName);
        chkSelect = view.findViewById(R.id.chkSelect);
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only after validation and caching succeed. On failure an error dialog
                // is shown and this dialog stays open with its edits intact.
                if (saveCustomizedFilter()) {
                    dismiss();
                    selectedCustomizedFilter.setDefault(false);
                    if (listener != null) listener.onDoneButtonClicked(selectedCustomizedFilter);
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the working copy; no cached filter is touched.
                dismiss();
                if (listener != null) listener.onCancelButtonClicked();
            }
        });
        if (!StringUtils.isEmpty(customTitle)) {
            setTitle(customTitle);
        } else if (selectedCustomizedFilter != null && isEditMode) {
            setTitle(UIHelper.getResourceString(R.string.label_edit_customized_filter));
        } else {
            setTitle(UIHelper.getResourceString(R.string.label_add_new_customized_filter));
        }
        // In legacy dialogs the base class presents the title, so the in-layout title view is
        // hidden to avoid showing it twice.
        txtTitle.setVisibility(isLegacyDialog() ? View.GONE : View.VISIBLE);
        expandViewByWidth(view, 0, 0);
        expandViewByHeight(view, 0, 0);
        // Subclass hook that runs after the standard views are wired.
        additionalSetupView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // neutralButton comes from the base dialog and may be absent. In that case there is no
        // clear button to configure.
        if (neutralButton == null) {
            return;
        }

        neutralButton.setVisibility(Constants.isSeStudioModule() ? View.VISIBLE : View.GONE);
        if (neutralButton.getVisibility() == View.VISIBLE) {
            neutralButton.setBackgroundColor(UIHelper.getResourceColor(R.color.gray_disable));
            neutralButton.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadCustomizedFilter disables the button while the filter is default, so
                    // clicks on a filter with nothing to clear are ignored.
                    if (!v.isEnabled()) {
                        return;
                    }
                    clearCurrentFilter();
                }
            });
            // INVISIBLE rather than GONE keeps the button's space. Only a default filter being
            // edited hides it.
            neutralButton.setVisibility(isEditMode && selectedCustomizedFilter.isDefault() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void setTitle(String value) {
        super.setTitle(value);
        txtTitle.setText(value);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no filter supplied, a blank one is created and flagged default, so the Clear button
        // starts disabled and the checkbox starts checked.
        if (selectedCustomizedFilter == null) {
            selectedCustomizedFilter = new CustomizedFilter();
            selectedCustomizedFilter.setDefault(true);
        } else {
            // The name is copied into the field only for a non-default filter with a non-empty
            // name.
            if (!getSelectedCustomizedFilter().isDefault()) {
                if (!TextUtils.isEmpty(getSelectedCustomizedFilter().getName())) {
                    txtName.setText(selectedCustomizedFilter.getName());
                }
            }
        }
        // Runs on every start, so the category rows are rebuilt from the working copy each time
        // the dialog becomes visible.
        loadCustomizedFilter();
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before delegating, so it is already set while super.onAttach runs.
        this.dialogName = "AddEditCustomizedFilterDialog";
        super.onAttach(activity);
    }

    public AddEditCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    public List<FilterCategory> getLocalCategories() {
        return localCategories;
    }

    /**
     * A null or empty list makes loadCustomizedFilter fall back to loadLocalFilterCategories.
     */
    public void setLocalCategories(List<FilterCategory> localCategories) {
        this.localCategories = localCategories;
    }

    public void setRemoteFilter(boolean remoteFilter) {
        isRemoteFilter = remoteFilter;
    }

    /**
     * Copies src by serializing and deserializing it. If either step throws, the exception is only
     * printed and selectedCustomizedFilter keeps its previous value.
     */
    private void setCurrentCustomizedFilter(CustomizedFilter src) {
        //create copy here
        try {
            selectedCustomizedFilter = (CustomizedFilter) Utils.deserializeObject(Utils.serializeObject(src));
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Outside edit mode, a null copy (for example from a null src) is replaced with the type's
     * default filter, using a random id. Account and billing types share the account default.
     * Other types stay null until onStart creates a blank filter.
     */
    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        setCurrentCustomizedFilter(selectedCustomizedFilter);
        if (this.selectedCustomizedFilter == null && !isEditMode) {
            if (filterType == Constants.FILTER_TYPE.ACCOUNT_FILTER
                    || filterType == Constants.FILTER_TYPE.BILLING_FILTER) {
                setCurrentCustomizedFilter(ApplicationDataManager.defaultAccountCustomFilter(Utils.getRandomInt(), null, true));
            } else if (filterType == Constants.FILTER_TYPE.MEMBER_FILTER) {
                // default customize filter
                setCurrentCustomizedFilter(ApplicationDataManager.defaultMemberCustomFilter(Utils.getRandomInt(), null, true));
            } else if (filterType == Constants.FILTER_TYPE.USAS_FILTER) {
                // default customize filter
                setCurrentCustomizedFilter(ApplicationDataManager.defaultUSASCustomFilter(Utils.getRandomInt(), null, true));
            }
        }
    }

    private void loadCustomizedFilter() {
        // Both containers are emptied first because this method runs again after every picker
        // result and every clear. Without that, rows would be duplicated.
        ltSelectedFilters.removeAllViews();
        ltFilterCategories.removeAllViews();
        List<FilterCategory> categoriesToLoad = null;
        // An empty local list counts the same as none and triggers the lookup for the current
        // filter type.
        if (localCategories != null && localCategories.size() > 0) {
            categoriesToLoad = localCategories;
        } else {
            categoriesToLoad = loadLocalFilterCategories();
        }
        if (categoriesToLoad != null) {
            for (FilterCategory category : categoriesToLoad) {
                // Payment-method rows appear only when CC/ACH is set up, and sub-billing-group
                // rows only when that feature is enabled. Other aliases are always shown.
                if (category.getAlias().equalsIgnoreCase("paymentMethods") && !CacheDataManager.isCCACHSetup()
                    || category.getAlias().equalsIgnoreCase("subBillingGroups") && !CacheDataManager.isSubBillingGroupEnabled()) {
                    continue;
                }
                View filterCategoryItem = createFilterCategoryListItem(category);
                ltFilterCategories.addView(filterCategoryItem);
                // Subclass hook called after each row is attached, so it can restyle that row.
                decorateCategoryView(filterCategoryItem);
            }
        }
        // The checkbox mirrors the default flag. It is checked for a blank or just-cleared filter
        // and unchecked once any option is applied.
        chkSelect.setChecked(selectedCustomizedFilter.isDefault());
        if (neutralButton != null) {
            // Clearing is offered only when the filter has been changed from its default state.
            // The colours switch to the paler pair when the button is disabled.
            boolean isEnabled = !selectedCustomizedFilter.isDefault();
            neutralButton.setEnabled(isEnabled);
            neutralButton.setBackgroundColor(UIHelper.getResourceColor(isEnabled? R.color.gray_disable: R.color.gray_pale));
            neutralButton.setTextColor(UIHelper.getResourceColor(isEnabled? R.color.light_black: R.color.light_gray));
        }
    }

    /**
     * Builds one category row: a title, a summary of the chosen values and a count badge, with the
     * category stored as the row's tag. Clicking the row opens the option picker for that
     * category.
     */
    private View createFilterCategoryListItem(final FilterCategory filterCategory) {
        View v = View.inflate(getActivity(), R.layout.base_filter_value_item, null);
        GMTextView txtTitle = v.findViewById(R.id.txtTitle);
        GMTextView txtOptions = v.findViewById(R.id.txtOptions);
        GMTextView txtCount = v.findViewById(R.id.txtCount);

        // Only the first option decides which kind of category this is: date range, integer range
        // or a plain list.
        List<FilterOption> availableFilterOptionInCategory = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
        if (availableFilterOptionInCategory != null && availableFilterOptionInCategory.size() != 0) {
            int count = 0;
            FilterOption option = availableFilterOptionInCategory.get(0);

            if (option instanceof DateRange) {
                DateRange dateRange = (DateRange) option;
                if (dateRange.getNumberOfDays() > 0) {
                    txtCount.setText(String.valueOf(availableFilterOptionInCategory.size()));
                    txtCount.setVisibility(View.VISIBLE);
                } else {
                    if (dateRange.getFrom() != null) {
                        count++;
                    }
                    if (dateRange.getTo() != null) {
                        count++;
                    }
                }
            } else if (option instanceof IntegerRange) {
                IntegerRange integerRange = (IntegerRange) option;
                // A negative bound means unset here. For example from 5 to -1 counts 1, and from 0
                // to 10 counts 2.
                if (integerRange.getFrom() >= 0) {
                    count++;
                }
                if (integerRange.getTo() >= 0) {
                    count++;
                }
            } else {
                // In a select-all category, a leading option with id -1 is not counted. For
                // example [id -1, A, B] gives 2.
                count = availableFilterOptionInCategory.size();
                if (filterCategory.isSupportSelectAll() && option.getId() == -1) {
                    count--;
                }
            }
            // A zero count hides the badge but keeps its space, so the rows stay aligned.
            txtCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            txtCount.setText(String.valueOf(count));
        } else {
            txtCount.setVisibility(View.INVISIBLE);
        }
        String selectedFilterValues = getSelectedFilterValues(filterCategory);
        if (TextUtils.isEmpty(selectedFilterValues)) {
            txtOptions.setVisibility(View.GONE);
        } else {
            txtOptions.setText(selectedFilterValues);
            // In UK-region orgs every "Check" in the summary is shown as "Cheque"; the stored
            // option names are unchanged.
            if (OrgContextManager.Companion.isUKOrgRegion() && selectedFilterValues.contains("Check")) {
                txtOptions.setText(selectedFilterValues.replace("Check", "Cheque"));
            }
        }
        txtTitle.setText(OnDeckResources.changeImpl(filterCategory.getName()));
        v.setTag(filterCategory);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks a second picker while the previous one is visible. The keyboard is closed
                // before the picker opens.
                if (dialog == null || !dialog.isVisible()) {
                    inputMethodManager.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                    openPickAvailableOptionDialog(filterCategory);
                }
            }
        });
        return v;
    }

    private void openPickAvailableOptionDialog(FilterCategory filterCategory) {
        // A remote filter opens the picker as REMOTE_FILTER regardless of filterType. Each applied
        // result is merged in and then the whole list is redrawn.
        dialog = DialogHelper.displayAddEditCustomizedFilterPickAvailableDialog(getActivity(), selectedCustomizedFilter,
                isRemoteFilter ? Constants.FILTER_TYPE.REMOTE_FILTER : filterType, filterCategory,
                new AddEditCustomizedFilterPickAvailableDialog.AddEditCustomizedFilterPickAvailableDialogListener() {

                    @Override
                    public void onFilterOptionApplied(FilterCategory filterCategory_, List<FilterOption> filterOptionList_) {
                        updateSelectedCustomizedFilter(filterCategory_, filterOptionList_);
                        loadCustomizedFilter();
                    }
                });
    }

    /**
     * Stores the picked options under the category. A new category gets its own ArrayList copy. An
     * existing entry found by alias has its value replaced. Any pick, even an empty one, marks the
     * filter as no longer default.
     */
    private void updateSelectedCustomizedFilter(final FilterCategory filterCategory, final List<FilterOption> filterOptionList) {
        if (selectedCustomizedFilter.getEntry(filterCategory.getAlias()) == null) {
            final List<FilterOption> selectedFilterOptions = new ArrayList<FilterOption>(filterOptionList);
            selectedCustomizedFilter.getFilters().put(filterCategory, selectedFilterOptions);
        } else {
            selectedCustomizedFilter.getEntry(filterCategory.getAlias()).setValue(filterOptionList);
        }
        selectedCustomizedFilter.setDefault(false);
    }

    private boolean validateFilterInfo() {
        // The name is trimmed before the empty check, so a name of only spaces is rejected.
        String filterName = txtName.getText().toString().trim();
        if (TextUtils.isEmpty(filterName)) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_required));
            return false;
        } else {
            // The name is set before hasItemSimilar so that the listener compares the name just
            // typed. A duplicate stops the save with an error dialog.
            selectedCustomizedFilter.setName(filterName);
            if (listener != null && listener.hasItemSimilar(selectedCustomizedFilter)) {
                GuiUtil.showErrorDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_duplicate));
                return false;
            }
        }
        boolean hasFilters = false;
        // At least one category must hold a non-empty option list. For example {Status: []} alone
        // fails with the "filter required" message.
        if (selectedCustomizedFilter.getFilters().size() > 0) {
            for (FilterCategory fc : selectedCustomizedFilter.getFilters().keySet()) {
                if (selectedCustomizedFilter.getFilters().get(fc).size() > 0) {
                    hasFilters = true;
                    break;
                }
            }
        }

        if (!hasFilters) {
            DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_customized_filter_filter_required));
        }
        return hasFilters;
    }

    public void additionalSetupView(View view) {
    }

    /**
     * Protected so that subclasses can change how a valid filter is stored. It returns false
     * without side effects when validation fails.
     */
    protected boolean saveCustomizedFilter() {
        if (!validateFilterInfo()) {
            return false;
        }

        selectedCustomizedFilter.setName(txtName.getText().toString().trim());
        selectedCustomizedFilter.setFilterType(filterType);
        // Every cached filter of this type is deselected first, so the appended filter ends up as
        // the selected one.
        List<CustomizedFilter> userCustomizedFilters = CacheDataManager.getUserCustomizedFilters(filterType);
        for (CustomizedFilter cf : userCustomizedFilters) {
            cf.setSelected(false);
        }

        selectedCustomizedFilter.setSelected(true);
        selectedCustomizedFilter.setDefault(false);
        // The working copy itself, not a further copy, is handed to the cache and then to the
        // listener.
        CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);
        return true;
    }

    private void displaySelectedFilters() {
        if (selectedCustomizedFilter == null) {
            return;
        }

        chkSelect.setChecked(selectedCustomizedFilter.isDefault());
        ltSelectedFilters.removeAllViews();

        if (selectedCustomizedFilter.getFilters().size() == 0) {
            ltSelectedFilters.setVisibility(View.GONE);
            return;
        } else {
            ltSelectedFilters.setVisibility(View.VISIBLE);
        }

        int numCateories = 0;
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()) {
            if (entry.getValue().size() == 0) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(entry.getKey().getName() + ":");
            boolean isEmpty = false;
            String val = "";
            for (int i = 0; i < entry.getValue().size(); i++) {
                val = "";
                if (entry.getKey().isIntegerRangeFilterCategory()) {
                    List<FilterOption> list = entry.getValue();
                    if (list.size() > 0) {
                        IntegerRange intRange = (IntegerRange) list.get(0);
                        if (intRange.getFrom() > 0) {
                            val += getString(R.string.label_from) + " ";
                            val += intRange.getFrom() + " ";
                        }
                        if (intRange.getTo() > 0) {
                            val += getString(R.string.label_to) + " ";
                            val += intRange.getTo();
                        }
                        isEmpty = TextUtils.isEmpty(val);
                    }
                } else if (entry.getKey().getAlias().equalsIgnoreCase("inactiveDate")) {
                    List<FilterOption> list = entry.getValue();
                    if (list.size() > 0) {
                        DateRange dateRange = (DateRange) list.get(0);
                        if (dateRange.getFrom() != null) {
                            val += getString(R.string.label_from) + " ";
                            val += Utils.dateToShortDateSlashString(dateRange.getFrom()) + " ";
                        }
                        if (dateRange.getTo() != null) {
                            val += getString(R.string.label_to) + " ";
                            val += Utils.dateToShortDateSlashString(dateRange.getTo()) + " ";
                        }
                        isEmpty = TextUtils.isEmpty(val);
                    }
                } else {
                    val = entry.getValue().get(i).getName();
                }
                if (i == 0) {
                    builder.append(" " + val);
                } else {
                    builder.append(", " + val);
                }
            }
            if (isEmpty) {
                continue;
            }
            Spannable spannable = new SpannableString(builder.toString());
            int endCategoryIdx = entry.getKey().getName().length();
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, endCategoryIdx + 1, 0);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, endCategoryIdx + 1, 0);
            if (endCategoryIdx + 1 < spannable.length() - 1) {
                spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), endCategoryIdx + 1, spannable.length(), 0);
            }
            TextView txtFilter = new TextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (numCateories > 0) {
                layoutParams.topMargin = 5;
            }
            txtFilter.setLayoutParams(layoutParams);
            txtFilter.setMovementMethod(LinkMovementMethod.getInstance());
            txtFilter.setText(spannable, TextView.BufferType.SPANNABLE);
            ltSelectedFilters.addView(txtFilter);
            numCateories++;
        }
    }

    /**
     * Builds the summary text for one category. A select-all category whose first id is -1 shows
     * "All <name>". An integer range with equal bounds shows "Equals 5", otherwise "From 3 To 10",
     * leaving out negative bounds. The three date aliases show From/To dates. Any other list shows
     * names joined with ", ". An empty result hides the summary.
     */
    private String getSelectedFilterValues(FilterCategory filterCategory) {
        if (filterCategory.isSupportSelectAll()) {
            Integer[] filters = selectedCustomizedFilter.getEntriesFilterIdByAlias(filterCategory.getAlias());
            if (filters != null && filters.length >= 1 && filters[0].intValue() == -1) {
                return String.format("All %s", filterCategory.getName());
            }
        }
        if (selectedCustomizedFilter.getFilters().size() == 0) {
            return "";
        }
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()) {
            // Categories are matched by alias instead of by map key, so a category object that
            // differs from the stored key still finds its entry.
            if (entry.getKey().getAlias().equals(filterCategory.getAlias())) {
                if (entry.getValue().size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        String val = "";
                        if (entry.getKey().isIntegerRangeFilterCategory()) {
                            List<FilterOption> list = entry.getValue();
                            if (list.size() <= 0) {
                                val = "";
                            } else {
                                IntegerRange intRange = (IntegerRange) list.get(0);
                                // Both bounds at -1 compare equal, so an unset range shows "Equals
                                // -1".
                                if (intRange.getFrom() == intRange.getTo()) {
                                    val = "Equals " + intRange.getFrom();
                                } else {
                                    if (intRange.getFrom() >= 0) {
                                        val = "From ";
                                        val += intRange.getFrom() + " ";
                                    }
                                    if (intRange.getTo() >= 0) {
                                        val += "To ";
                                        val += intRange.getTo();
                                    }
                                }
                            }
                        } else if (entry.getKey().getAlias().equalsIgnoreCase("inactiveDate")
                                    || entry.getKey().getAlias().equalsIgnoreCase("regLastGeneratedDate")
                                    || entry.getKey().getAlias().equalsIgnoreCase("createdDate")) {
                            List<FilterOption> list = entry.getValue();
                            if (list.size() <= 0) {
                                val = "";
                            } else {
                                DateRange dateRange = (DateRange) list.get(0);
                                val = "";
                                if (dateRange.getFrom() != null) {
                                    val += "From ";
                                    val += Utils.dateToShortDateSlashString(dateRange.getFrom()) + " ";
                                }
                                if (dateRange.getTo() != null) {
                                    val += "To ";
                                    val += Utils.dateToShortDateSlashString(dateRange.getTo()) + " ";
                                }
                            }
                        } else {
                            val = entry.getValue().get(i).getName();
                        }
                        if (i == 0) {
                            builder.append(" " + val);
                        } else {
                            builder.append(", " + val);
                        }
                    }
                    // trim removes the leading space that was added before the first value.
                    return builder.toString().trim();
                }
            }
        }
        return "";
    }

    /**
     * Clears the working filter while keeping its id when editing. isEditMode is turned off for
     * the setSelectedCustomizedFilter call, so a null copy is replaced by the type's default
     * filter. It is then restored only if an id was captured. For example, editing id 42 ends with
     * a default-flagged filter that still has id 42 and still counts as an edit.
     */
    private void clearCurrentFilter() {
        int selectedId = -1;
        if (isEditMode) {
            isEditMode = false;
            selectedId = selectedCustomizedFilter.getId();
        }
        setSelectedCustomizedFilter(selectedCustomizedFilter.cleanSelected());

        isEditMode = selectedId != -1;
        if (selectedCustomizedFilter == null) {
            selectedCustomizedFilter = new CustomizedFilter();
        }
        // Marking the filter default makes the reload below disable the Clear button and check the
        // checkbox.
        selectedCustomizedFilter.setDefault(true);
        if (selectedId != -1) {
            selectedCustomizedFilter.setId(selectedId);
        }
        loadCustomizedFilter();
    }

    public void decorateCategoryView(View view) {
    }

    /**
     * Protected source of categories when none were set locally. Subclasses can override it, and
     * by default it reads the cache for filterType.
     */
    protected List<FilterCategory> loadLocalFilterCategories() {
        return CacheDataManager.getFilterCategories(filterType);
    }

    protected LinearLayout getLtFilterCategories() {
        return ltFilterCategories;
    }

    /**
     * Callbacks for the dialog's outcome. hasItemSimilar returning true blocks the save as a
     * duplicate name. onDoneButtonClicked receives the saved working copy after the dialog is
     * dismissed.
     */
    public interface AddEditCustomizedFilterDialogListener {
        void onDoneButtonClicked(CustomizedFilter item);

        void onCancelButtonClicked();

        boolean hasItemSimilar(CustomizedFilter item);
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
