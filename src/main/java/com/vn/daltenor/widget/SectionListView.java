/*
 * Shows a list of titled sections, each holding items of type T, in an ExpandableListView. Items
 * appear either as one row per item or as a nested grid per section. setSections copies the
 * sections in, a base adapter wrapped in SectionAdapter serves them to the list, and subclasses
 * build the header and item views through abstract hooks. Each Section's open flag is kept in step
 * with the list's expand and collapse calls in both directions. When a selection mode is on,
 * selected items are kept per section in a map keyed by createHeaderItemId, and header and row
 * check buttons both read and write that map.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.vn.daltenor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both constructors run init, so the list view, its adapter and its click listeners exist before
 * any public method can be called on an instance.
 */
public abstract class SectionListView<T> extends FrameLayout {
    /**
     * Sentinel meaning "no height cap"; onMeasure compares maxHeight against it and only rewrites
     * the height spec when a different value was set.
     */
    public static int MAX_HEIGHT_DEFAULT = -1;

    /**
     * Called once per registered listener after a group has been expanded (true) or collapsed
     * (false), with the group's index.
     */
    public interface OnGroupVisibilityChange {
        void onGroupVisibilityChanged(int groupIndex, boolean visibility);
    }

    /**
     * One group in the list: header data (title, des, data, id), its items, a lazily created map
     * of extras, and flags for expanded, hidden and grid layout.
     */
    public static class Section<T> implements Parent<T> {
        private List<T> items = new ArrayList<>();
        /**
         * Created on the first putExtra, so getExtra returns null and containsValue returns false
         * until something has been stored.
         */
        private SimpleArrayMap<String, Object> simpleArrayMap = null;
        private static final String EXTRA = "extra";
        private static final String EXTRA_1 = "extra1";
        private String title;
        private String des;
        private T data;
        /**
         * Sections start expanded; initialize then expands each open section in the list view
         * after setSections.
         */
        private boolean openned = true;
        private boolean hidden = false;
        private int id;

        public void putExtra(String key, Object value) {
            if (simpleArrayMap == null)
                simpleArrayMap = new SimpleArrayMap<>();
            simpleArrayMap.put(key, value);
        }

        public Object getExtra(String key) {
            if (simpleArrayMap == null)
                return null;
            return simpleArrayMap.get(key);
        }

        public boolean containsValue(Object value) {
            if (simpleArrayMap == null)
                return false;
            return simpleArrayMap.containsValue(value);
        }

        public final void setExtra1(Object extra) {
            putExtra(EXTRA_1, extra);
        }

        public final Object getExtra1() {
            return getExtra(EXTRA_1);
        }

        /**
         * Only read by getChildList; the outer view's own display mode decides how rows are
         * actually built.
         */
        private boolean isGridMode;

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public boolean isHidden() {
            return hidden;
        }

        public List<T> getItems() {
            return items;
        }

        public final void setExtra(Object extra) {
            putExtra(EXTRA, extra);
        }

        public final Object getExtra() {
            return getExtra(EXTRA);
        }

        /**
         * A null list is replaced with an empty one, so callers of getItems can call size without
         * a null check after this setter.
         */
        public void setItems(List<T> items) {
            this.items = items;
            if (items == null)
                this.items = new ArrayList<>();
        }

        public void setGridMode(boolean gridMode) {
            isGridMode = gridMode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public boolean isOpenned() {
            return openned;
        }

        public void setOpenned(boolean openned) {
            this.openned = openned;
        }

        /**
         * Counts the header row plus the visible item rows. For example, an open section with 3
         * items gives 1 + 3 = 4, and the same section closed gives 1.
         */
        public int getItemCount() {
            int count = 1;
            if (items != null && openned) {
                count += items.size();
            }
            return count;
        }

        @Override
        public List<T> getChildList() {
            // In grid mode a non-empty section reports a single null child, so the whole section
            // is one child row that holds the grid. An empty section returns its empty item list.
            if (isGridMode && items.size() > 0) {
                List<T> def = new ArrayList<>();
                def.add(null);
                return def;
            }

            return items;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return true;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public enum SelectionMode {
        MultiSelection, Exclusive, None
    }

    /**
     * Shared by child clicks, group clicks and clicks inside the nested grids; each passes the
     * clicked position and object.
     */
    ListView.OnItemClicked<Object> onItemClicked;

    ListView.OnItemLongClicked<Object> onItemLongClicked;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    /**
     * Null while no listener is registered; the adapter's expand and collapse callbacks check for
     * null before iterating.
     */
    private List<OnGroupVisibilityChange> onGroupVisibilityChanges;

    private int maxHeight = MAX_HEIGHT_DEFAULT;

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * Adds a listener rather than replacing one. The same instance is never added twice, and
     * passing null removes every registered listener.
     */
    public void setOnGroupVisibilityChange(OnGroupVisibilityChange onGroupVisibilityChange) {
        if (onGroupVisibilityChange == null) {
            if (onGroupVisibilityChanges == null)
                return;
            onGroupVisibilityChanges.clear();
            onGroupVisibilityChanges = null;
            return;
        }
        if (onGroupVisibilityChanges == null)
            onGroupVisibilityChanges = new ArrayList<>();
        if (onGroupVisibilityChanges.contains(onGroupVisibilityChange))
            return;
        onGroupVisibilityChanges.add(onGroupVisibilityChange);
    }

    /**
     * The SectionAdapter built in init; it is the list's adapter, except between reset and the
     * next setSections.
     */
    SectionAdapter expandableListAdapter;

    /**
     * Replaced by a fresh copy on each setSections; the base adapter reads this field directly, so
     * it always sees the current list.
     */
    List<Section<T>> sections = new ArrayList<>();

    /**
     * Section key (createHeaderItemId) to the selected items of that section. It is null while the
     * selection mode is None, and a map otherwise.
     */
    Map<Integer, List<T>> selectedItems = null;

    private ListView.DisplayMode displayMode = ListView.DisplayMode.List;

    ExpandableListView listView;

    private LinearLayout viewContainer;

    private SwipeRefreshLayout swipeRefreshLayout;

    private SelectionMode selectionMode = SelectionMode.None;

    protected View noResultView = null;

    public SectionListView(Context context) {
        super(context);

        init();
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public LinearLayout getViewContainer() {
        return viewContainer;
    }

    /**
     * Switching mode rebuilds the list from the current sections and carries the current selection
     * across.
     */
    public void setDisplayMode(ListView.DisplayMode displayMode) {
        if (this.displayMode != null && this.displayMode == displayMode)
            return;
        // The selection map is copied because setSections calls reset, which clears the live map
        // in place; without the copy the restored selection would be empty.
        Map<Integer, List<T>> oldSelected = getSelectedItems();
        if (oldSelected != null && oldSelected.size() > 0) {
            Map<Integer, List<T>> temp = new HashMap<>();
            temp.putAll(oldSelected);
            oldSelected = temp;
        }
        this.displayMode = displayMode;
        // Floating groups are switched on for every mode change, even when supportSectionPinned
        // turned them off at creation.
        if (listView instanceof PinnedHeaderListView) {
            PinnedHeaderListView pinnedHeaderListView = (PinnedHeaderListView) listView;
            pinnedHeaderListView.setFloatingGroupEnabled(true);
        }
        // A copy is needed because reset, run inside setSections, clears this.sections before the
        // passed list is copied.
        List<Section<T>> temp = new ArrayList<>(sections);
        setSections(temp, false);
        // setSelectedItems does nothing when the selection mode is None, so a restore only happens
        // in a selection mode.
        if (oldSelected != null)
            setSelectedItems(oldSelected);
        if (displayMode == ListView.DisplayMode.Grid) {
            notifyChanged();
        } else {
            // In list mode the list goes back to full width and wrap-content height, which
            // replaces any fixed height set by makeListViewHeightBasedOnChildren.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }
    }

    /**
     * True for an empty section list. Hidden sections count too, so one closed hidden section
     * makes this false.
     */
    public boolean isExpandedAll() {
        if (sections == null) return false;
        for (Section<T> section : sections) {
            if (!section.isOpenned()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles an item: if it is already in its section's selection list it is unselected,
     * otherwise it is selected. The group argument is not read; sections are searched by content.
     */
    public void selectOrUnSelect(T data, int group) {
        if (selectionMode != SelectionMode.MultiSelection && selectionMode != SelectionMode.Exclusive)
            return;
        for (Section<T> section : sections) {
            List<T> list = section.getItems();
            if (list == null)
                continue;
            boolean found = false;
            for (int index = 0; index < list.size(); index++) {
                T item = list.get(index);
                // Uses the overridable equals hook, so subclasses can match items by key rather
                // than by identity.
                found = equals(data, item);
                if (found) {
                    int itemKey = createHeaderItemId(section);
                    // The map is non-null here because the selection-mode check above passed and
                    // setSelectionMode creates it in those modes.
                    List<T> selectedItems = this.selectedItems.get(itemKey);
                    boolean isSelected = true;
                    if (selectedItems != null && selectedItems.contains(data))
                        isSelected = false;
                    selectItem(data, section, isSelected);
                    // The break only leaves the item loop; a later section that holds an equal
                    // item is toggled as well.
                    break;
                }
            }
        }
    }

    /**
     * Identity or equals(); two nulls count as equal, and a null model never equals a non-null
     * item.
     */
    protected boolean equals(T model, T item) {
        return model == item || (model != null && model.equals(item));
    }

    /**
     * Empties the map in place without refreshing the views; call notifyChanged to redraw the
     * check buttons.
     */
    public void clearSelectedItems() {
        if (selectedItems != null)
            selectedItems.clear();
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public Map<Integer, List<T>> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Flattens the per-section lists into one list. It is null when selection is off, and its
     * order follows the HashMap's key iteration, not the section order.
     */
    public List<T> getAllSelectedItems() {
        if (selectedItems == null)
            return null;
        Set<Integer> keys = selectedItems.keySet();
        List<T> result = new ArrayList<>();
        for (Integer key : keys) {
            List<T> list = selectedItems.get(key);
            if (list == null || list.size() == 0)
                continue;
            result.addAll(list);
        }
        return result;
    }

    /**
     * The map is copied shallowly, so the per-section lists are still shared with the caller. A
     * null map becomes an empty selection, and the views are refreshed through onSelectionChanged.
     */
    public void setSelectedItems(Map<Integer, List<T>> selectedItems) {
        if (selectionMode != SelectionMode.MultiSelection && selectionMode != SelectionMode.Exclusive)
            return;
        if (selectedItems == null)
            this.selectedItems = new HashMap<>();
        else
            this.selectedItems = new HashMap<>(selectedItems);

        onSelectionChanged();
    }

    /**
     * Always installs a fresh map in the selection modes, which drops any earlier selection even
     * when the mode did not change.
     */
    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        if (this.selectionMode == SelectionMode.MultiSelection || this.selectionMode == SelectionMode.Exclusive)
            selectedItems = new HashMap<>();
        else selectedItems = null;
        notifyChanged();
    }

    public void setSections(List<Section<T>> sections) {
        setSections(sections, true);
    }

    /**
     * Rebuilds the list: clear the old state, copy the new sections, reattach the adapter, choose
     * between the list and the no-result view, sync expansion, then refresh. Callers must not pass
     * the live list from getSections, because reset empties it before it is copied.
     */
    private void setSections(List<Section<T>> sections, boolean showNoResultView) {
        // reset also detaches the adapter and clears the selection, which is why the adapter is
        // reattached below.
        if (this.sections != null && this.sections.size() > 0) {
            reset();
        }
        this.sections = new ArrayList<>();
        if (sections != null)
            this.sections.addAll(sections);

        // Reattaches the adapter that reset set to null; on the first call it is already set by
        // init.
        if (listView.getAdapter() == null) {
            listView.setAdapter(expandableListAdapter);
        }

        boolean isNoResult = isNoResult(this.sections);
        if (isNoResult) {
            // The no-result view is shown only when the subclass hook opts in and the caller asked
            // for it; setDisplayMode passes false.
            if (showNoResultView() && showNoResultView) {
                if (noResultView == null) {
                    // Inflated once and kept. initEmptyView below then replaces the placeholder
                    // text for TextViews.
                    noResultView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    ((TextView) noResultView).setText("No data available");
                    TextViewCompat.setTextAppearance(((TextView) noResultView), androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                }

                // Added to this FrameLayout, centered, only when it has no parent, so repeated
                // empty results reuse the same view.
                if (noResultView.getParent() == null) {
                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    noResultView.setLayoutParams(params);
                    addView(noResultView, params);
                }

                noResultView.setVisibility(View.VISIBLE);
                initEmptyView(noResultView, null);
            }
            // The list is hidden whenever there is no result, even when no no-result view is
            // shown.
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
            if (noResultView != null) {
                noResultView.setVisibility(GONE);
            }
        }

        requestLayout();

        // Expansion is synced before the refresh so that the first redraw already shows the open
        // and closed groups.
        initialize();

        notifyChanged();
    }

    /**
     * Default hook: sets the no-items string on TextViews and leaves other views alone. The
     * section argument is null for the whole-list empty view.
     */
    protected void initEmptyView(View view, Section section) {
        if (view instanceof TextView) {
            ((TextView) view).setText(R.string.no_items);
        }
    }

    /**
     * No result means null, an empty list, or a first section that is hidden and has no items. For
     * example, [hidden section with 0 items, visible section with 5 items] counts as no result;
     * only the first section is checked.
     */
    protected boolean isNoResult(List<Section<T>> sections) {
        Section<T> s = null;
        if (sections != null && sections.size() > 0) {
            s = sections.get(0);
        }
        return sections == null || sections.size() == 0 || (s != null && s.isHidden() && (s.getItems() == null || s.getItems().size() == 0));

    }

    public void setNoResultView(View noResultView) {
        this.noResultView = noResultView;
    }

    /**
     * Defaults to false, so by default an empty result just hides the list.
     */
    protected boolean showNoResultView() {
        return false;
    }

    public List<Section<T>> getSections() {
        return sections;
    }

    /**
     * Pushes each Section's open flag into the list view. It is skipped while the list is hidden,
     * because setSections hides it when there is no result.
     */
    private void initialize() {
        if (this.listView.getVisibility() != View.VISIBLE)
            return;
        for (int index = 0; index < this.sections.size(); index++) {
            Section<T> section = this.sections.get(index);
            if (section.isOpenned()) {
                // Each call reaches the adapter's onGroupExpanded or onGroupCollapsed, which sets
                // the flag again and notifies visibility listeners.
                expandGroup(index, false);
            } else {
                collapseGroup(index);
            }
        }
    }

    /**
     * Notifies the adapter, then redraws: list mode invalidates the rows, and grid mode refreshes
     * the nested grids and header check buttons.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
        if (this.displayMode == ListView.DisplayMode.List)
            this.listView.invalidateViews();
        else invalidateGridItems();
    }

    /**
     * Only a BaseExpandableListAdapter has notifyDataSetChanged; SectionAdapter extends it and
     * forwards the call to the wrapped adapter.
     */
    private void notifyDataSetChanged() {
        if (expandableListAdapter == null) return;

        if (expandableListAdapter instanceof BaseExpandableListAdapter)
            expandableListAdapter.notifyDataSetChanged();
    }

    /**
     * Clears sections and selection in place and detaches the adapter. The list stays empty until
     * setSections attaches the adapter again.
     */
    public void reset() {
        if (this.sections != null)
            this.sections.clear();
        if (this.selectedItems != null) {
            this.selectedItems.clear();
            onSelectionChanged();
        }
        notifyDataSetChanged();
        // The cast picks the ExpandableListAdapter overload of setAdapter; passing a bare null
        // would be ambiguous between the overloads.
        this.listView.setAdapter((ExpandableListAdapter) null);
        this.listView.invalidateViews();
        if (this.noResultView != null) {
            this.noResultView.setVisibility(View.GONE);
        }
    }

    public int getFirstVisiblePosition() {
        return listView == null ? 0 : listView.getFirstVisiblePosition();
    }

    /**
     * The position is a flat list position, which counts header views, group headers and child
     * rows.
     */
    public void scrollToItemPosition(int position) {
        if (listView == null) return;
        listView.setSelection(position);
    }

    public void setOnItemClicked(ListView.OnItemClicked<Object> onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    /**
     * Looks up a color resource by name in the app package and falls back to defaultColor. For
     * example, a missing name gives id 0, then defaultColor; if that is also 0 the method returns
     * 0 without reading any resource.
     */
    public static int getColorFrom(Context context, int defaultColor, String colorName) {
        int mainColor;

        try {
            mainColor = context.getResources().getIdentifier(colorName, "color", context.getPackageName());

        } catch (Exception ignore) {
            mainColor = 0;
        }

        if (mainColor == 0) mainColor = defaultColor;

        if (mainColor == 0)
            return 0;

        return ResourcesCompat.getColor(context.getResources(), mainColor, context.getTheme());
    }

    /**
     * Set in onAttachedToWindow from setupToolbar; null when the toolbar is disabled or the hook
     * returns null.
     */
    ModernListView toolbarView;

    /**
     * Toolbar hooks: enableToolBar opts in, getToolbarContainer may supply a container, and
     * setupToolbar builds the view placed in it. All are off or null by default.
     */
    protected boolean enableToolBar() {
        return false;
    }

    protected ModernListView setupToolbar(LinearLayout toolbarContainer) {
        return null;
    }

    protected LinearLayout getToolbarContainer() {
        return null;
    }

    private LinearLayout containerForToolBar;

    /**
     * Builds the toolbar on the first attach that yields a container; later attaches return early.
     * With the toolbar disabled the container stays null, so these steps run again on each attach
     * but add nothing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (containerForToolBar != null)
            return;

        // get toolbar
        boolean enableToolBar = enableToolBar();
        // A container from the subclass is used as it is; otherwise one is created below and
        // inserted into viewContainer.
        containerForToolBar = enableToolBar ? getToolbarContainer() : null;
        if (containerForToolBar == null && enableToolBar) {
            containerForToolBar = new LinearLayout(getContext());
            containerForToolBar.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            int index = findSuitableIndexForToolBar();
            // Inserted at the list's index in viewContainer, which puts the toolbar above the list
            // or the swipe layout.
            viewContainer.addView(containerForToolBar, index, params);
        }

        // setup toolbar
        if (containerForToolBar != null) {
            toolbarView = setupToolbar(containerForToolBar);
            // A toolbar view that already has a parent is left where it is, so a subclass can
            // return a view it placed itself.
            if (toolbarView != null && toolbarView.getParent() == null) {
                FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                containerForToolBar.addView(toolbarView, params);
            }
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * When a cap is set, the parent's height spec is replaced by AT_MOST maxHeight. For example,
     * maxHeight 600 limits this view to 600 px even if the parent offers 900 exactly.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxHeight == MAX_HEIGHT_DEFAULT)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST));
    }

    public LinearLayout getContainerForToolBar() {
        return containerForToolBar;
    }

    /**
     * Returns the child index of the list or of the swipe layout that wraps it, or 0 if neither is
     * a direct child.
     */
    private int findSuitableIndexForToolBar() {
        int index = 0;
        int childCount = viewContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewContainer.getChildAt(i);
            if (view == listView || view == swipeRefreshLayout) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sets the list's height to the summed height of its rows so that it can sit inside another
     * scrolling parent. Each row is built and measured through the adapter.
     */
    public void makeListViewHeightBasedOnChildren() {
        ExpandableListAdapter expandableListAdapter = listView.getExpandableListAdapter();
        if (expandableListAdapter == null)
            return;

        int children = expandableListAdapter.getGroupCount();

        int totalHeight = 0;

        for (int pos = 0; pos < children; pos++) {
            Section<T> section = (Section<T>) expandableListAdapter.getGroup(pos);
            // Hidden sections add no header height, but their items are still measured below.
            if (!section.isHidden()) {
                View childView = expandableListAdapter.getGroupView(pos, true, null, listView);
                if (childView != null) {
                    measureRealHeightOfView(childView);
                    int groupHeight = childView.getMeasuredHeight();
                    totalHeight += groupHeight;
                }
            }

            // Every item of every section is counted whether or not the section is open. For
            // example, two children of 40 px with a 1 px divider give 40 + 1 + 40 = 81.
            int itemCount = section.getItems() == null ? 0 : section.getItems().size();
            for (int index = 0; index < itemCount; index++) {
                boolean isLastChild = index == (itemCount - 1);
                View itemView = expandableListAdapter.getChildView(pos, index, isLastChild, null, listView);
                if (itemView != null) {
                    measureRealHeightOfView(itemView);
                    int childHeight = itemView.getMeasuredHeight();
                    totalHeight += childHeight;
                }
                // A divider is added between children but not after the last child of each
                // section.
                if (!isLastChild) {
                    int dividerHeight = listView.getDividerHeight();
                    totalHeight += dividerHeight;
                }
            }
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // A total of 0, such as when every view is null or hidden, falls back to wrap-content
        // rather than a zero height.
        par.height = totalHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : totalHeight;
        listView.setLayoutParams(par);
    }

    /**
     * Measures at most this view's width, using the measured width before the first layout, with
     * unbounded height so the view reports its natural height.
     */
    protected void measureRealHeightOfView(View view) {
        int width = getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(width == 0 ? getMeasuredWidth() : width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Builds the view tree: FrameLayout, then a vertical viewContainer, then an optional
     * SwipeRefreshLayout, then the list. It then adds header and footer views, click listeners and
     * the adapter.
     */
    private void init() {
        viewContainer = new LinearLayout(getContext());
        viewContainer.setOrientation(LinearLayout.VERTICAL);

        // Subclass hook; the default builds a PinnedHeaderListView that also refreshes the grids
        // whenever it invalidates.
        listView = createExpandableListView(getContext());

        listView.setFastScrollEnabled(false);

        boolean supportPullToRefresh = supportPullToRefresh();
        if (supportPullToRefresh) {
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            // Pull-to-refresh goes through onRefresh, so subclasses can override it and still have
            // onRefreshListener called by the default.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    SectionListView.this.onRefresh();
                }
            });
        }

        // A transparent background and cache color hint let whatever is behind this view show
        // through the list.
        listView.setBackgroundColor(Color.parseColor("#00000000"));
        listView.setCacheColorHint(Color.parseColor("#00000000"));

        // The same params object is used for the list inside the swipe layout and for whichever
        // view goes into viewContainer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        if (supportPullToRefresh) {
            swipeRefreshLayout.addView(listView, params);
            swipeRefreshLayout.setColorSchemeColors(getColorFrom(getContext(), 0, "colorAccent"));
            viewContainer.addView(swipeRefreshLayout, params);
            ViewCompat.setNestedScrollingEnabled(viewContainer, true);
        } else {
            viewContainer.addView(listView, params);
        }
        // The subclass hook decides whether the list takes part in nested scrolling; the default
        // is true.
        ViewCompat.setNestedScrollingEnabled(listView, allowListViewSupportNestedScroll());

        addView(viewContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Header and footer views are added before the adapter is set at the end of init.
        View header = getHeaderView();
        if (header != null)
            addHeaderView(header);

        View footer = getFooterView();
        // The footer is added as non-selectable and with no data object.
        if (footer != null)
            listView.addFooterView(footer, null, false);


        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // In grid mode the only child row is the nested grid, which reports its own item
                // clicks, so the click is consumed here.
                if (displayMode != ListView.DisplayMode.List)
                    return true;

                // The position passed on is the index within the section, not a flat list
                // position.
                Object data = expandableListAdapter.getChild(groupPosition, childPosition);
                if (onItemClicked != null)
                    return onItemClicked.clicked(childPosition, data);

                return false;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true marks the group click as handled, which stops the list's own
                // expand or collapse toggle for that click.
                Object data = expandableListAdapter.getGroup(groupPosition);
                if (onItemClicked != null)
                    if (onItemClicked.clicked(groupPosition, data)) return true;

                return false;
            }
        });

        // The base adapter reads the outer sections and displayMode fields on every call, so
        // changing them and notifying is enough to rebuild rows.
        BaseExpandableListAdapter baseExpandableListAdapter = new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return sections.size();
            }

            @Override
            public int getChildrenCount(int i) {
                Section<T> section = sections.get(i);

                if (section == null)
                    return 0;

                // List mode: a non-empty section shows one row per item. An empty one shows a
                // single placeholder row only when showEmptyGroup(section, null) returns a view;
                // otherwise it shows its item count, which is 0.
                if (displayMode == ListView.DisplayMode.List) {
                    boolean isEmptyGroup = isEmptyGroup(i);
                    if (isEmptyGroup) {
                        if (showEmptyGroup(section, null) == null) {
                            return section.getItems().size();
                        }
                    } else {
                        return section.getItems().size();
                    }
                    return 1;
                } else {
                    // Grid mode: one row holding the grid if the section has items, else none. For
                    // example, 7 items give 1 child and 0 items give 0.
                    return section.getItems() == null || section.getItems().size() <= 0 ? 0 : 1;
                }
            }

            @Override
            public Object getGroup(int i) {
                return sections.get(i);
            }

            @Override
            public Object getChild(int section, int item) {
                List<T> temp = sections.get(section).getItems();
                if (temp == null || item < 0 || item >= temp.size())
                    return null;
                return temp.get(item);
            }

            @Override
            public long getGroupId(int i) {
                // Ids are positional, so they change when sections or items are reordered.
                return i;
            }

            @Override
            public long getChildId(int i, int i1) {
                return i1;
            }

            @Override
            public boolean hasStableIds() {
                return SectionListView.this.hasStableIds();
            }

            @Override
            public View getGroupView(int pos, boolean b, View convertView, ViewGroup viewGroup) {
                Section<T> section = (Section<T>) getGroup(pos);
                // A hidden section gets a fresh GONE view rather than a recycled header, so
                // nothing of it is drawn.
                if (section.isHidden()) {
                    View view = new View(SectionListView.this.getContext());
                    view.setVisibility(View.GONE);
                    return view;
                }
                // Headers are created once per recycled view; initHeaderImpl rebinds the data and
                // check button on every call.
                if (convertView == null) {
                    convertView = createSectionHeaderView(section, pos);
                }
                initHeaderImpl(pos, convertView, section);

                return convertView;
            }

            protected boolean isEmptyGroup(int pos) {
                return SectionListView.this.isEmptyGroup((Section<T>) getGroup(pos));
            }

            @Override
            public View getChildView(int section, int pos, boolean b, View convertView, ViewGroup viewGroup) {
                Section<T> s = (Section<T>) getGroup(section);

                boolean isEmptyGroup = isEmptyGroup(section);
                if (isEmptyGroup) {
                    // only an earlier empty-group view may be reused
                    if (convertView != null && convertView.getTag(R.id.isEmptyView) == null) {
                        convertView = null;
                    }
                    // The subclass gets the chance to supply or rebind the placeholder; if it
                    // returns null, a plain text view is inflated.
                    convertView = showEmptyGroup(s, convertView);
                    if (convertView == null)
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    initEmptyView(convertView, s);
                    // This tag marks the view as an empty-group placeholder, so the checks above
                    // and below know whether it may be reused.
                    convertView.setTag(R.id.isEmptyView, true);
                    return convertView;
                }

                // A recycled placeholder cannot hold an item, so it is replaced with a newly
                // created item view below.
                boolean isEmptyChildView = convertView != null && convertView.getTag(R.id.isEmptyView) != null;
                if (displayMode != ListView.DisplayMode.List) {
                    InternalGridView gridView;
                    // A recycled grid is reused as an InternalGridView; any other view is
                    // discarded and a new grid is made.
                    if (convertView instanceof ModernListView)
                        gridView = (InternalGridView) convertView;
                    else
                        gridView = (InternalGridView) getGridChildViewImpl(section, pos, null);
                    // The grid is bound to its section only while the section is open; a closed
                    // section's grid stays GONE and keeps its old items.
                    gridView.setVisibility(s.isOpenned() ? View.VISIBLE : View.GONE);
                    if (gridView.getVisibility() == View.VISIBLE) {
                        gridView.setGroup(section);
                    }
                    return gridView;
                } else {
                    // List mode binds the item at pos. createItemView builds the row only when
                    // there is nothing to reuse, while initItemView and the check button are
                    // applied on every call.
                    T data = s.getItems().get(pos);
                    if (convertView == null || isEmptyChildView) {
                        convertView = createItemView(s, section, data, pos);
                    }
                    initItemView(convertView, s, section, data, pos);
                    initializeCheckableView(section, pos, convertView);

                    return convertView;
                }
            }

            @Override
            public void onGroupCollapsed(int section) {
                super.onGroupCollapsed(section);
                Section<T> s = sections.get(section);
                s.setOpenned(false);
                listView.invalidateViews();
                if (onGroupVisibilityChanges != null)
                    for (OnGroupVisibilityChange onGroupVisibilityChange : onGroupVisibilityChanges) {
                        onGroupVisibilityChange.onGroupVisibilityChanged(section, false);
                    }
            }

            @Override
            public void onGroupExpanded(int section) {
                super.onGroupExpanded(section);
                Section<T> s = sections.get(section);
                s.setOpenned(true);
                listView.invalidateViews();
                if (onGroupVisibilityChanges != null)
                    for (OnGroupVisibilityChange onGroupVisibilityChange : onGroupVisibilityChanges) {
                        onGroupVisibilityChange.onGroupVisibilityChanged(section, true);
                    }
            }

            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }

            @Override
            public boolean isChildSelectable(int i, int i1) {
                return true;
            }
        };
        // The base adapter is wrapped so that expand and collapse are recorded and recycled
        // headers have their visibility restored before rebinding.
        expandableListAdapter = new SectionAdapter(baseExpandableListAdapter) {

        };
        listView.setAdapter(expandableListAdapter);
    }

    /**
     * Check-button hooks: the ids of the CompoundButton inside headers and item rows. The header
     * id 0 and an item id of 0 or less turn the check buttons off.
     */
    protected int getHeaderCheckableViewId() {
        return 0;
    }

    protected int getItemCheckableViewId() {
        return 0;
    }

    protected boolean allowListViewSupportNestedScroll() {
        return true;
    }

    /**
     * In grid mode, refreshes each visible nested grid and rebinds each visible header check
     * button from its related-tag section.
     */
    protected void invalidateGridItems() {
        if (this.displayMode != ListView.DisplayMode.Grid)
            return;

        int headerCheckableViewId = getHeaderCheckableViewId();

        for (int index = 0; index < listView.getChildCount(); index++) {
            View child = listView.getChildAt(index);
            if (child == null)
                continue;
            // Nested grids are refreshed and then skipped, since they hold no header check button.
            invalidateGridItem(child);
            if (child instanceof ModernListView)
                continue;
            View checkableView = child.findViewById(headerCheckableViewId);
            if (checkableView != null) {
                if (checkableView.getVisibility() != View.VISIBLE)
                    continue;
                // initHeaderImpl stores the section on the button under R.id.relatedTag, which
                // lets the header be rebound without an adapter call.
                Object related = checkableView.getTag(R.id.relatedTag);
                if (related != null) {
                    int pos = getSections().indexOf(related);
                    initHeaderImpl(pos, child, (Section<T>) related);
                }
            }
        }
    }

    protected boolean supportPullToRefresh() {
        return false;
    }

    /**
     * Default true; when false, createExpandableListView turns floating (pinned) section headers
     * off.
     */
    protected boolean supportSectionPinned() {
        return true;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    public abstract View createSectionHeaderView(Section<T> section, int pos);

    /**
     * A null section, null items or no items all count as empty.
     */
    protected boolean isEmptyGroup(Section<T> sectionData) {
        return sectionData == null || sectionData.getItems() == null || sectionData.getItems().size() == 0;
    }

    /**
     * Asked twice: first with a null view from getChildrenCount, only to learn whether a
     * placeholder row exists; then from getChildView to build or rebind it.
     */
    protected View showEmptyGroup(Section<T> section, View convertView) {
        return null;
    }

    public void addHeaderView(View headerView) {
        listView.addHeaderView(headerView);
    }

    public void removeHeaderView(View headerView) {
        listView.removeHeaderView(headerView);
    }

    public abstract View createItemView(Section<T> sectionData, int sectionIndex, T data, int pos);

    /**
     * A nested grid for one section. Its own scrolling is disabled and it measures to full height,
     * so the outer list does all the scrolling.
     */
    private class InternalGridView extends ModernListView<T> {
        public InternalGridView(Context context) {
            super(context);
            // Forwards grid clicks to the outer listener with the position inside the grid.
            setOnItemClicked(new ListView.OnItemClicked<T>() {
                @Override
                public boolean clicked(int position, T item) {
                    if (SectionListView.this.onItemClicked != null)
                        return SectionListView.this.onItemClicked.clicked(position, item);
                    return false;
                }
            });
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int position) {
            return null;
        }

        /**
         * Index of the section shown; -1 until setGroup is first called.
         */
        int group = -1;

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        @Override
        protected boolean supportListMode() {
            return false;
        }

        @Override
        public boolean isHorizontalScrollBarEnabled() {
            return false;
        }

        @Override
        public boolean isVerticalScrollBarEnabled() {
            return false;
        }

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }

        @Override
        protected GridLayoutManager getGridLayoutManager() {
            GridLayoutManager gridLayoutManager = super.getGridLayoutManager();
            gridLayoutManager.setItemPrefetchEnabled(true);
            return gridLayoutManager;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return false;
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            return false;
        }

        @Override
        protected RecyclerView.LayoutParams getGridItemLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Rebinding the same section only refreshes the grid. A different section loads that
         * section's item list through the adapter.
         */
        public void setGroup(int group) {
            if (this.group == group) {
                refreshView();
                return;
            }
            this.group = group;
            if (SectionListView.this.expandableListAdapter != null) {
                Section<T> section = SectionListView.this.expandableListAdapter.getGroup(group);
                List<T> items = section.getItems();
                setItems(items);
            }
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int position) {
            return SectionListView.this.getGridItemHolder(position);
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, T data) {

        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T data) {
            // Grid cells are bound by the outer hook with their section, and then get the same
            // check-button handling as list rows.
            SectionListView.this.setupGridItem(holder, position, data, SectionListView.this.expandableListAdapter.getGroup(group));
            SectionListView.this.initializeCheckableView(group, position, holder.itemView);
        }
    }

    public ListView.DisplayMode getDisplayMode() {
        return displayMode;
    }

    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T data, Section<T> section) {
    }

    protected RecyclerView.ViewHolder getGridItemHolder(int position) {
        return null;
    }

    /**
     * Always builds a new grid; convertView is not used. Nested scrolling is off so the grid does
     * not take scroll events from the outer list.
     */
    protected View getGridChildViewImpl(int section, int pos, View convertView) {
        InternalGridView gridView;
        gridView = new InternalGridView(getContext());

        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewCompat.setNestedScrollingEnabled(gridView, false);

        return gridView;
    }

    /**
     * Default forwards to the listener set by setOnRefreshListener; no-op without one.
     */
    protected void onRefresh() {
        if (onRefreshListener != null)
            onRefreshListener.onRefresh();
    }

    /**
     * These two do nothing when pull-to-refresh is not supported, because the swipe layout is then
     * never created.
     */
    public void doneRefresh() {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void beginRefresh() {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setRefreshing(true);
    }

    protected boolean hasStableIds() {
        return false;
    }

    public abstract void initItemView(View itemView, final Section<T> section, int sectionIndex, T data, int pos);

    public abstract void initHeaderView(View headerItemView, final Section<T> section, int sectionIndex);


    /**
     * Key for a section in selectedItems. The default 0 puts every section under one key, so in
     * Exclusive mode selecting in any section clears all the others.
     */
    protected int createHeaderItemId(Section<T> sectionData) {
        return 0;
    }

    /**
     * Used to match items on unselect and check state. With the default 0 every item matches, so
     * unselecting removes the first entry of the section's list.
     */
    protected int createChildItemId(T childItem) {
        return 0;
    }

    /**
     * Applies one check change to the map, then refreshes through onSelectionChanged.
     * onSelectedItem is told before the map changes.
     */
    private void selectItem(T data, Section<T> section, boolean checked) {
        if (this.selectionMode == SelectionMode.None)
            return;
        int dataKey = createChildItemId(data);
        int itemKey = createHeaderItemId(section);

        List<T> selectedItems = this.selectedItems.get(itemKey);
        onSelectedItem(Arrays.asList(data), checked);

        if (checked) {
            // Only MultiSelection creates the section's list on demand; Exclusive builds a new one
            // below anyway.
            if (selectedItems == null && this.selectionMode == SelectionMode.MultiSelection) {
                selectedItems = new ArrayList<>();
                this.selectedItems.put(itemKey, selectedItems);
            }
            if (this.selectionMode == SelectionMode.MultiSelection)
                selectedItems.add(data);
            else if (this.selectionMode == SelectionMode.Exclusive) {
                // Exclusive clears the whole map first, so exactly one item stays selected across
                // all sections.
                this.selectedItems.clear();
                selectedItems = new ArrayList<>();
                selectedItems.add(data);
                this.selectedItems.put(itemKey, selectedItems);
            }
        } else if (selectedItems != null) {
            // MultiSelection removes the first entry whose child id equals the unchecked item's
            // id; Exclusive leaves its single selection in place.
            if (this.selectionMode == SelectionMode.MultiSelection) {
                // remove item with key
                int indexToRemove = -1;
                for (int i = 0; i < selectedItems.size(); i++) {
                    T temp = selectedItems.get(i);
                    if (createChildItemId(temp) == dataKey) {
                        indexToRemove = i;
                        break;
                    }
                }
                if (indexToRemove >= 0) {
                    selectedItems.remove(indexToRemove);
                }
            } else if (this.selectionMode == SelectionMode.Exclusive) {

            }
        }

        onSelectionChanged();
    }

    protected void onSelectedItem(List<T> items, boolean selected) {

    }

    /**
     * Visibility hooks for the header check button and the item check buttons. Anything other than
     * VISIBLE also leaves the button's state unbound.
     */
    protected int getCheckboxVisibility(Section<T> sectionData, int position) {
        return View.VISIBLE;
    }

    protected int getCheckboxVisibility(T rowData, int section, int position) {
        return View.VISIBLE;
    }

    /**
     * Header check button: checking selects every item of the section whose own check button would
     * be visible, replacing the section's list; unchecking removes the section's key.
     */
    CompoundButton.OnCheckedChangeListener headerCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Object related = compoundButton.getTag(R.id.relatedTag);
            if (related == null) return;
            Section<T> sectionData = (Section<T>) related;
            int itemKey = createHeaderItemId(sectionData);
            List<T> allItems = new ArrayList<>();
            if (sectionData.getItems() != null)
                allItems.addAll(sectionData.getItems());
            onSelectedItem(allItems, isChecked);

            if (isChecked) {

                List<T> selectedItems = new ArrayList<>();

                for (int index = 0; index < allItems.size(); index++) {
                    T temp = allItems.get(index);
                    // The section index is looked up for each item and passed to the visibility
                    // hook with the item's index.
                    int pos = sections.indexOf(sectionData);
                    int visibility = getCheckboxVisibility(temp, pos, index);
                    if (visibility == VISIBLE)
                        selectedItems.add(temp);
                }
                SectionListView.this.selectedItems.put(itemKey, selectedItems);
            } else SectionListView.this.selectedItems.remove(itemKey);
            onSelectionChanged();
        }
    };

    protected void onSelectionChanged() {
        notifyChanged();
    }

    /**
     * Only nested grids are refreshed; other views are left as they are.
     */
    protected void invalidateGridItem(View view) {
        if (view == null)
            return;
        if (view instanceof ModernListView) {
            ((ModernListView) view).refreshView();
            return;
        }
    }

    /**
     * Binds a header through the subclass hook, then sets up its check button if the subclass
     * declared one.
     */
    private void initHeaderImpl(int sectionIndex, View headerItemView, Section<T> section) {
        if (section.isHidden()) {
            headerItemView.setVisibility(View.GONE);
            // A hidden header is also given zero size so it takes no space in the list.
            headerItemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return;
        }
        initHeaderView(headerItemView, section, sectionIndex);
        int checkableId = getHeaderCheckableViewId();
        if (checkableId == 0) {
            return;
        }
        View checkableView = headerItemView.findViewById(checkableId);
        CompoundButton button = checkableView != null && checkableView instanceof CompoundButton ? (CompoundButton) checkableView : null;
        // A view with the check id that is not a CompoundButton is hidden instead of bound.
        if (button == null) {
            if (checkableView != null)
                checkableView.setVisibility(View.GONE);
            return;
        }
        // Exclusive mode never shows a header check button, since checking all items would
        // conflict with single selection.
        int visibility = selectionMode == SelectionMode.Exclusive || selectionMode == null ? View.GONE : getCheckboxVisibility(section, sectionIndex);

        button.setVisibility(visibility);
        if (selectionMode == SelectionMode.None)
            button.setVisibility(View.GONE);
        else if (visibility == View.VISIBLE) {
            List<T> selectedItems = this.selectedItems.get(createHeaderItemId(section));
            // Listeners are removed before setChecked so that binding the state does not fire a
            // selection change.
            button.setOnCheckedChangeListener(null);
            button.setOnClickListener(null);

            // checked only when every visible child of the section is selected
            boolean added = false;

            // Starts checked only when the section has items and some selection; each visible item
            // must then be in the list. For example, 3 visible items with 2 selected leave it
            // unchecked.
            if (section.getItems() != null && section.getItems().size() > 0 && selectedItems != null && selectedItems.size() > 0) {
                added = true;
                int count = 0;
                for (T data : section.getItems()) {
                    int pos = sectionIndex;
                    int i = count++;
                    int visibility2 = getCheckboxVisibility(data, pos, i);
                    if (visibility2 == VISIBLE) {
                        if (!selectedItems.contains(data)) {
                            added = false;
                            break;
                        }
                    }
                }
            }
            button.setChecked(added);
            // The section is stored on the button, and the listener and invalidateGridItems read
            // it back.
            button.setTag(R.id.relatedTag, section);
            button.setOnCheckedChangeListener(headerCheckedChangeListener);
        }
    }

    /**
     * Exposes the tag key under which header buttons hold their section and item buttons hold
     * their listener.
     */
    protected int getRalatedTagId() {
        return R.id.relatedTag;
    }

    /**
     * Binds an item row's check button to the selection map; nested grids are skipped because
     * their cells are bound one by one in setupGridItem.
     */
    private void initializeCheckableView(int section, int pos, View view) {
        if (view instanceof ModernListView)
            return;

        Section<T> s = (Section<T>) expandableListAdapter.getGroup(section);

        // In grid mode pos is the cell index within the section, so the item is read the same way
        // as in list mode.
        Object child = expandableListAdapter.getChild(section, pos);
        // init selectable
        int itemCheckableViewId = getItemCheckableViewId();
        if (itemCheckableViewId <= 0)
            return;
        View checkableView = view.findViewById(itemCheckableViewId);
        CompoundButton button = checkableView != null && checkableView instanceof CompoundButton ? (CompoundButton) checkableView : null;
        if (button == null) {
            if (checkableView != null)
                checkableView.setVisibility(View.GONE);
            return;
        }

        int visibility = getCheckboxVisibility((T) child, section, pos);
        button.setVisibility(visibility);

        if (selectionMode == SelectionMode.None)
            button.setVisibility(View.GONE);
        else if (visibility == VISIBLE) {
            button.setFocusable(false);

            // The untagged tag holds the item and relatedTag2 holds the section, so the shared
            // listener knows what it acts on after the row is recycled.
            button.setTag(child);
            button.setTag(R.id.relatedTag2, s);
            button.setOnCheckedChangeListener(null);
            // One listener is created per button and kept under relatedTag, so rebinding does not
            // allocate a new listener.
            CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) button.getTag(R.id.relatedTag);
            if (listener == null) {
                listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton b, boolean checked) {
                        Object tag = b.getTag();
                        Object section = b.getTag(R.id.relatedTag2);
                        // The listener detaches itself while selectItem runs, because the refresh
                        // it triggers can rebind and toggle this button again.
                        b.setOnCheckedChangeListener(null);
                        selectItem((T) tag, (Section<T>) section, checked);
                        b.setOnCheckedChangeListener(this);
                    }
                };
                button.setTag(R.id.relatedTag, listener);
            }
            boolean checked = false;

            // Checked state is decided by child id within the section's list, not by equals.
            boolean hasSelectedItem = selectedItems == null ? false : selectedItems.containsKey(createHeaderItemId(s));

            int childItemKey = createChildItemId((T) child);
            if (hasSelectedItem) {
                List<T> selectedItems = this.selectedItems.get(createHeaderItemId(s));
                for (T item : selectedItems) {
                    if (createChildItemId(item) == childItemKey) {
                        checked = true;
                        break;
                    }
                }
                button.setChecked(checked);
            } else button.setChecked(false);
            button.setOnCheckedChangeListener(listener);
        }
    }

    protected ExpandableListView createExpandableListView(Context context) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context) {
            @Override
            public void invalidateViews() {
                // Grid mode refreshes the nested grids and header buttons before the normal
                // invalidate.
                if (displayMode == ListView.DisplayMode.Grid)
                    invalidateGridItems();

                super.invalidateViews();
            }

            @Override
            public void onRestoreInstanceState(Parcelable state) {
                try {
                    super.onRestoreInstanceState(state);
                    int numberOfGroups = SectionListView.this.getGroupCount();
                    for (int i = 0; i < numberOfGroups; i++) {
                        Section<T> section = sections.get(i);
                        section.setOpenned(isGroupExpanded(i));
                    }
                    invalidateViews();
                } catch (NullPointerException ignore) {
                    ignore.printStackTrace();
                }
            }
        };

        if (!supportSectionPinned()) {
            listView.setFloatingGroupEnabled(false);
        }

        // Expand and collapse arrows are removed; any indicator has to come from the subclass's
        // header view.
        listView.setChildIndicator(null);
        listView.setGroupIndicator(null);
        return listView;
    }

    protected int getGroupCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * Exceptions from the list, such as those from an index out of range, are swallowed; the call
     * then has no effect.
     */
    public void expandGroup(int section, boolean animate) {
        try {
            listView.expandGroup(section, animate);
        } catch (Exception ignore) {
        }
    }

    public void collapseGroup(int section) {
        try {
            listView.collapseGroup(section);
        } catch (Exception ignore) {
        }
    }

    public void setOnItemLongClicked(ListView.OnItemLongClicked<Object> onItemLongClicked) {
        this.onItemLongClicked = onItemLongClicked;
    }

    /**
     * Header dividers are turned on only for a positive height, so height 0 removes both kinds of
     * divider.
     */
    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
        listView.setHeaderDividersEnabled(height > 0);
    }

    /**
     * Hidden sections are skipped, and only groups whose flag differs from the target are toggled;
     * each toggle updates the flag through the adapter callbacks.
     */
    public void collapseAll() {
        for (int i = 0; i < sections.size(); i++) {
            Section<T> section = sections.get(i);
            if (section.isHidden())
                continue;

            if (section.isOpenned()) listView.collapseGroup(i);
        }
    }

    public void expandAll() {
        for (int i = 0; i < sections.size(); i++) {
            Section<T> section = sections.get(i);
            if (section.isHidden())
                continue;

            if (!section.isOpenned()) listView.expandGroup(i);
        }
    }

    /**
     * Delegating adapter: every query goes to the wrapped adapter. It also records expand and
     * collapse per group and restores recycled header visibility.
     */
    public abstract static class SectionAdapter<T> extends BaseExpandableListAdapter {
        private final ExpandableListAdapter mWrappedAdapter;
        /**
         * Group position to last expanded (true) or collapsed (false) state, as seen through this
         * adapter.
         */
        private final SparseBooleanArray mGroupExpandedMap = new SparseBooleanArray();

        public SectionAdapter(ExpandableListAdapter wrappedAdapter) {
            mWrappedAdapter = wrappedAdapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mWrappedAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mWrappedAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public void notifyDataSetChanged() {
            if (mWrappedAdapter instanceof BaseExpandableListAdapter)
                ((BaseExpandableListAdapter) mWrappedAdapter).notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return mWrappedAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mWrappedAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Section<T> getGroup(int groupPosition) {
            return (Section<T>) mWrappedAdapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mWrappedAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mWrappedAdapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mWrappedAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return mWrappedAdapter.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView != null) {
                Object tag = convertView.getTag(R.id.tag_changed_visibility);
                if (tag instanceof Boolean && ((Boolean) tag) == true) {
                    convertView.setVisibility(View.VISIBLE);
                }
                convertView.setTag(R.id.tag_changed_visibility, null);
            }
            return mWrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return mWrappedAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mWrappedAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mWrappedAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return mWrappedAdapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            mGroupExpandedMap.put(groupPosition, true);
            Section<T> group = getGroup(groupPosition);
            group.setOpenned(true);
            mWrappedAdapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            mGroupExpandedMap.put(groupPosition, false);
            Section<T> group = getGroup(groupPosition);
            group.setOpenned(false);
            mWrappedAdapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return mWrappedAdapter.getCombinedGroupId(groupId);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return mWrappedAdapter.getCombinedChildId(groupId, childId);
        }

        /**
         * False for a group that was never expanded or collapsed through this adapter.
         */
        public boolean isGroupExpanded(int groupPosition) {
            final Boolean result = mGroupExpandedMap.get(groupPosition);

            return result != null ? result : false;
        }
    }
}
