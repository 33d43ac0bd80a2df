/*
 * Lets the user build or edit a named filter for runmeet events. The filter categories come from
 * CacheDataManager. Tapping a category lists its options on the side. Ticking an option changes
 * the option lists stored in selectedCustomizedFilter, then refreshes that category's count badge
 * and the summary of chosen filters. Every handler reads and writes that one shared filter object.
 * A caller that wants to edit an existing filter must pass it through setSelectedCustomizedFilter
 * before the dialog is shown; otherwise onStart creates an empty one. Done validates the filter,
 * saves it to the cache, dismisses the dialog and only then calls the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RunmeetEventCustomizedFilterDialog extends BaseDialog {
    //ui variables
    private TextView txtTitle;
    private Button btnDone;
    private EditText txtName;
    private LinearLayout ltFilterCategories, ltSelectedFilters, ltAvailableFilters;

    //business variables
    private InputMethodManager inputMethodManager;

    //custom variables
    private RunmeetEventCustomizedFilterDialogListener listener;
    /**
     * The filter being built or edited, shared by every handler below. It is null until the setter
     * supplies one or onStart creates an empty filter.
     */
    private CustomizedFilter selectedCustomizedFilter;
    private boolean isEditMode;

    public RunmeetEventCustomizedFilterDialog() {
    }

    public RunmeetEventCustomizedFilterDialog(boolean isEditMode){
        this.isEditMode = isEditMode;
    }
    //region Override Base functions
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //business variables
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = inflater.inflate(R.layout.practice_customized_filter_dlg, container, false);
        this.ltFilterCategories = view.findViewById(R.id.ltFilterCategories);
        this.ltSelectedFilters = view.findViewById(R.id.ltSelectedFilters);
        this.ltAvailableFilters = view.findViewById(R.id.ltAvailableFilters);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtName = view.findViewById(R.id.txtName);
        if(txtName != null) {
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        }

        this.btnDone = view.findViewById(R.id.btnDone);
        // Saving comes first: if validation fails, the dialog stays open and the listener is not
        // called. On success the dialog is dismissed and then the saved filter is handed to the
        // listener.
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSaved = saveCustomizedFilter();
                if(!isSaved){
                    return;
                }
                dismiss();

                if(listener == null){
                    return;
                }

                listener.onDoneButtonClicked(selectedCustomizedFilter);
            }
        });
        Button btnCancel = view.findViewById(R.id.btnCancel);
        // Cancel only dismisses and notifies the listener. Options toggled earlier were already
        // written into selectedCustomizedFilter, and they are not rolled back here.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(listener == null){
                    return;
                }

                listener.onCancelButtonClicked();
            }
        });
        // onCreateView runs before onStart, so a null filter here means the caller supplied none.
        // That is the add case; a supplied filter gets the edit title.
        if(selectedCustomizedFilter == null){
            this.txtTitle.setText(UIHelper.getResourceString(R.string.label_add_new_customized_filter));
        }else{
            this.txtTitle.setText(UIHelper.getResourceString(R.string.label_edit_customized_filter));
        }
        expandViewByWidth(view, 30, 30);
        expandViewByHeight(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart either creates the empty filter or copies the existing name into the field. It
        // then rebuilds the category list and the summary from the filter.
        if(selectedCustomizedFilter == null){
            selectedCustomizedFilter = new CustomizedFilter();
        }else{
            txtName.setText(selectedCustomizedFilter.getName());
        }
        loadCustomizedFilter();
        displaySelectedFilters();
        // Keeps the soft keyboard hidden when the dialog appears, even though the name field is
        // present.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "RunmeetEventCustomizedFilterDialog";
        super.onAttach(activity);
    }
    //endregion

    //region Getter & Setter
    public RunmeetEventCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(RunmeetEventCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        this.selectedCustomizedFilter = selectedCustomizedFilter;
    }

    //endregion

    //region Custom functions
    private void loadCustomizedFilter(){
        // All three panels are cleared, so the options panel stays empty until a category is
        // tapped.
        ltSelectedFilters.removeAllViews();
        ltAvailableFilters.removeAllViews();
        ltFilterCategories.removeAllViews();

        // Adds one row for each cached category of the runmeet event filter type.
        for (FilterCategory filterCategory : CacheDataManager.getFilterCategories(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER)) {
            View view = createFilterCategoryListItem(filterCategory);
            ltFilterCategories.addView(view);
        }
    }

    /**
     * Builds one category row. Its badge shows how many options are already chosen for this
     * category's alias and is hidden when that list is null or empty. The category is stored as
     * the row's tag so that onAvailableItemCheckChanged can find the row again.
     */
    private View createFilterCategoryListItem(final FilterCategory filterCategory){
        final View view = View.inflate(getActivity(), R.layout.accounts_filter_category_item, null);
        final TextView txtTitle = view.findViewById(R.id.txtTitle);
        final ViewGroup ltCount = view.findViewById(R.id.ltCount);
        final TextView txtCount = view.findViewById(R.id.txtCount);
        final List<FilterOption> filterOptions = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());

        if(filterOptions == null || filterOptions.size() == 0){
            ltCount.setVisibility(View.GONE);
        }else{
            txtCount.setText(String.valueOf(filterOptions.size()));
            ltCount.setVisibility(View.VISIBLE);
        }
        txtTitle.setText(filterCategory.getName());
        view.setTag(filterCategory);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard that belongs to the name field. clearSelections then removes
                // the highlight from every category row, so only the tapped row is highlighted
                // afterwards.
                inputMethodManager.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                clearSelections(ltFilterCategories);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.selected_filter_category_text_color));
                view.setBackgroundColor(UIHelper.getResourceColor(R.color.selected_filter_category_bg_color));
                loadAvailableFilters(filterCategory);
            }
        });
        return view;
    }

    /**
     * Fills the options panel for one category. The "ageGroup" alias takes a copy of the cached
     * age groups; any other alias takes the cached select options for that alias. Each option is
     * shown as ticked when the filter's list for this alias contains it, which relies on
     * FilterOption equality.
     */
    private void loadAvailableFilters(FilterCategory filterCategory){
        List<FilterOption> entryFilters = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
        List<FilterOption> filterOptions = null;
        ltAvailableFilters.setVisibility(View.VISIBLE);
        ltAvailableFilters.removeAllViews();

        if(filterCategory.getAlias().equalsIgnoreCase("ageGroup")){
            filterOptions = new ArrayList<>(CacheDataManager.getAgeGroups());
        }else{
            filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions(filterCategory.getAlias());
        }

        // When no options exist for the category, the panel is left visible but empty.
        if(filterOptions == null){
            return;
        }
        for (FilterOption filterOption : filterOptions) {
            // DateRange options get single-choice rows; all other options get rows that can be
            // ticked or unticked.
            if(filterOption instanceof DateRange){
                ltAvailableFilters.addView(createAvailableDateRangeListItem(filterCategory, filterOption, entryFilters != null && entryFilters.contains(filterOption)));
            }else{
                ltAvailableFilters.addView(createAvailableFilterListItem(filterCategory, filterOption, entryFilters != null && entryFilters.contains(filterOption)));
            }
        }
    }

    /**
     * Walks the view tree recursively. Each ODToggleButton is hidden with INVISIBLE, which keeps
     * its layout space, and each LinearLayout gets a white background. Because it is called on the
     * whole options panel, every date-range row is cleared.
     */
    private void resetDateRangeSelection(ViewGroup parentContainer){
        for(int i=0; i < parentContainer.getChildCount(); i++){
            View child = parentContainer.getChildAt(i);
            if(child instanceof ODToggleButton){
                child.setVisibility(View.INVISIBLE);
                continue;
            }
            if(child instanceof LinearLayout){
                child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                resetDateRangeSelection((LinearLayout) child);
            }
        }
    }

    /**
     * A tap on a date-range row always selects it; there is no way to untick it here. The model
     * update clears the category's list first, so picking range B after range A leaves only B.
     */
    private View createAvailableDateRangeListItem(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked){
        View view = View.inflate(getActivity(), R.layout.practice_filter_daterange_list_item, null);
        final ViewGroup container = view.findViewById(R.id.container);
        final ODToggleButton rdoSelect = view.findViewById(R.id.rdoSelect);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        view.setTag(filterOption);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //single choice: clear the others, then check this one
                resetDateRangeSelection(ltAvailableFilters);
                container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                rdoSelect.setVisibility(View.VISIBLE);
                onAvailableItemCheckChanged(filterCategory, filterOption, true);
            }
        });
        if(isChecked){
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
            rdoSelect.setVisibility(View.VISIBLE);
        }else{
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            rdoSelect.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * The visibility of the check view is the row's ticked state: each tap flips it and reports
     * the new state.
     */
    private View createAvailableFilterListItem(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked){
        View view = View.inflate(getActivity(), R.layout.accounts_available_filter_item, null);
        final View check = view.findViewById(R.id.check);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        view.setTag(filterOption);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check / uncheck
                if(check.getVisibility() == View.VISIBLE){
                    check.setVisibility(View.INVISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, false);
                }else{
                    check.setVisibility(View.VISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, true);
                }
            }
        });
        if(isChecked){
            check.setVisibility(View.VISIBLE);
        }else{
            check.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Finds the category row whose tag equals this category, updates the model, and refreshes that
     * row's badge. Example: ticking two options in one category sets the badge to "2"; unticking
     * both hides it. If no row matches, the model is not changed.
     */
    private void onAvailableItemCheckChanged(FilterCategory filterCategory, FilterOption filterOption, boolean isChecked){
        for(int i=0; i<ltFilterCategories.getChildCount(); i++){
            View view = ltFilterCategories.getChildAt(i);
            FilterCategory category = (FilterCategory) view.getTag();
            // The cast holds because loadCustomizedFilter fills this layout only with rows from
            // createFilterCategoryListItem, and each of those is tagged with its FilterCategory.
            if(!category.equals(filterCategory)){
                continue;
            }

            updateSelectedCustomizedFilter(filterCategory, filterOption, isChecked);

            ViewGroup ltCount = view.findViewById(R.id.ltCount);
            TextView txtCount = view.findViewById(R.id.txtCount);
            List<FilterOption> filterOptions = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());

            if(filterOptions == null || filterOptions.size() == 0){
                ltCount.setVisibility(View.GONE);
            }else{
                txtCount.setText(String.valueOf(filterOptions.size()));
                ltCount.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Makes sure the category has an entry: it puts an empty list under the category and then
     * looks the entry up again by alias. A null list is replaced with a new one. Ticking a
     * DateRange empties the whole list first, other options included, so the category is left
     * holding just that range. The contains check keeps duplicates out, and unticking removes the
     * option. The summary is redrawn after every change.
     */
    private void updateSelectedCustomizedFilter(FilterCategory filterCategory, FilterOption filterOption, boolean isChecked){
        Map.Entry<FilterCategory, List<FilterOption>> filterEntry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        if(filterEntry == null){
            selectedCustomizedFilter.getFilters().put(filterCategory, new ArrayList<FilterOption>());
            filterEntry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        }
        List<FilterOption> filterOptions = filterEntry.getValue();
        if(filterOptions == null){
            filterOptions = new ArrayList<FilterOption>();
            filterEntry.setValue(filterOptions);
        }

        if(isChecked){
            if(filterOption instanceof DateRange){
                filterOptions.clear();
            }
            if(!filterOptions.contains(filterOption)){
                filterOptions.add(filterOption);
            }
        }else{
            filterOptions.remove(filterOption);
        }
        displaySelectedFilters();
    }

    /**
     * Requires a non-blank trimmed name and at least one entry in the filter map. When a check
     * fails, an info dialog is shown and false is returned.
     */
    private boolean validateFilterInfo(){
        if(TextUtils.isEmpty(txtName.getText().toString().trim())){
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_required));
            return false;
        }

        if(selectedCustomizedFilter.getFilters().size() == 0){
            DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_customized_filter_filter_required));
            return false;
        }

        return true;
    }

    /**
     * After validation, stores the trimmed name and the runmeet event filter type on the filter,
     * then appends it to the user's cached filters.
     */
    private  boolean saveCustomizedFilter(){
        if(!validateFilterInfo()){
            return false;
        }
        selectedCustomizedFilter.setName(txtName.getText().toString().trim());
        selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER);

        CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);

        return true;
    }

    /**
     * Shows one line for each category with a non-empty option list, in the form "Category: a, b".
     * The counter i counts only the lines actually added, so every line except the first gets a
     * top margin of 5.
     */
    private void displaySelectedFilters(){
        ltSelectedFilters.removeAllViews();
        if(selectedCustomizedFilter.getFilters().size() == 0){
            ltSelectedFilters.setVisibility(View.GONE);
        }else{
            ltSelectedFilters.setVisibility(View.VISIBLE);
            int i = 0;
            for(Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()){
                if(entry.getValue().size() == 0){
                    continue;
                }
                String singleItemLabel = "";
                StringBuilder filterOptionsLabel = new StringBuilder();
                filterOptionsLabel.append(entry.getKey().getName() + ":");
                for(int j=0; j < entry.getValue().size(); j++){
                    singleItemLabel = entry.getValue().get(j).getName();
                    if(j == 0){
                        filterOptionsLabel.append(" " + singleItemLabel);
                    }else{
                        filterOptionsLabel.append(", " + singleItemLabel);
                    }
                }
                SpannableString spanItems = new SpannableString(filterOptionsLabel.toString());
                // The span from 0 to the name length plus 1 covers the category name and its
                // colon, drawn blue and bold. Example: for "Age: 8U", the name "Age" has length 3,
                // so characters 0 to 3, "Age:", are styled.
                spanItems.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, entry.getKey().getName().length() + 1, 0);
                spanItems.setSpan(new StyleSpan(Typeface.BOLD), 0, entry.getKey().getName().length() + 1, 0);
                // The rest of the line is drawn black only when it holds more than one character.
                // In the "Age: 8U" example, 4 < 6, so " 8U" gets the black span.
                if(entry.getKey().getName().length() + 1 < spanItems.length()-1){
                    spanItems.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), entry.getKey().getName().length() + 1, spanItems.length(), 0);
                }
                TextView selectedFilterOption = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if(i > 0){
                    layoutParams.topMargin = 5;
                }
                selectedFilterOption.setLayoutParams(layoutParams);
                selectedFilterOption.setMovementMethod(LinkMovementMethod.getInstance());
                selectedFilterOption.setText(spanItems, TextView.BufferType.SPANNABLE);

                ltSelectedFilters.addView(selectedFilterOption);
                i++;
            }
        }
    }

    /**
     * Recursively resets the highlight. Every TextView, buttons included, is drawn black. Only
     * ViewGroups tagged with a FilterCategory get a white background, but the method descends into
     * every ViewGroup.
     */
    private void clearSelections(ViewGroup parentContainer){
        for(int i=0; i<parentContainer.getChildCount(); i++){
            View view = parentContainer.getChildAt(i);
            if(view instanceof TextView){
                ((TextView) view).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            }else if(view instanceof ViewGroup){
                if(view.getTag() != null && view.getTag() instanceof FilterCategory){
                    view.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                }
                clearSelections((ViewGroup)view);
            }
        }
    }

    //endregion

    //region Listener
    public interface RunmeetEventCustomizedFilterDialogListener{
        /**
         * Receives the filter after it has been validated and appended to the cache.
         */
        void onDoneButtonClicked(CustomizedFilter customizedFilter);
        /**
         * Called after the dialog has been dismissed without saving.
         */
        void onCancelButtonClicked();
    }
    //endregion
}
