/*
 * Shows class attendance history as collapsible sections in a SectionListView, on top of the
 * generic AttendanceHistoryListView. A ClassesAttendanceHistoryListViewModel taken from the view
 * tree's ViewModelStoreOwner loads the history, and its prepared sections are observed and passed
 * to setSections, which also restores scroll position and collapse state from the saved view.
 * Headers and rows are bound from ClassHeaderInfo and ClassItemInfo, and tapping a row posts an
 * EventBus event carrying the selected attendance. initializeViewModel must run before
 * historyViewModel() is used, because that method only casts the inherited field.
 */
package com.elrafen.gomotion.attendance.history.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeViewModelKt;

import com.elrafen.attendance.history.AttendanceHistoryListView;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.history.classes.model.ClassHeaderInfo;
import com.elrafen.gomotion.attendance.history.classes.model.ClassItemInfo;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassesAttendanceHistoryListView extends AttendanceHistoryListView<ClassItemInfo> {
    public ClassesAttendanceHistoryListView(Context context) {
        super(context);
    }

    public ClassesAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassesAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the base class's field; it is null until initializeViewModel has run.
     */
    private ClassesAttendanceHistoryListViewModel historyViewModel() {
        return (ClassesAttendanceHistoryListViewModel) this.historyListViewModel;
    }

    @Override
    protected void initializeViewModel() {
        // The view must already be attached inside a tree that has a ViewModelStoreOwner; views
        // sharing that owner get the same view model instance.
        historyListViewModel = new ViewModelProvider(ViewTreeViewModelKt.findViewTreeViewModelStoreOwner(this)).get(ClassesAttendanceHistoryListViewModel.class);
        historyViewModel().initClassHistoryConfiguration();
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // The observer is bound to the view tree's lifecycle owner, and each emission replaces
        // every section shown.
        historyViewModel().getOnSectionsPrepared().observe(ViewKt.findViewTreeLifecycleOwner(this), sections -> setSections(sections));
    }

    @Override
    public void notifyAttendanceSettingsChanged() {
        // A settings change reloads with false, keeping the cache, unlike onRefresh.
        historyViewModel().loadClassHistory(false);
    }

    @Override
    public void toggleListView() {
        // Applies the stored flag rather than flipping it: true collapses every section, false
        // expands them all.
        if (historyListViewModel.isAllSectionsCollapsed()) {
            sectionListView.collapseAll();
        } else {
            sectionListView.expandAll();
        }
    }

    @Override
    public void toggleListView(boolean isCollapseAll, List<String> collapseItems) {
        // Only records the flag in the view model; the list is not redrawn until toggleListView()
        // runs.
        this.historyListViewModel.setAllSectionsCollapsed(isCollapseAll);
    }

    @Override
    protected void loadData(boolean isClearCache) {
        historyViewModel().loadClassHistory(isClearCache);
    }

    @Override
    protected View inflateHeaderView() {
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here.
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<ClassItemInfo> section, int index) {
        TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
        View ltCount = headerView.findViewById(R.id.ltCount);
        View seperator = headerView.findViewById(R.id.separator);

        // When the section has no extra, nothing in the header is set and it shows whatever the
        // inflated layout holds.
        ClassHeaderInfo headerInfo = (ClassHeaderInfo) section.getExtra();
        if (headerInfo != null) {
            txtTitle.setText(headerInfo.getTitle());
            // The white title colour is set only when the header has items; headers without items
            // keep the layout's colour and hide the count.
            if (headerInfo.isHasItem()) {
                txtCount.setText(headerInfo.getPercentage());
                txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
                ltCount.setVisibility(VISIBLE);
            } else {
                ltCount.setVisibility(GONE);
            }

            seperator.setVisibility(GONE);
        }
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.class_attendance_history_sub_item, null, false);
    }

    @Override
    protected void initItemView(View convertView, SectionListView.Section<ClassItemInfo> section, int selectedGroupPosition, ClassItemInfo item, int childPosition) {
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
        View subItemGroup = convertView.findViewById(R.id.container);
        TextView txtSubHeader = (TextView) convertView.findViewById(R.id.subHeaderTextView);
        View subItemHeaderView = convertView.findViewById(R.id.subHeaderView);
        View bottomLineView = convertView.findViewById(R.id.bottomLine);
        // Each branch sets every visibility it touches, so whichever kind of row this view showed
        // before, it ends up correct for the current item.
        bottomLineView.setVisibility(item.isItemHeader() ? GONE : VISIBLE);
        if (item.isItemHeader()) {
            subItemHeaderView.setVisibility(VISIBLE);
            txtSubHeader.setText(item.getItemHeader());
            subItemGroup.setVisibility(GONE);
        } else {
            subItemHeaderView.setVisibility(GONE);
            subItemGroup.setVisibility(VISIBLE);
            txtCount.setText(item.getPercentage());
            txtTitle.setText(item.getTitle());
            subItemGroup.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white));
        }

        // The token icon is set for sub-header rows as well as normal rows.
        convertView.findViewById(R.id.icClassToken).setVisibility(item.hasTokenRegistered() ? VISIBLE : GONE);
    }

    @Override
    protected int getChildItemId(ClassItemInfo itemInfo) {
        // The id depends on the current sort order, so one item can get different ids under
        // different sorts.
        return itemInfo.getSubItemId(historyListViewModel.getSortBy());
    }

    @Override
    protected boolean showListDivider() {
        return false;
    }

    @Override
    protected boolean onHeaderClicked(int groupIndex, SectionListView.Section section) {
        // When every section is expanded the stored flag becomes false, otherwise true.
        historyListViewModel.setAllSectionsCollapsed(!sectionListView.isExpandedAll());

        return false;
    }

    @Override
    protected void onItemClicked(int childIndex, ClassItemInfo itemInfo) {
        // Sub-header rows ignore taps, so no screen view is tracked and no event is posted.
        if (itemInfo.isItemHeader()) return;
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendanceHistoryDetail");
        AttendancesMessageEvent event = new AttendancesMessageEvent("ON_CLASS_ATTENDANCE_HISTORY_SELECTED");
        // The event pairs the tapped attendance with the full list currently displayed.
        event.setExtraData(new UIObjectList<>(itemInfo.getClassAttendance(), historyViewModel().getDisplayingClassAttendances()));
        event.setAttendanceHistory(true);
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean dataEquals(ClassItemInfo data1, ClassItemInfo data2) {
        // Items count as equal when their titles match, so two classes with the same title look
        // identical to the list.
        return data1.getTitle().equals(data2.getTitle());
    }

    @Override
    protected void onRefresh() {
        // The listener is told loading has started before the reload, and loadData(true) clears
        // the cache.
        this.getListener().onLoadingHistory();
        this.resetData();
        this.loadData(true);
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        // An empty view that is not a TextView is left untouched.
        if (!(emptyView instanceof TextView)) return;

        TextView txtEmpty = (TextView) emptyView;
        txtEmpty.setText("No class attendance found!");
        // 5 dp is converted to pixels for padding; the text size uses COMPLEX_UNIT_PX because
        // getDimensionPixelSize already returns scaled pixels.
        int paddingSize = (int) UIHelper.dpToPixel(5);
        emptyView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        txtEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void resetData() {

    }

    @Override
    protected void persistSavedView() {

    }

    public void setSections(List<SectionListView.Section<ClassItemInfo>> sections) {
        // A null list becomes an empty one, so the section view and the size log below still work.
        if (sections == null) {
            sections = new ArrayList<>(0);
        }
        sectionListView.setSections(sections);
        // With saved state, the collapse flag and scroll offset are restored, with topY defaulting
        // to 0, and a stored list state is applied last on top of that; without it the list starts
        // expanded at the top.
        SavedView.StateInfo stateInfo = this.getSavedView().getStateInfo();
        if (stateInfo != null) {
            LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
            historyListViewModel.setAllSectionsCollapsed(stateInfo.isAllBucketCollapsed());
            sectionListView.getListView().setSelectionFromTop(stateInfo.firstVisibleItemPosition, stateInfo.topY != null ? stateInfo.topY.intValue() : 0);
            if (stateInfo.listState != null) {
                sectionListView.getListView().onRestoreInstanceState(stateInfo.listState);
            }
        } else {
            historyListViewModel.setAllSectionsCollapsed(false);
            sectionListView.scrollToItemPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());
        // Runs after the collapse flag is set so the button matches the restored state.
        this.setButtonCollapsedStatus();

        this.onSetSections(sections);
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<ClassItemInfo>> sections) {
    }
}
