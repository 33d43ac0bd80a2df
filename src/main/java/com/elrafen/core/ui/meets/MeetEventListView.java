/*
 * Shows meets as a sectioned, searchable, multi-selectable list. showData stores the full list,
 * doFilter keeps meets whose title or location contains the keyword, getSections groups the
 * survivors into category sections sorted by title, and setSections from the base view renders
 * them through initHeaderView and initItemView. A long click by a super or webmaster user toggles
 * edit mode, which reveals checkboxes. Each selection change runs changeSavingStatus, which opens
 * or closes the remove/publish action bar. User actions go to the registered listener, while the
 * declare button posts a message on the default EventBus; keyword, meetEntries,
 * displayedMeetEntries, isInEditMode and selectedId are the state these paths share.
 */
package com.elrafen.core.ui.meets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntriesMeetListViewBinding;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.MeetUIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeetEventListView extends BaseSectionListView<MEMeet> {
    /**
     * Callbacks that receive navigation, filter, status, removal and refresh requests. The filter,
     * date-range, remove, status and refresh handlers call the listener without a null check, so
     * it must be set through setMeetListViewListener before those controls are used; only row
     * clicks check for null.
     */
    public interface BaseMeetEntriesMeetListViewListener {
        void onMeetEntrySelected(MEMeet me, List<MEMeet> displayMeetList);

        void onMeetEventCategoryFilterClicked();

        void onMeetEventDateRangeClicked();
        void onMeetEventsChangeStatusClicked(List<MEMeet> meets, boolean forPublish);
        void onMeetEventsRemoveClick(List<Integer> ids);

        void onRefreshStarted();
    }

    /**
     * Current search text, read by doFilter and showData; when empty, no filtering is applied.
     */
    protected String keyword = "";

    protected MeetEntriesMeetListViewBinding binding;
    /**
     * Full unfiltered list passed to showData; it stays null until then, and
     * updateMeetVisibleStatus changes its items in place.
     */
    protected List<MEMeet> meetEntries;
    /**
     * Meets flattened in section display order. getSections clears and refills this same instance
     * instead of replacing it, and it is the list handed to the listener, the button lists and the
     * declare message.
     */
    protected List<MEMeet> displayedMeetEntries;
    protected BaseMeetEntriesMeetListViewListener meetListViewListener;
    protected boolean isInEditMode;
    /**
     * Id of the last clicked meet; rows whose meet id equals it are drawn with green title text on
     * a gray background. It defaults to 0.
     */
    protected int selectedId;
    /**
     * Both fields are reassigned each time a row is bound, so they refer to the widgets of the row
     * bound most recently.
     */
    private ODLinkButtonList ltButtons;
    private ODButton btnDeclare;
    protected boolean isUpcomingList;


    public MeetEventListView(Context context) {
        super(context);
    }

    public MeetEventListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * The argument is ignored, and the fixed name is always passed to the base view.
     */
    @Override
    public void setViewName(String viewName) {
        super.setViewName("MeetEventListView");
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.lstMeets;
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.meet_entries_meet_group_item, null, false);
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelectHeader;
    }

    /**
     * Fills a section header with the section title and its item count. The checkbox is made
     * non-focusable so that it does not take focus away from the header row.
     */
    @Override
    protected void initHeaderView(View header_view, final SectionListView.Section<MEMeet> group, final int groupPosition) {
        ODTextView txtTitle = (ODTextView)header_view.findViewById(R.id.txtTitle);
        ODTextView txtCount = (ODTextView)header_view.findViewById(R.id.txtCount);
        CheckBox chkSelect = (CheckBox) header_view.findViewById(R.id.chkSelectHeader);
        chkSelect.setFocusable(false);

        txtTitle.setText(group.getTitle());
        txtCount.setText(String.valueOf(group.getItems().size()));
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item_view = inflater.inflate(R.layout.base_meet_entries_meet_sub_item, null, false);
        return item_view;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelectItem;
    }

    /**
     * Section and item checkboxes are visible only in edit mode and are removed from layout
     * otherwise.
     */
    @Override
    protected int getCheckboxVisibility(SectionListView.Section<MEMeet> group, int groupPosition) {
        return isInEditMode ? View.VISIBLE : View.GONE;
    }

    @Override
    protected int getCheckboxVisibility(MEMeet dataContext, int groupPosition, int childPosition) {
        return isInEditMode ? View.VISIBLE : View.GONE;
    }

    /**
     * Called by the base view whenever the checked set changes, which keeps the action bar in step
     * with the selection.
     */
    @Override
    protected void onSelectionChanged() {
        changeSavingStatus();
    }

    /**
     * Binds one meet row: hidden label, title, trimmed location (getLocation must not return
     * null), selection highlight, date blocks, the declare button, the function buttons and the
     * click handlers.
     */
    @Override
    protected void initItemView(View item_view, SectionListView.Section<MEMeet> group, int groupPosition, final MEMeet me, int itemPosition) {
        TextView txtName = (TextView)item_view.findViewById(R.id.txtName);
        TextView txtDateRange = (TextView)item_view.findViewById(R.id.txtDateRange);
        TextView txtRangeMonth = (TextView)item_view.findViewById(R.id.txtMonthRange);
        TextView txtYear = (TextView)item_view.findViewById(R.id.txtYear);
        TextView txtLocation = (TextView)item_view.findViewById(R.id.txtLocation);
        View ltTitle = item_view.findViewById(R.id.ltTitle);
        ltButtons = (ODLinkButtonList) item_view.findViewById(R.id.ltButtons);
        btnDeclare = (ODButton) item_view.findViewById(R.id.btnDeclare);
        // Hidden first because row views can be rebound; buildDeclareButton shows it again only
        // when a declare-type function applies.
        btnDeclare.setVisibility(View.GONE);
        View calendar = item_view.findViewById(R.id.calendar);
        TextView txtHidden = (TextView) item_view.findViewById(R.id.txtHidden);
        txtHidden.setVisibility(me.isHidden() ? View.VISIBLE : View.GONE);
        txtHidden.setGravity(Gravity.CENTER);
        txtName.setText(me.getEventTitle());
        txtLocation.setText(me.getLocation().trim());

        if(selectedId == me.getId()) {
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        }else{
            txtName.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }

        // Year, month and day are compared separately, and a range is shown only for a field that
        // differs. For days 30 and 2 in consecutive months of one year, the year appears once, the
        // month shows "first - last" and the day shows "30 - 2". A start and end on day 5 of
        // different months show just "5". Months come from Calendar.MONTH, which is zero-based.
        Date sDate = me.getStartDateDisplayValue();
        Date eDate = me.getEndDateDisplayValue();
        int firstYearValue = UIHelper.getDateFieldValue(sDate, Calendar.YEAR);
        int lastYearValue = UIHelper.getDateFieldValue(eDate, Calendar.YEAR);
        if (firstYearValue == lastYearValue) {
            txtYear.setText(String.valueOf(firstYearValue));
        } else {
            txtYear.setText(String.format("%d - %d", firstYearValue, lastYearValue));
        }

        int firstMonthValue = UIHelper.getDateFieldValue(sDate, Calendar.MONTH);
        int lastMonthValue = UIHelper.getDateFieldValue(eDate, Calendar.MONTH);
        if (firstMonthValue == lastMonthValue) {
            txtRangeMonth.setText(UIHelper.getMonthInShortString(getContext(), firstMonthValue));
        } else {
            txtRangeMonth.setText(String.format("%s - %s",
                    UIHelper.getMonthInShortString(getContext(), firstMonthValue),
                    UIHelper.getMonthInShortString(getContext(), lastMonthValue)
            ));
        }

        int firstDateValue = UIHelper.getDateFieldValue(sDate, Calendar.DAY_OF_MONTH);
        int lastDateValue = UIHelper.getDateFieldValue(eDate, Calendar.DAY_OF_MONTH);
        if (firstDateValue == lastDateValue) {
            txtDateRange.setText(String.valueOf(firstDateValue));
        } else {
            txtDateRange.setText(String.format("%d - %d", firstDateValue, lastDateValue));
        }

        // The calendar block is shown only for meets with a positive id.
        calendar.setVisibility(me.getId() > 0 ? View.VISIBLE : View.GONE);

        // Computed once per row and shared by the declare button and the button list, so both
        // reflect the same function set.
        List<Constants.MEET_FUNCTIONS> functions = MeetUIHelper.Companion.getMeetButtons(me, isUpcomingList);


        // NAA users get no separate declare button; buildButtonList instead gives them the
        // unfiltered function list.
        if (!CacheDataManager.isNAAUser()) {
            buildDeclareButton(me, functions);
        }

        buildButtonList(me, ltButtons, functions);

        // Records the clicked meet as selected, hides the keyboard, calls
        // MeetDataManager.getAllEventType for the meet id, then passes the meet and the current
        // display order to the listener. Nothing happens if no listener is set.
        item_view.setOnClickListener(v -> {
            if (meetListViewListener != null) {
                selectedId = me.getId();
                UIHelper.hideSoftKeyboard(binding.searchView);
                MeetDataManager.getAllEventType(me.getId(), null);
                meetListViewListener.onMeetEntrySelected(me, displayedMeetEntries);
            }
        });
        // Only super and webmaster users can enter edit mode. Leaving it clears every selection
        // and runs changeSavingStatus so the action bar closes. notifyChanged redraws rows so
        // checkbox visibility follows the new mode, and returning true consumes the long press.
        if (CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) {
            item_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    isInEditMode = !isInEditMode;
                    if(!isInEditMode) {
                        sectionListView.clearSelectedItems();
                        changeSavingStatus();
                    }
                    sectionListView.notifyChanged();
                    return true;
                }
            });
        }
    }

    /**
     * Looks for DECLARE, VIEW_COMMITMENT or EDIT_COMMITMENT in functions without breaking early,
     * so the last match decides the caption. For [DECLARE, EDIT_COMMITMENT] the button reads the
     * edit-commitment label. With no match the button stays hidden.
     */
    private void buildDeclareButton(final MEMeet me, final List<Constants.MEET_FUNCTIONS> functions) {
        Map<Constants.MEET_FUNCTIONS, String> functionTitle = new HashMap<Constants.MEET_FUNCTIONS, String>(){
            {
                put(Constants.MEET_FUNCTIONS.DECLARE, UIHelper.getResourceString(R.string.label_button_declare));
                put(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT, UIHelper.getResourceString(R.string.label_button_view_commitment));
                put(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT, UIHelper.getResourceString(R.string.label_button_edit_commitment));

            }
        };
        String title = "";
        Constants.MEET_FUNCTIONS selectedFunction = null;
        for (Constants.MEET_FUNCTIONS functionKey: functions){
            if(functionKey.equals(Constants.MEET_FUNCTIONS.DECLARE) || functionKey.equals(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT) || functionKey.equals(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT)){
                selectedFunction = functionKey;
                title = functionTitle.get(functionKey);
            }
        }
        if(selectedFunction != null) {
            btnDeclare.setVisibility(View.VISIBLE);
            btnDeclare.setText(title);
            btnDeclare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click posts a MeetEntriesMessageAction carrying the meet and
                    // displayedMeetEntries on the default EventBus; the listener interface is not
                    // involved.
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            MeetEntriesMessageAction meetEntriesMessageAction = new MeetEntriesMessageAction();
                            meetEntriesMessageAction.setMeet(me).setMeets(MeetEventListView.this.displayedMeetEntries).setMeetFuntion(Constants.MEET_FUNCTIONS.DECLARE);
                            EventBus.getDefault().post(meetEntriesMessageAction);
                        }
                    });
                }
            });
        }else{
            btnDeclare.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getChildItemId(MEMeet dataContext) {
        return dataContext.getId();
    }

    /**
     * Null-safe equality: two nulls count as equal, and otherwise MEMeet.equals decides.
     */
    @Override
    protected boolean dataEquals(MEMeet me, MEMeet me2) {
        return me == null ? me2 == null : me.equals(me2);
    }

    /**
     * Styles the empty placeholder only when it is a TextView; any other view is left unchanged.
     * It is set to a gray "no meets found" message, centered at a height of 100dp.
     */
    @Override
    protected void initEmptyView(View empty_view, SectionListView.Section group) {
        if (!(empty_view instanceof TextView)) return;
        TextView noResultFoundTv = (TextView) empty_view;
        noResultFoundTv.setText(UIHelper
                .getResourceString(getContext(), R.string.label_no_meets_found));
        noResultFoundTv.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        noResultFoundTv.setMinLines(1);
        noResultFoundTv.setMaxLines(2);
        noResultFoundTv.setGravity(Gravity.CENTER);
        noResultFoundTv.setHeight((int) UIHelper.dpToPixel(100));
        noResultFoundTv.setTextSize(18);
    }

    /**
     * Inflates the binding attached to this view and sets up the base controls from its root
     * before any handlers are wired. Multi-selection lets several meets be checked at once for
     * bulk removal or status changes.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MeetEntriesMeetListViewBinding.inflate(inflater, this, true);
        this.initUIControls(binding.getRoot());

        sectionListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);

        binding.btnFilter.setOnClickListener(view->
                meetListViewListener.onMeetEventCategoryFilterClicked());

        binding.btnDateRange.setOnClickListener(view->
                meetListViewListener.onMeetEventDateRangeClicked());

        // Flips the collapsed state of every section and swaps the toggle icon to match
        // isAllBucketsCollapsed.
        binding.btnToggle.setListener(()-> {
            toggleListView();
            if (isAllBucketsCollapsed)
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            else
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        });

        binding.searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String newKeyword) {
                onSearchKeywordChanged(newKeyword);
            }
        });

        // Collects the ids of all checked meets, across every section, and hands them to the
        // listener for removal.
        binding.ltAction.findViewById(R.id.btnRemove).setOnClickListener(view -> {
            List<Integer> ids = new ArrayList<>();
            for(MEMeet me: sectionListView.getAllSelectedItems()) {
                ids.add(me.getId());
            }

            meetListViewListener.onMeetEventsRemoveClick(ids);
        });

        // Uses the same rule as changeSavingStatus, so the action matches the caption shown. If
        // any checked meet is hidden, the request is to publish; otherwise it is to hide. For one
        // hidden and one visible meet, forPublish is true.
        binding.btnSetMeetStatus.setOnClickListener(view -> {
            List<MEMeet> dataList = sectionListView.getAllSelectedItems();
            boolean forPublish = false;
            for(MEMeet me: dataList){
                if(me.isHidden()){
                    forPublish = true;
                    break;
                }
            }
            meetListViewListener.onMeetEventsChangeStatusClicked(dataList, forPublish);
        });
        return binding.getRoot();
    }

    private void showSearchBox() {
        binding.searchView.setFocusable(true);
        binding.searchView.requestFocusFromTouch();
    }

    /**
     * Replaces the data and resets the view: edit mode ends, the action bar is hidden, and the
     * date-range bar is made invisible for upcoming lists while keeping its space. If a keyword
     * survives from an earlier search, the search box is focused again.
     */
    public void showData(List<MEMeet> meetEntries, boolean isUpcomingList) {
        if (!TextUtils.isEmpty(keyword)) {
            showSearchBox();
        }
        binding.ltAction.setVisibility(GONE);
        binding.ltDateRange.setVisibility(isUpcomingList ? INVISIBLE : VISIBLE);
        this.meetEntries = meetEntries;
        this.isInEditMode = false;
        this.isUpcomingList = isUpcomingList;

        // ltButtons is null until a row has been bound, and this call reaches only the row bound
        // most recently.
        if(ltButtons != null) {
            ltButtons.setDisplayMode(isUpcomingList ? Constants.ME_DISPLAY_MODE.UPCOMING : Constants.ME_DISPLAY_MODE.PAST);
        }
        displayMeetEntries();
    }

    /**
     * Only stores the saved state in the base view's field; saveInstantState returns the same
     * object.
     */
    public void restoreInstantState(SavedView savedViewState) {
        this.savedView = savedViewState;
    }

    public SavedView saveInstantState() {
        return this.savedView;
    }

    public void setMeetListViewListener(BaseMeetEntriesMeetListViewListener listener) {
        this.meetListViewListener = listener;
    }

    /**
     * Rendering pipeline: keyword filter, then category grouping, then handing the sections to the
     * base view.
     */
    private void displayMeetEntries() {
        setSections(getSections(doFilter()));
    }

    /**
     * For each meet, picks the first of its category ids found in categoryList, otherwise the
     * meet's primary category. The lookup builds a candidate with an empty name, so matches depend
     * on how MEMeetCategory.equals treats the name. Categories with id 0 are skipped because
     * getSections adds the uncategorized bucket itself. A category is added only if its name is
     * not yet in names.
     */
    protected  List<MEMeetCategory> initSectionsByCategory(List<MEMeetCategory> categoryList, List<MEMeet> meList) {

        List<MEMeetCategory> meetCategoryList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for(MEMeet me: meList){
            MEMeetCategory meetCategory = null;
            for(int categoryId: me.getCategoryIds()) {
                MEMeetCategory candidate = new MEMeetCategory(categoryId, "");
                int index = categoryList.indexOf(candidate);
                if(index >= 0){
                    meetCategory = categoryList.get(index);
                    break;
                }
            }
            if(meetCategory == null){
                meetCategory = new MEMeetCategory(me.getCategoryId(), me.getCategoryName());
            }
         if(meetCategory.getId()!=0 && !names.contains(meetCategory.getName())){
                names.add(me.getCategoryName());
                meetCategoryList.add(meetCategory);
            }

        }
        return meetCategoryList;
    }

    /**
     * Groups meets by the first of their category ids found in the selected categories, else by
     * their primary category, with equality as MEMeetCategory defines it. Unmatched
     * meets go to the uncategorized bucket, and empty buckets are dropped. Sections are then
     * sorted by title, since HashMap iteration order is arbitrary. Also rebuilds
     * displayedMeetEntries in display order.
     */
    private synchronized List<SectionListView.Section<MEMeet>> getSections(List<MEMeet> filteredMeetEntries) {
        List<SectionListView.Section<MEMeet>> sections = new ArrayList<>();
        List<MEMeetCategory> selectedCategories = CacheDataManager.getUserSelectMeetCategories();
        List<MEMeetCategory> meetCategories = initSectionsByCategory(selectedCategories, filteredMeetEntries);
        MEMeetCategory uncategorized = new MEMeetCategory(0, UIHelper.getResourceString(R.string.label_uncategorized_meet_group));
        // Id 0 is the bucket for meets whose resolved category has no key in the map.
        meetCategories.add(uncategorized);
        // Keys are compared through MEMeetCategory's equals and hashCode, so the category resolved
        // for a meet must equal one of these keys to land in its own bucket.
        Map<MEMeetCategory, List<MEMeet>> meetEntryMap = new HashMap<>();
        for(MEMeetCategory category: meetCategories) {
            meetEntryMap.put(category, new ArrayList<MEMeet>());
        }
        for(MEMeet me: filteredMeetEntries) {
            MEMeetCategory category = new MEMeetCategory(me.getCategoryId(), me.getCategoryName());
            for(int categoryId: me.getCategoryIds()) {
                int index = selectedCategories.indexOf(new MEMeetCategory(categoryId, ""));
                if(index >= 0){
                    category = selectedCategories.get(index);
                    break;
                }
            }
            if(meetEntryMap.containsKey(category)){
                meetEntryMap.get(category).add(me);
            }else{
                meetEntryMap.get(uncategorized).add(me);
            }
        }

        // Ids are numbered from 1 in HashMap iteration order before sorting, so they do not follow
        // the final display order.
        int sectionId =0;
        for(Map.Entry<MEMeetCategory, List<MEMeet>> entry: meetEntryMap.entrySet()) {
            if(entry.getValue().size() > 0) {
                sectionId += 1;
                SectionListView.Section<MEMeet> section = new SectionListView.Section<>();
                section.setItems(entry.getValue());
                section.setTitle(entry.getKey().getName());
                section.setHidden(false);
                section.setOpenned(true);
                section.setId(sectionId);
                sections.add(section);
            }
        }
        // String.compareTo is case-sensitive, so titles starting with an uppercase letter sort
        // before lowercase ones.
        Collections.sort(sections, new Comparator<SectionListView.Section<MEMeet>>() {
            @Override
            public int compare(SectionListView.Section<MEMeet> c1, SectionListView.Section<MEMeet> c2) {
                return c1.getTitle().compareTo(c2.getTitle());
            }
        });
        if (displayedMeetEntries == null) {
            displayedMeetEntries = new ArrayList<>();
        } else {
            displayedMeetEntries.clear();
        }
        for(SectionListView.Section<MEMeet> group : sections) {
            displayedMeetEntries.addAll(group.getItems());
        }
        return sections;
    }

    /**
     * Stores the keyword and redraws only once showData has supplied data.
     */
    protected void onSearchKeywordChanged(String newKeyword) {
        this.keyword = newKeyword;
        if (meetEntries != null) {
            displayMeetEntries();
        }
    }


    /**
     * Case-insensitive substring match on title or location, keeping the original order. A keyword
     * of only spaces is not empty to TextUtils but trims to "", which every string contains, so
     * all meets pass.
     */
    private List<MEMeet> doFilter() {
        List<MEMeet> filteredMeetEntries = new ArrayList<>();
        if (meetEntries != null){
            for (int mIndex = 0; mIndex < meetEntries.size(); mIndex++) {
                if (TextUtils.isEmpty(keyword)
                        || meetEntries.get(mIndex).getEventTitle()
                        .toLowerCase().contains(keyword.toLowerCase().trim())
                        || meetEntries.get(mIndex).getLocation()
                        .toLowerCase().contains(keyword.toLowerCase().trim())){
                    filteredMeetEntries.add(meetEntries.get(mIndex));
                }
            }
        }

        return filteredMeetEntries;
    }

    /**
     * Expands the action bar while anything is checked and collapses it otherwise. The caption and
     * icon read Publish if at least one checked meet is hidden, and Hide if all are visible.
     */
    protected void changeSavingStatus() {
        List<MEMeet> dataList = sectionListView.getAllSelectedItems();
        if (dataList.size() > 0) {
            UIHelper.expand(binding.ltAction);
            boolean useForPublishing = false;
            for(MEMeet me: dataList){
                if(me.isHidden()){
                    useForPublishing = true;
                    break;
                }
            }
            binding.btnSetMeetStatus.setCaption(UIHelper.getResourceString(getContext(), useForPublishing ? R.string.label_publish : R.string.label_hide));
            binding.btnSetMeetStatus.setDrawable(UIHelper.getDrawable(getContext(), useForPublishing ? R.drawable.icn_publish_meet : R.drawable.icn_hide_meet));
        } else {
            UIHelper.collapse(binding.ltAction);
        }
    }

    /**
     * Clears every check, redraws the rows, then lets changeSavingStatus collapse the action bar.
     */
    public void clearListSelection(){
        sectionListView.clearSelectedItems();
        sectionListView.notifyChanged();
        changeSavingStatus();
    }

    /**
     * Finds each meet in meetEntries by equals and sets hidden to the opposite of isPublishing, so
     * publishing unhides it. Meets not found are skipped. meetEntries must be non-null, so
     * showData has to run first. The list is then regrouped and redrawn.
     */
    public void updateMeetVisibleStatus(List<MEMeet> selectedMeets, boolean isPublishing) {
        for(MEMeet me: selectedMeets){
            int index = meetEntries.indexOf(me);
            if(index >= 0) {
                MEMeet targetMe = meetEntries.get(index);
                targetMe.setHidden(!isPublishing);
            }
        }
        displayMeetEntries();
    }

    @Override
    protected void onRefresh() {
        // Refresh work is left entirely to the listener, which must be set.
        meetListViewListener.onRefreshStarted();
    }

    /**
     * Leaves edit mode and clears selections, then hides the action bar by setting its visibility
     * directly rather than through changeSavingStatus.
     */
    public void discardEditMode() {
        this.isInEditMode = false;
        this.sectionListView.clearSelectedItems();
        this.sectionListView.notifyChanged();
        this.binding.ltAction.setVisibility(GONE);
    }

    /**
     * Gives the row's button list its meet and the shared display list, then builds the buttons.
     * NAA users get every function, while others have the list passed through filterDeclareCase
     * because they get a separate declare button. The list is hidden when no button results.
     */
    private void buildButtonList(MEMeet meet, ODLinkButtonList buttonRootView,
                                 List<Constants.MEET_FUNCTIONS> functions
    ) {
        buttonRootView.setMeet(meet);
        buttonRootView.setMeets(displayedMeetEntries);
        // Unaccepted touch pad events get no buttons
        if(meet.isUnacceptedTouchPadEvent()){
            Constants.MEET_FUNCTIONS[] arrayCmp_In_Need_Of_Attention =  new Constants.MEET_FUNCTIONS[0];
            buttonRootView.buildButtonList(arrayCmp_In_Need_Of_Attention);
            return;
        }
        Constants.MEET_FUNCTIONS[] arrays = (CacheDataManager.isNAAUser() ? functions : MeetUIHelper.Companion.filterDeclareCase(functions))
                .toArray(new Constants.MEET_FUNCTIONS[0]);
        buttonRootView.buildButtonList(arrays);
        buttonRootView.setVisibility(!buttonRootView.hasButtons() ? GONE : VISIBLE);
    }

    public boolean isUnderEditing() {
        return isInEditMode;
    }

    /**
     * Always true, so the base view shows initEmptyView's placeholder when no meets remain.
     */
    @Override
    protected boolean showNoResultView() {
        return true;
    }
}
