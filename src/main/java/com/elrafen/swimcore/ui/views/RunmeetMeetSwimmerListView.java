/*
 * Shows a meet's swimmers as a sectioned list grouped by name initial, roster group or location,
 * with a search box, a customizable filter, a sort popup and a switch between all swimmers and the
 * current account's kids. showData stores the meet and swimmers, restores saved sort settings and
 * then calls displaySwimmers. Each control change also calls displaySwimmers, which runs doFilter,
 * getSections and buildHeaders on a background task and hands the sections to the base list on the
 * UI thread. The shared fields sortCriterion, keyword, isDisplayingMyKids and
 * selectedCustomizedFilter decide the result, so they must be set before displaySwimmers is
 * called.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE;
import com.elrafen.ondeck.entities.Constants.SWIMMER_GROUP_BY;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.FloatPopupView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.RunmeetMeetSwimmersFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class RunmeetMeetSwimmerListView extends BaseSectionListView<Swimmer> {
    private SwimmerSortPopupView sortPopupView;
    private ODSearchView searchView;
    private LinearLayout ltSearch;
    private View sepSearch;
    private ODCompoundButton btnFilter;
    private ODSortButton btnSort;
    private ODCompoundButton btnMyKids;
    private ODCompoundButton btnAllKids;
    private ODIconButton btnToggle;

    private MEMeet meet;
    /**
     * Full list from the last showData call, never reordered here; doFilter copies from it.
     */
    private List<Swimmer> swimmers;
    /**
     * Swimmers in the order they appear across all shown sections; this list is what
     * onSwimmerSelected receives alongside the tapped swimmer.
     */
    private List<Swimmer> displayedSwimmers;
    private String keyword = "";
    private SWIMMER_GROUP_BY sortCriterion = SWIMMER_GROUP_BY.ALPHABETICALLY;
    /**
     * One-shot flag for the NAA fallback in onSetSections, armed by showData and cleared once the
     * fallback has run or the user taps the all-kids button.
     */
    private boolean needsCheckingNAANOSwimmerCondition;
    /**
     * Incremented on each displaySwimmers call so a finished task can tell whether a newer request
     * has replaced it.
     */
    private int displayRequest;
    protected boolean isDisplayingMyKids;
    private CustomizedFilter selectedCustomizedFilter;
    private View ltHeader;

    public RunmeetMeetSwimmerListView(Context context) {
        super(context);
    }

    public RunmeetMeetSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.run_meet_meet_swimmer_list_view, this);
        initUIControls(view);
        ltSearch = view.findViewById(R.id.ltSearch);
        sepSearch = view.findViewById(R.id.sepSearch);
        viewName = "RunmeetMeetSwimmerListView";
        ltHeader = view.findViewById(R.id.ltFilterHeader);

        sortPopupView = view.findViewById(R.id.ltSortContainer);
        // Selecting a different grouping resets it to ascending order, saves it and redraws;
        // selecting the current grouping only returns.
        sortPopupView.setListener(new FloatPopupView.FloatPopupViewListener<SWIMMER_GROUP_BY>() {
            @Override
            public void onItemSelected(SWIMMER_GROUP_BY swimmerGroupBy) {
                if (sortCriterion != null && sortCriterion.equals(swimmerGroupBy))
                    return;

                saveSortSettings(viewName);
                sortCriterion = swimmerGroupBy;
                // Choosing a new grouping always starts in ascending order, on the enum constant
                // and on the button alike.
                sortCriterion.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);

                saveSortSettings(viewName);
                // New sections are built opened, so the toggle icon is reset to its expanded
                // state.
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean desc) {
                // Only the direction of the current grouping changes; sortCriterion is an enum
                // constant, so the flag is shared by every holder of that constant.
                sortCriterion.setDescendingOrder(desc);
                saveSortSettings(viewName);

                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onButtonClicked() {
                getListener().dismissSwimmerEventsView();
                // The same button opens the popup when it is hidden and closes it when it is
                // shown.
                if (sortPopupView.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);

                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = view.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                getListener().dismissSwimmerEventsView();
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        btnMyKids = view.findViewById(R.id.btnMyKids);
        btnMyKids.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                getListener().dismissSwimmerEventsView();
                dismissSearchView();
                // btnMyKids and btnAllKids run the same toggle; onKidsSelectionChanged shows only
                // one of them at a time, so each acts as the way back from the other mode.
                isDisplayingMyKids = !isDisplayingMyKids;
                onKidsSelectionChanged();
                displaySwimmers();
                getListener().onSwimmerSelected(null, null);
            }
        });

        btnAllKids = view.findViewById(R.id.btnAllKids);
        btnAllKids.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // A manual switch cancels the pending NAA fallback so onSetSections will not
                // override the user's choice.
                needsCheckingNAANOSwimmerCondition = false;
                getListener().dismissSwimmerEventsView();
                dismissSearchView();
                isDisplayingMyKids = !isDisplayingMyKids;
                onKidsSelectionChanged();
                displaySwimmers();
                getListener().onSwimmerSelected(null, null);
            }
        });

        btnToggle = view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String text) {
                // Typing is ignored until showData has supplied a meet.
                if (meet == null)
                    return;

                getListener().dismissSwimmerEventsView();
                onSearchKeywordChanged(text);
            }
        });
        // Without active members the kids toggle has no use, so both kid buttons are hidden.
        if (!CacheDataManager.hasActiveMembers()) {
            btnAllKids.setVisibility(View.GONE);
            btnMyKids.setVisibility(View.GONE);
        }
        setViewName("RunmeetMeetSwimmerListView");
        return view;
    }

    @Override
    public void show() {

    }

    public void restoreInstantState() {

    }

    @Override
    public void setTitle(String title) {

    }

    public void showData(MEMeet meet, List<Swimmer> swimmers) {
        // Each new data set re-arms the NAA check for users flagged as NAA.
        this.needsCheckingNAANOSwimmerCondition = CacheDataManager.isNAAUser();
        // The saved view is read from a static fragment field that persistSavedView writes, so
        // list state outlives this view instance.
        this.savedView = RunmeetMeetSwimmersFragment.persistSavedView;
        if (this.savedView == null)
            this.savedView = new SavedView();

        // The filter icon is blue while a non-default filter is chosen and black otherwise,
        // including when no filter is chosen.
        int color = UIHelper.getResourceColor(selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()
                ? R.color.primary_blue : R.color.primary_black);
        btnFilter.setTintColor(color);

        // Sort settings are loaded before the data is displayed because getSections and
        // buildHeaders read sortCriterion.
        loadSortSettings(viewName);
        this.meet = meet;
        this.swimmers = swimmers;
        displaySwimmers();
    }

    @Override
    public void initVariables() {
        displayedSwimmers = new ArrayList<>();
        // The stored filter is read once when the view is set up; later changes arrive through
        // onCustomizedFilterChanged.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(FILTER_TYPE.RUNMEET_SWIMMER_FILTER);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        // In kids mode all swimmers sit in one section, so an empty placeholder view replaces the
        // group header.
        if (isDisplayingMyKids) {
            return new View(getContext());
        }

        return LayoutInflater.from(getContext()).inflate(R.layout.run_meet_meet_swimmer_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, SectionListView.Section<Swimmer> section, int i) {
        if (isDisplayingMyKids) {
            return;
        }

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);

        txtTitle.setText(section.getTitle());
        // Both branches print the section's item count; an empty section shows 0.
        if(section.getItems().size() > 0){
            txtCount.setText(String.valueOf(section.getItems().size()));
        }else {
            txtCount.setText("0");
        }
    }

    @Override
    protected boolean dataEquals(Swimmer swimmer1, Swimmer swimmer2) {
        // No two swimmers are ever reported equal to the base list.
        return false;
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.run_meet_meet_swimmer_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, SectionListView.Section<Swimmer> section, int i, final Swimmer data, int j) {
        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        View lblEventCount = view.findViewById(R.id.lblEventCount);
        ImageGroupView avatar = (ImageGroupView)view.findViewById(R.id.swimmerAvatar);

        txtName.setText(data.getFullNameInList());
        txtCount.setText(String.valueOf(data.getTotalApprovedEventsCount()));
        avatar.setUrl(data.getMember().getImageUrl(), R.color.gray);
        // The event-count label is shown only on the first row of each section, acting as a column
        // heading for the counts below.
        lblEventCount.setVisibility(j == 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideSoftKeyboard(searchView);
                        // For meets answered by yes/no response, tapping a row only hides the
                        // keyboard.
                        if (!meet.isYesNoResponse()) {
                            getListener().onSwimmerSelected(data, displayedSwimmers);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        if (emptyView instanceof TextView) {
            TextView textView = (TextView) emptyView;
            textView.setText(UIHelper.getResourceString(getContext(),
                    isDisplayingMyKids ? R.string.message_no_attached_member_have_approved_events_found_my_kids : R.string.message_no_attached_member_have_approved_events_found));
            textView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
            textView.setMinLines(1);
            textView.setMaxLines(2);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight((int) UIHelper.dpToPixel(100));
            textView.setTextSize(18);
        }
    }

    @Override
    protected void onItemClicked(int position, final Swimmer data) {
        UIHelper.hideSoftKeyboard(searchView);
        getListener().onSwimmerSelected(data, displayedSwimmers);
    }

    @Override
    protected void persistSavedView() {
        // Keeps the saved view in the fragment's static field so showData can restore it.
        RunmeetMeetSwimmersFragment.persistSavedView = getSavedView();
    }

    @Override
    protected void onRefresh() {
        getListener().onRefreshStarted();
    }

    /**
     * After sections are applied the toggle icon is synced, then the NAA fallback may run once.
     */
    @Override
    protected void onSetSections(List<SectionListView.Section<Swimmer>> sections) {
        super.onSetSections(sections);
        setButtonCollapsedStatus();
        // NAA users with no listed swimmers fall back to the "my kids" mode, depending on region
        if (needsCheckingNAANOSwimmerCondition && displayedSwimmers.size() == 0 && CacheDataManager.isNAAUser()) {
            // The flag is cleared before redisplaying so the next onSetSections call does not
            // repeat the fallback.
            needsCheckingNAANOSwimmerCondition = false;
            // Only UK-region organizations switch to kids mode; elsewhere the mode is set to all
            // swimmers.
            isDisplayingMyKids = OrgContextManager.Companion.isUKOrgRegion();
            onKidsSelectionChanged();
            displaySwimmers();
            getListener().onSwimmerSelected(null, null);
        }
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section data) {
        // The base class handles the header tap; the toggle icon is then refreshed because the tap
        // may change whether every section is collapsed.
        super.onHeaderClicked(position, data);
        setButtonCollapsedStatus();
        return false;
    }

    protected List<SectionListView.Section<Swimmer>> getSections(List<Swimmer> swimmers) {
        List<SectionListView.Section<Swimmer>> tmpSections = new ArrayList<>();
        // Swimmers are sorted by name before grouping, and each section keeps that order because
        // grouping appends in iteration order. The descending flag is honoured only for
        // alphabetical grouping; roster and location grouping always sort names ascending within
        // sections.
        SWIMMER_GROUP_BY sortOrder = sortCriterion == SWIMMER_GROUP_BY.ALPHABETICALLY ? SWIMMER_GROUP_BY.ALPHABETICALLY : null;
        // swimmers here is the fresh list built by doFilter, so this sort does not touch the full
        // list held in the field.
        MeetDataManager.sortSwimmersByName(swimmers, true, sortOrder != null ? sortCriterion.isDescendingOrder() : false);
        if (isDisplayingMyKids) {
            tmpSections = getSectionsAlphabeticallyWithMyKids(swimmers);
        } else {
            // A grouping value without a case leaves tmpSections empty, and the list shows no
            // sections.
            switch (sortCriterion) {
                case ALPHABETICALLY:
                    tmpSections = getSectionsAlphabetically(swimmers);
                    break;
                case ROSTER_GROUP:
                    tmpSections = getSectionsByRoster(swimmers);
                    break;
                case LOCATION:
                    tmpSections = getSectionsByLocation(swimmers);
                    break;
            }
        }

        // Empty sections are dropped; roster grouping lists every roster name, so groups with no
        // matching swimmers would otherwise show as empty headers.
        List<SectionListView.Section<Swimmer>> result = new ArrayList<>();
        for (int i = 0; i < tmpSections.size(); i++) {
            if (tmpSections.get(i).getItems().size() > 0) {
                result.add(tmpSections.get(i));
            }
        }
        return result;
    }

    @Override
    public RunmeetMeetSwimmerListViewListener getListener() {
        return (RunmeetMeetSwimmerListViewListener) super.getListener();
    }

    public interface RunmeetMeetSwimmerListViewListener extends BaseView.BaseViewListener {
        void onSwimmerSelected(Swimmer data, List<Swimmer> swimmers);
        void dismissSwimmerEventsView();
        void onRefreshStarted();
    }

    /**
     * Runs filtering and grouping off the UI thread, then applies the result on the UI thread.
     * Tasks group one at a time, and only the result of the latest call is shown.
     */
    private void displaySwimmers() {
        // Example: three quick keystrokes produce requests 1, 2 and 3; tasks 1 and 2 finish with
        // request != displayRequest and are discarded, so only the sections from request 3 are
        // shown.
        final int request = ++displayRequest;
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<Swimmer>>>() {
            private List<Swimmer> shownSwimmers;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected List<SectionListView.Section<Swimmer>> doInBackground(Void... voids) {
                // buildHeaders writes displayedSwimmers as a side effect, so the lock keeps the
                // grouping and the read of that list together and holds other tasks off until the
                // list for this run has been captured in shownSwimmers.
                synchronized (RunmeetMeetSwimmerListView.this) {
                    List<SectionListView.Section<Swimmer>> sections = getSections(doFilter());
                    shownSwimmers = displayedSwimmers;
                    return sections;
                }
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<Swimmer>> result) {
                // A stale task returns here, leaving the list and displayedSwimmers as set by the
                // newer request.
                if (request != displayRequest) return;
                displayedSwimmers = shownSwimmers;
                // The shared manager receives the same ordered list that row taps pass to the
                // listener.
                MeetDataManager.setDisplayingSwimmerList(shownSwimmers);
                sortPopupView.setVisibility(GONE);
                setSections(result);
            }
        }.execute();
    }

    private void displaySortPopup() {
        // The popup is opened with the current grouping marked.
        sortPopupView.setSelectedItem(this.sortCriterion);
        sortPopupView.setVisibility(VISIBLE);
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displaySwimmers();
    }

    private List<Swimmer> doFilter() {
        List<Swimmer> result = new ArrayList<>();
        // A null or empty swimmer list gives an empty result and an empty screen.
        if (!CollectionUtils.isNotEmpty(swimmers))
            return result;

        for (int i = 0; i < swimmers.size(); i++) {
            // Swimmers with no member, no member detail or no approved events are never listed,
            // whatever the mode, filter or keyword.
            if (swimmers.get(i) == null || swimmers.get(i).getMember() == null || swimmers.get(i).getMember().getMemberDetailInfo() == null || swimmers.get(i).getTotalApprovedEventsCount() <= 0) {
                continue;
            }
            Member member = swimmers.get(i).getMember();
            if (isDisplayingMyKids && !CacheDataManager.isCurrentAccountKids(member.getId()))
                continue;

            // The customized filter applies only outside kids mode; in kids mode the account's
            // kids are shown whether or not they match it.
            if (!isDisplayingMyKids && selectedCustomizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmers.get(i)))
                continue;

            // Keyword matching is a case-insensitive substring test on the trimmed keyword, so "
            // ann " matches "Hanna Smith"; an empty or null keyword keeps every swimmer that got
            // this far.
            if (TextUtils.isEmpty(keyword) || member.getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase())) {
                result.add(swimmers.get(i));
            }
        }
        return result;
    }

    private void onCustomizedFilterChanged(CustomizedFilter filter) {
        // Called with the filter chosen in the dialog; the icon tint follows the same rule as in
        // showData, then the list is rebuilt.
        this.selectedCustomizedFilter = filter;
        int color = UIHelper.getResourceColor(selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()
                ? R.color.primary_blue : R.color.primary_black);
        btnFilter.setTintColor(color);
        displaySwimmers();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), FILTER_TYPE.RUNMEET_SWIMMER_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter filter) {
                onCustomizedFilterChanged(filter);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void dismissSearchView() {
        // Search only loses the keyboard; the typed keyword stays in effect.
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        sortPopupView.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    private void onKidsSelectionChanged() {
        // The list view is reset because the header layout differs between the two modes.
        sectionListView.reset();
        // In kids mode only btnMyKids is visible and search and the filter header are hidden; in
        // all-swimmers mode only btnAllKids is visible.
        btnMyKids.setVisibility(isDisplayingMyKids ? View.VISIBLE : View.GONE);
        searchView.setVisibility(isDisplayingMyKids ? View.GONE : View.VISIBLE);
        ltHeader.setVisibility(isDisplayingMyKids ? View.GONE : View.VISIBLE);
        btnAllKids.setVisibility(isDisplayingMyKids ? View.GONE : View.VISIBLE);
        btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    protected void saveSortSettings(String screen) {
        SortSettings settings = new SortSettings();
        settings.setSortValue(this.sortCriterion.getValue());
        // The direction is read from the sort button, so callers must update btnSort before
        // saving, as onItemSelected does.
        settings.setDescending(this.btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screen, settings);
    }

    protected void loadSortSettings(String screen) {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(screen);
        // The stored sort value is used as an index into SWIMMER_GROUP_BY's declaration order.
        this.sortCriterion = SWIMMER_GROUP_BY.values()[settings.getSortValue()];
        // The direction is applied to both the enum constant and the button so the two agree
        // before any redraw.
        this.sortCriterion.setDescendingOrder(settings.isDescending());
        this.btnSort.setDescendingOrder(settings.isDescending());
    }

    public void setLayoutForNAAAccount() {
        // Forces kids mode without redisplaying; the next displaySwimmers call uses it.
        this.isDisplayingMyKids = true;
        btnMyKids.setVisibility(View.VISIBLE);
        // In UK-region organizations the search row and the kids button are hidden too, leaving no
        // control to leave kids mode.
        if (OrgContextManager.Companion.isUKOrgRegion()) {
            ltSearch.setVisibility(GONE);
            sepSearch.setVisibility(GONE);
            btnMyKids.setVisibility(GONE);
        }
        searchView.setVisibility(View.GONE);
        ltHeader.setVisibility(View.GONE);
        btnAllKids.setVisibility(View.GONE);
    }

    public void clearListSelection() {
        deselectAll();
    }

    /**
     * Every swimmer goes into one section titled "My Kids", in the order it received.
     */
    protected List<Section<Swimmer>> getSectionsAlphabeticallyWithMyKids(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> swimmerMap = new HashMap<>();
        List<String> sectionNames = new ArrayList<>();
        sectionNames.add("My Kids");
        swimmerMap.put("My Kids", new ArrayList<Swimmer>());
        for (Swimmer item : swimmers) {
            swimmerMap.get("My Kids").add(item);
        }
        return buildHeaders(sectionNames, swimmerMap);
    }

    protected List<Section<Swimmer>> getSectionsAlphabetically(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> tmpSwimmerMap = new HashMap<>();
        List<String> tmpSectionNames = new ArrayList<>();
        for (Swimmer item : swimmers) {
            // A name that is blank, a lone comma or starts with a non-letter goes under "#";
            // otherwise its first character is uppercased, so "zoe, ann" goes under "Z" and "3
            // Lanes" under "#".
            String group = TextUtils.isEmpty(item.getFullNameInList().trim()) || item.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(item.getFullNameInList().trim().charAt(0))
                    ? "#" : item.getFullNameInList().trim().substring(0, 1).toUpperCase();
            // Section names are collected once each; buildHeaders sorts them afterwards.
            if (!tmpSectionNames.contains(group))
                tmpSectionNames.add(group);

            if (!tmpSwimmerMap.containsKey(group))
                tmpSwimmerMap.put(group, new ArrayList<Swimmer>());

            tmpSwimmerMap.get(group).add(item);
        }
        return buildHeaders(tmpSectionNames, tmpSwimmerMap);
    }

    protected List<Section<Swimmer>> getSectionsByLocation(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> tmpSwimmerMap = new HashMap<String, List<Swimmer>>();
        List<String> tmpSectionNames = new ArrayList<>();
        for (Swimmer item : swimmers) {
            // Only locations that have at least one swimmer get a section.
            String group = CacheDataManager.getLocationName(item.getMember().getLocationID());
            if (!tmpSectionNames.contains(group))
                tmpSectionNames.add(group);

            if (!tmpSwimmerMap.containsKey(group))
                tmpSwimmerMap.put(group, new ArrayList<Swimmer>());

            tmpSwimmerMap.get(group).add(item);
        }
        return buildHeaders(tmpSectionNames, tmpSwimmerMap);
    }

    protected List<Section<Swimmer>> getSectionsByRoster(List<Swimmer> swimmers) {
        Map<String, List<Swimmer>> tmpSwimmerMap = new HashMap<String, List<Swimmer>>();
        List<String> tmpSectionNames = new ArrayList<>();
        // Every roster name and the unassigned label are listed up front, so sections exist even
        // for groups without swimmers until getSections drops them.
        List<RosterGroup> rosters = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup group : rosters) {
            tmpSectionNames.add(group.getName());
        }
        tmpSectionNames.add(UIHelper.getResourceString(R.string.label_unassigned));

        for (Swimmer item : swimmers) {
            // Swimmers whose roster name is not among the listed names go into the map but get no
            // section, so they are not shown.
            String group = CacheDataManager.getRosterName(item.getMember().getRosterGroupID());
            if (!tmpSwimmerMap.containsKey(group))
                tmpSwimmerMap.put(group, new ArrayList<Swimmer>());

            tmpSwimmerMap.get(group).add(item);
        }

        return buildHeaders(tmpSectionNames, tmpSwimmerMap);
    }

    private List<SectionListView.Section<Swimmer>> buildHeaders(List<String> tmpSectionNames, Map<String, List<Swimmer>> tmpSwimmerMap) {
        List<SectionListView.Section<Swimmer>> sections = new ArrayList<>();
        // Section order follows the grouping's direction with a case-insensitive compare, so in
        // roster grouping the unassigned label is sorted among the roster names.
        Collections.sort(tmpSectionNames, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (RunmeetMeetSwimmerListView.this.sortCriterion.isDescendingOrder())
                    return s2.compareToIgnoreCase(s1);
                else
                    return s1.compareToIgnoreCase(s2);
            }
        });

        List<Swimmer> displayed = new ArrayList<>();
        for (int i = 0; i < tmpSectionNames.size(); i++) {
            SectionListView.Section<Swimmer> section = new SectionListView.Section<>();
            List<Swimmer> items = tmpSwimmerMap.get(tmpSectionNames.get(i));
            // A listed name with no swimmers becomes an empty section, which getSections removes.
            if (items == null)
                items = new ArrayList<>();

            // displayed collects swimmers in section order; a name listed twice adds its swimmers
            // twice and yields two sections.
            displayed.addAll(items);

            // Each section gets its own copy of the group list and starts open and visible.
            section.setItems(new ArrayList<>(items));
            section.setTitle(tmpSectionNames.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            // Section ids start at 1 and follow the sorted position.
            section.setId(i + 1);
            sections.add(section);
        }
        // This write runs on the background thread inside the lock taken by displaySwimmers, which
        // copies it to shownSwimmers.
        displayedSwimmers = displayed;
        return sections;
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed comes from the base list; the icon shows the expand image when
        // every section is collapsed and the collapse image otherwise.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }
}
