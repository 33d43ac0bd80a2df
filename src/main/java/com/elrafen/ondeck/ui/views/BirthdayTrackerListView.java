/*
 * Shows members as collapsible grouped sections, keeping only rows for which isActiveWithBirthday
 * and Utils.isBirthdayInMonth both hold. A caller hands over the first page through
 * setDataForListView, which stores the saved view and display mode and splits the rows into
 * sections. Later pages come from the paginated loader, which queries UserDataManager with that
 * saved view and sends the reply through the same splitting step. Two shared counters decide
 * whether more pages exist, and reset clears them. The binders color headers and describe each
 * birthday by its day distance, and selection changes go to an optional listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ExpandableRecyclerListView.LazyLoadType;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BirthdayTrackerListView extends SectionRecyclerListView<DataViewMemberInfo> {
    private BirthdayTrackerInterface listener;
    private SavedView savedView;
    /**
     * Running count of rows received from the server, including rows dropped by filtering, so it
     * also serves as the offset of the next page; it is compared with totalResult to decide
     * whether loading continues.
     */
    private int countCurrentResult;
    /**
     * Total row count reported by the latest response; each page overwrites it.
     */
    private int totalResult;
    /**
     * Chooses how parseDataListToSections groups rows and how headers are styled; each
     * setDataForListView call replaces it.
     */
    private DISPLAY_MODE displayMode = DISPLAY_MODE.ALL;

    public enum SECTIONS {
        Today,
        Tomorrow,
        Upcoming
    }

    public enum DISPLAY_MODE {
        ALL,
        ROSTER,
        SEARCH,
    }

    public interface BirthdayTrackerInterface {
        void onAccountCheckChanged();
    }

    public void setListener(BirthdayTrackerInterface listener) {
        this.listener = listener;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return true;
    }

    public void initData() {
        countCurrentResult = 0;
        totalResult = 0;
    }

    public BirthdayTrackerListView(Context context) {
        super(context);
    }

    public BirthdayTrackerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirthdayTrackerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the whole batch to the running count before any filtering, then builds sections for the
     * current displayMode; every mode skips rows that are inactive or fail the month check. It
     * returns only this batch's sections, which go either to setSections or back from the loader.
     */
    private List<Section<DataViewMemberInfo>> parseDataListToSections(List<DataViewMemberInfo> data, int totalResult) {
        this.countCurrentResult += data.size();
        this.totalResult = totalResult;
        if (displayMode == DISPLAY_MODE.ALL) {
            // Keys here are day distances: 0 is Today, 1 is Tomorrow and Integer.MAX_VALUE is
            // Upcoming, which also takes any other distance. The LinkedHashMap keeps that order,
            // and all three sections are returned even when empty. Example: a distance of 5 finds
            // no key 5 and lands in Upcoming.
            Map<Integer, Section<DataViewMemberInfo>> mapSections = new LinkedHashMap<>();
            Section<DataViewMemberInfo> today = new Section<>();
            today.setTitle(SECTIONS.Today.toString());
            mapSections.put(0, today);
            Section<DataViewMemberInfo> tomorrow = new Section<>();
            tomorrow.setTitle(SECTIONS.Tomorrow.toString());
            mapSections.put(1, tomorrow);
            Section<DataViewMemberInfo> upcoming = new Section<>();
            upcoming.setTitle(SECTIONS.Upcoming.toString());
            mapSections.put(Integer.MAX_VALUE, upcoming);
            Iterator<DataViewMemberInfo> iterator = data.iterator();
            while (iterator.hasNext()) {
                DataViewMemberInfo item = iterator.next();
                if (!item.isActiveWithBirthday() || !Utils.isBirthdayInMonth(item.getDateOfBirth()))
                    continue;
                int dayDiffDOB = Utils.getDayDifferent(item.getDateOfBirth());
                if (mapSections.get(dayDiffDOB) != null) {
                    mapSections.get(dayDiffDOB).getItems().add(item);
                } else {
                    mapSections.get(Integer.MAX_VALUE).getItems().add(item);
                }
            }
            return new ArrayList<>(mapSections.values());
        } else if (displayMode == DISPLAY_MODE.ROSTER) {
            Map<String, Section<DataViewMemberInfo>> mapSections = new LinkedHashMap<>();
            for (DataViewMemberInfo item : data) {
                if (!item.isActiveWithBirthday() || !Utils.isBirthdayInMonth(item.getDateOfBirth()))
                    continue;
                // Sections are created in the order their group names first appear; a null or
                // empty group name is filed under Unassigned.
                String assignName = TextUtils.isEmpty(item.getRosterGroupName()) ? "Unassigned" : item.getRosterGroupName();
                if (!mapSections.containsKey(assignName)) {
                    mapSections.put(assignName, new Section<DataViewMemberInfo>());
                    mapSections.get(assignName).setTitle(assignName);
                }
                mapSections.get(assignName).getItems().add(item);
            }
            return new ArrayList<>(mapSections.values());
        } else if (displayMode == DISPLAY_MODE.SEARCH) {
            Section<DataViewMemberInfo> section = new Section<>();
            // The title shows the server total, not the number of rows kept after filtering, so a
            // total of 12 reads 12 PEOPLE FOUND even if fewer rows pass.
            section.setTitle(String.format("%d PEOPLE FOUND", totalResult));
            for (DataViewMemberInfo item : data) {
                if (!item.isActiveWithBirthday() || !Utils.isBirthdayInMonth(item.getDateOfBirth()))
                    continue;
                section.getItems().add(item);
            }
            return Arrays.asList(section);
        } else {
            // Reached only when displayMode matches none of the three constants, such as null;
            // rows are then grouped by the upper-cased first letter of the full name, in order of
            // first appearance, and an empty full name makes charAt(0) throw.
            Map<Character, Section<DataViewMemberInfo>> mapSections = new LinkedHashMap<>();
            for (DataViewMemberInfo item : data) {
                if (!item.isActiveWithBirthday() || !Utils.isBirthdayInMonth(item.getDateOfBirth()))
                    continue;
                Character firstCharacerInName = item.getFullName().toUpperCase().charAt(0);
                if (!mapSections.containsKey(firstCharacerInName)) {
                    mapSections.put(firstCharacerInName, new Section<DataViewMemberInfo>());
                    mapSections.get(firstCharacerInName).setTitle(String.valueOf(firstCharacerInName));
                }
                mapSections.get(firstCharacerInName).getItems().add(item);
            }
            return new ArrayList<>(mapSections.values());
        }
    }

    /**
     * Mode and saved view are stored before parsing because parsing and later page loads both read
     * them. The counters are not cleared here; only reset or initData zero them, so otherwise
     * earlier values carry over.
     */
    public void setDataForListView(List<DataViewMemberInfo> result, SavedView savedView, int totalResult, DISPLAY_MODE displayMode) {
        this.savedView = savedView;
        this.displayMode = displayMode;
        setSections(parseDataListToSections(result, totalResult));
    }

    @Override
    public void reset() {
        // Counters are cleared before the base reset so paging starts over from offset 0 along
        // with the list.
        initData();
        super.reset();
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.birthday_tracker_group_item, parent, false);
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.birthday_tracker_sub_item, parent, false);
    }

    @Override
    protected void onBindGroupViewHolder(final View groupView, final int groupIndex, final Section group) {
        TextView txtTitle = groupView.findViewById(R.id.txtTitle);
        TextView txtCount = groupView.findViewById(R.id.txtCount);
        ViewGroup ltTitle = groupView.findViewById(R.id.ltTitle);
        ViewGroup ltCount = groupView.findViewById(R.id.ltCount);
        final View arrow = groupView.findViewById(R.id.icnArrow);

        txtTitle.setText(group.getTitle());
        // Search headers hide the count box; other modes show how many rows the section holds.
        ltCount.setVisibility(displayMode == DISPLAY_MODE.SEARCH ? View.GONE : View.VISIBLE);
        if (group.getItems().size() > 0) {
            txtCount.setText(String.valueOf(group.getItems().size()));
            if (displayMode == DISPLAY_MODE.SEARCH) {
                ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.search_member_header_bg));
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                UIHelper.setImageBackground(arrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_gray));
            } else {
                ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                UIHelper.setImageBackground(arrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_blue));
            }
            // The arrow is shown only for a non-empty section that is currently open.
            if (group.isOpenned()) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        } else {
            // Empty sections show 0, stay blue and never show an arrow.
            txtCount.setText("0");
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
            arrow.setVisibility(View.GONE);
        }
        // Applied after the branches above, so a Tomorrow header is always green whatever its
        // count or mode.
        if (group.getTitle().equalsIgnoreCase("Tomorrow")) {
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            UIHelper.setImageBackground(arrow, UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green));
        }
        // Tapping toggles the section only when it has rows; taps on empty headers do nothing.
        ltTitle.setOnClickListener(v -> {
            if (group.getItems().size() > 0) {
                if (group.isOpenned())
                    collapseGroup(groupIndex);
                else
                    expandGroup(groupIndex);
            }
        });
    }

    @Override
    protected void onBindChildViewHolder(View childView, int groupIndex, int childIndex, DataViewMemberInfo account) {
        TextView txtName = childView.findViewById(R.id.txtName);
        TextView txtDescription = childView.findViewById(R.id.txtDescription);
        AvatarIndicatorImageGroupView swimmerAvatar = childView.findViewById(R.id.swimmerAvatar);

        txtName.setText(account.getFullNameInList());
        // Wording and color follow the day distance: 0 gives red turns N today, 1 gives green will
        // be N tomorrow, anything else blue will be N in D days; for example a distance of 9 with
        // getYearsOld returning 30 reads will be 30 in 9 days.
        int dayDiffDOB = Utils.getDayDifferent(account.getDateOfBirth());
        if (dayDiffDOB == 0) {
            txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
            txtDescription.setText(String.format("turns %d today", Utils.getYearsOld(account.getDateOfBirth())));
        } else if (dayDiffDOB == 1) {
            txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            txtDescription.setText(String.format("will be %d tomorrow", Utils.getYearsOld(account.getDateOfBirth())));
        } else {
            txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            txtDescription.setText(String.format("will be %d in %d days", Utils.getYearsOld(account.getDateOfBirth()), Utils.getDayDifferent(account.getDateOfBirth())));
        }

        swimmerAvatar.setData(DataViewMemberInfo.getImageUrl(account.getId(), swimmerAvatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size)), R.color.gray, account.getDateOfBirth(true));
    }

    @Override
    protected int getHeaderCheckableViewId() {
        // Headers and rows use the same checkbox id.
        return R.id.chkSelect;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int createHeaderItemId(Section<DataViewMemberInfo> group) {
        // Section ids come from the title hash, so they stay stable across rebinds; an untitled
        // section falls back to its index in getSections().
        return group.getTitle() == null ? getSections().indexOf(group) : group.getTitle().hashCode();
    }

    @Override
    protected int createChildItemId(DataViewMemberInfo child) {
        // Row ids are the member ids.
        return child.getId();
    }

    @Override
    protected LazyLoadType getLazyLoadType() {
        return LazyLoadType.AUTO;
    }

    @Override
    protected Loader<Section<DataViewMemberInfo>> getLoader() {
        // loadMore
        if (countCurrentResult < totalResult) {
            // A loader exists only while fewer rows have arrived than the server reported; with a
            // total of 45 and pages of 20, offsets 20 and 40 are requested, and once the third
            // page brings the count to 45 null is returned.
            return new PaginatedLoader<Section<DataViewMemberInfo>>() {
                @Override
                public List<Section<DataViewMemberInfo>> loadNext(int pageNumber, int pageSize) {
                    // The offset passed is countCurrentResult rather than a value derived from
                    // pageNumber, so filtered-out rows still advance it; parsing the reply then
                    // adds its size to the count.
                    PaginatedResponse response = UserDataManager.getDataViewMembers(savedView, countCurrentResult, pageSize);
                    List<DataViewMemberInfo> lst = response.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberInfo>>() {
                    }.getType());
                    return parseDataListToSections(lst, response.getCount());
                }
            };
        }

        return null;
    }

    @Override
    protected IProgressWatcher getProgressIndicator() {
        // Each call builds a new watcher with its own snackbar, shown indefinitely while a page
        // loads and dismissed when it ends; an earlier one is dismissed first so a watcher never
        // shows two.
        return new IProgressWatcher() {
            Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(getListView(), "Loading more members...", Snackbar.LENGTH_INDEFINITE);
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
            public void onInfo(float progress, String info) {
            }
        };
    }

    @Override
    protected String getTextShowNoResult() {
        return UIHelper.getResourceString(R.string.message_member_not_found);
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder h, int groupIndex, int childIndex, DataViewMemberInfo item) {

    }

    @Override
    protected void onSelectionChanged() {
        // The listener is optional; with none set, selection changes are not reported.
        if (listener != null) {
            listener.onAccountCheckChanged();
        }
    }
}
