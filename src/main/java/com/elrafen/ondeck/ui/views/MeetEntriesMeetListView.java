/*
 * Shows a list of meets grouped into category sections, with keyword search, a category filter
 * dialog, a date range dialog and an edit mode for bulk removal and hide or publish. showData
 * stores the full list and resets edit mode; displayMeetEntries then runs doFilter and getSections
 * on a background thread and hands the finished sections to setSections on the UI thread.
 * getSections also rebuilds displayedMeetEntries, which is handed to the listener when a meet is
 * tapped and to each row's button list. The category and date filters are only passed on to the
 * host listener; the view itself filters only by keyword. Long clicks toggle edit mode for some
 * users, and each selection change resizes and relabels the action bar through changeSavingStatus.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MeetCategoryFilterDialog;
import com.elrafen.ondeck.ui.dialogs.PickDateRangeDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the meet-specific layouts, row ids, checkbox rules and empty text to the generic
 * sectioned list it extends, through the overridden hooks below.
 */
public class MeetEntriesMeetListView extends BaseSectionListView<MEMeet> {
    protected ODSearchView searchView;
    protected ODCompoundCenterButton btnFilter;
    protected ODCompoundCenterButton btnDateRange;
    protected ODIconButton btnToggle;
    /**
     * Starts empty, and an empty keyword makes doFilter keep every meet; it is replaced on each
     * search text change and kept across showData calls.
     */
    protected String keyword = "";
    /**
     * Null until a range is picked or set; the pair only prefills the date range dialog and is
     * passed to the listener, and doFilter never reads it.
     */
    protected Date filterFromDate = null;
    protected Date filterToDate = null;
    /**
     * Id of the last tapped meet; any row whose meet has this id is drawn highlighted.
     */
    protected int selectedId;
    protected ViewGroup ltAction;
    protected View ltDateRange;
    protected ODActionButtonView btnSetMeetStatus;

    /**
     * Decides checkbox visibility for headers and rows; a long click toggles it, and showData and
     * discardEditMode reset it to false.
     */
    protected boolean isInEditMode;
    /**
     * Hides the date range bar when true and picks which action buttons getButtonListImpl offers;
     * for a past list no buttons are offered.
     */
    protected boolean isUpcomingList;
    /**
     * Full unfiltered list from the last showData; updateMeetVisibleStatus changes the hidden flag
     * of its items in place.
     */
    protected List<MEMeet> meetEntries;

    /**
     * Meets of all sections flattened in on-screen section order; the whole list is replaced by
     * getSections, which runs on a background thread.
     */
    protected List<MEMeet> displayedMeetEntries;

    public MeetEntriesMeetListView(Context context) {
        super(context);
    }

    public MeetEntriesMeetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewName(String viewName) {
        super.setViewName(MeetEntriesMeetListView.class.getSimpleName());
    }


    @Override
    protected View inflateHeaderView() {
        // Inflated without a parent, so the root layout attributes of the XML only take effect
        // once the list attaches the view.
        return LayoutInflater.from(getContext()).inflate(R.layout.meet_entries_meet_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, SectionListView.Section<MEMeet> section, int position) {
        ODTextView txtTitle = (ODTextView) view.findViewById(R.id.txtTitle);
        ODTextView txtCount = (ODTextView) view.findViewById(R.id.txtCount);
        CheckBox chkSelected = (CheckBox) view.findViewById(R.id.chkSelectHeader);
        // Kept unfocusable so it does not take focus from the header row, which in a list would
        // stop row clicks from firing.
        chkSelected.setFocusable(false);

        txtTitle.setText(section.getTitle());
        // The count is the number of meets in the section after keyword filtering, so a section
        // holding three matching meets shows 3.
        txtCount.setText(String.valueOf(section.getItems().size()));
    }


    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.base_meet_entries_meet_sub_item, null, false);
    }

    @Override
    protected int getCheckboxVisibility(SectionListView.Section<MEMeet> section, int position) {
        // Both overloads give the same answer, so header and item checkboxes show and hide
        // together with edit mode.
        return isInEditMode ? VISIBLE : GONE;
    }

    @Override
    protected int getCheckboxVisibility(MEMeet meet, int section, int position) {
        return isInEditMode ? VISIBLE : GONE;
    }

    @Override
    protected void onSelectionChanged() {
        // Any check or uncheck recomputes the action bar, including its publish or hide caption.
        changeSavingStatus();
    }

    @Override
    protected void initItemView(View view, final SectionListView.Section<MEMeet> section, int sectionIndex, final MEMeet meet, int itemIndex) {
        final TextView txtName =(TextView) view.findViewById(R.id.txtName);
        final TextView txtDateRange = (TextView) view.findViewById(R.id.txtDateRange);
        final TextView txtMonthRange = (TextView) view.findViewById(R.id.txtMonthRange);
        final TextView txtYear = (TextView) view.findViewById(R.id.txtYear);
        final TextView txtLocation = (TextView) view.findViewById(R.id.txtLocation);
        final View ltTitle = view.findViewById(R.id.ltTitle);
        final ODLinkButtonList ltButtons = (ODLinkButtonList) view.findViewById(R.id.ltButtons);
        final View calendar = view.findViewById(R.id.calendar);
        final TextView txtHidden = (TextView) view.findViewById(R.id.txtHidden);
        // The hidden label is shown only for meets flagged hidden.
        txtHidden.setVisibility(meet.isHidden() ? VISIBLE : GONE);
        txtHidden.setGravity(Gravity.CENTER);

        txtName.setText(meet.getEventTitle());
        // The location must not be null here, since trim is called on it directly.
        txtLocation.setText(meet.getLocation().trim());
        // The tapped meet gets green text on a gray title bar; every other row is reset to black
        // on white, which matters because row views are rebound.
        if (selectedId == meet.getId()) {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        } else {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }

        Date startDate = meet.getStartDateDisplayValue();
        Date endDate = meet.getEndDateDisplayValue();

        // Year, month and day are compared separately, so a meet running from the 30th of one
        // December to the 2nd of the next January shows two years, both short month names and "30
        // - 2".
        int startYear = UIHelper.getDateFieldValue(startDate, Calendar.YEAR);
        int endYear = UIHelper.getDateFieldValue(endDate, Calendar.YEAR);
        if (startYear == endYear) {
            txtYear.setText(String.valueOf(startYear));
        } else {
            //handle in case of the event start in one year and end in another year
            txtYear.setText(String.format("%d - %d", startYear, endYear));
        }
        // Calendar.MONTH is zero based, and that raw value is what getMonthInShortString receives.
        int startMonth = UIHelper.getDateFieldValue(startDate, Calendar.MONTH);
        int endMonth = UIHelper.getDateFieldValue(endDate, Calendar.MONTH);
        if (startMonth == endMonth) {
            txtMonthRange.setText(UIHelper.getMonthInShortString(getContext(), startMonth));
        } else {
            txtMonthRange.setText(String.format("%s - %s", UIHelper.getMonthInShortString(getContext(), startMonth), UIHelper.getMonthInShortString(getContext(), endMonth)));
        }

        int startDay = UIHelper.getDateFieldValue(startDate, Calendar.DAY_OF_MONTH);
        int endDay = UIHelper.getDateFieldValue(endDate, Calendar.DAY_OF_MONTH);
        if (startDay == endDay) {
            txtDateRange.setText(String.valueOf(startDay));
        } else {
            txtDateRange.setText(String.format("%d - %d", startDay, endDay));
        }

        // The calendar icon is shown only for meets with a positive id.
        calendar.setVisibility(meet.getId()>0?View.VISIBLE:View.GONE);
        buildButtonList(meet, ltButtons);
        // Nothing happens on tap, not even the highlight change, unless a listener is set.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    selectedId = meet.getId();
                    UIHelper.hideSoftKeyboard(searchView);
                    //cache event type of meet
                    MeetDataManager.getAllEventType(meet.getId(), null);
                    // The listener gets the whole displayed list along with the meet, so it sees
                    // the meets in the same order as the screen.
                    getListener().onMeetEntrySelected(meet, displayedMeetEntries);
                }
            }
        });

        // Only super users and webmaster users get the long click handler, so no one else can
        // enter edit mode from a row.
        if(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Leaving edit mode clears the selection and collapses the action bar;
                    // entering it only redraws so the checkboxes appear.
                    isInEditMode = !isInEditMode;
                    if (!isInEditMode) {
                        sectionListView.clearSelectedItems();
                        changeSavingStatus();
                    }
                    // The redraw is what makes rows query getCheckboxVisibility again with the new
                    // mode.
                    sectionListView.notifyChanged();
                    return true;
                }
            });
        }
    }

    @Override
    protected int getChildItemId(MEMeet meet) {
        return meet.getId();
    }

    @Override
    protected boolean dataEquals(MEMeet meet1, MEMeet meet2) {
        // Two nulls compare equal through ==, and a null first argument against a non-null one
        // gives false without calling equals.
        return meet1 == meet2 || (meet1 != null && meet1.equals(meet2));
    }

    @Override
    protected void initEmptyView(View currentEmptyView, SectionListView.Section section) {
        // Empty views that are not a TextView are left unstyled.
        if (!(currentEmptyView instanceof TextView)) return;
        TextView emptyView = (TextView) currentEmptyView;
        emptyView.setText(UIHelper.getResourceString(getContext(), R.string.label_no_meets_found));
        emptyView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        emptyView.setMinLines(1);
        emptyView.setMaxLines(2);
        emptyView.setGravity(Gravity.CENTER);
        // A 100 dp height converted to pixels, so the message area keeps the same physical size on
        // every screen density.
        emptyView.setHeight((int) UIHelper.dpToPixel(100));
        emptyView.setTextSize(18);
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelectHeader;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // later lookups search the whole view.
        View view = inflater.inflate(R.layout.meet_entries_meet_list_view, this);

        initUIControls(view);
        // Several meets can be checked at once, which the bulk remove and hide or publish actions
        // rely on.
        sectionListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        btnFilter = (ODCompoundCenterButton) view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                displayMeetCategoryFilterDialog();
            }
        });

        btnDateRange = (ODCompoundCenterButton) view.findViewById(R.id.btnDateRange);
        btnDateRange.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                displayDateRangeDialog();
            }
        });

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The icon is picked after the toggle: when all buckets are now collapsed it shows
                // the expand-more icon, otherwise the collapse-less icon.
                toggleListView();
                if (isAllBucketsCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Each text change starts a new filter and grouping pass, but only once data has
                // been shown.
                onSearchKeywordChanged(query);
            }
        });

        ltDateRange = view.findViewById(R.id.ltDateRange);

        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        View btnRemove = ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemovingMeet();
            }
        });

        //hide/publish
        btnSetMeetStatus = (ODActionButtonView) ltAction.findViewById(R.id.btnSetMeetStatus);
        // One hidden meet among the selection is enough to make the action publish, so a selection
        // of three where one is hidden publishes all three, matching the caption set in
        // changeSavingStatus.
        btnSetMeetStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<MEMeet> allItems = sectionListView.getAllSelectedItems();
                boolean containsHiddenItem = false;
                for (MEMeet item :
                        allItems) {
                    if (item.isHidden()) {
                        containsHiddenItem = true;
                        break;
                    }
                }
                onChangingMeetStatus(allItems, containsHiddenItem);
            }
        });
        return view;
    }

    private void showSearchBox() {
        // Used by showData when a keyword is already typed, so the search box keeps focus while
        // the list is reloaded.
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();
    }

    /**
     * Resets edit mode and hides the action bar at once, shows the date range bar only for past
     * lists, then filters the new list with the kept keyword.
     */
    public void showData(List<MEMeet> meetEntries, boolean isUpcomingList) {
        if(TextUtils.isEmpty(keyword) == false){
            showSearchBox();
        }
        ltAction.setVisibility(GONE);
        if (isUpcomingList) {
            ltDateRange.setVisibility(View.GONE);
        } else {
            ltDateRange.setVisibility(View.VISIBLE);
        }
        this.meetEntries = meetEntries;
        this.isInEditMode = false;
        this.isUpcomingList = isUpcomingList;

        displayMeetEntries();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.lstMeets;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelectItem;
    }

    public void restoreInstantState(SavedView savedView) {
        // Only stores the saved state in the inherited field; saveInstantState hands back the same
        // object.
        this.savedView = savedView;
    }

    public SavedView saveInstantState() {
        return savedView;
    }

    @Override
    public BaseMeetEntriesMeetListViewListener getListener() {
        // The listener set on this view must implement BaseMeetEntriesMeetListViewListener, or
        // this cast throws ClassCastException.
        return (BaseMeetEntriesMeetListViewListener) super.getListener();
    }

    private void displayMeetEntries() {
        // The progress watcher comes from whatever activity is current when the pass starts, and
        // it is started and stopped on the UI thread.
        final IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(
                UIHelper.getResourceString(getContext(), R.string.message_waiting));

        AsyncTask<Void, Void, List<SectionListView.Section<MEMeet>>> loadEntriesAsyncTask = new AsyncTask<Void, Void, List<SectionListView.Section<MEMeet>>>() {
            @Override
            protected void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<MEMeet>> doInBackground(Void... params) {
                // Filtering and grouping run off the UI thread, reading meetEntries and keyword as
                // they are at that moment.
                List<MEMeet> filteredMeetEntries = doFilter();
                return getSections(filteredMeetEntries);
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<MEMeet>> sections) {
                progressWatcher.onTaskEnds();
                // Sections are handed to the list on the UI thread after the progress indicator is
                // stopped.
                setSections(sections);
            }
        };

        // Tasks run on the shared pool, so a new keystroke can start a pass while an earlier one
        // is still running; getSections is synchronized so only one groups at a time.
        loadEntriesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Returns the categories that become sections, in the order their first meet appears. For each
     * meet the first of its category ids found in the given list wins, so a meet with ids 7 then 3
     * gets category 7 when both are listed; with no match a category is built from the meet's own
     * id and name. Id 0 is skipped, and so is any name already added.
     */
    protected List<MEMeetCategory> initSectionsByCategory(final List<MEMeetCategory> categories, final List<MEMeet> meets) {
        final List<MEMeetCategory> sectionCategories = new ArrayList<>();
        List<String> displayedCategories = new ArrayList<>();
        for (MEMeet meetEntry : meets) {
            MEMeetCategory meetCategory = null;
            for(int id : meetEntry.getCategoryIds()){
                // The probe has an empty name, so a hit depends on MEMeetCategory.equals treating
                // it as equal to the listed category with the same id.
                MEMeetCategory candidate = new MEMeetCategory(id, "");
                int index = categories.indexOf(candidate);
                if(index >= 0){
                    meetCategory = categories.get(index);
                    break;
                }
            }
            if(meetCategory == null){
                meetCategory = new MEMeetCategory(meetEntry.getCategoryId(), meetEntry.getCategoryName());
            }
            // Id 0 is left out here because getSections adds its own uncategorized entry with id
            // 0.
            if (meetCategory.getId() != 0 && displayedCategories.contains(meetCategory.getName()) == false) {
                displayedCategories.add(meetEntry.getCategoryName());
                sectionCategories.add(meetCategory);
            }
        }
        return sectionCategories;
    }
    /**
     * Maps each category to its meets, turns each non-empty bucket into an open section, sorts by
     * title and rebuilds displayedMeetEntries; it is synchronized on this view because passes can
     * overlap.
     */
    private synchronized List<SectionListView.Section<MEMeet>> getSections(List<MEMeet> meets) {
        List<SectionListView.Section<MEMeet>> sections = new ArrayList<SectionListView.Section<MEMeet>>();
        final List<MEMeetCategory> selectedCategories = CacheDataManager.getUserSelectMeetCategories();
        final List<MEMeetCategory> categories = initSectionsByCategory(selectedCategories, meets);
        MEMeetCategory uncategorized = new MEMeetCategory(0, UIHelper.getResourceString(R.string.label_uncategozied_meet_group));
        // The uncategorized entry is appended to the mutable list returned above, so it always
        // exists as a bucket.
        categories.add(uncategorized);
        // A HashMap keyed by category, so bucket iteration order is not defined, which is why the
        // sections are sorted below.
        Map<MEMeetCategory, List<MEMeet>> meetEntriesByCategory = new HashMap<MEMeetCategory, List<MEMeet>>();

        for (MEMeetCategory category : categories) {
            meetEntriesByCategory.put(category, new ArrayList<MEMeet>());
        }

        // Lookup relies on MEMeetCategory equality and hash for the key taken from the first of the
        // meet's category ids found in the selected categories, or else built from the meet's own
        // category id and name. Any meet whose category is not among the keys lands in the
        // uncategorized bucket, so every meet in the list appears in exactly one section.
        for (MEMeet meetEntry : meets) {
            MEMeetCategory meetCategory = new MEMeetCategory(meetEntry.getCategoryId(), meetEntry.getCategoryName());
            for (int id : meetEntry.getCategoryIds()) {
                int selectedIndex = selectedCategories.indexOf(new MEMeetCategory(id, ""));
                if (selectedIndex >= 0) {
                    meetCategory = selectedCategories.get(selectedIndex);
                    break;
                }
            }
            if (meetEntriesByCategory.containsKey(meetCategory)) {
                List<MEMeet> filteredMeetEntries = meetEntriesByCategory.get(meetCategory);
                filteredMeetEntries.add(meetEntry);
            } else {
                List<MEMeet> filteredMeetEntries = meetEntriesByCategory.get(uncategorized);
                filteredMeetEntries.add(meetEntry);
            }
        }

        // Ids run from 1 in map iteration order, before sorting, so a section id does not follow
        // its final position.
        int index = 0;
        for (Map.Entry<MEMeetCategory, List<MEMeet>> entry : meetEntriesByCategory.entrySet()) {
            // Empty buckets make no section; the uncategorized one is dropped when every meet
            // matched a category.
            if(entry.getValue().size() > 0) {
                index++;
                SectionListView.Section<MEMeet> section = new SectionListView.Section<>();
                section.setItems(entry.getValue());
                section.setTitle(entry.getKey().getName());
                section.setHidden(false);
                // Each section starts visible and expanded.
                section.setOpenned(true);
                section.setId(index);

                sections.add(section);
            }
        }

        Collections.sort(sections, new Comparator<SectionListView.Section<MEMeet>>() {
            @Override
            public int compare(SectionListView.Section<MEMeet> lhs, SectionListView.Section<MEMeet> rhs) {
                // Plain String.compareTo sorts by character code, so uppercase titles come before
                // lowercase ones and the uncategorized title sorts along with the rest.
                return lhs.getTitle().compareTo(rhs.getTitle());
            }
        });

        // A fresh list is built and then swapped in, so readers on the UI thread see either the
        // previous or the new contents, never a partly filled list.
        List<MEMeet> newDisplayedMeetEntries = new ArrayList<>();
        for (SectionListView.Section<MEMeet> sec : sections) {
            newDisplayedMeetEntries.addAll(sec.getItems());
        }
        displayedMeetEntries = newDisplayedMeetEntries;
        return sections;
    }

    protected void onSearchKeywordChanged(String keyword) {
        // The keyword is stored even with no data shown yet, so it still applies on the next
        // showData.
        this.keyword= keyword;
        if(meetEntries != null){
            displayMeetEntries();
        }
    }

    /**
     * With an empty keyword every meet passes; otherwise a meet passes when its title or location
     * contains the keyword, both lowercased and the keyword trimmed, so " Pool " matches the
     * location "City pool". Returns an empty list when no data is set.
     */
    private List<MEMeet> doFilter() {
        List<MEMeet> filteredMeetEntries = new ArrayList<>();
        if(meetEntries != null) {
            for (int i = 0; i < meetEntries.size(); i++) {
                if(TextUtils.isEmpty(keyword)
                        || meetEntries.get(i).getEventTitle().toLowerCase().contains(keyword.toLowerCase().trim())
                            || meetEntries.get(i).getLocation().toLowerCase().contains(keyword.toLowerCase().trim()))
                    filteredMeetEntries.add(meetEntries.get(i));
            }
        }
        return filteredMeetEntries;
    }

    private void displayMeetCategoryFilterDialog() {
        // Done only tells the listener the categories changed, and the view shows new data once
        // the host calls showData again; cancel does nothing.
        DialogHelper.displayMeetCategoryFilterDialog(getActivity(), new MeetCategoryFilterDialog.MeetCategoryFilterDialogListener() {
            @Override
            public void onDoneButtonClicked() {
                getListener().onMeetEntryCategoryFilterChanged();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void displayDateRangeDialog() {
        // The dialog opens with the current range, which may be null at either end.
        DialogHelper.displayPickDateRangeDialog(getActivity(), false, filterFromDate, filterToDate, new PickDateRangeDialog.PickDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(Date from, Date to) {
                filterFromDate = from;
                filterToDate = to;
                // The range is stored before the listener is told, so reopening the dialog shows
                // the picked dates.
                getListener().onMeetEntryDateRangeChanged(filterFromDate, filterToDate);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    /**
     * Expands the action bar when anything is selected and collapses it when nothing is; the
     * status button reads publish if any selected meet is hidden, otherwise hide.
     */
    protected void changeSavingStatus() {
        List<MEMeet> items = sectionListView.getAllSelectedItems();
        if (items.size() > 0) {
            UIHelper.expand(ltAction);
            //Change/Toggle display status(show/hide) as selected item.
            boolean containsHiddenItem = false;
            for (MEMeet item :
                    items) {
                if(item.isHidden()){
                    containsHiddenItem = true;
                    break;
                }
            }
            btnSetMeetStatus.setCaption(UIHelper.getResourceString(getContext(), containsHiddenItem? R.string.label_publish : R.string.label_hide ));
            btnSetMeetStatus.setDrawable(UIHelper.getDrawable(getContext(), containsHiddenItem? R.drawable.icn_publish_meet : R.drawable.icn_hide_meet));
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    private void onRemovingMeet() {
        // Removal only starts after the user confirms with the yes button.
        DialogHelper.displayConfirmDialog(getActivity(), "Remove Meets",
                "Are you sure you want to remove selected Meet(s)?",
                this.getResources().getString(R.string.label_yes),
                this.getResources().getString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        removeSelectedMeets();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    private void removeSelectedMeets() {
        // Ids are taken from the selection at the moment of confirmation.
        List<Integer> meetIds = new ArrayList<>();
        for(MEMeet meet : sectionListView.getAllSelectedItems()){
            meetIds.add(meet.getId());
        }
        // The waiting message is shown and dismissed through the listener; on success the listener
        // is told to reload, on error a warning is shown, and the selection is kept in both cases.
        MeetDataManager.removeMeets(meetIds, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                String messageWaiting = getContext().getResources().getString(R.string.message_removing_meets);
                getListener().displayWaitingMessage(messageWaiting);
            }

            @Override
            public void onResponse(String response) {
                getListener().dismissWaitingMessage();
                getListener().onMeetsRemoved();
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        });
    }

    private void onChangingMeetStatus(final List<MEMeet> selectedMeets, final boolean isPublishing){
        // isPublishing comes from whether the selection holds a hidden meet, and it picks the
        // title, message and confirm label together.
        DialogHelper.displayConfirmDialog(getActivity(), isPublishing?"Publish Meet":"Hide Meet",
                isPublishing? UIHelper.getResourceString(getContext(), R.string.message_confirm_publish_meets):UIHelper.getResourceString(getContext(), R.string.message_confirm_hide_meets),
                isPublishing? UIHelper.getResourceString(getContext(), R.string.label_publish):UIHelper.getResourceString(getContext(), R.string.label_hide),
                this.getResources().getString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        setMeetStatus(selectedMeets, isPublishing);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    private void setMeetStatus(final List<MEMeet> meets, final boolean isPublishing) {
        List<Integer> meetIds = new ArrayList<>();
        for(MEMeet meet : sectionListView.getAllSelectedItems()){
            meetIds.add(meet.getId());
        }
        // The flag sent is the opposite of isPublishing, and the selection is cleared in both
        // callbacks, so the action bar collapses whatever the outcome.
        MeetDataManager.setMeetVisibleStatus(meetIds, !isPublishing, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                String messageWaiting = getContext().getResources().getString(R.string.message_updating_data);
                getListener().displayWaitingMessage(messageWaiting);
            }

            @Override
            public void onResponse(String response) {
                getListener().dismissWaitingMessage();
                // Any response text containing OK counts as success; any other text is shown to
                // the user as a warning.
                if (response.contains("OK")) {
                    updateMeetVisibleStatus(meets, isPublishing);
                } else {
                    DialogHelper.displayWarningDialog(getActivity(), response);
                }

                clearListSelection();
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), error);

                clearListSelection();
            }
        }, null);
    }

    /**
     * Clears the checks, redraws the rows, then collapses the action bar since the selection is
     * now empty.
     */
    private void clearListSelection() {
        sectionListView.clearSelectedItems();
        sectionListView.notifyChanged();
        changeSavingStatus();
    }

    /**
     * Marks matching meets in the full list as hidden or shown, matched by equals, then regroups
     * so hidden labels and the action caption update without fetching the data again.
     */
    private void updateMeetVisibleStatus(final List<MEMeet> meets, final boolean isPublishing) {
        for (MEMeet meet : meets) {
            int index = meetEntries.indexOf(meet);
            if(index >= 0) {
                MEMeet updatingItem = meetEntries.get(index);
                updatingItem.setHidden(!isPublishing);
            }
        }
        displayMeetEntries();
    }

    @Override
    protected void onRefresh() {
        // Pull to refresh is handed to the host, which is expected to load and show data again.
        getListener().onRefreshStarted();
    }

    /**
     * Stores the range without telling the listener; it only prefills the date range dialog.
     */
    public void setPastMeetsDateRange(Date filterFromDate, Date filterToDate){
        this.filterFromDate = filterFromDate;
        this.filterToDate = filterToDate;
    }

    /**
     * Implemented by the host screen, which owns loading data, filter changes, navigation and the
     * waiting message.
     */
    public interface BaseMeetEntriesMeetListViewListener extends BaseView.BaseViewListener {
        void onMeetEntryCategoryFilterChanged();

        void onMeetEntryDateRangeChanged(Date from, Date to);

        void onRefreshStarted();

        void onMeetEntrySelected(MEMeet meet, List<MEMeet> meetEntries);

        void onMeetsRemoved();
    }

    /**
     * Unlike leaving edit mode by long click, this hides the action bar at once instead of
     * collapsing it.
     */
    public void discardEditMode() {
        this.isInEditMode = false;
        sectionListView.clearSelectedItems();
        sectionListView.notifyChanged();
        ltAction.setVisibility(GONE);
    }

    /**
     * Each button list gets its own meet and the current displayed list; unaccepted touch pad
     * events get an empty button set.
     */
    private void buildButtonList(MEMeet meet, ODLinkButtonList ltButtons) {
        ltButtons.setMeet(meet);
        ltButtons.setMeets(displayedMeetEntries);
        if(meet.isUnacceptedTouchPadEvent()){
            ltButtons.buildButtonList(new Constants.MEET_FUNCTIONS[]{});
            return;
        }
        Constants.MEET_FUNCTIONS buttonFunctions[] = getButtonListImpl(meet);
        ltButtons.buildButtonList(buttonFunctions);
        ltButtons.setVisibility(ltButtons.hasButtons()? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the action buttons for one meet from the declare setting, the list type, the user kind
     * and the meet's deadlines; a past list gets none. For example, with declare on in an upcoming
     * list, an NAA user and a declared meet whose registration deadline is over but whose job
     * deadline is not, only JOB_SIGNUP is offered.
     */
    protected Constants.MEET_FUNCTIONS[] getButtonListImpl(MEMeet meetObject){
        List<Constants.MEET_FUNCTIONS> meetFunctions = new ArrayList<>();
        boolean isYesNoResponse = hasRSVPEnabled(meetObject);
        if(OnDeckConfiguration.teamHasDeclareEnabled()) {
            if(isUpcomingList) {
                // Users who are not NAA get two buttons, RSVP or manage entries first depending on
                // the yes or no response setting, then manage jobs.
                if(!CacheDataManager.isNAAUser()) {
                    if (isYesNoResponse) {
                        meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.RSVP, Constants.MEET_FUNCTIONS.MANAGE_JOBS}));
                    }else{
                        meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.MANAGE_ENTRIES, Constants.MEET_FUNCTIONS.MANAGE_JOBS}));
                    }
                }else{
                    // Declared meets follow the deadlines: edit commitment and job signup while
                    // registration is open, then job signup until the job deadline passes, then
                    // manage jobs.
                    if (meetObject.isDeclared()) {
                        //Sign up deadline has passed?
                        if(meetObject.isRegistrationDeadlineOver()){
                            //Job sign up deadline has passed?
                            if(meetObject.isJobSignupDeadlineOver()) {
                                meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.MANAGE_JOBS}));
                            }else{
                                meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                            }
                        }else {
                            meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.EDIT_COMMITMENT, Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                        }
                    }else{
                        // Undeclared meets offer job signup, preceded by RSVP when the meet takes
                        // yes or no responses.
                        if(isYesNoResponse){
                            meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.RSVP, Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                        }else {
                            meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                        }
                    }
                }
            }
        }else{
            if(isUpcomingList) {
                if(!CacheDataManager.isNAAUser()) {//SwimClub(Only one button)
                    meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.MANAGE_JOBS}));
                }else{//NAA specific
                    // Same deadline path as with declare on, except that open registration gives
                    // only job signup and RSVP is never offered.
                    if (meetObject.isDeclared()) {
                        //Sign up deadline has passed?
                        if(meetObject.isRegistrationDeadlineOver()){
                            //Job sign up deadline has passed?
                            if(meetObject.isJobSignupDeadlineOver()) {
                                meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.MANAGE_JOBS}));
                            }else{
                                meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                            }
                        }else {
                            meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                        }
                    }else{
                        meetFunctions.addAll(Arrays.asList(new Constants.MEET_FUNCTIONS[]{Constants.MEET_FUNCTIONS.JOB_SIGNUP}));
                    }
                }
            }
        }

        // Converting into a typed array keeps the element type; an empty list gives an empty
        // array.
        return meetFunctions.toArray(new Constants.MEET_FUNCTIONS[]{});
    }

    /**
     * The single place that decides whether a meet uses yes or no responses, so overriding it
     * changes which buttons getButtonListImpl picks.
     */
    protected boolean hasRSVPEnabled(MEMeet meetObject){
        return meetObject.isYesNoResponse();
    }

    public boolean isUnderEditing(){
        // Lets the host check edit mode, for example before leaving the screen, and call
        // discardEditMode.
        return isInEditMode;
    }
}
