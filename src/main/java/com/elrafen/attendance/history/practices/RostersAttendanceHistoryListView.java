/*
 * Shows practice attendance history as collapsible sections, backed by a
 * PracticeAttendanceHistoryListViewModel taken from the view tree's ViewModelStoreOwner. loadData
 * either asks the view model to load all practices or to rebuild sections from data already
 * loaded; either way the view model publishes sections through getOnSectionsPrepared, which is
 * observed here and passed to setSections. setSections restores the saved scroll position and
 * collapse state or starts at the top, fully expanded. Section headers show a title and
 * percentage, and rows are either sub-headers or practice rows whose tap is forwarded to the
 * listener. The all-collapsed flag lives in the view model, so the header clicks, toggles and
 * restored state all share it.
 */
package com.elrafen.attendance.history.practices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeViewModelKt;

import com.elrafen.attendance.history.AttendanceHistoryListView;
import com.elrafen.attendance.history.models.HeaderInfo;
import com.elrafen.attendance.history.models.ItemInfo;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class RostersAttendanceHistoryListView extends AttendanceHistoryListView<ItemInfo> {
    @Override
    protected void initializeViewModel() {
        // ViewModelProvider returns the same instance for the same owner and class, so other views
        // under that owner share this view model and its data.
        historyListViewModel = new ViewModelProvider(ViewTreeViewModelKt.findViewTreeViewModelStoreOwner(this))
                .get(PracticeAttendanceHistoryListViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // Bound to the view tree's lifecycle owner; each emission replaces the shown sections
        // through setSections.
        historyViewModel().getOnSectionsPrepared().observe(ViewKt.findViewTreeLifecycleOwner(RostersAttendanceHistoryListView.this),
                sections -> setSections(sections));
    }

    public RostersAttendanceHistoryListView(Context context) {
        super(context);
    }

    public RostersAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RostersAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean showListDivider() {
        return false;
    }

    /**
     * Hook called at the end of setSections; nothing extra is needed here.
     */
    @Override
    protected void onSetSections(List<SectionListView.Section<ItemInfo>> sections) {

    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    public void refreshListView() {
        // Rebuilds sections from data already held by the view model without loading again.
        historyViewModel().prepareSections();
    }

    @Override
    public void toggleListView() {
        // Applies the flag stored in the view model: collapsed means collapse all sections,
        // otherwise expand all.
        if (historyListViewModel.isAllSectionsCollapsed())
            sectionListView.collapseAll();
        else
            sectionListView.expandAll();
    }

    @Override
    public void toggleListView(boolean isCollapseAll, List<String> collapseItems) {
        // Only records the flag; the no-argument toggleListView applies it to the sections.
        historyListViewModel.setAllSectionsCollapsed(isCollapseAll);
    }

    @Override
    protected void loadData(final boolean isLoadFromServer) {
        // Forced loads, such as onRefresh's loadData(true), or a history not yet loaded go through
        // loadAllPractices; otherwise sections are rebuilt from the cached history.
        if (isLoadFromServer || !AttendanceDataManager.isWorkoutHistoryLoaded())
            historyViewModel().loadAllPractices();
        else
            historyViewModel().prepareSections();
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<ItemInfo> section, int sectionIndex) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
        View ltCount = headerView.findViewById(R.id.ltCount);
        View separator = headerView.findViewById(R.id.separator);
        // The section's extra is expected to be a HeaderInfo; when it is null the header keeps
        // whatever the inflated view already shows.
        HeaderInfo info = (HeaderInfo) section.getExtra();
        if (info != null) {
            txtTitle.setText(info.getTitle());
            if(info.isHasItem()){
                txtCount.setText(info.getPercentage());
                txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
                ltCount.setVisibility(View.VISIBLE);
            } else {
                ltCount.setVisibility(View.GONE);
            }
            separator.setVisibility(View.GONE);
        }
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_sub_item, null, false);
    }

    @Override
    protected void initItemView(View convertView, SectionListView.Section<ItemInfo> section, int sectionIndex, final ItemInfo itemInfo, int position) {
        TextView txtMainSet = (TextView) convertView.findViewById(R.id.txtMainset);
        View documentEnabled = convertView.findViewById(R.id.documentEnabled);

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
        TextView txtExtra1 = (TextView) convertView.findViewById(R.id.txtExtra1);
        TextView txtExtra2 = (TextView) convertView.findViewById(R.id.txtExtra2);
        View container = convertView.findViewById(R.id.container);
        TextView subHeaderTextView = (TextView) convertView.findViewById(R.id.subHeaderTextView);

        View sepExtra1 = convertView.findViewById(R.id.sepExtra1);
        View sepExtra2 = convertView.findViewById(R.id.sepExtra2);
        View subHeaderView = convertView.findViewById(R.id.subHeaderView);
        View bottomLine = convertView.findViewById(R.id.bottomLine);
        // Sub-header rows have no bottom line; practice rows do.
        bottomLine.setVisibility(itemInfo.isItemHeader() ? View.GONE : View.VISIBLE);
        View icApp = convertView.findViewById(R.id.icApp);


        UIHelper.setGoneView((ImageView) convertView.findViewById(R.id.extraIcon), SportsTypeUtils.Companion.isSportSwimming());

        // A sub-header row shows only its text and hides the practice container.
        if (itemInfo.isItemHeader()) {
            subHeaderView.setVisibility(View.VISIBLE);
            subHeaderTextView.setText(itemInfo.getItemHeader());
            container.setVisibility(View.GONE);
        } else {
            // Three layouts: the most recent item shows group and location, with the location
            // shown only when any locations exist; outside the studio module it shows distance and
            // practice type; in the studio module both extras and their separators are hidden.
            if (itemInfo.isMostRecentItem()) {
                txtExtra1.setText(itemInfo.getRosterGroupName());
                txtExtra2.setText(itemInfo.getLocationName());
                txtExtra2.setVisibility(CacheDataManager.getSelectOptions().getLocations().size() > 0 ? View.VISIBLE : View.GONE);
                sepExtra2.setVisibility(CacheDataManager.getSelectOptions().getLocations().size() > 0 ? View.VISIBLE : View.GONE);
            } else if (!Constants.isSeStudioModule()){
                // The distance is cast to int, so 2500.7 becomes 2500; a distance type comparing
                // equal to "y" gives "2500 Yards", and any other type gives "2500 Meters".
                txtExtra1.setText(String.format("%d %s",
                    (int) itemInfo.getWorkout().getPracticeAttendanceDistance(),
                    SortUtil.compareString(itemInfo.getWorkout().getDistanceType(), "y") == 0?"Yards":"Meters"
                ));
                // Main-set practices are labelled "Swim"; others look up their practice type by id
                // and fall back to "Not Specified" when none is found.
                if(itemInfo.getWorkout().isMainSetPractice())
                    txtExtra2.setText("Swim");
                else {
                    PracticeType practiceType = CacheDataManager.getPracticeTypeById(itemInfo.getWorkout().getPracticeType(), true);
                    txtExtra2.setText(practiceType == null ? "Not Specified" : practiceType.getName());
                }
                txtExtra2.setVisibility(View.VISIBLE);
                sepExtra2.setVisibility(View.VISIBLE);
            } else {
                sepExtra1.setVisibility(View.GONE);
                txtExtra1.setVisibility(View.GONE);
                txtExtra2.setVisibility(View.GONE);
                sepExtra2.setVisibility(View.GONE);
            }


            subHeaderView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            txtCount.setText(itemInfo.getPercentage());

            // INVISIBLE rather than GONE keeps the notes icon's space, so rows stay aligned
            // whether or not a practice has notes.
            documentEnabled.setVisibility(itemInfo.getWorkout().hasNotes() ? View.VISIBLE : View.INVISIBLE);
            documentEnabled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPracticeNotes(itemInfo.getWorkout());
                }
            });
            // The container is tagged with the workout id as a string, so the row can be matched
            // to its workout.
            container.setTag(String.valueOf(itemInfo.getWorkout().getId()));

            // Main-set practices show their own name and the app icon; all other practices read
            // "Practice" with the icon hidden.
            if(itemInfo.getWorkout().isMainSetPractice()){
                txtMainSet.setText(itemInfo.getWorkout().getPracticeName());
            } else{
                txtMainSet.setText("Practice");
            }

            txtTitle.setText(itemInfo.getTitle());
            icApp.setVisibility(itemInfo.getWorkout().isMainSetPractice() ? View.VISIBLE : View.GONE);
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }
    }

    @Override
    protected int getChildItemId(ItemInfo itemInfo) {
        return itemInfo.getRosterId();
    }

    @Override
    protected boolean onHeaderClicked(int groupIndex, SectionListView.Section group) {
        // The stored flag is the opposite of isExpandedAll after the click; returning false leaves
        // the default header handling in place.
        historyListViewModel.setAllSectionsCollapsed(!sectionListView.isExpandedAll());
        return false;
    }

    @Override
    protected void onItemClicked(int groupIndex, final ItemInfo itemInfo) {

        // Sub-header rows are not selectable; a practice row passes its group, location, workout
        // and all practice attendances to the listener when one is set.
        if(itemInfo.isItemHeader()) return;
        if(listener != null){
            listener.onWorkoutSelected(itemInfo.getWorkout().getGroupId(),itemInfo.getWorkout().getLocationId(), itemInfo.getWorkout(), historyViewModel().getAllPracticeAttendances());
        }
    }

    @Override
    protected boolean dataEquals(ItemInfo select, ItemInfo other) {
        // Two items count as the same when their titles are equal.
        return select.getTitle().equals(other.getTitle());
    }

    @Override
    protected void persistSavedView() {

    }

    @Override
    protected void resetData() {
    }

    @Override
    protected void onRefresh() {
        // The listener is told loading has started before a forced reload from the server.
        getListener().onLoadingHistory();
        resetData();
        loadData(true);
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section itemSection) {
        super.initEmptyView(emptyView, itemSection);
        if (!(emptyView instanceof TextView))
            return;

        ((TextView)emptyView).setText("No practice attendance found!");
        // 5 dp is converted to pixels and used as padding on all four sides of the empty text.
        int padding = (int)UIHelper.dpToPixel(5);
        emptyView.setPadding(padding, padding, padding, padding);
    }

    public void setSections(List<SectionListView.Section<ItemInfo>> sections) {
        // A null list is shown as no sections rather than passed on.
        if (sections == null)
            sections = new ArrayList<>(0);
        sectionListView.setSections(sections);
        // With saved state, the collapse flag and first visible position are restored (top offset
        // 0 if none), then the saved list state is applied over them. Without it, the list starts
        // expanded at position 0.
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if (stateInfo != null) {
            LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
            historyListViewModel.setAllSectionsCollapsed(stateInfo.isAllBucketCollapsed());
            sectionListView.getListView().setSelectionFromTop(stateInfo.firstVisibleItemPosition, stateInfo.topY != null ? stateInfo.topY : 0);
            if (stateInfo.listState != null)
                sectionListView.getListView().onRestoreInstanceState(stateInfo.listState);
        } else {
            historyListViewModel.setAllSectionsCollapsed(false);
            sectionListView.scrollToItemPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());
        setButtonCollapsedStatus();
        onSetSections(sections);
    }

    protected PracticeAttendanceHistoryListViewModel historyViewModel(){
        // The cast holds because initializeViewModel always creates a
        // PracticeAttendanceHistoryListViewModel.
        return (PracticeAttendanceHistoryListViewModel)historyListViewModel;
    }
}
