/*
 * Lets the user build or edit a named practice filter made of options grouped by category, then
 * saves it to CacheDataManager. One column lists the practice filter categories, each with a badge
 * counting its chosen options. Tapping a category lists its options: date ranges act as a single
 * choice and other options toggle on and off. Every change passes through
 * onAvailableItemCheckChanged to updateSelectedCustomizedFilter, which edits the
 * category-to-options map of selectedCustomizedFilter and redraws the summary of selected filters.
 * The caller may set a filter before showing the dialog to edit it, otherwise onStart creates an
 * empty one. Done validates and saves the filter, dismisses, then hands it to the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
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

public class PracticeCustomizedFilterDialog extends BaseDialog {
    private PracticeCustomizedFilterDialogListener listener;

    /**
     * The filter being built; every list builder and handler reads or writes it. It stays null
     * until setSelectedCustomizedFilter or onStart fills it.
     */
    private CustomizedFilter selectedCustomizedFilter;
    private boolean isEditMode;

    private LinearLayout ltFilterCategories;
    private LinearLayout ltSelectedFilters;
    private LinearLayout ltAvailableFilters;

    private Button btnDone;
    private TextView txtTitle;
    private EditText txtName;

    /**
     * Used to hide the keyboard from the name field when a category is tapped.
     */
    private InputMethodManager inputMethodManager;

    public PracticeCustomizedFilterDialog() {

    }

    public PracticeCustomizedFilterDialog(boolean editMode) {
        this.isEditMode = editMode;
    }

    public PracticeCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(PracticeCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        this.selectedCustomizedFilter = selectedCustomizedFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = inflater.inflate(R.layout.practice_customized_filter_dlg, container, false);

        ltFilterCategories = view.findViewById(R.id.ltFilterCategories);
        ltSelectedFilters = view.findViewById(R.id.ltSelectedFilters);
        ltAvailableFilters = view.findViewById(R.id.ltAvailableFilters);

        txtTitle = view.findViewById(R.id.txtTitle);
        txtName = view.findViewById(R.id.txtName);
        if (txtName != null) {
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        }

        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed validation has already shown an info dialog, so the dialog stays open
                // and the listener is not called.
                if (saveCustomizedFilter()) {
                    PracticeCustomizedFilterDialog.this.dismiss();

                    if (listener != null)
                        listener.onDoneButtonClicked(selectedCustomizedFilter);
                }
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeCustomizedFilterDialog.this.dismiss();

                if (listener != null)
                    listener.onCancelButtonClicked();
            }
        });

        // Must run before onStart, which replaces a null filter with a new one; a null here means
        // the dialog is adding a filter, not editing.
        if (selectedCustomizedFilter == null) {
            txtTitle.setText(UIHelper.getResourceString(R.string.label_add_new_customized_filter));
        } else {
            txtTitle.setText(UIHelper.getResourceString(R.string.label_edit_customized_filter));
        }

        expandViewByWidth(view, 30, 30);
        expandViewByHeight(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // New filters start empty; an existing filter prefills the name field.
        if (selectedCustomizedFilter == null) {
            selectedCustomizedFilter = new CustomizedFilter();
        } else {
            txtName.setText(selectedCustomizedFilter.getName());
        }

        // Both steps read selectedCustomizedFilter, so it must be non-null by this point.
        loadCustomizedFilter();
        displaySelectedFilters();

        // Keeps the keyboard hidden when the dialog appears, even though the name field is
        // present.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PracticeCustomizedFilterDialog";
        super.onAttach(activity);
    }

    private void loadCustomizedFilter() {

        // The option list is cleared too, so no options show until a category is tapped again.
        ltSelectedFilters.removeAllViews();
        ltAvailableFilters.removeAllViews();
        ltFilterCategories.removeAllViews();

        List<FilterCategory> filterCategories = CacheDataManager.getFilterCategories(Constants.FILTER_TYPE.PRACTICE_FILTER);
        for (FilterCategory filterCategory : filterCategories) {
            ltFilterCategories.addView(createFilterCategoryListItem(filterCategory));
        }
    }

    private View createFilterCategoryListItem(final FilterCategory filterCategory) {
        final View listItem = View.inflate(getActivity(), R.layout.accounts_filter_category_item, null);
        TextView txtTitle = listItem.findViewById(R.id.txtTitle);
        final ViewGroup ltCount = listItem.findViewById(R.id.ltCount);
        final TextView txtCount = listItem.findViewById(R.id.txtCount);

        // The badge counts options already chosen for this category, looked up by alias; with none
        // chosen the badge is hidden.
        List<FilterOption> filterOptions = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
        if (filterOptions != null && filterOptions.size() != 0) {
            txtCount.setText(String.valueOf(filterOptions.size()));
            ltCount.setVisibility(View.VISIBLE);
        } else {
            ltCount.setVisibility(View.GONE);
        }

        txtTitle.setText(filterCategory.getName());
        // The tag carries the category so onAvailableItemCheckChanged can find this row and
        // clearSelections can recognise it.
        listItem.setTag(filterCategory);
        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                // Unhighlights every category row before highlighting this one, so only one row
                // looks selected.
                clearSelections(ltFilterCategories);

                // This txtTitle is the row's own title, which shadows the dialog's title field.
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.selected_filter_category_text_color));
                listItem.setBackgroundColor(UIHelper.getResourceColor(R.color.selected_filter_category_bg_color));

                loadAvailableFilters(filterCategory);
            }
        });

        return listItem;
    }

    private void loadAvailableFilters(final FilterCategory filterCategory) {
        // Options already in the filter decide which rows start checked; the contains calls below
        // rely on FilterOption equality.
        List<FilterOption> selectedFilterOptions = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
        List<FilterOption> options;

        ltAvailableFilters.setVisibility(View.VISIBLE);
        ltAvailableFilters.removeAllViews();

        // Alias match ignores case. Practice types and date ranges are copied into new lists;
        // every other category takes its group options by alias.
        if (filterCategory.getAlias().equalsIgnoreCase("practiceType")) {
            options = new ArrayList<>(CacheDataManager.getMainSetSelectOptions().getPracticeTypes());
        } else if (filterCategory.getAlias().equalsIgnoreCase("dateRange")) {
            options = new ArrayList<>(CacheDataManager.getPracticeDateRanges());
        } else {
            options = CacheDataManager.getSelectOptions().getGroupFilterOptions(filterCategory.getAlias());
        }

        // With no options the list stays visible but empty.
        if (options == null) {
            return ;
        }
        for (FilterOption option : options) {
            // Date ranges get a radio-style row, every other option a checkbox-style row.
            if (option instanceof DateRange) {
                ltAvailableFilters.addView(createAvailableDateRangeListItem(filterCategory, option, selectedFilterOptions != null && selectedFilterOptions.contains(option)));
            } else {
                ltAvailableFilters.addView(createAvailableFilterListItem(filterCategory, option, selectedFilterOptions != null && selectedFilterOptions.contains(option)));
            }
        }
    }

    /**
     * Walks the view tree recursively, hiding every ODToggleButton and painting every nested
     * LinearLayout white, which clears the radio look from all date range rows.
     */
    private void resetDateRangeSelection(ViewGroup parentView) {
        for (int i = 0; i < parentView.getChildCount(); i ++) {
            View child = parentView.getChildAt(i);
            if (child instanceof ODToggleButton) {
                child.setVisibility(View.INVISIBLE);
            } else if (child instanceof LinearLayout) {
                child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                resetDateRangeSelection((LinearLayout) child);
            }
        }
    }

    private View createAvailableDateRangeListItem(final FilterCategory filterCategory, final FilterOption filterOption, boolean isSelected) {
        View listItem = View.inflate(getActivity(), R.layout.practice_filter_daterange_list_item, null);
        final ViewGroup container = listItem.findViewById(R.id.container);
        final ODToggleButton rdoSelect = listItem.findViewById(R.id.rdoSelect);
        TextView txtTitle = listItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());

        listItem.setTag(filterOption);
        // A tap only ever selects. Other rows are reset first so one date range shows as chosen,
        // matching updateSelectedCustomizedFilter, which empties the list before adding a date
        // range.
        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDateRangeSelection(ltAvailableFilters);
                container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                rdoSelect.setVisibility(View.VISIBLE);

                onAvailableItemCheckChanged(filterCategory, filterOption, true);
            }
        });

        // Initial look comes from the filter's current options, not from any earlier tap.
        if (isSelected) {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
            rdoSelect.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            rdoSelect.setVisibility(View.INVISIBLE);
        }

        return listItem;
    }

    private View createAvailableFilterListItem(final FilterCategory filterCategory, final FilterOption filterOption, boolean isSelected) {
        View listItem = View.inflate(getActivity(), R.layout.accounts_available_filter_item, null);
        final View check = listItem.findViewById(R.id.check);
        TextView txtTitle = listItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());

        listItem.setTag(filterOption);
        // The check mark's visibility is the row's state: a tap flips it and reports the new
        // value.
        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check.getVisibility() == View.VISIBLE) {
                    check.setVisibility(View.INVISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, false);
                } else {
                    check.setVisibility(View.VISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, true);
                }
            }
        });

        if (isSelected) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
        }

        return listItem;
    }

    /**
     * Finds the category row whose tag equals the category, then updates the filter and that row's
     * badge; if no row matches, the filter is left unchanged. For example, checking Free and Back
     * under a stroke category makes its badge read 2.
     */
    private void onAvailableItemCheckChanged(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked) {
        for (int i = 0; i < ltFilterCategories.getChildCount(); i ++) {
            View child = ltFilterCategories.getChildAt(i);
            // The cast holds because loadCustomizedFilter fills this layout only with rows tagged
            // by a FilterCategory.
            if (!((FilterCategory) child.getTag()).equals(filterCategory)) {
                continue;
            }

            updateSelectedCustomizedFilter(filterCategory, filterOption, isChecked);

            final ViewGroup ltCount = child.findViewById(R.id.ltCount);
            final TextView txtCount = child.findViewById(R.id.txtCount);

            List<FilterOption> filterOptions = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
            if (filterOptions != null && filterOptions.size() != 0) {
                txtCount.setText(String.valueOf(filterOptions.size()));
                ltCount.setVisibility(View.VISIBLE);
            } else {
                ltCount.setVisibility(View.GONE);
            }

            break;
        }
    }

    private void updateSelectedCustomizedFilter(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked) {
        // Entries are looked up by alias. A missing one is added under the category object with an
        // empty list, then fetched again so the code below can edit it in place.
        Map.Entry<FilterCategory, List<FilterOption>> entry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        if (entry == null) {
            selectedCustomizedFilter.getFilters().put(filterCategory, new ArrayList<FilterOption>());
            entry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        }

        List<FilterOption> filterOptions = entry.getValue();
        if (filterOptions == null) {
            filterOptions = new ArrayList<FilterOption>();
            entry.setValue(filterOptions);
        }

        if (isChecked) {
            // Checking a date range empties the category's list first, so the category ends up
            // holding just that one date range.
            if (filterOption instanceof DateRange) {
                filterOptions.clear();
            }

            if (!filterOptions.contains(filterOption)) {
                filterOptions.add(filterOption);
            }
        } else {
            // An emptied list stays in the map; displaySelectedFilters skips such lists.
            filterOptions.remove(filterOption);
        }

        // The summary is redrawn after every change, so it always matches the map.
        displaySelectedFilters();
    }

    private boolean validateFilterInfo() {
        // The name is trimmed, so a name of only spaces counts as empty.
        String name = txtName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_required));
            return false;
        }

        // Counts categories in the map, not options; a category whose list was emptied still
        // counts.
        if (selectedCustomizedFilter.getFilters().size() == 0) {
            DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_customized_filter_filter_required));
            return false;
        }

        return true;
    }

    private boolean saveCustomizedFilter() {
        if (!validateFilterInfo())
            return false;

        // The trimmed name and the practice filter type are set on the object just before it is
        // appended to the cache.
        selectedCustomizedFilter.setName(txtName.getText().toString().trim());
        selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.PRACTICE_FILTER);

        CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);

        return true;
    }

    private void displaySelectedFilters() {
        ltSelectedFilters.removeAllViews();

        // With no categories in the map the summary area is hidden entirely.
        if (selectedCustomizedFilter.getFilters().size() == 0) {
            ltSelectedFilters.setVisibility(View.GONE);
            return ;
        }

        ltSelectedFilters.setVisibility(View.VISIBLE);

        // Counts only lines actually added, so only the first shown line lacks a top margin.
        int index = 0;
        for(Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()) {
            if (entry.getValue().size() == 0)
                continue;

            // Builds lines such as "Stroke: Free, Back": the category name and a colon, a space
            // before the first option, then a comma and a space before each later option.
            StringBuilder builtString = new StringBuilder();
            String category = entry.getKey().getName() + ":";
            builtString.append(category);

            for (int i = 0; i < entry.getValue().size(); i ++) {
                String optionValue = entry.getValue().get(i).getName();
                if (i == 0) {
                    builtString.append(" " + optionValue);
                } else {
                    builtString.append(", " + optionValue);
                }
            }

            SpannableString spannable = new SpannableString(builtString.toString());

            // The name length plus one covers the name and its colon: for "Stroke" that is
            // characters 0 to 7, drawn blue and bold.
            int startIndexToSpan = entry.getKey().getName().length();
            spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, startIndexToSpan+1, 0);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, startIndexToSpan+1, 0);
            // The rest turns black only when more than one character follows the colon. "Stroke:
            // Free" (length 12) passes because 7 < 11, but an option with an empty name leaves
            // "Stroke: " (length 8), which fails because 7 < 7 is false.
            if (( startIndexToSpan+1 ) < spannable.length()-1) {
                spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), startIndexToSpan+1, spannable.length(), 0);
            }

            TextView txtSelected = new TextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // LayoutParams margins are in pixels, so this is a 5-pixel gap between lines.
            if (index > 0)
                layoutParams.topMargin = 5;
            txtSelected.setLayoutParams(layoutParams);
            txtSelected.setMovementMethod(LinkMovementMethod.getInstance());
            txtSelected.setText(spannable, TextView.BufferType.SPANNABLE);
            ltSelectedFilters.addView(txtSelected);

            index ++;
        }
    }

    /**
     * Recurses through the category list: every TextView goes back to black text, and every
     * ViewGroup tagged with a FilterCategory goes back to a white background.
     */
    private void clearSelections(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i ++) {
            View child = view.getChildAt(i);

            if (child instanceof TextView) {
                ((TextView) child).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            } else if (child instanceof ViewGroup) {
                if (child.getTag() != null && child.getTag() instanceof FilterCategory) {
                    child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                }

                clearSelections((ViewGroup) child);
            }
        }
    }

    /**
     * Done passes the filter object that was just saved; Cancel passes nothing and leaves the
     * cache as it was.
     */
    public interface PracticeCustomizedFilterDialogListener {
        void onDoneButtonClicked(CustomizedFilter selectedCustomizedFilter);
        void onCancelButtonClicked();
    }

}
