/*
 * Shows the swimmers of a meet as a sectioned, searchable list whose grouping comes from a saved
 * sort mode. The base view calls inflateContentView, which wires the search box, sort button, sort
 * popup and collapse toggle, then loads the saved sort mode. show() must run before showData,
 * since showData reads the search text from the savedView that show() assigns. Every search, sort
 * or order change funnels into doFilter, which filters by keyword, groups through getSections and
 * buildHeaders, and hands the sections to setSections. sortBy is shared state: the popup and
 * button write it, and the comparators in the grouping methods read its descending flag.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.MeetResultsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetResultsSwimmerListView extends BaseSectionListView<MeetSwimmerCount> {

    /**
     * Static, so it outlives any one instance: persistSavedView stores the current saved view here
     * and the next show() picks it up.
     */
    public static SavedView SwimmerPersistSavedView;
    private ODSearchView searchView;
    private List<MeetSwimmerCount> swimmers;
    /**
     * Flattened copy of all sectioned entries in on-screen order, rebuilt by every buildHeaders
     * call and handed to the listener on a click.
     */
    private List<MeetSwimmerCount> displayedSwimmers;
    private View lblNoSwimmers;
    private ODSortButton btnSort;
    private ODIconButton btnToggle;
    private MeetResultsSortPopupView ltSortAction;
    /**
     * Set by loadSortSettings and the sort popup; it is an enum constant, so its descending flag
     * is shared by every holder of that constant.
     */
    private Constants.MEET_RESULTS_SWIMMERS_SORT_BY sortBy;
    private String keyword = "";

    public MeetResultsSwimmerListView(Context context) {
        super(context);
    }

    public MeetResultsSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        String layout = Context.LAYOUT_INFLATER_SERVICE;
        // Inflating with this as the root attaches the layout directly to this view, so the
        // returned view is this view itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(layout);
        View view = inflater.inflate(R.layout.meet_results_swimmer_list_view, this);

        initUIControls(view);
        lblNoSwimmers = view.findViewById(R.id.lblNoSwimmers);
        ((TextView) lblNoSwimmers).setText(UIHelper.getResourceString(getContext(), R.string.label_no_members_in_this_meet));
        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean descendingOrder) {
                // The order flag is written into sortBy before saving and refiltering, because the
                // grouping comparators read it from there.
                sortBy.setDescendingOrder(descendingOrder);
                saveSortSettings(viewName);
                doFilter();
            }

            @Override
            public void onButtonClicked() {
                // The same button opens and closes the popup, and its highlighted status mirrors
                // whether the popup is visible.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    ltSortAction.setVisibility(GONE);
                    btnSort.setStatus(false);
                }
            }
        });
        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView();
                setButtonCollapsedStatus();
            }
        });
        ltSortAction = (MeetResultsSortPopupView) view.findViewById(R.id.ltSortAction);
        ltSortAction.invalidateOptions(new Constants.MEET_RESULTS_SWIMMERS_SORT_BY[] {
            Constants.MEET_RESULTS_SWIMMERS_SORT_BY.LOCATION, Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP
        });
        ltSortAction.setSortListener(new MeetResultsSortPopupView.MeetResultsSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.MEET_RESULTS_SWIMMERS_SORT_BY by) {
                by.setDescendingOrder(false);
                sortBy = by;
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                saveSortSettings(viewName);

                doFilter();
                ltSortAction.setVisibility(GONE);
            }

            @Override
            public void onDismiss() {
                ltSortAction.setVisibility(GONE);
                btnSort.setStatus(false);
            }
        });
        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String queryString) {
                onSearchKeywordChanged(queryString);
            }
        });

        // The view name is the key for the stored sort settings, so it has to be set before
        // loadSortSettings; that call also needs btnSort, which is assigned above.
        setViewName("MeetResultsSwimmerListView");
        loadSortSettings(viewName);
        return view;
    }

    @Override
    public void show() {
        // Falls back to a fresh SavedView when nothing was persisted, so showData can read its
        // search text.
        savedView = SwimmerPersistSavedView;
        if (savedView == null) {
            savedView = new SavedView();
        }
    }

    public void showData(final List<MeetSwimmerCount> swimmers) {
        // The keyword restored from the saved view is applied by the doFilter call inside
        // displaySwimmers.
        keyword = savedView.getTextSearch();
        this.swimmers = swimmers;
        // If no entry has a Member, including an empty list, only the empty label is shown and the
        // sections are not rebuilt.
        if (!hasMember()) {
            lblNoSwimmers.setVisibility(VISIBLE);
        } else {
            lblNoSwimmers.setVisibility(GONE);
            displaySwimmers();
        }
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.lstSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater layoutInflator = LayoutInflater.from(getContext());
        View view = layoutInflator.inflate(R.layout.meet_results_swimmer_group_item, null, false);
        return view;
    }

    @Override
    protected void initHeaderView(View headerView, final SectionListView.Section<MeetSwimmerCount> section, int position) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
        headerView.findViewById(R.id.ltCount);

        txtTitle.setText(section.getTitle());

        // Shows the number of entries in the section; getSections drops empty sections, so the "0"
        // branch only matters for sections built elsewhere.
        if (section.getItems().size() > 0) {
            txtCount.setText(String.valueOf(section.getItems().size()));
        } else {
            txtCount.setText("0");
        }
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater layoutInflator = LayoutInflater.from(getContext());
        View view = layoutInflator.inflate(R.layout.meet_results_swimmer_sub_item, null, false);
        return  view;
    }

    @Override
    protected void initItemView(View itemView, SectionListView.Section<MeetSwimmerCount> section, int sectionIndex, MeetSwimmerCount t, int row) {
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        TextView txtCount = (TextView) itemView.findViewById(R.id.txtCount);
        ImageGroupView swimmerAvatar = (ImageGroupView) itemView.findViewById(R.id.swimmerAvatar);
        // Only the first row of a section carries the label, e.g. a swimmer with 3 events shows
        // "Events: 3" in row 0 and just "3" in later rows.
        if (row == 0) {
            txtCount.setText("Events: " + t.getTotalEvent());
        } else {
            txtCount.setText(String.valueOf(t.getTotalEvent()));
        }
        Member swimmer = t.getMember();
        // The avatar is set only when the entry has a Member; otherwise the reused view keeps
        // whatever image it had.
        if (swimmer != null) {
            swimmerAvatar.setUrl(swimmer.getImageUrl(), R.color.gray);
        }
        txtName.setText(t.getFullNameInList());
    }

    @Override
    protected boolean dataEquals(MeetSwimmerCount t1, MeetSwimmerCount t2) {
        // Two entries count as the same item when their member ids match.
        return (t1.getMemberId() == t2.getMemberId());
    }

    @Override
    protected void onItemClicked(int position, MeetSwimmerCount t) {
        // The keyboard is hidden before the listener takes over.
        UIHelper.hideSoftKeyboard(searchView);
        // Passes the whole displayed list, in section order, along with the tapped entry so the
        // listener knows what was on screen.
        getListener().onSwimmerSelected(t, displayedSwimmers);
    }

    @Override
    protected void onRefresh() {
        getListener().onRefresh();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<MeetSwimmerCount>> sections) {
        super.onSetSections(sections);
        // A new set of sections can change whether all buckets are collapsed, so the toggle icon
        // is refreshed each time.
        setButtonCollapsedStatus();
    }

    @Override
    protected void onToggleFinished() {
    }

    @Override
    public void setTitle(String sTitle) {
    }

    public void restoreInstantState() {
    }

    @Override
    protected void persistSavedView() {
        SwimmerPersistSavedView = getSavedView();
    }

    protected List<SectionListView.Section<MeetSwimmerCount>> getSections(final List<MeetSwimmerCount> swimmers) {
        List<SectionListView.Section<MeetSwimmerCount>> source = new ArrayList<>();
        // Any mode other than the four listed falls back to alphabetical grouping.
        switch (this.sortBy) {
            case GENDER:
                source = getSectionsByGender(swimmers);
                break;
            case AGE_GROUP:
                source= getSectionsByAgeGroup(swimmers);
                break;
            case LOCATION:
                source = getSectionsByLocation(swimmers);
                break;
            case ROSTER_GROUP:
                source = getSectionsByRoster(swimmers);
                break;
            default:
                source =  getSectionsAlphabetically(swimmers);
                break;
        }

        // Removes sections with no entries; roster and age-group grouping pre-seed one title per
        // group, so without this every group with no swimmer would show an empty header.
        List<SectionListView.Section<MeetSwimmerCount>> sections = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getItems().size() > 0) {
                sections.add(source.get(i));
            }
        }

        return sections;
    }

    @Override
    public MeetResultsSwimmerListViewListener getListener() {
        return (MeetResultsSwimmerListViewListener) super.getListener();
    }

    private boolean hasMember() {
        // Returns true at the first entry that has a Member; false when none does.
        for (MeetSwimmerCount swimmer : swimmers) {
            if (swimmer.getMember() != null) {
                return true;
            }
        }
        return false;
    }

    private void displaySwimmers() {
        doFilter();
        // Filtering also closes the sort popup, so typing a search term dismisses it.
        ltSortAction.setVisibility(GONE);
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displaySwimmers();
    }

    /**
     * Keeps entries whose list name contains the keyword case-insensitively, e.g. "ann" keeps
     * names containing "Ann" or "ANN"; with a keyword, entries without a Member are always
     * dropped.
     */
    private void doFilter() {
        List<MeetSwimmerCount> filterValue = new ArrayList<>();
        if (swimmers != null) {
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = 0; i < swimmers.size(); i++) {
                    if (swimmers.get(i).getMember() != null && swimmers.get(i).getFullNameInList().toLowerCase().contains(keyword.toLowerCase())) {
                        filterValue.add(swimmers.get(i));
                    }
                }
            } else {
                // With no keyword every entry is kept, including those whose Member is null; the
                // location and roster groupings skip such entries.
                filterValue.addAll(swimmers);
            }
        }
        // With a null swimmer list the filter result is empty, so the view shows no sections.
        setSections(getSections(filterValue));
    }

    protected void saveSortSettings(final String viewName) {
        SortSettings sortSetting = new SortSettings();
        sortSetting.setSortValue(sortBy.getValue());
        // The descending flag comes from the button, which the listeners keep in step with sortBy.
        sortSetting.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSetting);
    }

    /**
     * Restores the sort order saved for this view.
     *
     * @param viewName is the name depicted for this view
     */
    protected void loadSortSettings(final String viewName) {
        SortSettings sortSetting = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored sort value is used as an index into values(), so a saved setting reloads as
        // the same mode only while each constant's getValue() equals its position.
        sortBy = Constants.MEET_RESULTS_SWIMMERS_SORT_BY.values()[sortSetting.getSortValue()];
        sortBy.setDescendingOrder(sortSetting.isDescending());
        btnSort.setDescendingOrder(sortSetting.isDescending());
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed belongs to the base view; the icon is chosen from it.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsAlphabetically(List<MeetSwimmerCount> data) {
        Map<String, List<MeetSwimmerCount>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();
        for (MeetSwimmerCount item : data) {
            String title;
            // A name that is blank after trimming, is just a comma, or starts with a non-letter
            // goes under "#"; otherwise the title is its first letter upper-cased, e.g. " anna"
            // gives "A" and "3rd" gives "#".
            if (TextUtils.isEmpty(item.getFullNameInList().trim()) || item.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(item.getFullNameInList().trim().charAt(0))) {
                title = "#";
            } else {
                title = item.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }
            // titles holds each title once; buildHeaders sorts them, and in ascending order "#"
            // comes before the letters.
            if (!titles.contains(title)) {
                titles.add(title);
            }
            if (!sections.containsKey(title)) {
                sections.put(title, new ArrayList<>());
            }
            sections.get(title).add(item);
        }

        return buildHeaders(titles, sections);
    }

    /**
     * Returns the sex code's name, or an empty string when there is no Member, no detail info, or
     * no cached sex code for the member's code.
     */
    private String getGenderKey(MeetSwimmerCount item) {
        String genderKey = "";
        if (item.getMember() != null && item.getMember().getMemberDetailInfo() != null) {
            SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(item.getMember().getSexCode());
            if (sexCode == null) {
                genderKey =  "";
            } else {
                genderKey = sexCode.getName();
            }
        }
        return genderKey;
    }

    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByGender(List<MeetSwimmerCount> data) {
        Map<String, List<MeetSwimmerCount>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();
        for (MeetSwimmerCount item : data) {
            // Entries with an unknown gender share one section whose title is the empty string.
            String title = getGenderKey(item);
            if (!titles.contains(title)) {
                titles.add(title);
            }
            if (!sections.containsKey(title)) {
                sections.put(title, new ArrayList<>());
            }
            sections.get(title).add(item);
        }

        return buildHeaders(titles, sections);
    }

    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByLocation(List<MeetSwimmerCount> data) {
        Map<String, List<MeetSwimmerCount>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();
        for (MeetSwimmerCount member : data) {
            // Entries without a Member cannot be placed by location and are left out.
            if (member.getMember() == null) {
                continue;
            }
            String title = CacheDataManager.getLocationName(member.getMember().getLocationID());
            if (!titles.contains(title)) {
                titles.add(title);
            }
            if (!sections.containsKey(title)) {
                sections.put(title, new ArrayList<>());
            }
            sections.get(title).add(member);
        }

        return buildHeaders(titles, sections);

    }

    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByRoster(List<MeetSwimmerCount> data) {
        Map<String, List<MeetSwimmerCount>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();

        // Titles are seeded with every cached roster plus the unspecified group, and only these
        // titles become sections, so a member whose roster name matches none of them is not shown.
        List<RosterGroup> rosters = CacheDataManager.getSelectOptions().getRosters();
        for (RosterGroup roster : rosters) {
            titles.add(roster.getName());
        }
        RosterGroup unspecifiedRoster = ApplicationDataManager.createUnSpecifiedRosterGroup();
        titles.add(unspecifiedRoster.getName());
        for (MeetSwimmerCount member : data) {
            if (member.getMember() == null) {
                continue;
            }
            String title = CacheDataManager.getRosterName(member.getMember().getRosterGroupID());
            if (!sections.containsKey(title)) {
                sections.put(title, new ArrayList<>());
            }
            sections.get(title).add(member);
        }

        return buildHeaders(titles, sections);
    }

    protected List<SectionListView.Section<MeetSwimmerCount>> getSectionsByAgeGroup(List<MeetSwimmerCount> data) {
        Map<String, List<MeetSwimmerCount>> sections = new HashMap<>();
        List<String> titles = new ArrayList<>();
        // Copying keeps the sort below from reordering the cached list.
        List<AgeGroup> ageGroups = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
        // Groups are ordered by lower age bound instead of by name, keeping numeric order: lower
        // bounds 9 and 11 give 9 then 11 ascending and 11 then 9 descending.
        Collections.sort(ageGroups, new Comparator<AgeGroup>() {
            @Override
            public int compare(AgeGroup o1, AgeGroup o2) {
                if (sortBy.isDescendingOrder())
                    return o2.getAgeLow() - o1.getAgeLow();
                return o1.getAgeLow() - o2.getAgeLow();
            }
        });
        for(int i = 0; i < ageGroups.size(); i++) {
            titles.add(ageGroups.get(i).getAgeRangeName());
        }
        for (MeetSwimmerCount member : data) {
            if (member.getMember() == null) {
                continue;
            }
            // A member goes into the first group, in sorted order, whose range contains their age;
            // a member no group matches is left out.
            for (int i = 0; i < ageGroups.size(); i++) {
                if (ageGroups.get(i).isInAgeRange(member.getMember().getAge())) {
                    String title = ageGroups.get(i).getAgeRangeName();
                    if (!sections.containsKey(title)) {
                        sections.put(title, new ArrayList<>());
                    }
                    sections.get(title).add(member);
                    break;
                }
            }
        }

        // False keeps the age order just built instead of sorting the titles by text.
        return buildHeaders(titles, sections, false);
    }

    private List<SectionListView.Section<MeetSwimmerCount>> buildHeaders(List<String> titles, Map<String, List<MeetSwimmerCount>> sections) {
        return buildHeaders(titles, sections, true);
    }

    /**
     * Turns the title order plus the title-to-entries map into open, visible sections with ids
     * starting at 1, and rebuilds displayedSwimmers in the same order. When sortTitles is set,
     * titles are sorted case-insensitively in the direction held by sortBy. A title with no
     * entries in the map still gets a section with an empty list.
     */
    private List<SectionListView.Section<MeetSwimmerCount>> buildHeaders(List<String> titles, Map<String, List<MeetSwimmerCount>> sections, boolean sortTitles) {
        List<SectionListView.Section<MeetSwimmerCount>> sectionList = new ArrayList<>();
        if (sortTitles) {
            Collections.sort(titles, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    if (sortBy.isDescendingOrder())
                        return s2.compareToIgnoreCase(s1);
                    return s1.compareToIgnoreCase(s2);
                }
            });
        }
        displayedSwimmers = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            SectionListView.Section<MeetSwimmerCount> section = new SectionListView.Section<>();
            List<MeetSwimmerCount> items = sections.get(titles.get(i));
            if (items == null) {
                items = new ArrayList<>();
            }
            displayedSwimmers.addAll(items);
            // Each section gets its own copy of the entries, separate from the map's list.
            section.setItems(new ArrayList<>(items));
            section.setTitle(titles.get(i));
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);
            sectionList.add(section);
        }

        return sectionList;
    }

    /**
     * getListener casts to this type, so the listener set on this view must implement it to
     * receive swimmer taps and refresh requests.
     */
    public interface MeetResultsSwimmerListViewListener extends BaseView.BaseViewListener {
        void onSwimmerSelected(MeetSwimmerCount member, List<MeetSwimmerCount> displayedData);

        void onRefresh();
    }
}
