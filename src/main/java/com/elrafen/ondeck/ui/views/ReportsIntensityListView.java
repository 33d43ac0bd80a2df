/*
 * Shows a sectioned, searchable list of swimmers for the intensity report screen. showData
 * restores the saved sort and then calls doFilterMembers, which fetches members through the user's
 * custom filter. Each result is copied into members and handed to displaySwimmers. That method
 * runs on a background task: it drops entries by keyword, then groups what is left into sections
 * according to sortBy. Search text, the sort popup, the sort-order button and the filter dialog
 * all change this shared state and start the same pipeline again. buildHeaders also rebuilds
 * displayedSwimmers, which is passed on when a row is tapped.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.IntensityReport;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.fragments.ReportsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportsIntensityListView extends BaseSectionListView<Member> {
    /**
     * Callbacks to the hosting screen. A row tap passes the tapped swimmer and the flattened list
     * currently on screen; a pull-to-refresh is announced before members are fetched again.
     */
    public interface ReportsIntensityListViewListener extends BaseView.BaseViewListener {
        void onSwimmerSelected(final Member swimmer, final List<Member> displayedSwimmers);

        void onRefreshStarted();
    }

    /**
     * The sort popup. Its visibility doubles as the open/closed state that the sort button
     * toggles.
     */
    private ReportsIntensitySortPopupView ltSortAction;
    private ODSortButton btnSort;
    private ODSearchView searchView;
    private ODCompoundButton btnFilter;
    private ODIconButton btnToggle;

    /**
     * Current search text. doFilter treats an empty value as "match everyone".
     */
    private String keyword = "";
    /**
     * Grouping mode. The descending flag lives on the enum constant itself, so setting it changes
     * that constant for every reader.
     */
    private Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY;

    /**
     * Last result of the member filter, copied in onResponse. It is read, never reordered, by
     * doFilter.
     */
    private List<Member> members;
    /**
     * Flattened members of the current sections in display order. It is reassigned in
     * buildHeaders, which runs inside the background task.
     */
    private List<Member> displayedSwimmers;
    /**
     * Filter applied on each fetch. It starts from the cached selection and is replaced when the
     * dialog's Done is pressed.
     */
    private CustomizedFilter selectedCustomizedFilter;

    public ReportsIntensityListView(Context context) {
        super(context);
    }

    public ReportsIntensityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this view, so the returned root is this container.
        View contentView = inflater.inflate(R.layout.reports_intensity_list_view, this);
        initUIControls(contentView);

        searchView = contentView.findViewById(R.id.searchView);

        btnSort = contentView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescOrder) {
                // Only the order flips here. The grouping stays the same and the choice is
                // persisted under viewName.
                sortBy.setDescendingOrder(isDescOrder);
                saveSortSettings(viewName);

                // buildHeaders opens every section again, so the toggle icon is set back to the
                // expanded state before the list is rebuilt.
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onButtonClicked() {
                // Opening the popup also hides the keyboard; a second tap closes the popup and
                // clears the button's active state.
                if(ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                }
                else {
                    dismissSortView();
                }
            }
        });

        btnFilter = contentView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        btnToggle = contentView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        ltSortAction = contentView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new ReportsIntensitySortPopupView.ReportsIntensitySortPopupViewListener() {

            @Override
            public void onSortSelected(Constants.MEET_ENTRY_SWIMMERS_SORT_BY sortBy) {
                // Picking a new grouping resets the order button to ascending, so the saved
                // settings record ascending for the new mode.
                ReportsIntensityListView.this.sortBy = sortBy;

                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);

                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });

        // viewName is the key that saveSortSettings and loadSortSettings use to find this screen's
        // sort choice.
        setViewName(ReportsIntensityListView.class.getSimpleName());

        return contentView;
    }

    @Override
    public void show() {
        // Restores the section state that persistSavedView stored on ReportsFragment, or starts
        // fresh when nothing was stored.
        savedView = ReportsFragment.persistIntensitySavedView;

        if (savedView == null) {
            savedView = new SavedView();
        }
    }

    @Override
    public void showData() {
        // The filter icon turns blue only when a non-default filter is selected; a null filter
        // keeps it black.
        int color = R.color.primary_black;
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter.isDefault()) {
            color = R.color.primary_blue;
        }

        btnFilter.setTintColor(UIHelper.getResourceColor(color));

        // The sort settings must be loaded before the fetch, so that the first display is grouped
        // with the restored mode and order.
        loadSortSettings(viewName);
        doFilterMembers(selectedCustomizedFilter);
    }

    @Override
    public void initVariables() {
        displayedSwimmers = new ArrayList<>();
        // Reads the selection cached for the intensity filter type, which
        // onCustomizedFilterChanged later replaces.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.INTENSITY_FILTER);
    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.reports_intensity_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View rootView, Section<Member> section, int position) {
        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        TextView txtCount = rootView.findViewById(R.id.txtCount);

        txtTitle.setText(section.getTitle());
        // The header shows the member count, for example "12". Empty sections are removed in
        // getSections, so the "0" branch is only reached if a caller supplies one.
        if(section.getItems().size() > 0) {
            txtCount.setText(String.valueOf(section.getItems().size()));
        }
        else {
            txtCount.setText("0");
        }

        section.getId();
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.reports_intensity_sub_item, null, false);
    }

    @Override
    protected void initItemView(View rootView, Section<Member> section, int sectionPosition, Member member, int itemPosition) {
        TextView txtName = rootView.findViewById(R.id.txtName);
        TextView txtAge = rootView.findViewById(R.id.txtAge);
        TextView txtGender = rootView.findViewById(R.id.txtGender);
        View bottomLine = rootView.findViewById(R.id.bottomLine);

        txtName.setText(member.getFullNameInList());
        Gender gender = CacheDataManager.getSelectOptions().getGenderBySexCode(member.getSexCode());
        // Shows the first letter of the gender name in upper case, for example "female" becomes
        // "F", or "n/a" when the sex code has no gender.
        txtGender.setText(gender == null ? "n/a" : gender.getName().substring(0, 1).toUpperCase());
        txtAge.setText(String.valueOf(member.getAge()));

        // The divider is hidden under the last row of each section. indexOf relies on
        // Member.equals, the same test used by dataEquals.
        if (section.getItems().indexOf(member) == section.getItems().size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        final ImageGroupView imvAvatar = rootView.findViewById(R.id.swimmerAvatar);
        imvAvatar.setUrl(member.getImageUrl(), R.color.gray);
    }

    @Override
    protected boolean dataEquals(Member first, Member second) {
        return first.equals(second);
    }

    @Override
    protected void onItemClicked(int sectionPosition, Member item) {
        UIHelper.hideSoftKeyboard(searchView);
        // Passes the whole flattened list so the listener can step through swimmers in the order
        // shown.
        getListener().onSwimmerSelected(item, displayedSwimmers);
    }

    @Override
    protected void onToggleFinished() {
    }

    @Override
    protected void onRefresh() {
        getListener().onRefreshStarted();
        // A refresh fetches again with the current filter, which also reruns the keyword and
        // grouping steps.
        doFilterMembers(selectedCustomizedFilter);
    }

    @Override
    protected void onSetSections(List<Section<Member>> sections) {
        super.onSetSections(sections);
        // The base class has just replaced the sections, so the toggle icon is synced with its
        // collapse flag.
        setButtonCollapsedStatus();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void initEmptyView(View emptyView, Section section) {
        // Only a TextView empty view is styled; any other view is left as the base class made it.
        if(!(emptyView instanceof TextView)) return;
        TextView emptyTxt = (TextView)emptyView;
        emptyTxt.setText(UIHelper.getResourceString(getContext(), R.string.label_no_swimmer));
        emptyTxt.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        emptyTxt.setMinLines(1);
        emptyTxt.setMaxLines(2);
        emptyTxt.setGravity(Gravity.CENTER);
        emptyTxt.setHeight((int)UIHelper.dpToPixel(100));
        emptyTxt.setTextSize(18.0f);
    }

    @Override
    protected void persistSavedView() {
        // Stored on a static field so that show() can restore it when this view is built again.
        ReportsFragment.persistIntensitySavedView = getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int sectionPosition, Section section) {
        // The base class handles the header tap first; then the toggle icon is refreshed from
        // isAllBucketsCollapsed, and false is returned to the caller.
        super.onHeaderClicked(sectionPosition, section);
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    public void setTitle(String title) {

    }

    protected List<Section<Member>> getSections(List<Member> members) {
        List<Section<Member>> sections = new ArrayList<>();
        // This sorts the argument in place. doFilter builds a new list for each call, so the
        // shared field is never reordered while another task reads it.
        UserDataManager.sortMembersByName(members, false);

        // A sortBy outside these five cases leaves sections empty, so the list shows the no-result
        // view.
        switch (sortBy) {
            case ALPHABETICALLY:
                sections = getSectionsAlphabetically(members);
                break;
            case GENDER:
                sections = getSectionsByGender(members);
                break;
            case LOCATION:
                sections = getSectionsByLocation(members);
                break;
            case ROSTER_GROUP:
                sections = getSectionsByRoster(members);
                break;
            case AGE_GROUP:
                sections = getSectionsByAgeGroup(members);
                break;
        }

        List<Section<Member>> results = new ArrayList<>();
        // Drops sections that got no members. For example, with rosters A and B plus "Unassigned"
        // and every swimmer in A, only A is shown.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                results.add(sections.get(i));
            }
        }

        return results;
    }

    @Override
    public ReportsIntensityListViewListener getListener() {
        return (ReportsIntensityListViewListener) super.getListener();
    }

    private void displaySwimmers() {
        // The progress watcher comes from the current activity. The task uses the thread pool, so
        // quick search edits can overlap; each finished task calls setSections, so the last one to
        // finish decides the list.
        IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity()
                        .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new AsyncTask<Void, Void, List<Section<Member>>>() {
            @Override
            protected void onPreExecute() {
                progressWatcher.onTaskBegins();
            }
            @Override
            protected List<Section<Member>> doInBackground(Void... params) {
                return getSections(doFilter());
            }
            @Override
            protected void onPostExecute(List<Section<Member>> value) {
                progressWatcher.onTaskEnds();
                // Any finished rebuild also closes the sort popup, including one started by a
                // search edit.
                ltSortAction.setVisibility(View.GONE);
                setSections(value);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    private void onSearchKeywordChanged(String query) {
        keyword = query;
        displaySwimmers();
    }

    private List<Member> doFilter() {
        List<Member> members = new ArrayList<>();

        // Members without detail info are always skipped, since grouping by gender and other
        // details needs them.
        if (this.members != null) {
            for (int i = 0; i < this.members.size(); i++) {
                if (this.members.get(i).getMemberDetailInfo() == null) {
                    continue;
                }

                // The match is a case-insensitive substring on the trimmed keyword. "ann " matches
                // "Smith, Anna", and a keyword of only spaces passes isEmpty but trims to "", so
                // everyone matches.
                if (TextUtils.isEmpty(keyword) || this.members.get(i).getFullNameInList().toLowerCase().contains(keyword.toLowerCase().trim())) {
                    members.add(this.members.get(i));
                }
            }
        }

        return members;
    }

    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        // The field is updated first so that later refreshes and showData reuse the new choice.
        selectedCustomizedFilter = customizedFilter;

        int color = R.color.primary_black;
        if (customizedFilter != null) {
            if (!customizedFilter.isDefault()) {
                color = R.color.primary_blue;
            }
        }
        btnFilter.setTintColor(UIHelper.getResourceColor(color));

        // Only tablets show the filter name on the button; the default filter shows the generic
        // select-filter caption.
        if (UIHelper.isRunningOnTablet(getContext())) {
            if (customizedFilter.isDefault()) {
                btnFilter.setButtonCaption(getResources().getString(R.string.label_button_select_search_filter));
            } else {
                btnFilter.setButtonCaption(customizedFilter.getName());
            }
        }

        doFilterMembers(customizedFilter);
    }

    private void displayFilterByDialog() {
        // Cancel leaves the current filter and list as they are; Done applies the chosen filter
        // and fetches again.
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.INTENSITY_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
                onCustomizedFilterChanged(customizedFilter);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    protected void saveSortSettings(String viewName) {
        SortSettings sortSettings = new SortSettings();
        // Stores sortBy.getValue(), while loadSortSettings uses the stored number as an index into
        // values(). The round trip therefore needs getValue() to equal the constant's position.
        sortSettings.setSortValue(sortBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);

        // Restores both the grouping and its order onto the enum constant and onto the button, so
        // the two agree before the first display.
        sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values()[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());

        btnSort.setDescendingOrder(sortSettings.isDescending());
    }

    protected List<Section<Member>> getSectionsAlphabetically(List<Member> members) {
        Map<String, List<Member>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();

        for (Member s : members) {
            // The key is the upper-cased first letter of the trimmed name. Names that are blank,
            // just ",", or start with a non-letter go under "#": "o'Neil" becomes "O" and "3rd"
            // becomes "#".
            String key = "#";
            if (!TextUtils.isEmpty(s.getFullNameInList().trim()) && !s.getFullNameInList().trim().equalsIgnoreCase(",")) {
                if (Character.isLetter(s.getFullNameInList().trim().charAt(0))) {
                    key = s.getFullNameInList().trim().substring(0, 1).toUpperCase();
                }
            }
            // Titles are collected in first-seen order here; buildHeaders then sorts them. "#"
            // sorts before letters when ascending and after them when descending.
            if (!titles.contains(key)) {
                titles.add(key);
            }
            if (!sections.containsKey(key)) {
                sections.put(key, new ArrayList<Member>());
            }
            sections.get(key).add(s);
        }


        return buildHeaders(titles, sections);
    }

    /**
     * Members without detail info or with an unknown sex code share the "" section, which sorts
     * first when ascending.
     */
    private String getGenderKey(Member member) {
        if (member.getMemberDetailInfo() == null) {
            return "";
        }

        SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(member.getSexCode());

        if (sexCode == null) {
            return "";
        }

        return sexCode.getName();
    }

    protected List<Section<Member>> getSectionsByGender(List<Member> members) {
        Map<String, List<Member>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();

        for (Member member : members) {
            String key = getGenderKey(member);

            if (!titles.contains(key)) {
                titles.add(key);
            }

            if (!sections.containsKey(key)) {
                sections.put(key, new ArrayList<Member>());
            }

            sections.get(key).add(member);
        }

        return buildHeaders(titles, sections);
    }

    protected List<Section<Member>> getSectionsByLocation(List<Member> members) {
        Map<String, List<Member>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();

        for (Member member : members) {
            Location location = CacheDataManager.getSelectOptions().getLocationById(member.getLocationID(), true);
            // Members whose location lookup returns null are grouped under "Unassigned", which is
            // then sorted alphabetically with the location names.
            String key = (location == null) ? "Unassigned" : location.getName();

            if (!titles.contains(key)) {
                titles.add(key);
            }

            if (!sections.containsKey(key)) {
                sections.put(key, new ArrayList<Member>());
            }

            sections.get(key).add(member);
        }

        return buildHeaders(titles, sections);
    }

    protected List<Section<Member>> getSectionsByRoster(List<Member> members) {
        Map<String, List<Member>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();

        // Titles are seeded from every known roster plus "Unassigned". buildHeaders still sorts
        // them by name, and getSections removes the ones left empty.
        for (RosterGroup item : CacheDataManager.getSelectOptions().getRosters()) {
            titles.add(item.getName());
        }

        titles.add("Unassigned");

        for (Member member : members) {
            RosterGroup roster = CacheDataManager.getSelectOptions().getRoster(member.getRosterGroupID());
            String key = (roster == null) ? "Unassigned" : roster.getName();

            if (!sections.containsKey(key)) {
                sections.put(key, new ArrayList<Member>());
            }

            sections.get(key).add(member);
        }

        return buildHeaders(titles, sections);
    }

    protected List<Section<Member>> getSectionsByAgeGroup(List<Member> members) {
        Map<String, List<Member>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();

        // Sorts a copy so the cached age-group list keeps its own order.
        List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
        Collections.sort(ageGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup s1, AgeGroup s2) {
                if (sortBy.isDescendingOrder()) {
                    // The groups are ordered by lower age bound, ascending or descending with the
                    // current sort order.
                    return s2.getAgeLow() - s1.getAgeLow();
                }

                return s1.getAgeLow() - s2.getAgeLow();
            }
        });

        for (int i = 0; i < ageGroups.size(); i++) {
            titles.add(ageGroups.get(i).getAgeRangeName());
        }

        for (Member swimmer : members) {
            if (swimmer == null) continue;

            // Each swimmer goes into the first matching group in sorted order. Swimmers whose age
            // fits no group are left out of the list.
            for (int i = 0; i < ageGroups.size(); i++) {
                if (ageGroups.get(i).isInAgeRange(swimmer.getAge())) {
                    String key = ageGroups.get(i).getAgeRangeName();

                    if (!sections.containsKey(key)) {
                        sections.put(key, new ArrayList<Member>());
                    }

                    sections.get(key).add(swimmer);
                    break;
                }
            }
        }

        // Passing false keeps the numeric order from the sort above instead of sorting the range
        // names as text.
        return buildHeaders(titles, sections, false);
    }

    /**
     * The single-value form sorts the titles alphabetically, following sortBy's order, before
     * building sections.
     */
    private List<Section<Member>> buildHeaders(List<String> titles, Map<String, List<Member>> sections) {
        return buildHeaders(titles, sections, true);
    }

    private List<Section<Member>> buildHeaders(List<String> titles, Map<String, List<Member>> sections, boolean singleValue) {
        List<Section<Member>> results = new ArrayList<>();

        if (singleValue) {
            // This sorts the caller's titles list in place, without case sensitivity.
            Collections.sort(titles, new Comparator<String>() {

                @Override
                public int compare(final String s1, final String s2) {
                    if (sortBy.isDescendingOrder()) {
                        return (s2.compareToIgnoreCase(s1));
                    }

                    return (s1.compareToIgnoreCase(s2));
                }
            });
        }

        // Rebuilt on every call as the concatenation of the sections' members in title order,
        // which is the list passed to onSwimmerSelected.
        displayedSwimmers = new ArrayList<>();
        for(int sIndex = 0; sIndex < titles.size(); sIndex++) {
            Section<Member> swimmerSection = new Section<>();
            List<Member> members = sections.get(titles.get(sIndex));
            // A title with no members, such as an empty roster, gets an empty section here;
            // getSections removes it afterwards.
            if(members == null) members = new ArrayList<>();
            displayedSwimmers.addAll(members);
            // Each section gets its own copy of the members. All sections start open, with 1-based
            // ids that follow the title order.
            swimmerSection.setItems(new ArrayList<>(members));
            swimmerSection.setTitle(titles.get(sIndex));
            swimmerSection.setHidden(false);
            swimmerSection.setOpenned(true);
            swimmerSection.setId(sIndex + 1);
            results.add(swimmerSection);
        }
        return results;
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed is kept by the base class. The icon offers "expand" when
        // everything is collapsed and "collapse" otherwise.
        if (isAllBucketsCollapsed){
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        }
        else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    protected CustomizedFilter appendCustomFilterOptions(CustomizedFilter customizedFilter) {
        // Null or default filters are passed through as they are; only a custom filter is merged.
        if (customizedFilter == null || customizedFilter.isDefault()) {
            return customizedFilter;
        }

        // Starts from the default swimmer filter under the same id and name, then overlays the
        // user's categories. For example, if the defaults have categories X and Y and the user set
        // Y, the result keeps the default X and the user's Y.
        CustomizedFilter customizedFilterAppended = ApplicationDataManager.defaultSwimmerCustomFilter(customizedFilter.getId(), customizedFilter.getName(), false);

        for (Map.Entry<FilterCategory, List<FilterOption>> entry : customizedFilter.getFilters().entrySet()) {
            customizedFilterAppended.getFilters().put(entry.getKey(), entry.getValue());
        }

        return customizedFilterAppended;
    }

    protected void doFilterMembers(CustomizedFilter customizedFilter) {
        // Requests the intensity report for the coming week. Its callbacks ignore the response, so
        // the member fetch below does not wait on it.
        getIntensityReport();

        UserDataManager.filterMembers(appendCustomFilterOptions(customizedFilter), new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Member> data) {
                // The result is copied so that later changes to the returned list do not reach
                // members. An error leaves the previous members and list in place.
                members = new ArrayList<>(data);
                displaySwimmers();
            }

            @Override
            public void onError(String errorMessage) {

            }
        }, MainActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.label_filtering_swimmers)));
    }

    protected void getIntensityReport() {
        // The range runs from the start of yesterday to seven days after that. If today is day D,
        // start is D−1 at 00:00 and end is D+6 at 00:00.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE,-1);
        startDate = DateTimeUtil.getStartOfDay(startDate);
        Date startDay = startDate.getTime();
        // The same Calendar is moved forward after startDay has been taken, so the two Date values
        // differ by exactly seven days.
        startDate.add(Calendar.DATE, 7);
        Date endDay = startDate.getTime();
        ReportsDataManager.getIntensityReport(startDay, endDay, true, -1, -1, new BaseDataManager.DataManagerListener<IntensityReport>() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onResponse(IntensityReport data) {
            }
            @Override
            public void onError(String errorMessage) {

            }
        }, null);
    }
}
