/*
 * Dialog that lets the user pick values for one category of a customized filter and hands the
 * edited selection back through a listener. The constructor copies the filter and loads that
 * category's current options into filterOptionList, the working selection that every handler
 * edits. Each onStart calls loadAvailableFilters, which shows one of three panels: a pair of
 * integer fields, a from/to date pair, or a list of options with an optional select-all row on
 * top. Clicks, text watchers and the date picker all feed onAvailableItemCheckChanged,
 * onIntegerRangeChanged or onDateChanged, and Done validates the list before passing it to
 * onFilterOptionApplied.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RemoteFilterCategory;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SingleOptionFilterCategory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddEditCustomizedFilterPickAvailableDialog extends BaseDialog {
    private AddEditCustomizedFilterPickAvailableDialogListener listener;
    private Constants.FILTER_TYPE filterType;
    private CustomizedFilter currentCustomizedFilter;
    private FilterCategory currentFilterCategory;
    /**
     * Working selection for the current category. Integer and date modes keep a single range
     * object at index 0. List mode keeps the checked options, plus a leading option with id -1
     * when select-all applies on Done.
     */
    private List<FilterOption> filterOptionList;
    private LinearLayout ltAges;
    private LinearLayout ltAvailableFilters;
    private LinearLayout ltInactiveDate;
    private String customTitle;
    private TextView titleView;
    private Button btnDone;
    private TextView txtFromAge;
    private TextView txtToAge;
    private EditText txtFromDate;
    private EditText txtToDate;
    /**
     * Which date field opened the picker; setDate reads these to decide whether the picked date
     * becomes the start or the end of the range.
     */
    private boolean isSettingFromDate;
    private boolean isSettingToDate;
    /**
     * Mirror of the DateRange held in filterOptionList, kept separately so setDate can check the
     * order of the two dates and reopen the picker on the current value.
     */
    private Date fromDate = null;
    private Date toDate = null;
    private InputMethodManager inputMethodManager;

    /**
     * The filter is round-tripped through serialization, giving a separate object graph. Edits to
     * the options below therefore stay out of the caller's filter until the listener receives the
     * list.
     */
    public AddEditCustomizedFilterPickAvailableDialog(AddEditCustomizedFilterPickAvailableDialogListener listener, Constants.FILTER_TYPE filterType, CustomizedFilter filter, FilterCategory category) {
        this.listener = listener;
        this.filterType = filterType;
        try {
            this.currentCustomizedFilter = (CustomizedFilter) Utils.deserializeObject(Utils.serializeObject(filter));
        } catch (IOException exception) {
            exception.printStackTrace();
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        }
        this.currentFilterCategory = category;

        // The category's entry value is copied into a fresh ArrayList, so adding and removing
        // options never resizes the copied filter's own collection. A missing entry or a null
        // value starts an empty selection.
        final Map.Entry entry = this.currentCustomizedFilter.getEntry(category.getAlias());
        if (entry == null || entry.getValue() == null) {
            this.filterOptionList = new ArrayList<>();
        } else {
            this.filterOptionList = new ArrayList<>((Collection) entry.getValue());
        }
        // Title precedence: the category's customized title, else "APPLY <name> FILTERS" when the
        // alias is non-empty, else the default resource string. Outside the North America region
        // the result is upper-cased and "ROSTER GROUP" becomes "SQUAD", so a category named
        // "Roster Group" gives "APPLY SQUAD FILTERS".
        customTitle = UIHelper.getResourceString(R.string.label_select_your_filters_to_apply_non_index);
        if (currentCustomizedFilter != null) {
            if (!StringUtils.isEmpty(currentFilterCategory.getCustomizedTitle())) {
                customTitle = currentFilterCategory.getCustomizedTitle();
            } else if (!StringUtils.isEmpty(currentFilterCategory.getAlias())) {
                customTitle = String.format("APPLY %s FILTERS", currentFilterCategory.getName());
            }
            if (!EnvironmentConfig.INSTANCE.getServerLocator().isNorthAmericaRegion()) {
                customTitle = customTitle.toUpperCase().replace("ROSTER GROUP", "SQUAD");
            }
        }
    }

    /**
     * Receives the category together with the final option list, either from Done or from the
     * remove-range button.
     */
    public interface AddEditCustomizedFilterPickAvailableDialogListener {
        void onFilterOptionApplied(FilterCategory category, List<FilterOption> optionList);
    }

    /**
     * Only finds views and wires handlers here; the panel content is filled later in onStart by
     * loadAvailableFilters, which runs after these fields are assigned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager)
                getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = inflater.inflate(R.layout.add_edit_customized_filter_pick_available_dlg, container, false);
        ltAvailableFilters = (LinearLayout) v.findViewById(R.id.ltAvailableFilters);
        ltAges = (LinearLayout) v.findViewById(R.id.ltAges);
        ltInactiveDate = (LinearLayout) v.findViewById(R.id.ltInactiveDate);
        titleView = (TextView) v.findViewById(R.id.txtTitle);
        titleView.setVisibility(View.GONE);

        btnDone = (Button) v.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check leaves the dialog open so the user can correct the values;
                // isValidInputValues shows the message.
                if (!isValidInputValues()) {
                    return;
                }
                // The dialog is dismissed before the listener runs, so the listener sees the final
                // list, including any select-all marker added just below.
                dismiss();

                if (listener != null) {
                    // When every listed item is checked, the select-all row's option (id -1) is
                    // put at index 0. loadAvailableFilters removes a leading id -1 option again
                    // when the dialog is reopened with this list.
                    if (currentFilterCategory.isSupportSelectAll() && isSelectAllItem()) {
                        // add select all value
                        FilterOption selectAllFilterOption = getHeaderViewTag();
                        if (selectAllFilterOption != null) {
                            filterOptionList.add(0, selectAllFilterOption);
                        }
                    }

                    listener.onFilterOptionApplied(currentFilterCategory, filterOptionList);
                }
            }
        });

        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtFromDate = (EditText) v.findViewById(R.id.txtFromDate);
        // Each date field sets its own flag and clears the other one before opening the picker, so
        // setDate knows which end of the range to update.
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingFromDate = true;
                isSettingToDate = false;
                displayDatePickerDialog(fromDate);
            }
        });

        txtToDate = (EditText) v.findViewById(R.id.txtToDate);
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSettingToDate = true;
                isSettingFromDate = false;
                displayDatePickerDialog(toDate);
            }
        });

        v.findViewById(R.id.clearFromDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the other end already empty, clearing this one drops the whole DateRange
                // from the selection. Otherwise only this end is set to null, and the range stays
                // with its other date.
                if (txtFromDate != null) {
                    txtFromDate.setText("");
                    fromDate = null;
                    if (toDate == null && filterOptionList.size() > 0) {
                        filterOptionList.remove(0);
                    }
                    else {
                        onDateChanged(true, null);
                    }
                }
            }
        });
        v.findViewById(R.id.clearToDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtToDate != null) {
                    txtToDate.setText("");
                    toDate = null;
                    if (fromDate == null && filterOptionList.size() > 0) {
                        filterOptionList.remove(0);
                    }
                    else {
                        onDateChanged(false, null);
                    }
                }
            }
        });

        txtFromAge = (EditText) v.findViewById(R.id.txtFromAge);
        // Treats a tap on the field's right-hand compound drawable as a clear button. The hit box
        // is widened by fuzz pixels on every side. With a 400 px wide field, a 40 px drawable and
        // 10 px right padding, x must fall between 310 and 440.
        txtFromAge.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditText et = (EditText) v;
                    Drawable[] dr = et.getCompoundDrawables();
                    // getCompoundDrawables returns left, top, right and bottom in that order, so
                    // index 2 is the right drawable. The shared drawable field is overwritten on
                    // every press, and with no right drawable the tap is ignored.
                    if (dr != null && dr.length == 4) {
                        drawable = dr[2];
                    }
                    if (drawable == null) {
                        return false;
                    }

                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect bounds = drawable.getBounds();

                    if (x >= (v.getRight() - v.getLeft() - bounds.width() - fuzz) &&
                            x <= (v.getRight() - v.getLeft() - v.getPaddingRight() + fuzz) &&
                            y >=
                                    (v.getPaddingTop() - fuzz) &&
                            y <=
                                    ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
                        txtFromAge.setText("");
                    }
                }

                // Returning false lets the EditText keep its normal touch handling, such as focus
                // and cursor placement, even after the text was cleared.
                return false;
            }
        });
        // An empty field writes 0 as the range's start. A negative number clears the text, which
        // runs this watcher again and so also stores 0. Text that fails to parse is logged and
        // leaves the range unchanged.
        txtFromAge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(txtFromAge.getText().toString())) {
                    onIntegerRangeChanged(true, 0);
                    return;
                }
                try {
                    int age = Integer.parseInt(txtFromAge.getText().toString());
                    if (age >= 0) {
                        onIntegerRangeChanged(true, age);
                    }
                    else {
                        txtFromAge.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        txtToAge = (EditText) v.findViewById(R.id.txtToAge);
        // Same right-drawable clear-button hit test as the start field, using the same shared
        // drawable and fuzz fields.
        txtToAge.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditText et = (EditText) v;
                    Drawable[] dr = et.getCompoundDrawables();
                    if (dr != null && dr.length == 4) {
                        drawable = dr[2];
                    }
                    if (drawable == null) {
                        return false;
                    }

                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect bounds = drawable.getBounds();

                    if (x >= (v.getRight() - v.getLeft() - bounds.width() - fuzz) &&
                            x <= (v.getRight() - v.getLeft() - v.getPaddingRight() + fuzz) &&
                            y >=
                                    (v.getPaddingTop() - fuzz) &&
                            y <=
                                    ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
                        txtToAge.setText("");
                    }
                }

                return false;
            }
        });
        // Mirrors the start-value watcher for the end of the range: an empty field stores 0, a
        // negative value is cleared, and text that fails to parse is ignored.
        txtToAge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(txtToAge.getText().toString())) {
                    onIntegerRangeChanged(false, 0);
                    return;
                }
                try {
                    int age = Integer.parseInt(txtToAge.getText().toString());
                    if (age >= 0) {
                        onIntegerRangeChanged(false, age);
                    }
                    else {
                        txtToAge.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Drops the integer range completely and reports the shortened list straight away, without
        // going through Done validation.
        v.findViewById(R.id.btnRemoveIntegerRange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOption();
            }
        });
        // Sizing is applied to the inflated root before it is returned; the argument values are
        // passed straight to the base class helpers.
        expandViewByWidth(v);
        expandViewByHeight(v, 200, 200);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The option panel is rebuilt on every start, and removeAllViews in loadAvailableFilters
        // keeps rows from piling up when the dialog is restarted.
        loadAvailableFilters();
        // Keeps the soft keyboard closed when the dialog appears, even though the panel may
        // contain text fields.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        // The layout's own title view is hidden in onCreateView, so the title comes only from
        // setTitle, and only when a custom title was built.
        if (!StringUtils.isEmpty(customTitle))
            setTitle(customTitle);
    }

    public void onAttach(Activity activity) {
        dialogName = "AddEditCustomizedFilterPickAvailableDialog";
        super.onAttach(activity);
    }

    /**
     * Picks the panel from the category. An integer-range category shows the two number fields.
     * The aliases inactiveDate, regLastGeneratedDate and createdDate show the date pair. Every
     * other category shows a list of options, whose source depends on the alias and the filter
     * type.
     */
    private void loadAvailableFilters() {
        ltAvailableFilters.removeAllViews();

        List<FilterOption> realSelectedOptions = filterOptionList;

        if (currentFilterCategory.isIntegerRangeFilterCategory()) {
            ltAges.setVisibility(View.VISIBLE);
            ltAvailableFilters.setVisibility(View.GONE);
            ltInactiveDate.setVisibility(View.GONE);

            // The first entry is cast to IntegerRange, so in this mode the selection must hold
            // only that range object. Setting the text here also triggers the watchers, which
            // write the same values back.
            if (realSelectedOptions != null && realSelectedOptions.size() > 0) {
                IntegerRange range = (IntegerRange) realSelectedOptions.get(0);
                txtFromAge.setText(String.valueOf(range.getFrom()));
                txtToAge.setText(String.valueOf(range.getTo()));
            }
        } else if (currentFilterCategory.getAlias().equalsIgnoreCase("inactiveDate") ||
                currentFilterCategory.getAlias().equalsIgnoreCase("regLastGeneratedDate") ||
                currentFilterCategory.getAlias().equalsIgnoreCase("createdDate")) {
            ltAges.setVisibility(View.GONE);
            ltAvailableFilters.setVisibility(View.GONE);
            ltInactiveDate.setVisibility(View.VISIBLE);

            if (realSelectedOptions != null && realSelectedOptions.size() > 0) {
                // A saved DateRange fills fromDate and toDate as well as the text, so a later pick
                // is checked against these dates and the picker opens on them. Either end may be
                // null.
                DateRange range = (DateRange) realSelectedOptions.get(0);
                if (range.getFrom() != null) {
                    fromDate = range.getFrom();
                    txtFromDate.setText(Utils.dateToShortDateSlashString(range.getFrom()));
                }
                if (range.getTo() != null) {
                    toDate = range.getTo();
                    txtToDate.setText(Utils.dateToShortDateSlashString(range.getTo()));
                }
            }
        } else {
            ltAges.setVisibility(View.GONE);
            ltAvailableFilters.setVisibility(View.VISIBLE);
            ltInactiveDate.setVisibility(View.GONE);
            List<FilterOption> options;
            if (currentFilterCategory.getAlias().equalsIgnoreCase("practiceType")) {
                options = new ArrayList<>(CacheDataManager.getMainSetSelectOptions().getPracticeTypes());
            } else if (currentFilterCategory.getAlias().equalsIgnoreCase("ageGroup")) {
                // For run-meet event filters the meet's own age groups are used when present, with
                // the cached age groups as the fallback.
                if (filterType == Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                    List<AgeGroup> ageGroups = MeetDataManager.getCurrentRunmeetAgeGroups();
                    if (ageGroups != null) {
                        options = new ArrayList<>(ageGroups);
                    } else {
                        options = new ArrayList<>(CacheDataManager.getAgeGroups());
                    }
                } else {
                    options = new ArrayList<>(CacheDataManager.getAgeGroups());
                }
                // Orders age groups by ageLow ascending. On equal ageLow, groups with ageLow 0
                // compare by getAgeHigh and the others by getAgeHighValue. For example, lows 8 and
                // 10 give 8 - 10 = -2, so 8 comes first.
                Collections.sort(options, new Comparator<FilterOption>() {
                    @Override
                    public int compare(FilterOption filterOption, FilterOption t1) {
                        AgeGroup ageGroup1 = (AgeGroup) filterOption;
                        AgeGroup ageGroup2 = (AgeGroup) t1;
                        if (ageGroup1.getAgeLow() != ageGroup2.getAgeLow()) {
                            return ageGroup1.getAgeLow() - ageGroup2.getAgeLow();
                        } else {
                            if (ageGroup1.getAgeLow() == 0) {
                                return ageGroup1.getAgeHigh() - ageGroup2.getAgeHigh();
                            }
                            return ageGroup1.getAgeHighValue() - ageGroup2.getAgeHighValue();
                        }
                    }
                });
            } else if (currentFilterCategory.getAlias().equalsIgnoreCase("dateRange")) {
                options = new ArrayList<>(CacheDataManager.getPracticeDateRanges());
            } else if (currentFilterCategory.getAlias().equalsIgnoreCase("distances") && filterType == Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                options = new ArrayList<>(MeetDataManager.getCurrentRunmeetDistance());
            } else if (currentFilterCategory.getAlias().equalsIgnoreCase("racetype") && filterType == Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                options = new ArrayList<>(MeetDataManager.getCurrentRunmeetRaceType());
            } else if (currentFilterCategory.getAlias().equalsIgnoreCase("stroke") && filterType == Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER) {
                options = new ArrayList<>(MeetDataManager.getCurrentRunmeetStroke());
            } else if (filterType == Constants.FILTER_TYPE.REMOTE_FILTER || currentFilterCategory instanceof RemoteFilterCategory) {
                options = ((RemoteFilterCategory) currentFilterCategory).getValues();
            } else {
                options = CacheDataManager.getSelectOptions().getGroupFilterOptions(currentFilterCategory.getAlias());
            }

            // Locations and roster groups get an extra "Unassigned" option with id 0. It is added
            // to the options list itself, which is also the list handed to the list view.
            if (currentFilterCategory.getAlias().equalsIgnoreCase("locations")) {
                Location unassignedLocation = new Location(0, "Unassigned");
                options.add(unassignedLocation);
            }

            if (currentFilterCategory.getAlias().equalsIgnoreCase("rosterGroups")) {
                RosterGroup unassignedRosterGroup = new RosterGroup(0, "Unassigned");
                options.add(unassignedRosterGroup);
            }

            // Type 0 draws date-range rows and type 1 draws check rows. Type 1 is chosen whenever
            // the first option is not a DateRange, so one list never mixes the two row kinds.
            int type = 0;


            if (options != null && options.size() > 0) {
                if (!(options.get(0) instanceof DateRange)) {
                    type = 1;
                }

                ModernListView availableFilterList;

                availableFilterList = createAvailableFilterList(options, type);
                ltAvailableFilters.addView(availableFilterList);
            }

            // The select-all row only appears when the category supports it and there are at least
            // two options. A leading id -1 option, left by an earlier Done, is removed first so it
            // is not counted as a real selection.
            if (currentFilterCategory.isSupportSelectAll() && options != null && options.size() > 1) {
                if (realSelectedOptions.size() > 0 && realSelectedOptions.get(0).getId() == -1) {
                    realSelectedOptions.remove(realSelectedOptions.get(0));
                }

                String categoryName;
                if (currentFilterCategory.getName() != null && !currentFilterCategory.getName().isEmpty()) {
                    categoryName = currentFilterCategory.getName();
                } else {
                    categoryName = "Selection";
                }
                // The row is shown checked when the selection size equals the number of options.
                // For a category named "Location" it reads "All Locations", and with no name it
                // reads "All Selections".
                View selectAllItem = createAvailableFilterListItem(new FilterOption(-1, String.format("All %ss", categoryName)), options.size() == realSelectedOptions.size());
                // Inserted at index 0, above the list view. getHeaderViewTag and
                // refreshHeaderItemIfNeed depend on it being a tagged direct child of
                // ltAvailableFilters.
                ltAvailableFilters.addView(selectAllItem, 0);
            }
        }
    }

    /**
     * Builds a free-standing check row, used here for the select-all header. Its id -1 option
     * makes a click check or clear everything instead of toggling a single option.
     */
    private View createAvailableFilterListItem(final FilterOption filterOption, boolean checked) {
        View avaiableFilterItem = View.inflate(getActivity(), R.layout.accounts_available_filter_item, null);
        final View check = avaiableFilterItem.findViewById(R.id.check);
        final TextView txtTitle = (TextView) avaiableFilterItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());
        // In the UK org region, the shown text uses "Cheque" in place of "Check". The tagged
        // option keeps its original name.
        if (OrgContextManager.Companion.isUKOrgRegion() && filterOption.getName().contains("Check")) {
            txtTitle.setText(filterOption.getName().replace("Check", "Cheque"));
        }

        avaiableFilterItem.setTag(filterOption);
        avaiableFilterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible check mark is the current state, so a click flips it. Select-all
                // then either copies every list item into the selection or empties it, and redraws
                // the list to match.
                boolean isHidingCheck = check.getVisibility() == View.VISIBLE;
                setCheckedView(v, !isHidingCheck);
                if (v.getTag() instanceof FilterOption && ((FilterOption) v.getTag()).getId() == -1) {
                    if (!isHidingCheck) {
                        selectAllItems();
                    } else {
                        filterOptionList.clear();
                    }

                    refreshListView();
                } else {
                    onAvailableItemCheckChanged(filterOption, !isHidingCheck);
                }
            }
        });
        setCheckedView(avaiableFilterItem, checked);

        return avaiableFilterItem;
    }

    /**
     * Sorts the given list in place by name, ignoring case, before handing it to the list view.
     * Type 0 binds date-range holders and any other value binds check holders. Each row is shown
     * as checked when the selection contains its option.
     */
    private ModernListView<FilterOption> createAvailableFilterList(List<FilterOption> data, final int type) {
        Collections.sort(data, new Comparator<FilterOption>() {
            @Override
            public int compare(FilterOption o1, FilterOption o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        ModernListView<FilterOption> availableFilterList = new ModernListView<FilterOption>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                if (type == 0) {
                    return new DateRangeFilterOptionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.practice_filter_daterange_list_item, null));
                } else {
                    return new FilterOptionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.accounts_available_filter_item, null));
                }
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, FilterOption item) {
                if (viewHolder instanceof FilterOptionViewHolder) {
                    ((FilterOptionViewHolder) viewHolder).init(item, filterOptionList != null && filterOptionList.contains(item));
                } else if (viewHolder instanceof DateRangeFilterOptionViewHolder) {
                    ((DateRangeFilterOptionViewHolder) viewHolder).init(item, filterOptionList != null && filterOptionList.contains(item));
                }
            }

            @Override
            public void setItems(Collection<FilterOption> data) {
                // Hide credit card payment methods when CC/ACH is not set up
                if (type != 0 && currentFilterCategory.getAlias().equalsIgnoreCase("paymentMethods") && !CacheDataManager.isCCACHSetup()) {
                    Iterator<FilterOption> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        FilterOption pb = iterator.next();
                        if ((pb.getName().toLowerCase().contains("credit card"))) {
                            iterator.remove();
                        }
                    }
                }

                super.setItems(data);
            }
        };
        availableFilterList.setItems(data);

        return availableFilterList;
    }

    /**
     * Clears every date-range highlight under the given group: ODToggleButton children are hidden,
     * and LinearLayout children are painted white and searched recursively. Other kinds of view
     * groups are not entered.
     */
    private void resetDateRangeSelection(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ODToggleButton) {
                view.setVisibility(View.INVISIBLE);
            } else if (view instanceof LinearLayout) {
                view.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                resetDateRangeSelection((LinearLayout) view);
            }
        }
    }

    /**
     * Builds a single date-range row outside the list view. Clicking it clears the highlight on
     * every row, highlights this one and makes it the only selected date range.
     */
    private View createAvailableDateRangeListItem(final FilterOption filterOption, boolean checked) {
        View dateRangeItem = View.inflate(getActivity(), R.layout.practice_filter_daterange_list_item, null);
        final ViewGroup container = (ViewGroup) dateRangeItem.findViewById(R.id.container);
        final ODToggleButton rdoSelect = (ODToggleButton) dateRangeItem.findViewById(R.id.rdoSelect);
        final TextView txtTitle = (TextView) dateRangeItem.findViewById(R.id.txtTitle);
        txtTitle.setText(filterOption.getName());

        dateRangeItem.setTag(filterOption);
        dateRangeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDateRangeSelection(ltAvailableFilters);
                container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                rdoSelect.setVisibility(View.VISIBLE);
                onAvailableItemCheckChanged(filterOption, true);
            }
        });

        if (checked) {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
            rdoSelect.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            rdoSelect.setVisibility(View.INVISIBLE);
        }

        return dateRangeItem;
    }

    /**
     * Checking a DateRange first empties the selection, so at most one date range is kept. The
     * contains test keeps an option from being added twice, and unchecking removes one matching
     * entry.
     */
    private void onAvailableItemCheckChanged(FilterOption filterOption, boolean isChecked) {
        if (isChecked) {
            if (filterOption instanceof DateRange) {
                filterOptionList.clear();
            }

            if (!filterOptionList.contains(filterOption)) {
                filterOptionList.add(filterOption);
            }
        } else {
            filterOptionList.remove(filterOption);
        }
    }

    /**
     * The picker opens on the given date, which may be null. The chosen date is passed to setDate,
     * and setDate uses the isSetting flags to decide which field it belongs to.
     */
    private void displayDatePickerDialog(Date date) {
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date date) {
                setDate(date);
            }
        }, date);
    }

    private void setDate(Date pickerValue) {
        // The to-date flag is tested first and both flags are cleared here; each date field's
        // click sets its own flag and clears the other, so only the last opened field is set.
        if (isSettingToDate) {
            isSettingToDate = false;
            // An end date is accepted when no start is set or when it is on or after the start; an
            // equal date is allowed. A rejected pick shows a toast and changes nothing, but the
            // flag has already been cleared.
            if (fromDate == null || pickerValue.compareTo(fromDate) >= 0) {
                toDate = pickerValue;
                onDateChanged(false, pickerValue);
            } else {
                Toast.makeText(getContext(), "Invalid Date Range!", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (isSettingFromDate) {
            isSettingFromDate = false;
            // The start-date check is the mirror case: the start must be on or before any end date
            // that is already set.
            if (toDate == null || pickerValue.compareTo(toDate) <= 0) {
                fromDate = pickerValue;
                onDateChanged(true, pickerValue);
            } else {
                Toast.makeText(getContext(), "Invalid Date Range!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Both fields are redrawn from the stored dates, so a field whose date is null keeps
        // whatever text it already had.
        if (fromDate != null) {
            txtFromDate.setText(Utils.dateToShortDateSlashString(fromDate));
        }
        if (toDate != null) {
            txtToDate.setText(Utils.dateToShortDateSlashString(toDate));
        }
    }

    /**
     * Creates the IntegerRange with id 1 on the first edit, then changes only the side being
     * edited. If from is typed first, to stays at whatever createFilterOption put there until it
     * is typed.
     */
    private void onIntegerRangeChanged(boolean isStartAge, int value) {
        if (filterOptionList.size() == 0) {
            IntegerRange filterOption = FilterCategory.createFilterOption(currentFilterCategory.getAlias());
            filterOption.setId(1);

            filterOptionList.add(filterOption);
        }

        IntegerRange filterOption = (IntegerRange) filterOptionList.get(0);

        if (isStartAge) {
            filterOption.setFrom(value);
        } else {
            filterOption.setTo(value);
        }
    }

    /**
     * Same lazy creation as the integer case, but with a plain DateRange. A null value clears that
     * end while keeping the range object at index 0.
     */
    private void onDateChanged(boolean isStartDate, Date value) {
        if (filterOptionList.size() == 0) {
            DateRange filterOption = new DateRange();
            filterOption.setId(1);

            filterOptionList.add(filterOption);
        }
        DateRange filterOption = (DateRange) filterOptionList.get(0);
        if (isStartDate) {
            filterOption.setFrom(value);
        } else {
            filterOption.setTo(value);
        }

    }

    /**
     * With an empty selection nothing happens and the dialog stays open. Otherwise the first entry
     * is removed, the listener is notified and the dialog is dismissed.
     */
    private void removeOption() {
        if (filterOptionList.size() > 0) {
            filterOptionList.remove(0);
            if (listener != null) {
                listener.onFilterOptionApplied(currentFilterCategory, filterOptionList);
            }

            dismiss();
        }
    }

    /**
     * Checks each option's own isValidOption. The first invalid option shows a single toast and
     * stops Done; an empty selection passes.
     */
    private boolean isValidInputValues() {
        for (FilterOption filterOption : filterOptionList) {
            if (!filterOption.isValidOption()) {
                Toast.makeText(getContext(), "Invalid filter values!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }



    /**
     * Row holder for check-style options. Its click handler writes straight into filterOptionList,
     * and when the category supports select-all it also keeps the select-all header in step.
     */
    private class FilterOptionViewHolder extends RecyclerView.ViewHolder {
        private View check;
        private TextView txtTitle;

        public FilterOptionViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        }

        public void init(final FilterOption item, boolean isChecked) {
            if (item != null) {
                txtTitle.setText(item.getName());
                if (OrgContextManager.Companion.isUKOrgRegion() && item.getName().contains("Check")) {
                    txtTitle.setText(item.getName().replace("Check", "Cheque"));
                }

                itemView.setTag(item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single-option category replaces the selection with the clicked item
                        // and redraws the whole list, so the previously checked row loses its
                        // mark.
                        if (currentFilterCategory instanceof SingleOptionFilterCategory) {
                            filterOptionList.clear();
                            filterOptionList.add(item);
                            refreshListView();
                            return;
                        }
                        boolean isHidingCheck = check.getVisibility() == View.VISIBLE;

                        if (isHidingCheck) {
                            check.setVisibility(View.INVISIBLE);
                            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                            onAvailableItemCheckChanged(item, false);
                        } else {
                            check.setVisibility(View.VISIBLE);
                            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                            onAvailableItemCheckChanged(item, true);
                        }

                        // After each toggle the header is re-evaluated by count. Checking the last
                        // unchecked item checks the header, and unchecking any item clears it.
                        if (currentFilterCategory.isSupportSelectAll()) {
                            refreshHeaderItemIfNeed();
                        }
                    }
                });

                if (isChecked) {
                    check.setVisibility(View.VISIBLE);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                } else {
                    check.setVisibility(View.INVISIBLE);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                }
            }
        }
    }

    /**
     * Row holder for date-range options. Selecting one clears the highlight on every row,
     * highlights this row and makes its range the only selection.
     */
    private class DateRangeFilterOptionViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;
        private ODToggleButton rdoSelect;
        private TextView txtTitle;

        public DateRangeFilterOptionViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.container);
            rdoSelect = (ODToggleButton) itemView.findViewById(R.id.rdoSelect);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        }

        public void init(final FilterOption item, boolean isChecked) {
            if (item != null) {
                txtTitle.setText(item.getName());

                itemView.setTag(item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetDateRangeSelection(ltAvailableFilters);
                        container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                        rdoSelect.setVisibility(View.VISIBLE);
                        onAvailableItemCheckChanged(item, true);
                    }
                });

                if (isChecked) {
                    container.setBackgroundColor(UIHelper.getResourceColor(R.color.light_green));
                    rdoSelect.setVisibility(View.VISIBLE);
                } else {
                    container.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
                    rdoSelect.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Rebinds every row from filterOptionList. Handlers that change the selection in bulk call
     * this so that the check marks follow.
     */
    private void refreshListView() {
        if (lOptionItemView() != null) {
            lOptionItemView().refreshView();
        }
    }

    /**
     * Replaces the selection with every item the list view currently holds, which is the list
     * after any payment-method filtering in setItems.
     */
    private void selectAllItems() {
        ModernListView modernListView = lOptionItemView();
        if (modernListView != null) {
            filterOptionList.clear();
            filterOptionList.addAll(modernListView.getItems());

            refreshListView();
        }
    }

    /**
     * Finds the select-all row by its id -1 tag among the direct children and sets its check from
     * isSelectAllItem; nothing happens when there is no such row.
     */
    private void refreshHeaderItemIfNeed() {
        boolean checked = isSelectAllItem();
        for (int i = 0; i < ltAvailableFilters.getChildCount(); i++) {
            View view = ltAvailableFilters.getChildAt(i);
            if (view.getTag() instanceof FilterOption && ((FilterOption) view.getTag()).getId() == -1) {
                setCheckedView(view, checked);
                return;
            }
        }
    }

    private void setCheckedView(View view, boolean isChecked) {
        final View check = view.findViewById(R.id.check);
        final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        if (check != null && txtTitle != null) {
            if (isChecked) {
                check.setVisibility(View.VISIBLE);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            } else {
                check.setVisibility(View.INVISIBLE);
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            }
        }
    }

    /**
     * Returns the first ModernListView directly under ltAvailableFilters. It is null in integer
     * and date modes or when there were no options to list.
     */
    private ModernListView lOptionItemView() {
        for (int i = 0; i < ltAvailableFilters.getChildCount(); i++) {
            if (ltAvailableFilters.getChildAt(i) instanceof ModernListView) {
                return (ModernListView) ltAvailableFilters.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Compares sizes only. With 5 listed items, 5 selected options count as all selected, and an
     * empty list never counts.
     */
    private boolean isSelectAllItem() {
        return lOptionItemView() != null
                && lOptionItemView().getItems() != null
                && lOptionItemView().getItems().size() != 0
                && lOptionItemView().getItems().size() == filterOptionList.size();
    }

    /**
     * Returns the first direct child tagged with a FilterOption. Because the select-all row is
     * inserted at index 0, that row is the one found when it exists.
     */
    private FilterOption getHeaderViewTag() {
        for (int i = 0; i < ltAvailableFilters.getChildCount(); i++) {
            View view = ltAvailableFilters.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof FilterOption) {
                return (FilterOption) view.getTag();
            }
        }

        return null;
    }

    /**
     * Right-hand drawable last read by either age field's touch listener; each press refreshes it
     * before the hit test runs.
     */
    private Drawable drawable;
    /**
     * Pixel margin added on every side of the clear-icon hit box in the age fields' touch
     * listeners.
     */
    private int fuzz = 50;
}
