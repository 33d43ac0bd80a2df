/*
 * Shows members in a sectioned, checkable list that loads more pages on demand, grouping each
 * batch into sections by alphabet, roster group, location, age group or gender. Data comes in
 * through setDataForListView or through the loader returned by getLoader, and both paths go
 * through parseDataListToSections. That method adds the batch size to countCurrentResult and
 * records the server total; these two counters decide whether another page is offered and fetched.
 * The base class keeps selection state, which this view mirrors into member highlight flags, and
 * it remembers select-all so it can be reapplied after items are re-notified.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.gson.reflect.TypeToken;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView.LazyLoadType;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class USASCertificationSwimmerListView extends SectionRecyclerListView<DataViewMemberRegistration> {
    /**
     * Read by parseDataListToSections to pick the grouping, and reset there to ALPHABETICALLY when
     * the chosen field is hidden in the loaded data.
     */
    private Constants.USAS_MEMBER_SORT_BY sortBy = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY;
    private SavedView savedView;
    private DataTableViewSpecification dataTableViewSpecification;
    /**
     * countCurrentResult is the number of members loaded so far and is also the offset for the
     * next page; totalResult is the count reported by the last response. Paging continues only
     * while the first is below the second.
     */
    private int countCurrentResult, totalResult;
    private boolean isRefreshing;
    /**
     * Set by selectAllSection so that notifyItems can select everything again after rows change.
     */
    private boolean isSelectedAll;
    /**
     * Read when sections are ordered by title and when age groups are ordered by their lower age
     * bound.
     */
    private boolean isDescendingOrder;
    private OnLoadMoreListener onLoadMoreListener;

    public USASCertificationSwimmerListView(Context context) {
        super(context);
        initData();
    }

    public USASCertificationSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public USASCertificationSwimmerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    /**
     * Called from every constructor. noResultView is null-checked because it may not exist yet at
     * that point; isSelectedAll is left unchanged here, unlike in reset.
     */
    public void initData(){
        countCurrentResult = 0;
        totalResult = 0;
        isRefreshing = false;
        if(noResultView!=null){
            noResultView.setVisibility(GONE);
        }
        this.setVisibilityLazyLoadView(GONE);
    }

    @Override
    public void reset() {
        countCurrentResult = 0;
        totalResult = 0;
        isRefreshing = false;
        isSelectedAll = false;
        super.reset();
    }

    public boolean selectedAll() {
        return isSelectedAll;
    }

    /**
     * Returns the ids of the selected members as strings, in the order the base class returns
     * them.
     */
    public List<String> getSelectedItems(){
        List<String> selectedItemIds = new ArrayList<>();
        List<DataViewMemberRegistration> selectedItems = getAllSelectedItems();
        for(Member m : selectedItems){
            selectedItemIds.add(String.valueOf(m.getId()));
        }
        return selectedItemIds;
    }

    /**
     * Walks every member of every section and collects the ids of those not in the selected list,
     * using the list's contains and so the members' equals. If the base class returns null for the
     * selection, the result is empty rather than every id.
     */
    public List<Long> getUnSelectedItems(){
        List<Long> unSelectedItemIds = new ArrayList<>();
        List<DataViewMemberRegistration> selectedItems = getAllSelectedItems();
        if(selectedItems != null) {
            List<Section<DataViewMemberRegistration>> allSection = getSections();
            for (Section<DataViewMemberRegistration> section : allSection) {
                List<DataViewMemberRegistration> members = section.getItems();
                for (Member m : members) {
                    if (!selectedItems.contains(m)) {
                        unSelectedItemIds.add(Long.valueOf(m.getId()));
                    }
                }
            }
        }
        return unSelectedItemIds;
    }

    public void setSavedView(SavedView savedView) {
        this.savedView = savedView;
        // The specification is looked up by the saved view's spec id.
        dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedView.getSpecId());
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup container, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.usas_certification_swimmer_group_item, null, false);
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup container, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.usas_certification_swimmer_sub_item, null, false);
    }

    @Override
    protected void onBindGroupViewHolder(View itemView, int index, Section parentGroup) {
        TextView txtTitle = itemView.findViewById(R.id.txtTitle);
        TextView txtCount = itemView.findViewById(R.id.txtCount);
        CheckBox chkSelect = itemView.findViewById(R.id.chkSelect);

        TextView tvSwimmer = itemView.findViewById(R.id.tvSwimmer);
        tvSwimmer.setText(UIHelper.getResourceString(R.string.label_member));

        // Not focusable so that the checkbox does not take focus away from the row it sits in.
        chkSelect.setFocusable(false);
        txtTitle.setText(parentGroup.getTitle());
        if (parentGroup.getItems().size() > 0) {
            txtCount.setText(String.valueOf(parentGroup.getItems().size()));
            chkSelect.setVisibility(VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(GONE);
        }

        chkSelect.setFocusable(false);

        txtTitle.setText(parentGroup.getTitle());
        if(parentGroup.getItems().size() > 0){
            txtCount.setText(String.valueOf(parentGroup.getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
        }

        View ltGroupHeader = itemView.findViewById(R.id.ltGroupHeader);
        ltGroupHeader.setVisibility(parentGroup.isOpenned() ? View.VISIBLE : View.GONE);

        View arrow = itemView.findViewById(R.id.menu_item_header_arrow);
        arrow.setVisibility(parentGroup.isOpenned() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBindChildViewHolder(View itemView, int groupIndex, int childIndex, DataViewMemberRegistration data) {
        TextView txtName = itemView.findViewById(R.id.txtName);
        TextView txtAge = itemView.findViewById(R.id.txtAge);
        TextView txtGender = itemView.findViewById(R.id.txtGender);
        ImageGroupView swimmerAvatar = itemView.findViewById(R.id.swimmerAvatar);

        txtName.setText(data.getFullNameInList());
        txtGender.setText(data.getGenderObject().toString());
        txtAge.setText(String.valueOf(data.getAge()));
        swimmerAvatar.setUrl(data.getImageUrl(), R.color.gray);

        CheckBox chkSelect = itemView.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);

        View icStart = itemView.findViewById(R.id.icStart);
        View icBackNoLedge = itemView.findViewById(R.id.icBackNoLedge);
        View icBack = itemView.findViewById(R.id.icBack);

        UIHelper.setImageBackground(icStart, UIHelper.getDrawable(getContext(),
                data.isFinishRunningForwardCertification() ? R.drawable.ic_start_swimming_green : R.drawable.ic_start_swimming_gray));
        UIHelper.setImageBackground(icBackNoLedge, UIHelper.getDrawable(getContext(),
                TextUtils.isEmpty(data.getBackwardStartNoLedgeCertDate()) ? R.drawable.ic_backstroke_gray : R.drawable.ic_backstroke_green));
        UIHelper.setImageBackground(icBack, UIHelper.getDrawable(getContext(),
                TextUtils.isEmpty(data.getBackwardStartCertDate())? R.drawable.ic_backstroke2_gray : R.drawable.ic_backstroke2_green));

        // The USAS badge is shown only when isFinishRunningCertification is true and is removed
        // from layout otherwise.
        itemView.findViewById(R.id.icnUSAS).setVisibility(data.isFinishRunningCertification() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSelectedItem(List<DataViewMemberRegistration> itemData, boolean flag) {
        super.onSelectedItem(itemData, flag);
        for(Member m : itemData){
            m.setHighLight(flag);
        }
    }

    /**
     * Header and child layouts both use chkSelect, so one view id serves both kinds of row.
     */
    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int createHeaderItemId(Section<DataViewMemberRegistration> itemData) {
        return itemData.getTitle() == null ? getSections().indexOf(itemData) : itemData.getTitle().hashCode();
    }

    @Override
    protected int createChildItemId(DataViewMemberRegistration subItem) {
        return subItem.getId();
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    @Override
    protected LazyLoadType getLazyLoadType() {
        return LazyLoadType.COMBO;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return true;
    }

    @Override
    protected View getLazyLoadView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_prompt_load_more,null,false);
    }

    @Override
    protected boolean conditionShowLazyCombo() {
        return super.conditionShowLazyCombo() && this.countCurrentResult < this.totalResult;
    }

    @Override
    protected Loader<Section<DataViewMemberRegistration>> getLoader() {
        if( this.countCurrentResult < this.totalResult){
            return new PaginatedLoader<Section<DataViewMemberRegistration>>() {
                @Override
                public List<Section<DataViewMemberRegistration>> loadNext(int page, int pageSize) {
                    PaginatedResponse response = UserDataManager.getDataViewMemberRegistrations(USASCertificationSwimmerListView.this.savedView, countCurrentResult, 45);
                    List<DataViewMemberRegistration> resultList = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberRegistration>>(){}.getType());
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(resultList);
                    }
                    return parseDataListToSections(resultList, response.getCount());
                }
            };
        }
        return null;
    }

    /**
     * Every batch goes through here, which is why countCurrentResult grows across calls until
     * reset zeroes it. totalResult is replaced by the latest response's count, not added to.
     */
    private List<Section<DataViewMemberRegistration>> parseDataListToSections(List<? extends DataViewMemberRegistration> resultList, int totalResult) {
        countCurrentResult += resultList.size();
        this.totalResult = totalResult;

        // When the field used for sorting is hidden in the loaded data,
        // the sections can't be built from it.
        // Show warning and change to alphabet
        if (sortBy != Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY
                && resultList.size() > 0
                && resultList.get(0).isHiddenField(getSortKey(sortBy))){
            sortBy = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY;
            // Subscribers receive the new sort option through the event bus. The batch is then
            // returned as no sections, and the warning dialog tells the user what changed.
            MessageEvent messageEvent = new MessageEvent("SAVED_SORT_SELECTED");
            messageEvent.setExtraData(sortBy);
            EventBus.getDefault().post(messageEvent);
            DialogHelper.displayWarningDialog(getContext(), "Selected sort info is hidden. Currently sort by Alphabet!");
            return new ArrayList<>();
        }

        List<Section<DataViewMemberRegistration>> sections;
        switch (sortBy){
            case ROSTER_GROUP:
                sections = initSectionsRoster(resultList);
                break;
            case LOCATION:
                sections = initSectionsLocation(resultList);
                break;
            case AGE_GROUP:
                sections = initSectionByAge(resultList);
                break;
            case GENDER:
                sections = initSectionsByGender(resultList);
                break;
            default:
                sections = initSectionsAlphabetically(resultList);
                break;
        }

        // Age sections keep the order that initSectionByAge builds from age bounds; every other
        // grouping is ordered by title, ignoring case. The '#' bucket sorts before letters when
        // ascending because '#' comes before 'A' in character order.
        if (sortBy != Constants.USAS_MEMBER_SORT_BY.AGE_GROUP) {
            Collections.sort(sections, (section, t1) -> {
                if (isDescendingOrder) {
                    return t1.getTitle().compareToIgnoreCase(section.getTitle());
                }
                return section.getTitle().compareToIgnoreCase(t1.getTitle());
            });
        }
        return sections;
    }

    /**
     * Sections are created first for every cached best-time age group, so empty groups are also
     * returned with a count of 0. Each member then goes into the first group in sorted order whose
     * range contains their age. A member whose age matches no group is left out of every section.
     * For example, with groups whose lower bounds are 11 and 9, ascending order gives 9 then 11,
     * and a member aged 10 lands in the first group that contains 10.
     */
    protected List<Section<DataViewMemberRegistration>> initSectionByAge(List<? extends DataViewMemberRegistration> members) {
        Map<String, Section<DataViewMemberRegistration>> dataMap = new LinkedHashMap<>();
        List<String> ageRangeNames = new ArrayList<>();
        // Copied into a new list so that sorting does not change the cached list.
        List<AgeGroup> ageGroupByBestTime = new ArrayList<>(CacheDataManager.getBestTimeAgeGroups());
        // sort by age low in the current order direction
        Collections.sort(ageGroupByBestTime, (ag1, ag2) -> {
            if (isDescendingOrder) {
                return ag2.getAgeLow() - ag1.getAgeLow();
            }
            return ag1.getAgeLow() - ag2.getAgeLow();
        });

        for (int i = 0; i < ageGroupByBestTime.size(); i++) {
            ageRangeNames.add(ageGroupByBestTime.get(i).getAgeRangeName());
        }

        // add empty group to dataMap to make sure list will be sorted by ageLow of each group
        for (String ageRangeName : ageRangeNames) {
            Section<DataViewMemberRegistration> q = new Section<>();
            q.setTitle(ageRangeName);
            dataMap.put(q.getTitle(), q);
        }

        for (DataViewMemberRegistration member: members) {
            for (int i = 0; i < ageGroupByBestTime.size(); i++) {
                if (ageGroupByBestTime.get(i).isInAgeRange(member.getAge())) {
                    String ageRangeName = ageGroupByBestTime.get(i).getAgeRangeName();
                    // Normally already present from the pre-seeded entries; this covers age range
                    // names that were not added in that step.
                    if (!dataMap.containsKey(ageRangeName)) {
                        Section<DataViewMemberRegistration> q = new Section<>();
                        q.setTitle(ageRangeName);
                        dataMap.put(ageRangeName, q);
                    }
                    (dataMap.get(ageRangeName)).getItems().add(member);
                    break;
                }
            }
        }

        return new ArrayList<>(dataMap.values());
    }

    /**
     * Groups members by the text form of their gender object. The LinkedHashMap keeps the order in
     * which sections first appear, but the caller sorts them by title afterwards.
     */
    private List<Section<DataViewMemberRegistration>> initSectionsByGender(List<? extends DataViewMemberRegistration> members) {
        Map<String, Section<DataViewMemberRegistration>> dataMap = new LinkedHashMap<>();
        for(DataViewMemberRegistration swimmer : members) {
            String title = swimmer.getGenderObject().toString();
            if (!dataMap.containsKey(title)) {
                Section<DataViewMemberRegistration> section = new Section<>();
                section.setTitle(title);
                dataMap.put(title, section);
            }

            List<DataViewMemberRegistration> items = (dataMap.get(title)).getItems();
            items.add(swimmer);
        }
        return new ArrayList<>(dataMap.values());
    }

    /**
     * Members with an empty location name are put under the name of the unspecified-location
     * object, so they share one section instead of an empty title.
     */
    private List<Section<DataViewMemberRegistration>> initSectionsLocation(List<? extends DataViewMemberRegistration> members) {
        Map<String, Section<DataViewMemberRegistration>> dataMap = new LinkedHashMap<>();
        Location unSpecifiedLocation = ApplicationDataManager.createUnSpecifiedLocation();
        for (DataViewMemberRegistration member : members) {
            String locationName;
            if (TextUtils.isEmpty(member.getLocationName())) {
                locationName = unSpecifiedLocation.getName();
            } else {
                locationName = member.getLocationName();
            }

            if (!dataMap.containsKey(locationName)) {
                Section<DataViewMemberRegistration> section = new Section<>();
                section.setTitle(locationName);
                dataMap.put(locationName, section);
            }

            List<DataViewMemberRegistration> items = (dataMap.get(locationName)).getItems();
            items.add(member);
        }
        return new ArrayList<>(dataMap.values());
    }

    /**
     * Works like initSectionsLocation, but uses roster group names and puts empty names under the
     * unspecified roster group's name.
     */
    private List<Section<DataViewMemberRegistration>> initSectionsRoster(List<? extends DataViewMemberRegistration> members) {
        Map<String, Section<DataViewMemberRegistration>> dataMap = new LinkedHashMap<>();
        RosterGroup unSpecifiedRoster = ApplicationDataManager.createUnSpecifiedRosterGroup();
        for (DataViewMemberRegistration member : members) {
            String rosterName = member.getRosterGroupName();
            if (TextUtils.isEmpty(rosterName)) {
                rosterName = unSpecifiedRoster.getName();
            }

            if (!dataMap.containsKey(rosterName)) {
                Section<DataViewMemberRegistration> section = new Section<>();
                section.setTitle(rosterName);
                dataMap.put(rosterName, section);
            }

            List<DataViewMemberRegistration> items = (dataMap.get(rosterName)).getItems();
            items.add(member);
        }
        return new ArrayList<>(dataMap.values());
    }

    /**
     * Buckets members by the upper-cased first character of their trimmed list name. Names that
     * are empty after trimming, equal to ",", or start with something other than a letter go under
     * "#". For example, "smith, Ann" goes under "S" and "3rd Lane" goes under "#".
     */
    private List<Section<DataViewMemberRegistration>> initSectionsAlphabetically(List<? extends DataViewMemberRegistration> members) {
        Map<String, Section<DataViewMemberRegistration>> dataMap = new LinkedHashMap<>();
        for(DataViewMemberRegistration member: members){
            String letter = "#";
            if (!TextUtils.isEmpty(member.getFullNameInList().trim()) && !member.getFullNameInList().trim().equalsIgnoreCase(",") && Character.isLetter(member.getFullNameInList().trim().charAt(0)))
                letter = member.getFullNameInList().trim().substring(0, 1).toUpperCase();
            if(!dataMap.containsKey(letter)){
                Section<DataViewMemberRegistration> q = new Section<>();
                q.setTitle(String.valueOf(letter));
                dataMap.put(letter, q);
            }
            List<DataViewMemberRegistration> items = dataMap.get(letter).getItems();
            items.add(member);
        }
        return new ArrayList<>(dataMap.values());
    }

    /**
     * Maps each sort option to the field name passed to isHiddenField. The "last_name" default is
     * never checked, because the hidden-field test skips alphabetical sorting.
     */
    private String getSortKey(Constants.USAS_MEMBER_SORT_BY sortBy) {
        switch (sortBy) {
            case ROSTER_GROUP:
                return "roster_group_id";
            case LOCATION:
                return "location_id";
            case AGE_GROUP:
                return "age";
            case GENDER:
                return "sex";
            default:
                return "last_name";
        }
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected String getTextShowNoResult() {
        return "No Member Found!";
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int childIndex, DataViewMemberRegistration data) {
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void selectAllSection(boolean isSelect) {
        super.selectAllSection(isSelect);
        isSelectedAll = isSelect;
    }

    @Override
    public void notifyItems() {
        super.notifyItems();
        if(isSelectedAll)
            selectAllSection(true);
    }

    @Override
    public void doneRefresh() {
        isRefreshing = false;
        super.doneRefresh();
    }

    @Override
    public void beginRefresh() {
        isRefreshing = true;
        super.beginRefresh();
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    protected com.vn.daltenor.iinterface.IProgressWatcher getProgressIndicator() {
        return new com.vn.daltenor.iinterface.IProgressWatcher() {
            private com.google.android.material.snackbar.Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                USASCertificationSwimmerListView.this.setVisibilityLazyLoadView(View.GONE);
                // Any bar still showing is dismissed first, so one watcher never leaves two bars
                // on screen.
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = com.google.android.material.snackbar.Snackbar.make(
                        USASCertificationSwimmerListView.this.getListView(),
                        "Loading more members...",
                        com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
                );
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            @Override
            public void onInfo(float percent, String message) {}
        };
    }

    /**
     * Called from the loader with each raw page of members before they are grouped into sections.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(List<? extends DataViewMemberRegistration> resultList);
    }

    /**
     * Sort option and direction are stored before parsing because parseDataListToSections and the
     * grouping methods read these fields. If the sort field turns out to be hidden, the sections
     * set here are empty and sortBy falls back to alphabetical.
     */
    public void setDataForListView(List<? extends DataViewMemberRegistration> members, int totalResult, Constants.USAS_MEMBER_SORT_BY sortBy, boolean isDescendingOrder) {
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;
        List<Section<DataViewMemberRegistration>> sections = parseDataListToSections(members, totalResult);

        setSections(sections);
    }

    public Constants.USAS_MEMBER_SORT_BY getSortBy() {
        return sortBy;
    }

    /**
     * Only changes the stored option; sections already shown are not regrouped until the next
     * batch is parsed.
     */
    public void setSortBy(Constants.USAS_MEMBER_SORT_BY sortBy) {
        this.sortBy = sortBy;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
