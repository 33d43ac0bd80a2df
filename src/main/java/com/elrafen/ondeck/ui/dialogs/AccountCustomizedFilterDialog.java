/*
 * Lets the user build or edit a named set of filter choices, grouped by category, for one filter
 * type, and save it to the cache. The categories come from CacheDataManager. Tapping a category
 * shows one of three panels: a checklist of options, a pair of age fields, or a pair of date
 * pickers. Every change is written at once into the shared selectedCustomizedFilter, and the
 * category's count badge and the summary of chosen filters are then redrawn from that object. Done
 * validates and stores the object, then hands it to the listener. Cancel only dismisses and
 * notifies the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AccountCustomizedFilterDialog extends BaseDialog {
    private LinearLayout ltFilterCategories;
    private LinearLayout ltSelectedFilters;
    private LinearLayout ltAvailableFilters;
    private LinearLayout ltAges;
    private LinearLayout ltInactiveDate;
    private TextView txtFromDate;
    private TextView txtToDate;
    private TextView txtTitle;
    private EditText txtName;
    private TextView txtFromAge;
    private TextView txtToAge;
    private Button btnDone;

    private InputMethodManager inputMethodManager;

    private AccountCustomizedFilterDialogListener listener;
    /**
     * The filter being built or edited. Taps and typing change this object in place. Done passes
     * this same object to the listener. It is null until a caller sets it or onStart creates an
     * empty one.
     */
    private CustomizedFilter selectedCustomizedFilter;

    /**
     * These flags record which end of the inactive-date range the open date picker is for. setDate
     * reads them when the picker returns a date.
     */
    private boolean isSettingFromDate;
    private boolean isSettingToDate;
    /**
     * These hold the dates last picked in this dialog and give the picker its starting date. Only
     * setDate assigns them, so when an existing filter is opened they stay null even though its
     * dates are shown in the labels.
     */
    private Date fromDate = null;
    private Date toDate = null;

    /**
     * Chooses which categories are loaded and the type stamped on save. When this is null (no-arg
     * constructor), saveCustomizedFilter stamps USAS_FILTER, onDateChanged uses the account
     * category, and onAgeChanged finds no category.
     */
    private Constants.FILTER_TYPE filterType;
    private boolean isEditMode;

    //------ edit textview to check if clicking drawable.
    private Drawable drawable;
    /**
     * Tolerance in pixels, the same unit as MotionEvent coordinates. It widens the clear-icon hit
     * box on every side, so a touch slightly outside the icon still counts.
     */
    private int fuzz = 50;

    /**
     * Leaves filterType null and isEditMode false. Use the two-argument constructor to pick the
     * filter type.
     */
    public AccountCustomizedFilterDialog(){}

    public AccountCustomizedFilterDialog(Constants.FILTER_TYPE filterType, boolean isEditMode){
        this.filterType = filterType;
        this.isEditMode = isEditMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This input method manager is only used to hide the keyboard from txtName when a category
        // row is tapped.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = inflater.inflate(R.layout.accounts_customized_filter_dlg, container, false);
        ltFilterCategories = (LinearLayout) v.findViewById(R.id.ltFilterCategories);
        ltSelectedFilters = (LinearLayout) v.findViewById(R.id.ltSelectedFilters);
        ltAvailableFilters = (LinearLayout) v.findViewById(R.id.ltAvailableFilters);
        ltAges = (LinearLayout) v.findViewById(R.id.ltAges);
        ltInactiveDate = (LinearLayout) v.findViewById(R.id.ltInactiveDate);
        txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        txtName = (EditText) v.findViewById(R.id.txtName);
        if (txtName != null) {
            txtName.setHint(UIHelper.getResourceString(R.string.label_customized_filter_name));
        }
        btnDone = (Button) v.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and caching happen in saveCustomizedFilter. The dialog closes and the
                // listener hears about it only when that returns true. Otherwise an info dialog
                // has already explained the problem and this dialog stays open.
                if (saveCustomizedFilter()) {
                    dismiss();
                    if (listener != null) {
                        listener.onDoneButtonClicked(selectedCustomizedFilter);
                    }
                }
            }
        });

        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        // Nothing is saved to the cache here. Changes that taps have already made to
        // selectedCustomizedFilter stay on that object.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        // The title depends on whether a filter was set before the view was created. Calling
        // setSelectedCustomizedFilter later will not change it to the edit title.
        if (selectedCustomizedFilter == null) {
            txtTitle.setText(UIHelper.getResourceString(R.string.label_add_new_customized_filter));
        } else {
            txtTitle.setText(UIHelper.getResourceString(R.string.label_edit_customized_filter));
        }

        txtFromDate = (TextView) v.findViewById(R.id.txtFromDate);
        // The date label and the button beside it both open the picker. Each sets its own flag and
        // clears the other, so setDate writes the chosen date to the matching end.
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingFromDate = true;
                isSettingToDate = false;
                displayDatePickerDialog(fromDate);
            }
        });

        txtToDate = (TextView) v.findViewById(R.id.txtToDate);
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingToDate = true;
                isSettingFromDate = false;
                displayDatePickerDialog(toDate);
            }
        });

        // This button does the same as tapping the from-date label.
        v.findViewById(R.id.btnFromDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingFromDate = true;
                isSettingToDate = false;
                displayDatePickerDialog(fromDate);
            }
        });

        v.findViewById(R.id.btnToDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingToDate = true;
                isSettingFromDate = false;
                displayDatePickerDialog(toDate);
            }
        });

        txtFromAge = (EditText) v.findViewById(R.id.txtFromAge);
        // This acts as a clear button on the field's right compound drawable. A touch-down inside
        // the icon area, widened by fuzz, empties the text. Example: width 300, icon width 40,
        // right padding 10 and fuzz 50 accept x from 210 to 340.
        txtFromAge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // getCompoundDrawables returns left, top, right and bottom in that order, so
                    // index 2 is the right-hand icon. The result goes into the shared drawable
                    // field, which the to-age listener also writes.
                    Drawable[] drawables = ((EditText)v).getCompoundDrawables();
                    if(drawables != null && drawables.length == 4 )
                        drawable = drawables[2];
                    if(drawable == null)
                        return false;

                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    Rect bounds = drawable.getBounds();
                    if(x >= (v.getRight() - v.getLeft() - bounds.width() - fuzz) &&
                            x <= (v.getRight() - v.getLeft() - ((EditText)v).getPaddingRight() + fuzz) &&
                            y >= (((EditText)v).getPaddingTop() - fuzz) &&
                            y <= ((v.getHeight() - ((EditText)v).getPaddingBottom()) + fuzz)){

                        txtFromAge.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch as usual, so focus and
                // the cursor keep working after a clear.
                return false;
            }
        });
        // Each edit to the from-age field is pushed into the model through onAgeChanged.
        txtFromAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is stored as an age of 0. Display and the count badge treat 0 as
                // no bound.
                if(TextUtils.isEmpty(txtFromAge.getText().toString())){
                    onAgeChanged(true, 0);
                    return;
                }
                try {
                    // Text that does not parse, such as a number beyond int range like
                    // 99999999999, is logged and skipped. The model keeps its previous value.
                    int fromAge = Integer.parseInt(txtFromAge.getText().toString());
                    if(fromAge > 0){
                        onAgeChanged(true, fromAge);
                    } else {
                        // Clearing the field fires this watcher again with empty text. That second
                        // pass stores 0 through the branch above.
                        txtFromAge.setText("");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        txtToAge = (EditText) v.findViewById(R.id.txtToAge);
        txtToAge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Drawable[] drawables = ((EditText)v).getCompoundDrawables();
                    if(drawables != null && drawables.length == 4 )
                        drawable = drawables[2];
                    if(drawable == null)
                        return false;

                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    Rect bounds = drawable.getBounds();
                    if(x >= (v.getRight() - v.getLeft() - bounds.width() - fuzz) &&
                            x <= (v.getRight() - v.getLeft() - ((EditText)v).getPaddingRight() + fuzz) &&
                            y >= (((EditText)v).getPaddingTop() - fuzz) &&
                            y <= ((v.getHeight() - ((EditText)v).getPaddingBottom()) + fuzz)){

                        txtToAge.setText("");
                    }
                }
                return false;
            }
        });
        txtToAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(txtToAge.getText().toString())){
                    onAgeChanged(false, 0);
                    return;
                }
                try{
                    int toAge = Integer.parseInt(txtToAge.getText().toString());
                    if(toAge > 0){
                        onAgeChanged(false, toAge);
                    } else {
                        txtToAge.setText("");
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // Sizes the dialog's root view using helpers inherited from BaseDialog.
        expandViewByWidth(v, 30, 30);
        expandViewByHeight(v);

        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onStart runs after onCreateView, so the views used below already exist. It runs again if
        // the dialog restarts, and each run rebuilds the lists and empties the options panel.
        if (selectedCustomizedFilter == null) {
            selectedCustomizedFilter = new CustomizedFilter();
        } else {
            txtName.setText(selectedCustomizedFilter.getName());
        }
        // The categories are loaded before the summary is drawn, and both read the filter object
        // that was just created or set.
        loadCustomizedFilter();
        displaySelectedFilters();

        // Keeps the keyboard from popping up over the lists when the dialog window appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onAttach(Activity activity) {
        // dialogName is declared in the base dialog class. It is assigned here before the base
        // onAttach runs.
        dialogName = "AccountCustomizedFilterDialog";

        super.onAttach(activity);
    }

    public AccountCustomizedFilterDialogListener getListener() {
        return listener;
    }

    public void setListener(AccountCustomizedFilterDialogListener listener) {
        this.listener = listener;
    }

    public CustomizedFilter getSelectedCustomizedFilter() {
        return selectedCustomizedFilter;
    }

    /**
     * Call this before the dialog's view is created. onCreateView picks the title from it, and
     * onStart either fills the name field from it or makes a new empty filter.
     */
    public void setSelectedCustomizedFilter(CustomizedFilter selectedCustomizedFilter) {
        this.selectedCustomizedFilter = selectedCustomizedFilter;
    }

    private void loadCustomizedFilter() {
        // All three panels are emptied first, so nothing from an earlier category stays on screen
        // until a category is tapped again.
        ltSelectedFilters.removeAllViews();
        ltAvailableFilters.removeAllViews();
        ltFilterCategories.removeAllViews();
        // Each category row carries its FilterCategory as the tag. onAvailableItemCheckChanged
        // uses that tag to find the row whose badge it must refresh.
        List<FilterCategory> filterCategories = CacheDataManager.getFilterCategories(filterType);
        for (FilterCategory filterCategory : filterCategories) {
            View listItem = createFilterCategoryListItem(filterCategory);
            ltFilterCategories.addView(listItem);
        }
    }

    private View createFilterCategoryListItem(final FilterCategory filterCategory) {
        final View listItem = View.inflate(getActivity(), R.layout.accounts_filter_category_item, null);
        final TextView txtTitle = (TextView) listItem.findViewById(R.id.txtTitle);
        ViewGroup ltCount = (ViewGroup) listItem.findViewById(R.id.ltCount);
        TextView txtCount = (TextView) listItem.findViewById(R.id.txtCount);

        // The badge shows how much of this category is already set. A range counts its set ends (0
        // to 2), and a checklist counts its chosen options. The badge is hidden when the count is
        // 0.
        List<FilterOption> entries = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
        if (entries == null || entries.size() == 0) {
            ltCount.setVisibility(View.GONE);
        } else {
            FilterOption entry = entries.get(0);
            // Each end that is not null adds one. A range with only a from-date shows 1.
            if (entry instanceof DateRange) {
                DateRange dateRange = (DateRange) entry;
                int nCount = 0;
                if (dateRange.getFrom() != null) {
                    nCount++;
                }
                if (dateRange.getTo() != null) {
                    nCount++;
                }

                txtCount.setText(String.valueOf(nCount));
                if (nCount == 0) {
                    ltCount.setVisibility(View.GONE);
                } else {
                    ltCount.setVisibility(View.VISIBLE);
                }
            } else if (entry instanceof IntegerRange) {
                // Each end above 0 adds one, because an empty age field is stored as 0. From 3 and
                // to 0 shows 1.
                IntegerRange integerRange = (IntegerRange) entry;
                int nCount = 0;
                if (integerRange.getFrom() > 0) {
                    nCount++;
                }
                if (integerRange.getTo() > 0) {
                    nCount++;
                }

                txtCount.setText(String.valueOf(nCount));
                if (nCount == 0) {
                    ltCount.setVisibility(View.GONE);
                } else {
                    ltCount.setVisibility(View.VISIBLE);
                }
            } else {
                // For checklist categories the badge is simply the number of chosen options.
                txtCount.setText(String.valueOf(entries.size()));
                ltCount.setVisibility(View.VISIBLE);
            }
        }
        txtTitle.setText(filterCategory.getName());
        listItem.setTag(filterCategory);
        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the panel that is about to
                // appear.
                inputMethodManager.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
                loadAvailableFilters(filterCategory);
                // Every row is reset to the unselected colours before this row is highlighted, so
                // only the tapped row stays highlighted.
                clearSelections(ltFilterCategories);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.selected_filter_category_text_color));
                listItem.setBackgroundColor(UIHelper.getResourceColor(R.color.selected_filter_category_bg_color));
            }
        });
        return listItem;
    }

    private void loadAvailableFilters(final FilterCategory filterCategory) {
        List<FilterOption> entries = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
        // The alias, compared without case, picks the panel. "age" shows the two number fields,
        // "inactiveDate" shows the two date labels, and any other alias shows a checklist.
        if (filterCategory.getAlias().equalsIgnoreCase("age")) {
            ltAges.setVisibility(View.VISIBLE);
            ltAvailableFilters.setVisibility(View.GONE);
            ltInactiveDate.setVisibility(View.GONE);

            // Setting this text fires the age TextWatchers, which write the same values back
            // through onAgeChanged. A stored 0 is shown as "0", then parsed, cleared to empty and
            // stored again as 0.
            if (entries != null && entries.size() > 0) {
                IntegerRange months = (IntegerRange) entries.get(0);
                txtFromAge.setText(String.valueOf(months.getFrom()));
                txtToAge.setText(String.valueOf(months.getTo()));
            }
        }
        else if (filterCategory.getAlias().equalsIgnoreCase("inactiveDate")) {
            ltAges.setVisibility(View.GONE);
            ltAvailableFilters.setVisibility(View.GONE);
            ltInactiveDate.setVisibility(View.VISIBLE);

            // Only ends that are set change their label. An unset end keeps whatever text the
            // label already had.
            if (entries != null && entries.size() > 0) {
                DateRange dateRange = (DateRange) entries.get(0);
                if (dateRange.getFrom() != null) {
                    txtFromDate.setText(Utils.dateToShortDateSlashString(dateRange.getFrom()));
                }
                if (dateRange.getTo() != null) {
                    txtToDate.setText(Utils.dateToShortDateSlashString(dateRange.getTo()));
                }
            }
        } else {
            ltAges.setVisibility(View.GONE);
            ltAvailableFilters.setVisibility(View.VISIBLE);
            ltInactiveDate.setVisibility(View.GONE);

            ltAvailableFilters.removeAllViews();
            // Options come from the cache for this alias. Each one starts checked when the current
            // selection already contains it, which depends on FilterOption equality.
            List<FilterOption> filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions(filterCategory.getAlias());
            if (filterOptions != null) {
                for (final FilterOption filterOption : filterOptions) {
                    View availableFilterItem = createAvailableFilterListItem(filterCategory, filterOption, entries != null && entries.contains(filterOption));
                    ltAvailableFilters.addView(availableFilterItem);
                }
            }
        }
    }

    private View createAvailableFilterListItem(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked) {
        View listItem = View.inflate(getActivity(), R.layout.accounts_available_filter_item, null);
        final View check = listItem.findViewById(R.id.check);
        TextView txtTitle = (TextView) listItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        listItem.setTag(filterOption);
        listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark's visibility is the checked state. INVISIBLE rather than GONE
                // keeps the row layout steady when the mark hides.
                if (check.getVisibility() == View.VISIBLE) {
                    check.setVisibility(View.INVISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, false);
                } else  {
                    check.setVisibility(View.VISIBLE);
                    onAvailableItemCheckChanged(filterCategory, filterOption, true);
                }
            }
        });
        if (isChecked) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
        }

        return listItem;
    }

    private void onAvailableItemCheckChanged(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked) {
        // This finds the category row whose tag equals the given category, refreshes its badge,
        // and stops at the first match.
        for (int i = 0; i < ltFilterCategories.getChildCount(); i++) {
            final View filterCategoryListItem = ltFilterCategories.getChildAt(i);
            if (((FilterCategory)filterCategoryListItem.getTag()).equals(filterCategory)) {
                boolean isDateContained = filterOption instanceof DateRange;
                boolean isAgeContained = filterOption instanceof IntegerRange;
                // Only plain options are added or removed here. Age and date ranges were already
                // written into the model by onAgeChanged and onDateChanged.
                if (!isDateContained && !isAgeContained) {
                    updateSelectedCustomizedFilter(filterCategory, filterOption, isChecked);
                }

                ViewGroup ltCount = (ViewGroup) filterCategoryListItem.findViewById(R.id.ltCount);
                TextView txtCount = (TextView) filterCategoryListItem.findViewById(R.id.txtCount);

                // When the category has no entries, the badge is hidden. Otherwise range counts
                // are taken from the option passed in, and checklist counts from the list size.
                List<FilterOption> entries = selectedCustomizedFilter.getEntryFilters(filterCategory.getAlias());
                if (entries == null || entries.size() == 0) {
                    ltCount.setVisibility(View.GONE);
                } else {
                    if (isDateContained) {
                        DateRange dateRange = (DateRange)filterOption;
                        int nCount = 0;
                        if (dateRange.getFrom() != null) {
                            nCount++;
                        }
                        if (dateRange.getTo() != null) {
                            nCount++;
                        }

                        txtCount.setText(String.valueOf(nCount));
                        if (nCount == 0) {
                            ltCount.setVisibility(View.GONE);
                        } else {
                            ltCount.setVisibility(View.VISIBLE);
                        }
                    } else if (filterOption instanceof IntegerRange) {
                        IntegerRange integerRange = (IntegerRange)filterOption;
                        int nCount = 0;
                        if (integerRange.getFrom() > 0) {
                            nCount++;
                        }
                        if (integerRange.getTo() > 0) {
                            nCount++;
                        }

                        txtCount.setText(String.valueOf(nCount));
                        if (nCount == 0) {
                            ltCount.setVisibility(View.GONE);
                        } else {
                            ltCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txtCount.setText(String.valueOf(entries.size()));
                        ltCount.setVisibility(View.VISIBLE);
                    }

                }

                // Tags are matched with equals, so only the first row that matches is updated.
                break;
            }
        }
    }

    private void updateSelectedCustomizedFilter(final FilterCategory filterCategory, final FilterOption filterOption, boolean isChecked) {
        // The category's entry is created with an empty list the first time an option in it is
        // checked. It is then looked up again by alias so the code below always works on the map's
        // own entry.
        Map.Entry<FilterCategory, List<FilterOption>> entry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        if (entry == null) {
            selectedCustomizedFilter.getFilters().put(filterCategory, new ArrayList<FilterOption>());
            entry = selectedCustomizedFilter.getEntry(filterCategory.getAlias());
        }

        List<FilterOption> entries = entry.getValue();
        // This guards against an entry whose list is null by putting a fresh list into the map.
        if (entries == null) {
            entries = new ArrayList<>();
            entry.setValue(entries);
        }

        // The contains check stops one option from being added twice.
        if (isChecked) {
            if (!entries.contains(filterOption)) {
                entries.add(filterOption);
            }
        } else {
            // Unchecking the last option leaves the category in the map with an empty list. The
            // summary skips such lists.
            entries.remove(filterOption);
        }
        // The summary is redrawn after every toggle so it matches the model.
        displaySelectedFilters();
    }

    private boolean validateFilterInfo() {
        // The name is checked after trimming, so a name made only of spaces counts as missing.
        if (TextUtils.isEmpty(txtName.getText().toString().trim())) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_customized_filter_name_required));
            return false;
        }
        // This counts categories in the map, including any whose list became empty after
        // unchecking.
        if (selectedCustomizedFilter.getFilters().size() == 0) {
            DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_customized_filter_filter_required));
            return false;
        }

        for (Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()) {
            List<FilterOption> entries = entry.getValue();
            for(FilterOption option : entries) {
                if(option instanceof DateRange) {
                    DateRange dateRange = (DateRange) option;
                    // a range with only one end set cannot be reversed
                    if(dateRange.getFrom() != null && dateRange.getTo() != null
                            && dateRange.getFrom().compareTo(dateRange.getTo()) > 0) {
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_invalid_range_of_date));
                        return false;
                    }
                }
                if(option instanceof IntegerRange) {
                    IntegerRange range = (IntegerRange) option;
                    // The stored numbers are compared directly, and an empty field is stored as 0.
                    // From 5 with an empty to field therefore compares 5 > 0 and shows the
                    // age-range message.
                    if(range.getFrom() > range.getTo()) {
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_invalid_range_of_age));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private boolean saveCustomizedFilter() {
        if (!validateFilterInfo()) {
            return false;
        } else {
            selectedCustomizedFilter.setName(txtName.getText().toString().trim());
            // MEMBER_FILTER and ACCOUNT_FILTER keep their own type. Anything else, null included,
            // is stored as USAS_FILTER.
            if(filterType == Constants.FILTER_TYPE.MEMBER_FILTER) {
                selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.MEMBER_FILTER);
            } else if(filterType == Constants.FILTER_TYPE.ACCOUNT_FILTER) {
                selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.ACCOUNT_FILTER);
            } else {
                selectedCustomizedFilter.setFilterType(Constants.FILTER_TYPE.USAS_FILTER);
            }

            // The filter goes to the cache before Done dismisses the dialog and passes the same
            // object to the listener.
            CacheDataManager.appendUserCustomizedFilter(selectedCustomizedFilter);

        }

        return true;
    }

    private void displayDatePickerDialog(Date date) {
        // The picker opens at the given date, which may be null, and its result goes to setDate.
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date date) {
                setDate(date);
            }
        }, date);
    }

    private void setDate(Date date) {
        // Only one of these flags is cleared per pick, and the to-date flag is checked first.
        // Opening either picker clears the other flag, so a dismissed picker's flag does not
        // carry over.
        if (isSettingToDate) {
            isSettingToDate = false;
            toDate = date;
            onDateChanged(false, date);
        } else if (isSettingFromDate) {
            isSettingFromDate = false;
            fromDate = date;
            onDateChanged(true, date);
        }

        // Both labels are refreshed from the stored dates, so the end that was not just picked
        // shows its earlier choice. A null date leaves its label unchanged.
        if (fromDate != null) {
            txtFromDate.setText(Utils.dateToShortDateSlashString(fromDate));
        }
        if (toDate != null) {
            txtToDate.setText(Utils.dateToShortDateSlashString(toDate));
        }
    }

    private void displaySelectedFilters() {
        ltSelectedFilters.removeAllViews();
        // When no category has been added yet, the summary area is hidden instead of left empty.
        if (selectedCustomizedFilter.getFilters().size() == 0) {
            ltSelectedFilters.setVisibility(View.GONE);
        } else {
            ltSelectedFilters.setVisibility(View.VISIBLE);
            int index = 0;
            for (Map.Entry<FilterCategory, List<FilterOption>> entry : selectedCustomizedFilter.getFilters().entrySet()) {
                // Categories whose options were all unchecked produce no summary line.
                if (entry.getValue().size() == 0) {
                    continue;
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(entry.getKey().getName() + ":");

                boolean isContinue = false;
                // Range categories hold a single range object at index 0, so for them this loop
                // runs once. Checklist categories get one name per chosen option.
                for (int i = 0; i < entry.getValue().size(); i++) {
                    String filterOptionName = "";
                    if (entry.getKey().getAlias().equalsIgnoreCase("age")) {
                        List<FilterOption> entries = entry.getValue();
                        if (entries.size() > 0) {
                            // An age range adds "from N" and "to M" only for ends above 0. From 0
                            // and to 12 gives just the to part.
                            IntegerRange months = (IntegerRange) entries.get(0);
                            if (months.getFrom() > 0) {
                                filterOptionName += getString(R.string.label_filter_from) + " " + months.getFrom() + " ";
                            }
                            if (months.getTo() > 0) {
                                filterOptionName += getString(R.string.label_filter_to) + " " + months.getTo();
                            }

                            // When both ends are unset the text stays empty and the whole line is
                            // skipped below, so the summary never shows "Age:" with nothing after
                            // it.
                            if (TextUtils.isEmpty(filterOptionName)) {
                                isContinue = true;
                            } else {
                                isContinue = false;
                            }
                        }
                    } else if (entry.getKey().getAlias().equalsIgnoreCase("inactiveDate")) {
                        List<FilterOption> entries = entry.getValue();
                        if (entries.size() > 0) {
                            DateRange dateRange = (DateRange) entries.get(0);
                            if (dateRange.getFrom() != null) {
                                filterOptionName += getString(R.string.label_from) + " " + Utils.dateToShortDateSlashString(dateRange.getFrom()) + " ";
                            }
                            if (dateRange.getTo() != null) {
                                filterOptionName += getString(R.string.label_to) + " " + Utils.dateToShortDateSlashString(dateRange.getTo()) + " ";
                            }
                            if (TextUtils.isEmpty(filterOptionName)) {
                                isContinue = true;
                            } else {
                                isContinue = false;
                            }
                        }
                    } else {
                        filterOptionName = entry.getValue().get(i).getName();
                    }
                    // The first name follows the colon after a space, and later names are
                    // separated by ", ", giving for example "Status: Active, Pending".
                    if (i == 0) {
                        stringBuilder.append(" " + filterOptionName);
                    } else {
                        stringBuilder.append(", " + filterOptionName);
                    }
                }

                if (isContinue) {
                    continue;
                }

                SpannableString spannableText = new SpannableString(stringBuilder.toString());
                // The label and colon are styled blue and bold. For "Status: Active" the name
                // length is 6, so the span covers characters 0 to 7, which is "Status:". The rest
                // is coloured black.
                int startIndex = entry.getKey().getName().length();
                spannableText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, startIndex + 1, 0);
                spannableText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, startIndex + 1, 0);
                // The black span is only added when text follows the label. A line that is only
                // "Name:" or "Name: " gets no second span.
                if (startIndex + 1 < spannableText.length() - 1) {
                    spannableText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)), startIndex + 1, spannableText.length(), 0);
                }

                TextView txtItem = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every line after the first gets a top margin of 5, in pixels because layout
                // params take pixels. index counts only lines that were actually added.
                if (index > 0) {
                    layoutParams.topMargin = 5;
                }
                txtItem.setLayoutParams(layoutParams);
                txtItem.setMovementMethod(LinkMovementMethod.getInstance());
                txtItem.setText(spannableText, TextView.BufferType.SPANNABLE);
                ltSelectedFilters.addView(txtItem);
                ++index;
            }
        }
    }

    private void onAgeChanged(boolean isFromAge, int ageModel) {
        // Keeps a single age range at index 0 of the "age" entry, creating both the entry and the
        // range the first time they are needed. It then updates one end, refreshes the category
        // badge and redraws the summary.
        Map.Entry<FilterCategory, List<FilterOption>> entry = selectedCustomizedFilter.getEntry("age");
        FilterCategory filterCategory = null;
        // Member and USAS filters share the member category, and account filters use the account
        // category. Any other type leaves the category null, and that null is then used as the map
        // key and the row to look up.
        if (this.filterType == Constants.FILTER_TYPE.MEMBER_FILTER || this.filterType == Constants.FILTER_TYPE.USAS_FILTER) {
            filterCategory = CacheDataManager.getMemberFilterCategory("age");
        } else if (this.filterType == Constants.FILTER_TYPE.ACCOUNT_FILTER){
            filterCategory = CacheDataManager.getAccountFilterCategory("age");
        }

        if (entry == null) {
            List<FilterOption> entries = new ArrayList<>();
            selectedCustomizedFilter.getFilters().put(filterCategory, entries);
            entry = selectedCustomizedFilter.getEntry("age");
        }

        List<FilterOption> entries = entry.getValue();
        // The first age change creates an empty range with id 1. From then on, each change edits
        // that same object.
        if (entries.size() == 0) {
            IntegerRange age = new IntegerRange();
            age.setId(1);
            entries.add(age);
        }
        IntegerRange age = (IntegerRange) entries.get(0);
        if (isFromAge) {
            age.setFrom(ageModel);
        } else {
            age.setTo(ageModel);
        }
        // Because a range is passed, onAvailableItemCheckChanged leaves the model alone and only
        // recounts the badge from this range's ends.
        onAvailableItemCheckChanged(filterCategory, entries.get(0), ageModel > 0);
        displaySelectedFilters();
    }

    private void onDateChanged(boolean isFromDate, Date date) {
        // Like onAgeChanged, this keeps a single date range at index 0 of the "inactiveDate" entry
        // and sets one end. The category badge is not recounted here.
        Map.Entry<FilterCategory, List<FilterOption>> entry = selectedCustomizedFilter.getEntry("inactiveDate");
        FilterCategory filterCategory = null;
        // Every type that is not MEMBER_FILTER or USAS_FILTER, null included, uses the account
        // category.
        if(this.filterType == Constants.FILTER_TYPE.MEMBER_FILTER || this.filterType == Constants.FILTER_TYPE.USAS_FILTER) {
            filterCategory = CacheDataManager.getMemberFilterCategory("inactiveDate");
        } else {
            filterCategory = CacheDataManager.getAccountFilterCategory("inactiveDate");
        }
        if (entry == null) {
            List<FilterOption> entries = new ArrayList<>();
            selectedCustomizedFilter.getFilters().put(filterCategory, entries);
            entry = selectedCustomizedFilter.getEntry("inactiveDate");
        }

        List<FilterOption> entries = entry.getValue();
        // The first date pick creates an empty range with id 1, and later picks edit that same
        // object.
        if (entries.size() == 0) {
            DateRange newday = new DateRange();
            newday.setId(1);
            entries.add(newday);
        }

        DateRange dateRange = (DateRange) entries.get(0);
        if (isFromDate) {
            dateRange.setFrom(date);
        } else {
            dateRange.setTo(date);
        }

        // The summary is redrawn so the new date shows at once.
        displaySelectedFilters();
    }

    private void clearSelections(ViewGroup container) {
        // Walks the container recursively. Every TextView gets the normal text colour, and every
        // group tagged with a FilterCategory, meaning a category row, gets the normal background.
        for(int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if(child instanceof TextView) {
                ((TextView)child).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            } else if(child instanceof ViewGroup) {
                // The tag check limits the background reset to category rows. Other nested groups
                // are only searched for text views.
                if(child.getTag() != null && child.getTag() instanceof FilterCategory) {
                    child.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                }
                clearSelections((ViewGroup) child);
            }
        }
    }

    /**
     * Callback for the dialog's two ways out. onDoneButtonClicked receives the validated filter
     * after it has been stored in the cache.
     */
    public interface AccountCustomizedFilterDialogListener {
        void onDoneButtonClicked(CustomizedFilter customizedFilter);

        void onCancelButtonClicked();
    }
}
