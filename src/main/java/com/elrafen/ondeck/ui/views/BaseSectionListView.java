/*
 * Hosts a sectioned, expandable list inside a container the subclass supplies, and turns the list
 * library's callbacks into overridable hooks on this class. initUIControls builds an anonymous
 * SectionListView whose overrides mostly forward to methods here, then adds it to the container.
 * Every method that touches sectionListView relies on that having run first. Subclasses feed data
 * through setSections, which also restores the scroll position and collapse flag kept in a
 * SavedView; onDetachedFromWindow captures them again. Checked headers and checked items are
 * tracked separately as lists of ids in string form, and pull-to-refresh sets isRefreshing until
 * the next setSections clears it.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of type T expose an int id through getId, which selectAll stores in string form as the
 * selection.
 */
public abstract class BaseSectionListView<T extends ODObject> extends BaseView {
    /**
     * Null until initSectionListView runs; of the methods here, only saveViewState checks it for
     * null.
     */
    protected SectionListView<T> sectionListView;
    /**
     * Set when the user pulls to refresh, and cleared by onRefreshCompleted, which onSetSections
     * calls on the next setSections.
     */
    protected boolean isRefreshing;
    /**
     * Written on toggles, on header clicks and when state is restored, and saved into
     * SavedView.StateInfo by saveViewState.
     */
    protected boolean isAllBucketsCollapsed;
    /**
     * Ids of checked items as strings, so item 42 is stored as "42"; each id appears at most once
     * when it is added through selectItem.
     */
    private List<String> selectedItems;
    /**
     * Checked header ids in the same string form, kept apart from item ids so that a header and an
     * item sharing a number don't clash.
     */
    private List<String> headerSelectedItems;
    /**
     * Carries the scroll and collapse state from a detach to the next setSections; getSavedView
     * creates it on first use.
     */
    protected SavedView savedView;

    public BaseSectionListView(Context context) {
        super(context);
    }

    public BaseSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Creates sectionListView, so it has to run before any setSections, selection or toggle call;
     * the container id comes from the subclass.
     */
    protected void initUIControls(View view) {
        initSectionListView((ViewGroup) view.findViewById(getListViewContainerResourceId()));
    }

    /**
     * Runs from BaseView's constructor before inflateContentView; these fields have no
     * initializers, so the lists made here survive the rest of construction.
     */
    @Override
    public void initVariables() {
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        return null;
    }

    protected abstract int getListViewContainerResourceId();

    private void initSectionListView(ViewGroup container) {

        (sectionListView = new SectionListView<T>(getContext()) {

            @Override
            protected boolean supportPullToRefresh() {
                return BaseSectionListView.this.supportPullToRefresh();
            }

            @Override
            protected boolean enableToolBar() {
                return false;
            }

            @Override
            protected RecyclerView.ViewHolder getGridItemHolder(int gridId) {
                return null;
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder holder, int gridId, T item, Section<T> section) {

            }

            @Override
            protected boolean hasStableIds() {
                return true;
            }

            @Override
            protected void onRefresh() {
                // The flag is raised before the subclass's onRefresh, so a setSections issued from
                // inside that call already sees isRefreshing and ends the refresh.
                this.doneRefresh();
                BaseSectionListView.this.isRefreshing = true;
                BaseSectionListView.this.onRefresh();
            }

            @Override
            public void initItemView(View convertView, Section<T> group, int groupPosition, T data, int childPosition) {
                BaseSectionListView.this.initItemView(convertView, group, groupPosition, data, childPosition);
                View divider = convertView.findViewById(R.id.menu_divider);
                if (divider != null) {
                    // The row divider is hidden only on the last child of its group; in a group of
                    // 3 items, child 2 hides it while children 0 and 1 show it. Views without
                    // menu_divider are left alone.
                    divider.setVisibility(childPosition == group.getItems().size() - 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected View showEmptyGroup(Section<T> group, View expandGroupView) {
                return BaseSectionListView.this.showEmptyGroup(group, expandGroupView);
            }

            @Override
            protected boolean isEmptyGroup(Section<T> group) {
                return BaseSectionListView.this.isEmptyGroup(group);
            }

            @Override
            protected boolean equals(T item1, T item2) {
                return BaseSectionListView.this.dataEquals(item1, item2);
            }

            @Override
            public View createItemView(Section<T> sectionItem, int groupPosition, T data, int childPosition) {
                return BaseSectionListView.this.inflateItemView();
            }

            @Override
            protected LinearLayout getToolbarContainer() {
                return null;
            }

            @Override
            protected ModernListView setupToolbar(LinearLayout container) {
                return null;
            }

            @Override
            public void initHeaderView(View groupView, Section<T> groupData, int groupPosition) {
                BaseSectionListView.this.initHeaderView(groupView, groupData, groupPosition);
                ImageView imgArrow = (ImageView) groupView.findViewById(R.id.menu_item_header_arrow);
                if (imgArrow != null) {
                    // The arrow is shown only while the group is open.
                    imgArrow.setVisibility(groupData.isOpenned() ? View.VISIBLE : View.GONE);
                }

                View headerDividerView = groupView.findViewById(R.id.headerDividerView);
                if (headerDividerView != null) {
                    // The line under a header is hidden on the last group, on an open group or on
                    // a hidden one; with 4 groups, a closed group at position 3 still hides it.
                    headerDividerView.setVisibility(groupPosition == this.getGroupCount() - 1 || groupData.isOpenned() || groupData.isHidden() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public View createSectionHeaderView(Section<T> sectionItem, int groupPosition) {
                return BaseSectionListView.this.inflateHeaderView();
            }

            @Override
            protected boolean showNoResultView() {
                return BaseSectionListView.this.showNoResultView();
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return BaseSectionListView.this.getHeaderCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return BaseSectionListView.this.getItemCheckableViewId();
            }

            @Override
            protected void initEmptyView(View emptyView, Section section) {
                super.initEmptyView(emptyView, section);
                BaseSectionListView.this.initEmptyView(emptyView, section);
            }

            @Override
            protected int createHeaderItemId(Section<T> headerItem) {
                // Untitled sections fall back to their index in the current list and titled ones
                // to the title's hash. An untitled section at index 2 gets id 2, so its id shifts
                // when sections before it are removed.
                return headerItem.getTitle() == null ? sectionListView.getSections().indexOf(headerItem) : headerItem.getTitle().hashCode();
            }

            @Override
            protected int createChildItemId(T childItem) {
                // Ids come from getChildItemId, which returns 0 for every item unless a subclass
                // overrides it.
                return BaseSectionListView.this.getChildItemId(childItem);
            }

            @Override
            protected ExpandableListView createExpandableListView(Context context) {
                ExpandableListView expandableListView;
                // With showListDivider false, the default here, header dividers are turned off and
                // the divider height is set to 0, so only dividers drawn by the row layouts
                // remain.
                if (!BaseSectionListView.this.showListDivider()) {
                    expandableListView = super.createExpandableListView(context);
                    expandableListView.setHeaderDividersEnabled(false);
                    expandableListView.setDividerHeight(0);
                } else {
                    expandableListView = super.createExpandableListView(context);
                }
                return expandableListView;
            }

            @Override
            protected int getCheckboxVisibility(Section<T> header, int groupIndex) {
                return BaseSectionListView.this.getCheckboxVisibility(header, groupIndex);
            }

            @Override
            protected int getCheckboxVisibility(T item, int groupIndex, int groupListIndex) {
                return BaseSectionListView.this.getCheckboxVisibility(item, groupIndex, groupListIndex);
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                // The library's own handling runs before the subclass hook.
                BaseSectionListView.this.onSelectionChanged();
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected boolean supportSectionPinned() {
                return true;
            }
        }).setOnGroupVisibilityChange(new SectionListView.OnGroupVisibilityChange() {
            @Override
            public void onGroupVisibilityChanged(int index, boolean isExpanded) {
            }
        });
        // The selection mode is set on the widget itself; the id lists in this class change only
        // through the select, deselect and set methods below.
        sectionListView.setSelectionMode(SectionListView.SelectionMode.Exclusive);
        sectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int position, Object item) {
                // Header rows arrive as Section objects and return whatever onHeaderClicked
                // decides. Any other object is cast to T and always reports true after
                // onItemClicked.
                if (item instanceof SectionListView.Section) {
                    SectionListView.Section section = (SectionListView.Section) item;
                    return onHeaderClicked(position, section);
                }
                onItemClicked(position, (T) item);
                return true;
            }
        });

        // LayoutParams resolves to RelativeLayout.LayoutParams through BaseView. Index 0 puts the
        // list first among the container's children, so views already in the container draw over
        // it.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(sectionListView, 0, layoutParams);
    }

    protected boolean showListDivider() {
        return false;
    }

    /**
     * Gives subclasses the same id rule that createHeaderItemId hands to the widget.
     */
    protected int getHeaderId(SectionListView.Section<T> headerItem) {
        return headerItem.getTitle() == null ? sectionListView.getSections().indexOf(headerItem) : headerItem.getTitle().hashCode();
    }

    /**
     * Replaces the lists instead of clearing them, so a list obtained earlier from
     * getSelectedItems keeps its old contents; the widget is not notified.
     */
    protected void resetData() {
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    protected boolean showNoResultView() {
        return false;
    }

    protected void initEmptyView(View emptyView, SectionListView.Section<T> section) {

    }

    protected boolean onHeaderClicked(int position, SectionListView.Section<T> section) {
        // Records the collapse flag as the negation of isExpandedAll, read at the moment of the
        // click.
        isAllBucketsCollapsed = !sectionListView.isExpandedAll();
        return false;
    }

    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    protected int getItemCheckableViewId() {
        return R.id.workoutList_item_radio;
    }

    protected int getChildItemId(T item) {
        return 0;
    }

    protected View showEmptyGroup(SectionListView.Section<T> group, View expandGroupView) {
        return null;
    }

    protected boolean isEmptyGroup(SectionListView.Section<T> group) {
        // A group counts as empty when it is null, has a null item list or has no items.
        return group == null || group.getItems() == null || group.getItems().size() == 0;
    }

    protected void onItemClicked(int position, T item) {

    }

    protected void onRefresh() {
    }

    /**
     * Called at the end of setSections with the list that was actually set, which is never null,
     * and ends a pending pull-to-refresh.
     */
    protected void onSetSections(List<SectionListView.Section<T>> sections) {
        if (isRefreshing) {
            onRefreshCompleted();
        }
    }

    protected void setSections(List<SectionListView.Section<T>> sections) {
        // A null list is swapped for an empty one, so neither the widget nor the size log below
        // sees null.
        if (sections == null) {
            sections = new ArrayList<>(0);
        }
        sectionListView.setSections(sections);
        // Sections are set before the position is restored, so the saved position refers to rows
        // of the new data.
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if (stateInfo != null) {
            LogUtil.d("Scroll to first visible : " + stateInfo.firstVisibleItemPosition);
            isAllBucketsCollapsed = stateInfo.isAllBucketCollapsed();
            // topY is an Integer that may be null, and then counts as 0. Position 5 with topY -30
            // puts row 5's top thirty pixels above the list's top edge.
            sectionListView.getListView().setSelectionFromTop(stateInfo.firstVisibleItemPosition, stateInfo.topY != null ? stateInfo.topY : 0);
            if (stateInfo.listState != null) {
                // The saved list state, if there is one, is applied after the explicit position.
                sectionListView.getListView().onRestoreInstanceState(stateInfo.listState);
            }
        } else {
            // With no saved state, the collapse flag resets to false and the list scrolls to row
            // 0.
            isAllBucketsCollapsed = false;
            sectionListView.scrollToItemPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());

        onSetSections(sections);
    }

    @Override
    protected void onDetachedFromWindow() {
        // State is captured before super unregisters from EventBus and detaches.
        saveViewState();
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
    }

    @Override
    public void setTitle(String title) {
    }

    protected boolean supportPullToRefresh() {
        return true;
    }

    protected void onRefreshCompleted() {
        // Subclasses overriding this need to keep clearing isRefreshing, or later setSections
        // calls keep treating the list as refreshing.
        isRefreshing = false;
    }

    protected void saveViewState() {
        // SAVE LIST STATE
        SavedView.StateInfo stateInfo = new SavedView.StateInfo();
        if (sectionListView != null) {
            // Together with topY, this lets setSections put the same row back at the same pixel
            // offset; topY is the first child's top, which is 0 or negative when that row is
            // partly scrolled off.
            stateInfo.firstVisibleItemPosition = sectionListView.getFirstVisiblePosition();
            View v = sectionListView.getListView().getChildAt(0);
            stateInfo.topY = v != null ? v.getTop() : 0;
            // The list's own instance state is saved only when a row view is present.
            if (v != null) {
                stateInfo.listState = sectionListView
                        .getListView()
                        .onSaveInstanceState();
            }
        } else {
            // Without a list, the state falls back to the top.
            stateInfo.firstVisibleItemPosition = 0;
            stateInfo.topY = 0;
        }
        stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        // The new StateInfo replaces any earlier one. persistSavedView is empty here and lets
        // subclasses store it.
        getSavedView().setStateInfo(stateInfo);
        persistSavedView();
    }

    protected void persistSavedView() {
    }

    public boolean isSelected(int id) {
        // Ids are compared in string form, so id 7 matches the entry "7".
        return getSelectedItems().contains(String.valueOf(id));
    }

    public void deselectItem(int id) {
        // Passing a String selects List.remove(Object), so the entry "7" is removed rather than
        // the element at index 7.
        getSelectedItems().remove(String.valueOf(id));
    }

    public void selectItem(int id) {
        // The contains check keeps each id at most once.
        if (!getSelectedItems().contains(String.valueOf(id))) {
            getSelectedItems().add(String.valueOf(id));
        }
    }

    public boolean isHeaderSelected(int id) {
        return getHeaderSelectedItems().contains(String.valueOf(id));
    }

    /**
     * Unlike deselectAll, this clears only the headers and does not notify the widget.
     */
    public void deselectAllHeaders() {
        getHeaderSelectedItems().clear();
    }

    public void deselectHeader(int id) {
        getHeaderSelectedItems().remove(String.valueOf(id));
    }

    public void selectHeader(int id) {
        if (!getHeaderSelectedItems().contains(String.valueOf(id))) {
            getHeaderSelectedItems().add(String.valueOf(id));
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the selection without
     * notifying the widget.
     */
    public List<String> getSelectedItems() {
        if (selectedItems == null)
            selectedItems = new ArrayList<>();
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedItems) {
        // A null argument is ignored and the current selection is kept; otherwise the list is
        // copied, so later changes by the caller don't reach this view.
        if (selectedItems != null) {
            this.selectedItems = new ArrayList<>(selectedItems);
        }
    }

    public List<String> getHeaderSelectedItems() {
        if (headerSelectedItems == null)
            headerSelectedItems = new ArrayList<>();
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        if (headerSelectedItems != null) {
            this.headerSelectedItems = new ArrayList<>(headerSelectedItems);
        }
    }

    public void selectAll() {
        // Clearing first also notifies the widget; then every section id and every item id is
        // added and the widget is notified again. Header ids here come from section.getId(), not
        // from getHeaderId.
        deselectAll();
        for (SectionListView.Section<T> section : sectionListView.getSections()) {
            selectHeader(section.getId());
            for (T pg : section.getItems()) {
                selectItem(pg.getId());
            }
        }
        sectionListView.notifyChanged();
    }

    public void deselectAll() {
        getHeaderSelectedItems().clear();
        getSelectedItems().clear();
        sectionListView.notifyChanged();
    }


    /**
     * Both overloads hide the check boxes by default; subclasses return View.VISIBLE to show them.
     */
    protected int getCheckboxVisibility(SectionListView.Section<T> group, int groupIndex) {
        return View.GONE;
    }

    protected int getCheckboxVisibility(T item, int groupIndex, int childIndex) {
        return View.GONE;
    }

    protected void onSelectionChanged() {
    }

    /**
     * The widget creates header views through this, and initHeaderView then fills them before the
     * arrow and divider rules above are applied.
     */
    protected abstract View inflateHeaderView();

    /**
     * Item rows follow the same pattern: inflateItemView creates the row, initItemView fills it,
     * and the last-row divider rule runs afterwards.
     */
    protected abstract View inflateItemView();

    protected abstract void initHeaderView(View groupView, SectionListView.Section<T> groupData, int groupPosition);

    protected abstract void initItemView(View convertView, SectionListView.Section<T> group, int groupPosition, T data, int childPosition);

    /**
     * Backs the widget's item equality check.
     */
    protected abstract boolean dataEquals(T item1, T item2);

    protected SavedView getSavedView() {
        // Created on first use, so callers never receive null.
        if (savedView == null) {
            savedView = new SavedView();
        }

        return savedView;
    }

    public void toggleListView() {
        // Unless the widget reports every group expanded, the toggle expands them all; otherwise
        // it collapses them all.
        if (sectionListView.isExpandedAll()) {
            sectionListView.collapseAll();
            isAllBucketsCollapsed = true;
        } else {
            sectionListView.expandAll();
            isAllBucketsCollapsed = false;
        }
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        // Only an existing StateInfo is updated; without one, the flag reaches SavedView at the
        // next saveViewState.
        if (stateInfo != null) {
            stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        }
        onToggleFinished();
    }

    protected void onToggleFinished() {
    }

    protected void saveSortSettings(int sortValue, boolean descending) {
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(sortValue);
        sortSettings.setDescending(descending);
        // Settings are keyed by viewName from BaseView, so two views with the same name share
        // their sort settings.
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected SortSettings loadSortSettings() {
        return SortSettingsHelper.getSortSettingsByScreenName(viewName);
    }

    /**
     * Listener for section lists; onRefreshData has an empty default, so implementers may leave it
     * out.
     */
    public interface OnBaseSectionListener extends BaseViewListener {
        default void onRefreshData() {
        }
    }
}
