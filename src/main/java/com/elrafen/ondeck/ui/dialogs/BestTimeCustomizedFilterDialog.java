/*
 * A dialog for building or editing a named best-time filter. The cached best-time categories are
 * listed as rows. Clicking a row lists that category's options. Each option click changes
 * selectedCustomizedFilter, a map from category to a list of options, then refreshes that
 * category's count badge and redraws the summary of selected options. onStart creates an empty
 * filter only if none was set, so an existing filter must be passed to setSelectedCustomizedFilter
 * before the dialog starts. Done saves the filter to CacheDataManager only if validation passes,
 * and Cancel only dismisses.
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

public class BestTimeCustomizedFilterDialog extends BaseDialog {

    /**
     * Receives Done and Cancel after the dialog dismisses itself; it may stay null, because both
     * handlers check it first.
     */
    private BestTimeCustomizedFilterDialogListener listener;


    /**
     * onDoneButtonClicked receives the filter that was just saved to the cache;
     * onCancelButtonClicked carries nothing, and edits already made to the filter object are not
     * undone.
     */
    public interface BestTimeCustomizedFilterDialogListener {
        public void onDoneButtonClicked(CustomizedFilter customizedFilter);
        public void onCancelButtonClicked();
    }


    private Button btnDone;

    ////////Controls/////////
    private LinearLayout ltFilterCategories;
    /**
     * Empty and visible only after a category row is clicked; loadCustomizedFilter empties it
     * again.
     */
    private LinearLayout ltAvailableFilters;
    private LinearLayout ltSelectedFilters;
    private TextView txtTitle;
    private EditText txtName;

    /**
     * Edited in place as options are clicked, so changes reach this object before Done is pressed.
     */
    private CustomizedFilter selectedCustomizedFilter;
    private boolean isEditMode;

    public BestTimeCustomizedFilterDialog() {
    }

    public BestTimeCustomizedFilterDialog(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    /**
     * Used by the category row click handler to close the keyboard opened by txtName.
     */
    private InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set here so it is ready before any category row can be clicked; the rows are only built
        // later, in onStart.
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


        final View view = inflater.inflate(R.layout.practice_customized_filter_dlg, container, false);

        ltFilterCategories =
                (LinearLayout)view.findViewById(R.id.ltFilterCategories);
        ltSelectedFilters =
                (LinearLayout)view.findViewById(R.id.ltSelectedFilters);
        ltAvailableFilters = (LinearLayout)view.findViewById(R.id.ltAvailableFilters);
        txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtName = (EditText)view.findViewById(R.id.txtName);
        if(txtName != null) {
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        }

        btnDone = (Button)view.findViewById(R.id.btnDone);
        // The dialog is dismissed and the listener told only when saveCustomizedFilter returns
        // true; on a validation failure an info dialog is shown and this dialog stays open.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(saveCustomizedFilter()) {
                    dismiss();
                    if (listener != null) {
                        listener.onDoneButtonClicked(selectedCustomizedFilter);
                    }
                }
            }
        });

        Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null)
                {
                    listener.onCancelButtonClicked();
                }
            }
        });

        // The title depends on whether a filter was supplied before the view was created; onStart
        // creates the empty filter only after this point.
        if(selectedCustomizedFilter == null) {
            txtTitle.setText(getString(R.string.label_add_filter));
        } else {
            txtTitle.setText(getString(R.string.label_edit_filter));
        }

        super.expandViewByWidth(view, 30, 30);
        super.expandViewByHeight(view);

        return view;
    }


    @Override
    public void onStart(){
        super.onStart();
        // onStart can run more than once. Because the filter is created only when null, user
        // selections survive a restart, but loadCustomizedFilter clears the option panel, so a
        // category must be clicked again.
        if(selectedCustomizedFilter == null) {
            selectedCustomizedFilter = new CustomizedFilter();
        } else {
            txtName.setText(selectedCustomizedFilter.getName());
        }
        loadCustomizedFilter();
        displaySelectedFilters();

        // Keeps the keyboard hidden when the dialog opens, even though txtName is an editable
        // field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "BestTimeCustomizedFilterDialog";
        super.onAttach(activity);
    }

    public BestTimeCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(BestTimeCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        this.selectedCustomizedFilter = selectedCustomizedFilter;
    }

    /**
     * Rebuilds the category list from the cache. Each row's badge comes from the current filter,
     * and the selected and available panels are emptied first so no stale rows remain.
     */
    private void loadCustomizedFilter(){
        ltSelectedFilters.removeAllViews();
        ltAvailableFilters.removeAllViews();
        ltFilterCategories.removeAllViews();

        List<FilterCategory> filterCategories = CacheDataManager.getFilterCategories(Constants.FILTER_TYPE.BESTTIME_FILTER);

        for(FilterCategory filterCategory : filterCategories){
            View filterCategoryView = createFilterCategoryListItem(filterCategory);
            ltFilterCategories.addView(filterCategoryView);
        }
    }

    /**
     * The FilterCategory is stored as the row's tag. onAvailableItemCheckChanged finds the row to
     * refresh by that tag, and clearSelections uses the tag to recognise category rows.
     */
    private View createFilterCategoryListItem(final FilterCategory filterCategory){
        final View listItem =
                View.inflate(getActivity(), R.layout.accounts_filter_category_item, null);
        final TextView txtTitle = (TextView)listItem.findViewById(R.id.txtTitle);
        final ViewGroup ltCount = (ViewGroup)listItem.findViewById(R.id.ltCount);
        final TextView txtCount = (TextView)listItem.findViewById(R.id.txtCount);

        List<FilterOption> selectedEntryFilters = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());

        // The badge shows the number of chosen options, for example "3" for three, and is removed
        // from layout (GONE) when the category has none or no entry.
        if(selectedEntryFilters == null || selectedEntryFilters.size() == 0) {
            ltCount.setVisibility(View.GONE);
        } else {
            txtCount.setText(String.valueOf(selectedEntryFilters.size()));
            ltCount.setVisibility(View.VISIBLE);
        }

        txtTitle.setText(filterCategory.getName());
        listItem.setTag(filterCategory);

        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed and every row is un-highlighted before this row is
                // coloured, so only one category looks selected.
                inputMethodManager.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                clearSelections(ltFilterCategories);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.selected_filter_category_text_color));
                listItem.setBackgroundColor(UIHelper.getResourceColor(R.color.selected_filter_category_bg_color));
                loadAvailableFilters(filterCategory);
            }
        });

        return listItem;
    }

    /**
     * Lists the cached options for the clicked category. Each option is marked chosen if the
     * category's current list contains it by equals. DateRange options get single-choice rows and
     * all others get toggle rows. A null option list leaves the panel visible but empty.
     */
    private void loadAvailableFilters(final FilterCategory filterCategory){

        List<FilterOption> selectedEntryFilters = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());

        ltAvailableFilters.setVisibility(View.VISIBLE);
        ltAvailableFilters.removeAllViews();

        List<FilterOption> availableFilters = CacheDataManager.getSelectOptions().getGroupFilterOptions(filterCategory.getAlias());
        if(availableFilters != null) {
            for (FilterOption filterOption : availableFilters) {
                if(filterOption instanceof DateRange) {
                    View availableFilterItem = createAvailableDateRangeListItem(
                            filterCategory,
                            filterOption,
                            selectedEntryFilters != null && selectedEntryFilters.contains(filterOption));

                    ltAvailableFilters.addView(availableFilterItem);
                } else {
                    View availableFilterItem = createAvailableFilterListItem(
                            filterCategory,
                            filterOption,
                            selectedEntryFilters != null && selectedEntryFilters.contains(filterOption));

                    ltAvailableFilters.addView(availableFilterItem);
                }
            }
        }
    }

    /**
     * Walks the whole tree below parent. It hides every ODToggleButton and whitens every
     * LinearLayout at any depth, which clears the shown date-range choice before the clicked one
     * is marked.
     */
    private void resetDateRangeSelection(ViewGroup parent) {
        for(int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if(child instanceof  ODToggleButton) {
                child.setVisibility(View.INVISIBLE);
            }
            // Nested layouts are reset recursively
            else if (child instanceof  LinearLayout) {
                child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                resetDateRangeSelection((LinearLayout) child);
            }
        }
    }

    /**
     * A date-range row only ever selects, never deselects. updateSelectedCustomizedFilter clears
     * the category's list before adding a DateRange, so at most one stays chosen.
     */
    private View createAvailableDateRangeListItem(final FilterCategory filterCategory,
                                                  final FilterOption filterOption,
                                                  boolean checked){

        View listItem =
                View.inflate(getActivity(), R.layout.practice_filter_daterange_list_item, null);

        final ViewGroup container = (ViewGroup)listItem.findViewById(R.id.container);
        final ODToggleButton rdoSelect = (ODToggleButton)listItem.findViewById(R.id.rdoSelect);

        TextView txtTitle = (TextView)listItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        listItem.setTag(filterOption);

        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset must run before this row is marked; otherwise it would hide this row's
                // own indicator too.
                resetDateRangeSelection(ltAvailableFilters);
                container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                rdoSelect.setVisibility(View.VISIBLE);

                onAvailableItemCheckChanged(filterCategory, filterOption, true);
            }
        });

        if(checked) {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
            rdoSelect.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            rdoSelect.setVisibility(View.INVISIBLE);
        }

        return listItem;
    }

    /**
     * A multi-choice row. On click, the current visibility of the check mark decides whether the
     * option is added or removed, so the mark and the model must start in agreement; the checked
     * argument ensures that.
     */
    private View createAvailableFilterListItem(final FilterCategory filterCategory,
                                               final FilterOption filterOption,
                                               boolean checked){

        View listItem =
                View.inflate(getActivity(), R.layout.accounts_available_filter_item, null);

        final View imgCheck = listItem.findViewById(R.id.check);

        TextView txtTitle = (TextView)listItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        listItem.setTag(filterOption);

        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imgCheck.getVisibility() == View.VISIBLE) {
                    imgCheck.setVisibility(View.INVISIBLE);

                    onAvailableItemCheckChanged(filterCategory, filterOption, false);
                } else {
                    imgCheck.setVisibility(View.VISIBLE);

                    onAvailableItemCheckChanged(filterCategory, filterOption, true);
                }
            }
        });

        if(checked) {
            imgCheck.setVisibility(View.VISIBLE);
        } else {
            imgCheck.setVisibility(View.INVISIBLE);
        }

        return listItem;
    }

    /**
     * Finds the category row whose tag equals filterCategory, updates the model, and refreshes
     * that row's badge. If no row matches, the model is left unchanged.
     */
    private void onAvailableItemCheckChanged(final FilterCategory filterCategory,
                                             final FilterOption filterOption,
                                             boolean checked){
        for(int i = 0; i < ltFilterCategories.getChildCount(); i++) {
            View filterCategoryItem = ltFilterCategories.getChildAt(i);

            FilterCategory tmpFilterCategory = (FilterCategory)filterCategoryItem.getTag();
            if(!tmpFilterCategory.equals(filterCategory)){
                continue;
            }

            updateSelectedCustomizedFilter(filterCategory, filterOption, checked);


            final ViewGroup ltCount = (ViewGroup)filterCategoryItem.findViewById(R.id.ltCount);
            final TextView txtCount = (TextView)filterCategoryItem.findViewById(R.id.txtCount);

            List<FilterOption> selectedEntryFilters = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());

            if(selectedEntryFilters == null || selectedEntryFilters.size() == 0) {
                ltCount.setVisibility(View.GONE);
            } else {
                txtCount.setText(String.valueOf(selectedEntryFilters.size()));
                ltCount.setVisibility(View.VISIBLE);
            }

            // Only the first matching row is handled.
            break;
        }
    }

    /**
     * Makes sure the filter has an entry for the category, then applies the click. Checking a
     * DateRange replaces the whole list: with [A] and a click on range B, the list becomes [B].
     * Checking any other option adds it only if absent, so there are no duplicates. Unchecking
     * removes it. The summary is then redrawn.
     */
    private void updateSelectedCustomizedFilter(final FilterCategory filterCategory,
                                                final FilterOption filterOption,
                                                boolean checked) {
        Map.Entry<FilterCategory, List<FilterOption>> entry =
                selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        if(entry == null) {
            selectedCustomizedFilter.getFilters().put(filterCategory, new ArrayList<FilterOption>());
            // put does not return the map entry, so it is looked up again by alias; the entry just
            // stored must be found by that alias.
            entry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        }

        List<FilterOption> filters = entry.getValue();
        // Covers an entry that exists but holds a null list, so the add and remove below always
        // have a list to work on.
        if(filters == null) {
            filters = new ArrayList<FilterOption>();
            entry.setValue(filters);
        }
        //Remove if not checked
        if(checked) {
            if(filterOption instanceof DateRange) {
                filters.clear();
            }

            if(!filters.contains(filterOption)) {
                filters.add(filterOption);
            }
        } else {
            filters.remove(filterOption);
        }

        displaySelectedFilters();
    }

    /**
     * The trimmed name must be non-empty and the filter map must have at least one entry. This
     * counts categories, not options: a category whose options were all unchecked keeps an empty
     * list and still passes.
     */
    private boolean validateFilterInfo() {

        if(TextUtils.isEmpty(txtName.getText().toString().trim())){
            DialogHelper.displayInfoDialog(getActivity(),
                    UIHelper.getResourceString(R.string.message_customized_filter_name_required));
            return false;
        }

        if(selectedCustomizedFilter.getFilters().size() == 0) {
            DialogHelper.displayInfoDialog(getActivity(),
                    getString(R.string.message_customized_filter_filter_required));
            return false;
        }

        return true;
    }

    /**
     * Name and filter type are written only after validation succeeds, so a failed attempt leaves
     * the filter unchanged except for option edits.
     */
    private boolean saveCustomizedFilter() {

        if(!validateFilterInfo()){
            return false;
        }

        selectedCustomizedFilter.setName(txtName.getText().toString().trim());
        selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.BESTTIME_FILTER);

        CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);

        return true;
    }

    /**
     * Draws one line per category that has options, as "Name: a, b", with "Name:" in bold blue and
     * the rest in black. For "Day" with Mon and Tue, characters 0 to 4 ("Day:") are styled. The
     * map's iteration order sets the line order.
     */
    private void displaySelectedFilters() {

        ltSelectedFilters.removeAllViews();

        // If the map only holds empty lists, the panel is visible but has no lines.
        if(selectedCustomizedFilter.getFilters().size() == 0) {
            ltSelectedFilters.setVisibility(View.GONE);
        } else {
            ltSelectedFilters.setVisibility(View.VISIBLE);

            int index = 0;
            for(Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()) {
                if(entry.getValue().size() == 0) {
                    continue;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(entry.getKey().getName() + ":");
                for(int i = 0; i < entry.getValue().size(); i++) {
                    String optionName = entry.getValue().get(i).getName();
                    if(i == 0) {
                        sb.append(" " + optionName);
                    } else {
                        sb.append(", " + optionName);
                    }
                }

                SpannableString spannableText = new SpannableString(sb.toString());
                spannableText.setSpan(
                        new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                        0,
                        entry.getKey().getName().length() + 1,
                        0);
                spannableText.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0,
                        entry.getKey().getName().length() + 1,
                        0);
                // Skips the black span when fewer than two characters follow the colon, for
                // example an empty option name leaves just the space: "Day: " has length 5, and 4
                // < 4 is false.
                if(entry.getKey().getName().length() + 1 < spannableText.length() - 1)
                    spannableText.setSpan(
                            new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),
                            entry.getKey().getName().length() + 1,
                            spannableText.length(),
                            0);

                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // index counts only the lines added, so the 5-pixel gap goes between lines and
                // never above the first.
                if(index > 0) {
                    params.topMargin = 5;
                }

                textView.setLayoutParams(params);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableText, TextView.BufferType.SPANNABLE);

                ltSelectedFilters.addView(textView);
                index++;
            }
        }
    }


    /**
     * Recursive. Every TextView goes back to black, and only ViewGroups tagged with a
     * FilterCategory, the category rows, go back to a white background; nested children are reset
     * too.
     */
    private void clearSelections(ViewGroup viewGroup){
        for(int i = 0 ; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);

            if(view instanceof TextView) {
                ((TextView)view).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            } else if (view instanceof ViewGroup) {
                if(view.getTag() != null && view.getTag() instanceof FilterCategory) {
                    view.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                }

                clearSelections((ViewGroup)view);
            }
        }
    }
}
