/*
 * Wraps an expandable, sectioned RecyclerView in a FrameLayout and adds optional pull-to-refresh,
 * header, footer, toolbar row, lazy-load view and a no-result view. Construction builds a vertical
 * container holding the list, and each list hook is forwarded to an overridable method here, so
 * subclasses supply layouts, binding, ids and selection behaviour without subclassing the list.
 * setSections decides between showing the list with its sections or hiding it and showing a
 * centred no-result view. Item, expand and collapse updates schedule a delayed height check that
 * shows the lazy-load view only when the visible rows leave room for it.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SectionRecyclerListView<T> extends FrameLayout {
    /**
     * Created lazily by setSections the first time an empty result must be shown, then reused and
     * only toggled between VISIBLE and GONE.
     */
    protected View noResultView = null;
    /**
     * Built once in init by createExpandableListView; most public methods delegate to it and
     * assume it is non-null.
     */
    private ExpandableRecyclerListView<T, ParentViewHolder, ChildViewHolder> listView;
    /**
     * Non-null only when supportPullToRefresh returned true during init; the refresh methods
     * return early when it is null.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Either the subclass's own container or a fallback row inserted above the list; recomputed on
     * every attach.
     */
    private LinearLayout containerForToolBar;
    /**
     * Vertical column that is the only child added in init; headers go at index 0, while the list,
     * footer, lazy-load view and toolbar row are placed as each method describes.
     */
    private LinearLayout viewContainer;

    private ModernListView toolbarView;

    public SectionRecyclerListView(Context context) {
        super(context);
        // Each constructor ends in init, so overridable hooks such as supportPullToRefresh and
        // getHeaderView run before a subclass constructor body has run.
        init();
    }

    public SectionRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionRecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LinearLayout getViewContainer() {
        return viewContainer;
    }

    private void init() {
        viewContainer = new LinearLayout(getContext());
        viewContainer.setOrientation(LinearLayout.VERTICAL);
        // The list must exist before the refresh layout wraps it and before the display-mode check
        // further down.
        listView = createExpandableListView();

        boolean supportPullRefresh = supportPullToRefresh();
        if (supportPullRefresh) {
            swipeRefreshLayout = getSwipeRefreshLayout();
        }

        // A WRAP_CONTENT height with weight 1 makes the list, or the refresh layout holding it,
        // take whatever height the header, footer and lazy-load views leave free.
        LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listViewLP.weight = 1f;
        if (supportPullRefresh) {
            // The same layout params object is reused for the list inside the refresh layout and
            // for the refresh layout inside the container.
            swipeRefreshLayout.addView(listView, listViewLP);
            viewContainer.addView(swipeRefreshLayout, listViewLP);
            ViewCompat.setNestedScrollingEnabled(viewContainer, true);
        } else {
            viewContainer.addView(listView, listViewLP);
        }

        // Nested scrolling on the list follows the subclass hook and defaults to off.
        ViewCompat.setNestedScrollingEnabled(listView, allowListViewSupportNestedScroll());

        addView(viewContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View headerView = getHeaderView();
        if (headerView != null) {
            // Inserted at index 0, so the header sits above the list that was already added.
            addHeaderView(headerView);
        }

        View footerView = getFooterView();
        if (footerView != null) {
            // Appended after the current last child, which at this point is the list or the
            // refresh layout. The footer therefore ends up below the list.
            viewContainer.addView(footerView);
        }

        // The lazy-load view is set up only in list display mode; in other modes it stays null
        // until setVisibilityLazyLoadView creates it.
        if (supportLazyLoad() && listView.getDisplayMode() == ListView.DisplayMode.List) {
            setLazyLoadView();
        }
    }

    /**
     * Stays null when the subclass returns no lazy-load view, or when the lazy-load type is not
     * ACTION or COMBO.
     */
    private View lazyLoadView;
    /**
     * Natural height measured once in setLazyLoadView; setVisibilityLazyCombo adds it to the rows'
     * height. It stays 0 when no lazy-load view was measured.
     */
    private int lazyLoadViewHeight;

    private void setLazyLoadView() {
        // The progress indicator is handed to the list for every lazy-load type, including AUTO,
        // which gets no clickable view.
        listView.setProgressIndicator(getProgressIndicator());

        lazyLoadView = getLazyLoadView();
        if (listView.getLazyLoadType() == ExpandableRecyclerListView.LazyLoadType.ACTION || listView.getLazyLoadType() == ExpandableRecyclerListView.LazyLoadType.COMBO) {
            if (lazyLoadView != null) {
                // Passing 0 for both specs measures with UNSPECIFIED mode, giving the view's
                // natural height before it has ever been laid out.
                lazyLoadView.measure(0, 0);
                lazyLoadViewHeight = lazyLoadView.getMeasuredHeight();

                // Appended last, so the view sits below the list and below any footer added in
                // init.
                viewContainer.addView(lazyLoadView);
                lazyLoadView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click asks the list to load its next page.
                        listView.checkLoadNext();
                    }
                });
            }
        }
    }

    /**
     * When no lazy-load view exists yet, this call only tries to create one and leaves the
     * requested visibility unapplied; later calls then toggle it.
     */
    public void setVisibilityLazyLoadView(int visibility) {
        if (lazyLoadView == null) {
            if (supportLazyLoad()) {
                setLazyLoadView();
            }
        } else {
            lazyLoadView.setVisibility(visibility);
        }

    }

    public void addHeaderView(View view) {
        // Index 0 places the view above everything else in the column, so a second header goes
        // above the first.
        viewContainer.addView(view, 0);
    }

    public void removeHeaderView(View view) {
        viewContainer.removeView(view);
    }

    /**
     * Looks up a color resource by name in the app's own package and resolves it against the
     * theme; getIdentifier returns 0 when the name is unknown, and the fallback then applies.
     * Example: a known "colorAccent" gives its themed color; an unknown name with default 0
     * returns 0 without resolving anything.
     */
    public static int getColorFrom(Context context, int defaultColorRes, String attr) {
        int result = 0;
        try {
            result = context.getResources().getIdentifier(attr, "color", context.getPackageName());
        } catch (Exception ignored) {
        }
        if (result == 0) {
            result = defaultColorRes;
        }
        if (result == 0) return 0;
        return ResourcesCompat.getColor(context.getResources(), result, context.getTheme());
    }

    /**
     * Clears the selection map on the list, runs the selection-changed hook, refreshes the list
     * and hides any no-result view.
     */
    public void reset() {
        List<SectionListView.Section<T>> items = listView != null && listView.getItems() != null ? new ArrayList<>(listView.getItems()) : null;
        if (items != null) {
            items.clear();
        }
        listView.setselectedItemMap(null);
        onSelectionChanged();
        notifyChanged();

        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as empty when the list is null or has no sections, or when its first section is
     * hidden and holds no child items. Example: one hidden section with zero children returns
     * true; one hidden section with a child returns false.
     */
    protected boolean isNoResult(List<SectionListView.Section<T>> items) {
        SectionListView.Section<T> headerItem = items != null && items.size() > 0 ? items.get(0) : null;

        boolean sectionHiddenAndHasNoCell = headerItem != null && headerItem.isHidden() && (headerItem.getItems() == null || headerItem.getItems().size() == 0);
        return items == null || items.size() == 0 || (sectionHiddenAndHasNoCell);
    }

    public View getNoResultView() {
        return noResultView;
    }

    /**
     * The default only resets the text on a TextView; subclasses can override it to style a custom
     * empty view. setSections passes null as the section.
     */
    protected void initEmptyView(View emptyView, SectionListView.Section headerSection) {
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(getTextShowNoResult());
        }
    }

    public ListView.DisplayMode getDisplayMode() {
        return listView.getDisplayMode();
    }

    public void setDisplayMode(ListView.DisplayMode displayMode) {
        listView.setDisplayMode(displayMode);
    }

    public void setOnGroupVisibilityChange(SectionListView.OnGroupVisibilityChange onGroupVisibilityChange) {
        listView.setOnGroupVisibilityChange(onGroupVisibilityChange);
    }

    /**
     * Null-safe identity-or-equals test that the list uses to match child items; two nulls count
     * as equal, and a null first argument with a non-null second is unequal.
     */
    protected boolean equals(T child1, T child2) {
        return child1 == child2 || (child1 != null && child1.equals(child2));
    }

    /**
     * Builds an anonymous subclass of the expandable list whose every hook calls back into this
     * view, so subclasses here control layout creation, binding, ids, selection and loading.
     */
    protected ExpandableRecyclerListView createExpandableListView() {
        ExpandableRecyclerListView expandableListView = new ExpandableRecyclerListView<T, ParentViewHolder, ChildViewHolder>(getContext()) {

            @Override
            protected int getStickyHeaderResId() {
                return SectionRecyclerListView.this.getStickyHeaderResId();
            }

            @Override
            protected void onBindStickyHeader(View view, int position) {
                SectionRecyclerListView.this.onBindStickyHeader(view, position);
            }

            @Override
            protected ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
                // The subclass supplies only a plain View, which is wrapped here in the library's
                // parent holder; children are wrapped the same way further down.
                return new ParentViewHolder<>(SectionRecyclerListView.this.onCreateGroupViewHolder(parent, viewType));
            }

            @Override
            protected void onSelectedItem(List<T> selectedItems, boolean isSelectAll) {
                SectionRecyclerListView.this.onSelectedItem(selectedItems, isSelectAll);
            }

            @Override
            protected boolean equals(T child1, T child2) {
                return SectionRecyclerListView.this.equals(child1, child2);
            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return SectionRecyclerListView.this.onCreateGridChildViewHolder(parent, viewType);
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, T item) {
                SectionRecyclerListView.this.onBindGridChildViewHolder(holder, groupPosition, childPosition, item);
            }

            @Override
            protected boolean showEmptyView() {
                return SectionRecyclerListView.this.showEmptyView();
            }

            @Override
            protected ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return new ChildViewHolder<>(SectionRecyclerListView.this.onCreateChildViewHolder(parent, viewType));
            }

            @Override
            protected void onBindParentViewHolder(ParentViewHolder holder, int position, SectionListView.Section headerItem) {
                // Binding receives the holder's itemView rather than the holder itself, matching
                // the View-based abstract methods below.
                SectionRecyclerListView.this.onBindGroupViewHolder(holder.itemView, position, headerItem);
            }

            @Override
            protected void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, T item) {
                SectionRecyclerListView.this.onBindChildViewHolder(holder.itemView, groupPosition, childPosition, item);
            }

            @Override
            protected int createHeaderItemId(SectionListView.Section<T> headerSection) {
                return SectionRecyclerListView.this.createHeaderItemId(headerSection);
            }

            @Override
            protected int createChildItemId(T items) {
                return SectionRecyclerListView.this.createChildItemId(items);
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return SectionRecyclerListView.this.getHeaderCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return SectionRecyclerListView.this.getItemCheckableViewId();
            }

            @Override
            protected int getCheckboxVisibility(SectionListView.Section<T> headerItem, int groupPosition) {
                return SectionRecyclerListView.this.getCheckboxVisibility(headerItem, groupPosition);
            }

            @Override
            protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
                return SectionRecyclerListView.this.getCheckboxVisibility(item, groupPosition, childPosition);
            }

            @Override
            protected void onSelectionChanged() {
                // The list's own selection handling runs first, then this view's hook, so the hook
                // sees the updated selection.
                super.onSelectionChanged();
                SectionRecyclerListView.this.onSelectionChanged();
            }

            @Override
            protected boolean supportLazyLoad() {
                return SectionRecyclerListView.this.supportLazyLoad();
            }

            @Override
            protected LazyLoadType getLazyLoadType() {
                return SectionRecyclerListView.this.getLazyLoadType();
            }

            @Override
            protected void onLoadDone(int countItem) {
                SectionRecyclerListView.this.onLoadDone(countItem);
            }

            @Override
            protected int getChildPosInserted(List<T> childItems, T child) {
                return SectionRecyclerListView.this.getChildPosInserted(childItems, child);
            }

            @Override
            protected int getParentPosInserted(List<SectionListView.Section<T>> headerItems, SectionListView.Section<T> headerItem) {
                return SectionRecyclerListView.this.getParentPosInserted(headerItems, headerItem);
            }

            @Override
            public Loader<SectionListView.Section<T>> getLoader() {
                return SectionRecyclerListView.this.getLoader();
            }

            @Override
            public void setPageSize(int pageSize) {
                SectionRecyclerListView.this.setPageSize(pageSize);
            }

            @Override
            protected void notifyItems() {
                SectionRecyclerListView.this.notifyItems();
            }

            @Override
            protected void notifyExpandCollapseParent(int parentPos) {
                SectionRecyclerListView.this.notifyExpandCollapseParent(parentPos);
            }

            @Override
            protected void onSetItems() {
                SectionRecyclerListView.this.onSetItems();
            }
        };
        ((SimpleItemAnimator) expandableListView.getItemAnimator()).setSupportsChangeAnimations(isSupportChangeAimations());
        // When change animations are turned off, every animator duration is also set to zero, so
        // adds, moves and removals apply without animating.
        if (!isSupportChangeAimations()) {
            ((SimpleItemAnimator) expandableListView.getItemAnimator()).setChangeDuration(0);
            ((SimpleItemAnimator) expandableListView.getItemAnimator()).setAddDuration(0);
            ((SimpleItemAnimator) expandableListView.getItemAnimator()).setMoveDuration(0);
            ((SimpleItemAnimator) expandableListView.getItemAnimator()).setRemoveDuration(0);
        }
        expandableListView.setHasFixedSize(true);
        // Keeps up to 30 detached rows ready for reuse before they go back to the shared pool.
        expandableListView.setItemViewCacheSize(30);
        expandableListView.setDrawingCacheEnabled(true);
        expandableListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        return expandableListView;
    }

    public void collapseGroup(int groupPosition) {
        listView.collapseGroup(groupPosition);
    }

    public void expandGroup(int groupPos) {
        listView.expandGroup(groupPos);
    }

    public void expandAll() {
        listView.expandAll();
        delayVisibilityLazyCombo();
    }

    public void collapseAll() {
        listView.collapseAll();
        delayVisibilityLazyCombo();
    }

    public void notifyChanged() {
        listView.notifyChanged();
    }

    public RecyclerView getListView() {
        return listView;
    }

    public void clearSelectedItems() {
        listView.clearSelectedItems();
    }

    public void selectOrUnSelect(T item, int status) {
        listView.selectOrUnSelect(item, status);
    }

    public void setSections(List<SectionListView.Section<T>> items) {
        // Shows the no-result view, if the subclass enables it, whenever the new list is empty.
        setSections(items, true);
    }

    public void setSections(List<SectionListView.Section<T>> items, boolean andShowEmptyView) {
        // The list currently held by the list view is emptied first, whether or not the new
        // sections are then shown.
        final List<SectionListView.Section<T>> currentItems = getSections();
        if (currentItems != null && currentItems.size() > 0) {
            currentItems.clear();
        }
        if (items == null) {
            // A null argument is treated as an empty list, so it takes the no-result branch.
            items = new ArrayList<>();
        }

        if (isNoResult(items)) {

            // The list is hidden below even when no no-result view is shown, because either the
            // subclass disabled it or the caller passed false.
            if (showNoResultView() && andShowEmptyView) {
                if (noResultView == null) {
                    // Inflated with no parent and added to this FrameLayout afterwards, centred
                    // over the container.
                    noResultView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    ((TextView) noResultView).setText(getTextShowNoResult());
                    TextViewCompat.setTextAppearance(((TextView) noResultView), androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                }

                // A parent check stops the same view from being added twice on repeated empty
                // results, which Android would reject.
                if (noResultView.getParent() == null) {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    noResultView.setLayoutParams(layoutParams);
                    addView(noResultView, layoutParams);
                }
                noResultView.setVisibility(VISIBLE);
                // Runs on every empty result, so the text is refreshed each time the view is
                // shown.
                initEmptyView(noResultView, null);
            }
            listView.setVisibility(GONE);

        } else {
            listView.setVisibility(VISIBLE);
            listView.setItems(items);
            if (noResultView != null)
                noResultView.setVisibility(GONE);
        }
        // Rechecks lazy-load visibility for both branches once the new content has been laid out.
        delayVisibilityLazyCombo();
    }

    public List<SectionListView.Section<T>> getSections() {
        return listView.getItems();
    }

    public Map<Integer, List<T>> getAllselectedItemMap() {
        return listView.getAllselectedItemMap();
    }

    public void selectAllSection(boolean selected) {
        // Sets each section's header check state, relying on the list to apply it to that
        // section's children.
        for (SectionListView.Section<T> section : getSections()) {
            listView.setCheckHeader(section, selected);
        }
    }

    public void setSelectedItemMap(Map<Integer, List<T>> selectedItemMap) {
        listView.setSelectedItemMap(selectedItemMap);
    }

    public List<T> getAllSelectedItems() {
        // Returns null, not an empty list, when the list has no selection map; otherwise flattens
        // every group's selected items in the map's key order.
        if (listView.getAllselectedItemMap() == null) {
            return null;
        }
        final List<T> result = new ArrayList<>();
        for (Integer groupIndex : listView.getAllselectedItemMap().keySet()) {
            result.addAll(listView.getAllselectedItemMap().get(groupIndex));
        }
        return result;
    }

    public boolean isSelectedAll() {
        return listView.isSelectedAll();
    }

    public SectionListView.SelectionMode getSelectionMode() {
        return listView.getSelectionMode();
    }

    public SectionRecyclerListView<T> setSelectionMode(SectionListView.SelectionMode SelectionModes) {
        listView.setSelectionMode(SelectionModes);
        return this;
    }

    public void setOnItemClicked(ListView.OnItemClicked<Object> onItemClicked) {
        listView.setOnItemClicked(onItemClicked);
    }

    public boolean isExpandedAll() {
        return listView.isExpandedAll();
    }

    //pull to fresh
    public void doneRefresh() {
        // Without pull-to-refresh support there is no refresh layout, so this does nothing.
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void beginRefresh() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Called when the user pulls to refresh; subclasses can override it, and the default forwards
     * to the listener set through setOnRefreshListener.
     */
    protected void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    private SwipeRefreshLayout getSwipeRefreshLayout() {
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SectionRecyclerListView.this.onRefresh();
            }
        });
        // The spinner takes the app's "colorAccent" color if such a resource exists; otherwise
        // getColorFrom returns 0 with no fallback.
        swipeRefreshLayout.setColorSchemeColors(getColorFrom(getContext(), 0, "colorAccent"));
        return swipeRefreshLayout;
    }

    protected LinearLayout getToolbarContainer() {
        return null;
    }

    protected boolean showNoResultView() {
        return false;
    }

    protected boolean enableToolBar() {
        return false;
    }

    /**
     * The toolbar is built on every attach; a fallback row added on an earlier attach is reused.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The previous container is kept so that a fallback row built on an earlier attach can be
        // reused instead of stacking a second one.
        LinearLayout previousContainer = containerForToolBar;
        boolean enableToolBar = enableToolBar();
        containerForToolBar = enableToolBar ? getToolbarContainer() : null;
        // Reuse requires the old row to still be a child of this view's container; a
        // subclass-supplied container from before does not match this test.
        if (containerForToolBar == null && enableToolBar && previousContainer != null && previousContainer.getParent() == viewContainer) {
            containerForToolBar = previousContainer;
        }
        if (containerForToolBar == null && enableToolBar) {
            containerForToolBar = new LinearLayout(getContext());
            containerForToolBar.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams toolbarLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            toolbarLP.gravity = Gravity.RIGHT;
            // Inserted where the list currently sits, so the row lands between any headers and the
            // list.
            viewContainer.addView(containerForToolBar, findSuitableIndexForToolBar(), toolbarLP);
        }

        if (containerForToolBar != null) {
            toolbarView = setupToolbar(containerForToolBar);
            // The parent check keeps a toolbar view returned on several attaches from being added
            // again.
            if (toolbarView != null && toolbarView.getParent() == null) {
                FrameLayout.LayoutParams containerLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                containerLayoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                containerForToolBar.addView(toolbarView, containerLayoutParam);
            }
        }
    }

    /**
     * Returns the index of the list or of the refresh layout that holds it. Example: with one
     * header at 0 and the list at 1 it returns 1, and inserting there pushes the list to 2.
     * Returns 0 if neither is found.
     */
    private int findSuitableIndexForToolBar() {
        for (int i = 0; i < viewContainer.getChildCount(); i++) {
            View child = viewContainer.getChildAt(i);
            if (child == listView || child == swipeRefreshLayout) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Default returns null, so the toolbar row stays empty unless a subclass fills it.
     */
    protected ModernListView setupToolbar(LinearLayout containerForToolBar) {
        return null;
    }

    public int getGroupCount() {
        // Reports the item count of the expandable list, as that list computes it.
        return listView.getItemCount();
    }

    public List<Integer> getCollapseGroupPosition() {
        return listView.getCollapseParentPosition();
    }

    protected void onLoadDone(int countItem) {
    }

    protected void onSelectedItem(List<T> selectedItems, boolean isSelectAll) {
    }

    /**
     * Default is off, so setup in init and creation in setVisibilityLazyLoadView are both skipped.
     */
    protected boolean supportLazyLoad() {
        return false;
    }

    /**
     * AUTO by default; only ACTION and COMBO get a clickable lazy-load view, and only COMBO
     * triggers the height check.
     */
    protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
        return ExpandableRecyclerListView.LazyLoadType.AUTO;
    }

    protected int getChildPosInserted(List<T> childItems, T child) {
        // By default new children are appended at the end of their section.
        return childItems.size();
    }

    protected int getParentPosInserted(List<SectionListView.Section<T>> headerItems, SectionListView.Section<T> headerItem) {
        // By default new sections are appended after the existing ones.
        return headerItems.size();
    }

    public void notifyChildChange(int groupPosition, int childPosition) {
        listView.notifyChildChange(groupPosition, childPosition);
    }

    public void notifyParentChanged(int groupPosition) {
        listView.notifyParentChanged(groupPosition);
    }

    protected boolean supportPullToRefresh() {
        return false;
    }

    protected boolean showEmptyView() {
        return false;
    }

    protected boolean allowListViewSupportNestedScroll() {
        return false;
    }

    protected abstract View onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(View holder, int position, SectionListView.Section headerItem);

    protected abstract View onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindChildViewHolder(View holder, int groupPosition, int childPosition, T item);

    /**
     * A return of 0 is passed as-is to the list for both checkable-view ids.
     */
    protected int getHeaderCheckableViewId() {
        return 0;
    }

    protected int getItemCheckableViewId() {
        return 0;
    }

    protected boolean isSupportChangeAimations() {
        return false;
    }

    /**
     * 0 equals View.VISIBLE, so checkboxes show for every header and item unless a subclass
     * overrides these.
     */
    protected int getCheckboxVisibility(SectionListView.Section<T> headerItem, int groupPosition) {
        return 0;
    }

    protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
        return 0;
    }

    protected void onSelectionChanged() {
    }

    /**
     * Used both when the no-result view is first inflated and by initEmptyView each time it is
     * shown.
     */
    protected String getTextShowNoResult() {
        return "No data available";
    }

    protected int createHeaderItemId(SectionListView.Section<T> headerItem) {
        return 0;
    }

    protected int createChildItemId(T child) {
        return 0;
    }

    protected int getStickyHeaderResId() {
        return 0;
    }

    protected void onBindStickyHeader(View holder, int position) {
    }

    protected View getLazyLoadView() {
        return null;
    }

    protected IProgressWatcher getProgressIndicator() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    protected abstract ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, T item);

    /**
     * Called back by the list after its items are notified; subclasses that override it must call
     * super or lazy-load visibility stops updating.
     */
    protected void notifyItems() {
        delayVisibilityLazyCombo();
    }

    protected void notifyExpandCollapseParent(int parentPosition) {
        delayVisibilityLazyCombo();
    }

    /**
     * Runs the height check 100 ms later on this view's message queue, after the change has had
     * time to be laid out, so the child heights read are not those of the old rows.
     */
    private void delayVisibilityLazyCombo() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibilityLazyCombo();
            }
        }, 100);
    }

    // Shows the lazy-load view only when the visible items leave room for it
    private void setVisibilityLazyCombo() {
        // Only COMBO mode uses this check; for other types the lazy-load view is left as it is.
        if (getLazyLoadType() == ExpandableRecyclerListView.LazyLoadType.COMBO) {
            int sumHeightItem = 0;
            // Only the rows currently attached to the RecyclerView are summed, which are roughly
            // the visible ones.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                sumHeightItem = sumHeightItem + child.getHeight();
            }

            // Example: three rows of 120 px give 360; with a lazy-load view of 80 px and a list
            // 600 px tall, 440 < 600, so it is shown if the subclass condition allows. Rows
            // totalling 560 px hide it.
            if (sumHeightItem + lazyLoadViewHeight < listView.getHeight() && conditionShowLazyCombo()) {
                setVisibilityLazyLoadView(VISIBLE);
            } else {
                setVisibilityLazyLoadView(GONE);
            }
        }
    }

    protected void onSetItems() {
    }

    /**
     * Extra gate for COMBO mode; returning false keeps the lazy-load view hidden whatever the
     * heights.
     */
    protected boolean conditionShowLazyCombo() {
        return true;
    }

    /**
     * Empty by default; the list's own setPageSize is routed here, so a subclass must override
     * this to store a page size.
     */
    public void setPageSize(int pageSize) {

    }

    /**
     * The list asks this view for its loader; the default returns null.
     */
    protected Loader<SectionListView.Section<T>> getLoader() {
        return null;
    }
}
