/*
 * Shows workout attendance as collapsible sections in a SectionRecyclerListView, which is built
 * when the UI is set up and inserted into the parent's list container. The anonymous list subclass
 * passes view creation, binding, equality, the empty view and pull-to-refresh back to the
 * enclosing view's methods, so this class mostly routes data and events. setSections feeds the
 * list. toggleListView and onHeaderClicked keep isAllBucketsCollapsed in step with the list's
 * expand state, and toggleListView also writes that state to the saved view.
 */
package com.elrafen.attendance.newattendance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceWorkoutListView2 extends AttendanceWorkoutListView {
    /**
     * Created in initUIControls, and setSections, onHeaderClicked and toggleListView all
     * dereference it, so they depend on that setup having run first.
     */
    private SectionRecyclerListView<ItemInfo> listView;

    public AttendanceWorkoutListView2(Context context) {
        super(context);
    }

    public AttendanceWorkoutListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initUIControls(View layoutView) {
        super.initUIControls(layoutView);
        (listView = new SectionRecyclerListView<ItemInfo>(getContext()){
            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                return inflateHeaderView();
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return inflateItemView();
            }

            @Override
            protected void onBindGroupViewHolder(View header, int position, SectionListView.Section group) {
                initHeaderView(header, group, position);
            }

            @Override
            protected void onBindChildViewHolder(View item, int groupPosition, int childPosition, ItemInfo t) {
                // Only the child item arrives here, so the owning section is looked up by
                // groupPosition to give initItemView its group.
                SectionListView.Section<ItemInfo> group = getSections().get(groupPosition);
                initItemView(item, group, groupPosition, t, childPosition);
            }

            @Override
            protected boolean equals(ItemInfo source, ItemInfo target) {
                return dataEquals(source, target);
            }

            @Override
            protected void onRefresh() {
                // doneRefresh runs first, then isRefreshing is set to true before
                // reloadWorkoutAttendances starts.
                doneRefresh();
                isRefreshing = true;
                reloadWorkoutAttendances();
            }

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }


            @Override
            protected int createHeaderItemId(SectionListView.Section<ItemInfo> group) {
                // Titled sections use the title's hashCode, so sections with equal titles share an
                // id. Untitled ones use their index, so an untitled third section gets 2.
                return group.getTitle() == null ? listView.getSections().indexOf(group) : group.getTitle().hashCode();
            }

            @Override
            protected boolean showNoResultView() {
                return AttendanceWorkoutListView2.this.showNoResultView();
            }

            @Override
            protected void initEmptyView(View emptyView, SectionListView.Section group) {
                AttendanceWorkoutListView2.this.initEmptyView(emptyView, group);
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder childViewHolder, int groupPosition, int childPosition, ItemInfo t) {

            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        }).setSelectionMode(SectionListView.SelectionMode.None);

        // Section rows and item rows share one listener. Sections return whatever onHeaderClicked
        // returns, while item clicks report true after onItemClicked.
        listView.setOnItemClicked((pos, item) -> {
            if (item instanceof SectionListView.Section) {
                return onHeaderClicked(pos, (SectionListView.Section)item);
            }
            onItemClicked(pos, (ItemInfo) item);
            return true;
        });
        // The list is placed at index 0, ahead of any children the container already holds, and
        // sized to match its parent.
        LinearLayout container = layoutView.findViewById(AttendanceWorkoutListView2.this.getListViewContainerResourceId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(listView, 0, lp);
    }

    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section section) {
        // Only records the collapsed state from the list's expand state at the time of the click.
        // It does not expand or collapse anything itself.
        isAllBucketsCollapsed = !listView.isExpandedAll();
        return false;
    }

    @Override
    protected void setSections(List<SectionListView.Section<ItemInfo>> sections) {
        // A null list is replaced with an empty one, so the list, the log line and onSetSections
        // all get a non-null value.
        if (sections == null) {
            sections = new ArrayList<>(0);
        }
        listView.setSections(sections);
        LogUtil.d("sections.size() = " + sections.size());
        onSetSections(sections);
    }

    @Override
    public void toggleListView() {
        // A partly expanded list does not count as expanded-all, so toggling it expands every
        // section.
        if (listView.isExpandedAll()) {
            listView.collapseAll();
            isAllBucketsCollapsed = true;
        } else {
            listView.expandAll();
            isAllBucketsCollapsed = false;
        }

        // The new state is written to the saved view's state info only when that exists.
        // onToggleFinished runs in either case.
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if(stateInfo != null) {
            stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        }

        onToggleFinished();
    }
}
