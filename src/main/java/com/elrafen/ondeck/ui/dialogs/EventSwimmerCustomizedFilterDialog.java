/*
 * Lets the user build or edit a named custom filter for the event-swimmer filter type by choosing
 * options under each category, then saves it to the cache. onCreateView wires the views and
 * buttons, and onStart creates or loads the CustomizedFilter model and fills the category list. A
 * tap on a category row leads to loadAvailableFilters. A tap on an option row leads to
 * onAvailableItemCheckChanged and updateSelectedCustomizedFilter, which rebuild the count badge
 * and the summary. selectedCustomizedFilter is the shared state: every rebuild reads its per-alias
 * option lists and every option click writes to it. Done validates the filter, appends it to
 * CacheDataManager, dismisses the dialog and passes the same object to the listener.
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

public class EventSwimmerCustomizedFilterDialog extends BaseDialog {

    /**
     * Callbacks for the host. Done passes the filter that was just saved; Cancel passes nothing.
     */
    public static interface EventSwimmerCustomizedFilterDialogListener {

        void onDoneButtonClicked(CustomizedFilter customizedFilter);
        void onCancelButtonClicked();
    }

    /**
     * May be null; each button handler checks it before calling.
     */
    private EventSwimmerCustomizedFilterDialogListener listener;

    /**
     * Obtained in onCreateView and used to hide the keyboard for the name field when a category
     * row is tapped.
     */
    private InputMethodManager inputMethodManager;
    private boolean isEditMode;
    /**
     * The filter being edited. To get the edit title and a prefilled name, set it through
     * setSelectedCustomizedFilter before the view is created; otherwise onStart creates an empty
     * one. Its option lists are looked up by category alias.
     */
    private CustomizedFilter selectedCustomizedFilter;

    /**
     * Holds the category rows, each tagged with its FilterCategory so that click handlers can find
     * the row again.
     */
    private LinearLayout ltFilterCategories;
    /**
     * Holds the summary lines for the current selections, rebuilt by displaySelectedFilters.
     */
    private LinearLayout ltSelectedFilters;
    /**
     * Holds the options of the last tapped category and is rebuilt on each category click.
     */
    private LinearLayout ltAvailableFilters;
    private TextView txtTitle;
    private EditText txtName;
    private Button btnDone;

    public EventSwimmerCustomizedFilterDialog() {

    }

    public EventSwimmerCustomizedFilterDialog(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        View view = inflater.inflate(R.layout.practice_customized_filter_dlg, container, false);

        ltFilterCategories = view.findViewById(R.id.ltFilterCategories);
        ltSelectedFilters = view.findViewById(R.id.ltSelectedFilters);
        ltAvailableFilters = view.findViewById(R.id.ltAvailableFilters);

        txtTitle = view.findViewById(R.id.txtTitle);
        txtName = view.findViewById(R.id.txtName);

        // The hint is set only when the layout contains the name field.
        if(txtName != null) {
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        }

        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes and the listener fires only after validation passes and the
                // filter has been appended to the cache. On failure an info dialog is shown and
                // this dialog stays open.
                if (saveCustomizedFilter()) {
                    dismiss();
                    if (listener != null) {
                        listener.onDoneButtonClicked(selectedCustomizedFilter);
                    }
                }
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not save to the cache, but any edits already made through option
                // clicks remain in selectedCustomizedFilter.
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        // The title depends on whether a filter was supplied before the view was created. onStart
        // creates an empty filter only later, so this check has to run before onStart.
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
        // This runs on every start, so the category list and summary are rebuilt from the model
        // and earlier selections are kept.
        if (selectedCustomizedFilter == null) {
            selectedCustomizedFilter = new CustomizedFilter();
        } else {
            txtName.setText(selectedCustomizedFilter.getName());
        }
        loadCustomizedFilter();
        displaySelectedFilters();
        // Keeps the keyboard hidden when the window gains focus, so it appears only once the user
        // taps the name field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before the base call so that it is already in place while the base
        // attach runs.
        dialogName = "EventSwimmerCustomizedFilterDialog";
        super.onAttach(activity);
    }

    public EventSwimmerCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(EventSwimmerCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        this.selectedCustomizedFilter = selectedCustomizedFilter;
    }

    /**
     * Clears all three columns, then adds one row per cached event-swimmer category. The options
     * column stays empty until a category is tapped.
     */
    private void loadCustomizedFilter() {
        ltSelectedFilters.removeAllViews();
        ltAvailableFilters.removeAllViews();
        ltFilterCategories.removeAllViews();

        List<FilterCategory> filterCategories = CacheDataManager
                .getFilterCategories(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER);
        for(FilterCategory filterCategory : filterCategories) {
            View view = createFilterCategoryListItem(filterCategory);
            ltFilterCategories.addView(view);
        }
    }

    /**
     * Builds a category row with its name and a count badge for the options already chosen under
     * its alias. For example, two chosen options show 2; none hides the badge with GONE.
     */
    private View createFilterCategoryListItem(final FilterCategory filterCategory) {
        final View listItem = View.inflate(getActivity(), R.layout.accounts_filter_category_item, null);
        final TextView txtTitle = listItem.findViewById(R.id.txtTitle);
        final ViewGroup ltCount = listItem.findViewById(R.id.ltCount);
        TextView txtCount = listItem.findViewById(R.id.txtCount);

        List<FilterOption> availableFilters = this.selectedCustomizedFilter
                .getEntryFilters(filterCategory.getAlias());
        if (availableFilters != null && availableFilters.size() != 0) {
            txtCount.setText(String.valueOf(availableFilters.size()));
            ltCount.setVisibility(View.VISIBLE);
        } else {
            ltCount.setVisibility(View.GONE);
        }
        txtTitle.setText(filterCategory.getName());
        // The tag lets onAvailableItemCheckChanged find this row and lets clearSelections reset
        // its background.
        listItem.setTag(filterCategory);

        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hides the keyboard, resets the highlight on every row, marks this row and
                // reloads the options column for the category.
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
     * Fills the options column for one category and marks each option that is already in the
     * model's list for its alias. Membership is decided by equals on FilterOption.
     */
    private void loadAvailableFilters(final FilterCategory filterCategory) {

        List<FilterOption> availableFilters = this.selectedCustomizedFilter
                .getEntryFilters(filterCategory.getAlias());

        this.ltAvailableFilters.setVisibility(View.VISIBLE);
        this.ltAvailableFilters.removeAllViews();

        List<FilterOption> filterOptions = null;
        // The alias match ignores case. Age groups are copied from the cache into a new list,
        // while other categories are looked up by alias in the cached select options. A null
        // result leaves the column empty.
        if (filterCategory.getAlias().equalsIgnoreCase("ageGroup")) {
            filterOptions = new ArrayList<>(CacheDataManager.getAgeGroups());
        } else {
            filterOptions = CacheDataManager.getSelectOptions()
                    .getGroupFilterOptions(filterCategory.getAlias());
        }

        if (filterOptions != null) {
            for (FilterOption filterOption : filterOptions) {
                // process date range item
                if (filterOption instanceof DateRange) {
                    this.ltAvailableFilters.addView(createAvailableDateRangeListItem(
                            filterCategory, filterOption,
                            availableFilters != null
                                    && availableFilters.contains(filterOption)));
                } else {
                    this.ltAvailableFilters.addView(createAvailableFilterListItem(
                            filterCategory, filterOption,
                            availableFilters != null
                                    && availableFilters.contains(filterOption)));
                }
            }
        }
    }

    /**
     * Walks the tree recursively, hiding every ODToggleButton and giving every nested LinearLayout
     * a white background, so all date-range marks are cleared before one row is marked.
     */
    private void resetDateRangeSelection(ViewGroup view) {
        for (int count = 0; count < view.getChildCount(); count++) {
            View child = view.getChildAt(count);
            if (child instanceof ODToggleButton) {
                child.setVisibility(View.INVISIBLE);
            } else if (child instanceof LinearLayout) {
                child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                resetDateRangeSelection((LinearLayout) child);
            }
        }
    }

    /**
     * Builds a date-range row that behaves like a radio choice. A tap clears the marks on every
     * row, highlights this one and records it as checked; tapping it again never unchecks it.
     */
    private View createAvailableDateRangeListItem(
            final FilterCategory filterCategory, final FilterOption filterOption,
            boolean check) {
        View view = View.inflate(getActivity(),
                R.layout.practice_filter_daterange_list_item, null);

        final ViewGroup container = view.findViewById(R.id.container);
        final ODToggleButton rdoSelect = view.findViewById(R.id.rdoSelect);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());

        view.setTag(filterOption);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDateRangeSelection(ltAvailableFilters);
                container.setBackgroundColor(UIHelper
                        .getResourceColor(R.color.light_green));
                rdoSelect.setVisibility(View.VISIBLE);
                onAvailableItemCheckChanged(filterCategory, filterOption, true);

            }
        });

        // The initial state mirrors the model, so a reopened category shows the stored range.
        if (check) {
            container
                    .setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
            rdoSelect.setVisibility(View.VISIBLE);
        } else {
            container
                    .setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            rdoSelect.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Builds a multi-select option row whose check view's visibility is the toggle state: visible
     * means selected. Each tap flips it and reports the new state.
     */
    private View createAvailableFilterListItem(
            final FilterCategory filterCategory, final FilterOption filterOption,
            boolean check) {
        View view = View.inflate(getActivity(),
                R.layout.accounts_available_filter_item, null);

        final View ckCheck = view.findViewById(R.id.check);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());

        view.setTag(filterOption);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckCheck.getVisibility() == View.VISIBLE) {
                    ckCheck.setVisibility(View.INVISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, false);
                } else {
                    ckCheck.setVisibility(View.VISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, true);
                }
            }
        });

        if (check) {
            ckCheck.setVisibility(View.VISIBLE);
        } else {
            ckCheck.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Finds the category row whose tag equals the given category, updates the model, then
     * refreshes that row's count badge. The loop stops at the first match.
     */
    private void onAvailableItemCheckChanged(final FilterCategory filterCategory,
                                             final FilterOption filterOption, boolean isCheck) {
        View view;
        for (int i = 0; i < ltFilterCategories.getChildCount(); i++) {
            view = ltFilterCategories.getChildAt(i);
            // The cast holds because every row in this column is tagged with its FilterCategory by
            // createFilterCategoryListItem.
            if (((FilterCategory) view.getTag()).equals(filterCategory)) {
                updateSelectedCustomizedFilter(filterCategory, filterOption,
                        isCheck);

                final ViewGroup ltCount = view.findViewById(R.id.ltCount);
                TextView txtCount = view.findViewById(R.id.txtCount);

                List<FilterOption> availableFilters = this.selectedCustomizedFilter
                        .getEntryFilters(filterCategory.getAlias());
                if (availableFilters != null && availableFilters.size() != 0) {
                    txtCount.setText(String.valueOf(availableFilters.size()));
                    ltCount.setVisibility(View.VISIBLE);
                } else {
                    ltCount.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Gets or creates the option list for the category, adds or removes the option, then redraws
     * the summary.
     */
    private void updateSelectedCustomizedFilter(
            final FilterCategory filterCategory, final FilterOption filterOption,
            boolean isCheck) {
        Map.Entry<FilterCategory, List<FilterOption>> filterEntry = selectedCustomizedFilter
                .getEntry(filterCategory.getAlias());
        // When no entry exists for the alias, an empty list is put under the category and the
        // entry is fetched again by alias. getEntry therefore has to match keys by alias for the
        // second lookup to succeed.
        if (filterEntry == null) {
            selectedCustomizedFilter.getFilters().put(filterCategory,
                    new ArrayList<FilterOption>());
            filterEntry = selectedCustomizedFilter
                    .getEntry(filterCategory.getAlias());
        }
        List<FilterOption> entryFilters = filterEntry.getValue();
        if (entryFilters == null) {
            entryFilters = new ArrayList<>();
            filterEntry.setValue(entryFilters);
        }

        // A date range replaces everything the category held, so the list keeps one range: with
        // range A chosen, picking range B leaves only B. Other options are added once, guarded by
        // contains.
        if (isCheck) {
            if (filterOption instanceof DateRange) {
                entryFilters.clear();
            }
            if (!entryFilters.contains(filterOption)) {
                entryFilters.add(filterOption);
            }
        } else {
            // remove drops the first equal element; an option that is not in the list leaves it
            // unchanged.
            entryFilters.remove(filterOption);
        }

        displaySelectedFilters();
    }

    /**
     * Requires a name that is non-blank after trimming and at least one category entry in the
     * model's map. Each failure shows an info dialog and returns false.
     */
    private boolean validateFilterInfo() {
        if(TextUtils.isEmpty(txtName.getText().toString().trim())) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_required));
            return false;
        }
        if(this.selectedCustomizedFilter.getFilters().size() == 0) {
            DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_customized_filter_filter_required));
            return false;
        }
        return true;
    }

    /**
     * The trimmed name and the event-swimmer type are written onto the model before it is appended
     * to the cache.
     */
    private boolean saveCustomizedFilter() {
        if(!validateFilterInfo()) {
            return false;
        }
        selectedCustomizedFilter.setName(txtName.getText().toString().trim());
        selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER);
        CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);

        return true;
    }

    /**
     * Rebuilds one summary line for each category with a non-empty list, in the map's iteration
     * order. For example, Stroke with Free and Back gives "Stroke: Free, Back".
     */
    private void displaySelectedFilters() {
        ltSelectedFilters.removeAllViews();
        if (this.selectedCustomizedFilter.getFilters().size() == 0) {
            ltSelectedFilters.setVisibility(View.GONE);
        } else {
            ltSelectedFilters.setVisibility(View.VISIBLE);
            int index = 0;
            for (Map.Entry<FilterCategory, List<FilterOption>> entry : this.selectedCustomizedFilter
                    .getFilters().entrySet()) {
                // A category emptied by unchecking keeps its map entry but gets no line.
                if (entry.getValue().size() == 0)
                    continue;

                StringBuilder sbBuffer = new StringBuilder();
                sbBuffer.append(entry.getKey().getName() + ":");
                for (int ind = 0; ind < entry.getValue().size(); ind++) {
                    String txt = entry.getValue().get(ind).getName();
                    if (ind == 0) {
                        sbBuffer.append(" " + txt);
                    } else {
                        sbBuffer.append(", " + txt);
                    }
                }
                SpannableString spanString = new SpannableString(
                        sbBuffer.toString());
                // endIndex + 1 covers the name plus the colon. In "Stroke: Free, Back" (18
                // characters), endIndex is 6, so characters 0 to 6 become blue and bold, and
                // characters 7 to 17 turn black because 7 < 17.
                int endIndex = entry.getKey().getName().length();
                int color = UIHelper.getResourceColor(R.color.primary_blue);
                spanString.setSpan(new ForegroundColorSpan(color), 0, endIndex + 1, 0);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex + 1, 0);

                if (endIndex + 1 < spanString
                        .length() - 1) {
                    spanString
                            .setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),
                                    endIndex + 1, spanString.length(), 0);
                }

                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first line has no top margin; each later line gets 5 pixels above it.
                if (index > 0) {
                    lp.topMargin = 5;
                }
                textView.setLayoutParams(lp);

                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spanString, TextView.BufferType.SPANNABLE);

                ltSelectedFilters.addView(textView);
                index++;
            }
        }
    }

    /**
     * Resets highlights recursively: every TextView gets black text, and every ViewGroup tagged
     * with a FilterCategory gets a white background before its children are visited.
     */
    private void clearSelections(ViewGroup rootView) {
        View child;
        for (int count = 0; count < rootView.getChildCount(); count++) {
            child = rootView.getChildAt(count);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            } else if (child instanceof ViewGroup) {
                if (child.getTag() != null
                        && (child.getTag() instanceof FilterCategory))
                    child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                clearSelections((ViewGroup) child);
            }
        }
    }
}
