/*
 * Replaces the workout attendance list with a sectioned, expandable recycler list. It reuses the
 * parent class's header and item inflation, binding, comparison and empty-view logic through
 * overrides that forward to it. initUIControls builds the list, routes clicks to the header or
 * item handlers and inserts it into the parent's list container. setSections feeds data to the
 * list. toggleListView and header clicks keep the inherited isAllBucketsCollapsed flag, and the
 * saved view state, in step with the list's expansion.
 */
package com.elrafen.ondeck.ui.views;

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
     * Created in initUIControls, so setSections and toggleListView depend on that having run
     * first.
     */
    private SectionRecyclerListView<ItemInfo> listView;

    public AttendanceWorkoutListView2(Context context) {
        super(context);
    }

    public AttendanceWorkoutListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initUIControls(View contentView) {
        super.initUIControls(contentView);

        // Each callback forwards to the outer view, so layout, binding and equality rules stay
        // defined in the parent class.
        listView = new SectionRecyclerListView<ItemInfo>(getContext()) {
            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int groupType) {
                return inflateHeaderView();
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int childType) {
                return inflateItemView();
            }

            @Override
            protected void onBindGroupViewHolder(View holder, int holderPostion, SectionListView.Section section) {
                initHeaderView(holder, section, holderPostion);
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ItemInfo itemInfo) {
                // TODO: not implement yet!!!
            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                // TODO: not implement yet!!!
                return null;
            }

            @Override
            protected void onBindChildViewHolder(View holder, int groupPosition, int holderPosition, ItemInfo item) {
                // The section is looked up by group position so the item binder also receives its
                // enclosing section.
                SectionListView.Section<ItemInfo> section = getSections().get(groupPosition);
                initItemView(holder, section, groupPosition, item, holderPosition);
            }

            @Override
            protected boolean equals(ItemInfo left, ItemInfo right) {
                return dataEquals(left, right);
            }

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }

            // Calls doneRefresh first, then sets the outer view's isRefreshing flag before
            // reloadWorkoutAttendances, so the flag is already set while the reload runs.
            @Override
            protected void onRefresh() {
                doneRefresh();
                AttendanceWorkoutListView2.this.isRefreshing = true;
                reloadWorkoutAttendances();
            }

            // A titled section gets its title's hash, so the same title keeps its id across
            // setSections calls. An untitled section falls back to its index; for example, the
            // third section gets id 2.
            @Override
            protected int createHeaderItemId(SectionListView.Section<ItemInfo> section) {
                return section.getTitle() == null ? AttendanceWorkoutListView2.this.listView.getSections().indexOf(section) : section.getTitle().hashCode();
            }

            @Override
            protected boolean showNoResultView() {
                return AttendanceWorkoutListView2.this.showNoResultView();
            }

            @Override
            protected void initEmptyView(View emptyView, SectionListView.Section section) {
                AttendanceWorkoutListView2.this.initEmptyView(emptyView, section);
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }
        };

        listView.setSelectionMode(SectionListView.SelectionMode.None);
        // A section click returns whatever onHeaderClicked returns. An item click is passed to
        // onItemClicked and always returns true.
        listView.setOnItemClicked((selectedIdx, itemData) -> {
            if (itemData instanceof SectionListView.Section) {
                return onHeaderClicked(selectedIdx, (SectionListView.Section) itemData);
            }
            onItemClicked(selectedIdx, (ItemInfo) itemData);
            return true;
        });

        // Inserted as the first child of the parent's container and sized to fill it.
        LinearLayout listViewContainer = contentView.findViewById(getListViewContainerResourceId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewContainer.addView(listView, 0, lp);
    }

    /**
     * Sets the flag from the list's expansion state when the header is clicked: false if every
     * section is expanded, true otherwise. It returns false to the click handler.
     */
    @Override
    protected boolean onHeaderClicked(int indexInAdapter, SectionListView.Section section) {
        isAllBucketsCollapsed = !listView.isExpandedAll();
        return false;
    }

    @Override
    protected void setSections(List<SectionListView.Section<ItemInfo>> sections) {
        // A null argument becomes an empty list, so the list widget, the size log and
        // onSetSections never see null.
        if (sections == null)
            sections = new ArrayList(0);

        listView.setSections(sections);

        LogUtil.d("sections.size() = " + sections.size());

        onSetSections(sections);
    }

    /**
     * If every section is expanded, all sections collapse; otherwise all expand, so a partly
     * expanded list expands fully. The new flag is copied into the saved state when one exists,
     * and then onToggleFinished runs.
     */
    @Override
    public void toggleListView() {
        if (listView.isExpandedAll()) {
            listView.collapseAll();
            isAllBucketsCollapsed = true;
        } else {
            listView.expandAll();
            isAllBucketsCollapsed = false;
        }

        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if (stateInfo != null) {
            stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        }
        onToggleFinished();
    }
}
