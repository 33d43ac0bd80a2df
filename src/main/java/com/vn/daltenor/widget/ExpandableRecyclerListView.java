/*
 * Shows a list of collapsible sections by way of a bignerdranch ExpandableRecyclerAdapter, which
 * is built on first use and cached in the adapter field. Subclasses provide the row view holders
 * and their binding through abstract hooks. The adapter's bind callbacks call those hooks first
 * and then set up checkboxes and click handling. Selection state is a map from a section's header
 * id to its selected children; checkbox listeners change it through selectItem and setCheckHeader,
 * and notifyParentChange redraws the affected rows. In grid mode, all of a section's children are
 * drawn by one nested InternalGridView that sits in a single child row.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.vn.daltenor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerListView<T , PVH extends ParentViewHolder, CVH extends ChildViewHolder> extends ModernListView<SectionListView.Section<T>> {
    /**
     * Chooses what can trigger loadMoreTask; onScrollStateChanged only acts on a drag when this is
     * AUTO or COMBO.
     */
    public enum  LazyLoadType {
        AUTO, //AUTO TRIGGER
        ACTION, // custom init action to trigger
        COMBO   // AUTO + ACTION Trigger
    }

    /**
     * Starts as None, and setSelectionMode accepts only MultiSelection or Exclusive, so once one
     * of those is set the view can never return to None.
     */
    private SectionListView.SelectionMode selectionMode = SectionListView.SelectionMode.None;
    private ListView.DisplayMode displayMode = ListView.DisplayMode.List;
    private List<SectionListView.OnGroupVisibilityChange> onGroupVisibilityChanges;

    /**
     * Keyed by createHeaderItemId of a section, with each value holding that section's selected
     * children. It stays null until setSelectionMode or setselectedItemMap creates it, so
     * selection code assumes one of those ran first.
     */
    private Map<Integer, List<T>> selectedItemMap = null;
    /**
     * Holds parent-list indices added by collapseParent and removed by expandParent; it is created
     * together with the adapter.
     */
    private List<Integer> parentCollapsePostions;
    /**
     * The section and child of the most recent selectItem call, kept so the next call can also
     * redraw the row that held the earlier selection.
     */
    private SectionListView.Section<T> preParentSelectItem;
    private T preChildSelectItem = null;


    /**
     * Each constructor ends in initSeft, so the adapter and layout manager are in place before the
     * view is first used.
     */
    public ExpandableRecyclerListView(Context context) {
        super(context);
        initSeft();
    }

    public ExpandableRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeft();
    }

    public ExpandableRecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeft();
    }

    /**
     * Keeps a list of listeners with no duplicates. Passing null removes every registered listener
     * rather than just one.
     */
    public void setOnGroupVisibilityChange(SectionListView.OnGroupVisibilityChange onGroupVisibilityChange) {
        if (onGroupVisibilityChange == null) {
            if (onGroupVisibilityChanges == null) {
                return;
            }

            onGroupVisibilityChanges.clear();
            onGroupVisibilityChanges = null;
            return;
        }
        if (onGroupVisibilityChanges == null) {
            onGroupVisibilityChanges = new ArrayList<SectionListView.OnGroupVisibilityChange>();
        }

        if (onGroupVisibilityChanges.contains(onGroupVisibilityChange)) {
            return;
        }
        onGroupVisibilityChanges.add(onGroupVisibilityChange);
    }

    @Override
    public SectionListView.SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * Ignored unless the mode is MultiSelection or Exclusive. It stores a shallow copy, so later
     * changes to the caller's map do not reach this view, and null starts an empty selection.
     */
    public void setselectedItemMap(Map<Integer, List<T>> newSelectedItemMap) {
        if ((this.selectionMode != SectionListView.SelectionMode.MultiSelection) && this.selectionMode != SectionListView.SelectionMode.Exclusive) {
            return;
        }
        if (newSelectedItemMap == null) {
            selectedItemMap = new HashMap<Integer, List<T>>();
        } else {
            selectedItemMap = new HashMap<Integer, List<T>>(newSelectedItemMap);
        }
        onSelectionChanged();
    }

    /**
     * Attached to header checkboxes by initHeaderImpl, which stores the section under
     * R.id.relatedTag first; a checkbox with no tag is ignored.
     */
    CompoundButton.OnCheckedChangeListener headerCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton cb, boolean z) {
            SectionListView.Section g = (SectionListView.Section) cb.getTag(R.id.relatedTag);
            if (g == null) {
                return;
            }
            setCheckHeader(g, z);
        }
    };

    /**
     * Returning 0 means headers have no checkbox, and initHeaderImpl then stops after fixing
     * visibility.
     */
    protected int getHeaderCheckableViewId() {
        return 0;
    }

    protected int getItemCheckableViewId() {
        return 0;
    }

    /**
     * Headers are recycled, so a hidden section is squashed to a 0x0 layout. A visible section
     * gets full-width layout back only when it finds that 0x0 size left over from an earlier bind.
     */
    private void initHeaderImpl(int groupPos, View itemView, SectionListView.Section<T> item) {
        if (item.isHidden()) {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            return;
        }
        ViewGroup.LayoutParams headerParams = itemView.getLayoutParams();
        if (headerParams != null && headerParams.width == 0 && headerParams.height == 0) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        int checkBoxId = getHeaderCheckableViewId();
        if (checkBoxId == 0) {
            return;
        }
        View checkBoxView = itemView.findViewById(checkBoxId);
        if (checkBoxView == null) {
            return;
        }
        // A view with the checkbox id that is not a CompoundButton is hidden instead of being
        // wired.
        CompoundButton cb = (checkBoxView != null && checkBoxView instanceof CompoundButton) ? (CompoundButton) checkBoxView : null;
        if (cb == null) {
            if (checkBoxView != null) {
                checkBoxView.setVisibility(View.GONE);
            }
            return;
        }
        // Exclusive mode never shows a header checkbox; in the other modes the subclass decides
        // through getCheckboxVisibility.
        int visibility = (selectionMode == SectionListView.SelectionMode.Exclusive || selectionMode == null) ? View.GONE : this.getCheckboxVisibility(item, groupPos);
        cb.setVisibility(visibility);
        if (selectionMode == SectionListView.SelectionMode.None) {
            cb.setVisibility(View.GONE);
        } else {
            if (visibility == View.VISIBLE) {
                // Reads selectedItemMap without a null check, so this path needs the map to have
                // been created by setSelectionMode or setselectedItemMap.
                List<T> selecteditems = selectedItemMap.get(this.createHeaderItemId(item));
                // Listeners are removed before setChecked so that restoring the state does not
                // fire headerCheckedChangeListener and rewrite the selection.
                cb.setOnCheckedChangeListener(null);
                cb.setOnClickListener(null);
                boolean check = false;
                // The header is checked only when every child whose checkbox is visible is in the
                // selected list. For example, children a, b, c with b's checkbox hidden and [a, c]
                // selected gives checked, while [a] alone gives unchecked. Children are matched
                // with equals, not with item ids.
                if (item.getItems() != null && item.getItems().size() > 0 && selecteditems != null && selecteditems.size() > 0) {
                    int i = 0;
                    check = true;
                    for (T childItem : item.getItems()) {
                        if (this.getCheckboxVisibility(childItem, groupPos, i) != View.VISIBLE) {
                            i++;
                            continue;
                        }
                        if (!selecteditems.contains(childItem)) {
                            check = false;
                            break;
                        }
                        i++;
                    }
                } else {
                    check = false;
                }

                cb.setChecked(check);
                cb.setTag(R.id.relatedTag, item);
                cb.setOnCheckedChangeListener(headerCheckedChangeListener);
            }
        }

    }

    /**
     * Only MultiSelection and Exclusive are accepted. The current selection is carried into a
     * fresh HashMap, or an empty one is created, before invalidate asks for a redraw.
     */
    @Override
    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        if ((selectionMode != SectionListView.SelectionMode.MultiSelection) && selectionMode != SectionListView.SelectionMode.Exclusive) {
            return;
        }
        if (this.selectedItemMap == null) {
            this.selectedItemMap = new HashMap<Integer, List<T>>();
        } else {
            this.selectedItemMap = new HashMap<Integer, List<T>>(this.selectedItemMap);
        }
        this.selectionMode = selectionMode;
        invalidate();
    }

    /**
     * Binds a child row's checkbox for the child at groupIndex/childIndex. Indices outside
     * getItems() are ignored, which matters for grid cells bound from a stale group. A row that is
     * itself a ModernListView, such as the grid container, gets no checkbox.
     */
    private void initializeCheckableView(int groupIndex, int childIndex, View itemView) {
        if (itemView instanceof ModernListView) {
            return;
        }
        if (groupIndex >= getItems().size()) {
            return;
        }
        if (childIndex >= getItems().get(groupIndex).getItems().size()) {
            return;
        }

        SectionListView.Section<T> g = getItems().get(groupIndex);
        T item = g.getItems().get(childIndex);
        int checkBoxId = getItemCheckableViewId();
        // Zero or a negative id means child rows have no checkbox.
        if (checkBoxId <= 0) {
            return;
        }
        View checkBoxView = itemView.findViewById(checkBoxId);
        if(checkBoxView == null) {
            return ;
        }

        CompoundButton cb = (checkBoxView != null && checkBoxView instanceof CompoundButton) ? (CompoundButton) checkBoxView : null;
        if (cb == null) {
            if (checkBoxView != null) {
                checkBoxView.setVisibility(View.GONE);
            }
            return;
        }
        int visibility = this.getCheckboxVisibility(item, groupIndex, childIndex);
        cb.setVisibility(visibility);
        if (selectionMode == SectionListView.SelectionMode.None) {
            cb.setVisibility(View.GONE);
        } else {
            if (visibility == View.VISIBLE) {
                cb.setFocusable(false);
                // The item and its section travel on the checkbox tags, so one cached listener can
                // serve whatever row the recycled view is bound to next.
                cb.setTag(item);
                cb.setTag(R.id.relatedTag2, g);
                cb.setOnCheckedChangeListener(null);

                // The listener is created once per checkbox and cached under R.id.relatedTag, so
                // rebinding reuses it instead of allocating a new one.
                final CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) cb.getTag(R.id.relatedTag);
                CompoundButton.OnCheckedChangeListener acitonListener = listener;
                if (acitonListener == null) {
                    acitonListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton cb, boolean z) {
                            T item = (T) cb.getTag();
                            SectionListView.Section<T> g = (SectionListView.Section<T>) cb.getTag(R.id.relatedTag2);
                            // Detaching during selectItem keeps row refreshes started inside
                            // selectItem from calling back into this listener.
                            cb.setOnCheckedChangeListener(null);
                            selectItem(item, g, z);
                            cb.setOnCheckedChangeListener(this);
                        }
                    };

                    cb.setTag(R.id.relatedTag, acitonListener);
                }

                // A child counts as selected when its createChildItemId equals the id of any entry
                // stored under its section's header id. Both ids default to 0, so subclasses must
                // override them for items to be told apart.
                boolean containerExisted = selectedItemMap == null ? false : selectedItemMap.containsKey(Integer.valueOf(this.createHeaderItemId(g)));
                boolean contains = false;
                int itemId = this.createChildItemId(item);
                if (containerExisted) {
                    for (T xitem : selectedItemMap.get(this.createHeaderItemId(g))) {
                        int xitemId = this.createChildItemId(xitem);
                        if (xitemId == itemId) {
                            contains = true;
                            break;
                        }
                    }
                    cb.setChecked(contains);
                } else {
                    cb.setChecked(false);
                }
                // Attached only after setChecked, so binding does not count as a user selection.
                cb.setOnCheckedChangeListener(acitonListener);
            }
        }
    }

    /**
     * Applies one checkbox change to selectedItemMap and then redraws rows. onSelectedItem runs
     * before the map changes. MultiSelection adds the item to its section's list, creating the
     * list if needed, and on deselect removes the first entry with the same child id. Exclusive
     * clears every section and keeps only this item.
     */
    private void selectItem(T item, SectionListView.Section<T> parent, boolean z) {
        if (selectionMode == SectionListView.SelectionMode.None) {
            return;
        }
        int itemId = this.createChildItemId(item);
        int xHeaderItemId = this.createHeaderItemId(parent);
        List<T> itContainer = selectedItemMap.get(xHeaderItemId);
        onSelectedItem(Arrays.asList(item), z);

        if (z) {
            if (itContainer == null && selectionMode == SectionListView.SelectionMode.MultiSelection) {
                itContainer = new ArrayList<T>();
                selectedItemMap.put(xHeaderItemId, itContainer);
            }
            if (selectionMode == SectionListView.SelectionMode.MultiSelection) {
                itContainer.add(item);
            } else {
                if (selectionMode == SectionListView.SelectionMode.Exclusive) {
                    selectedItemMap.clear();
                    List<T> list = new ArrayList<T>();
                    list.add(item);
                    selectedItemMap.put(xHeaderItemId, list);
                }
            }
        } else if (itContainer != null) {
            if (selectionMode == SectionListView.SelectionMode.MultiSelection) {
                int pos = -1;
                for (int i = 0; i < itContainer.size(); i++) {
                    int xitemId = this.createChildItemId(itContainer.get(i));
                    if (xitemId == itemId) {
                        pos = i;
                        break;
                    }
                }

                if (pos >= 0) {
                    itContainer.remove(pos);
                }
            } else if (selectionMode == SectionListView.SelectionMode.Exclusive) {

            }

        }

        // The previously selected row is redrawn first so that, in Exclusive mode, its checkbox
        // shows the cleared state; then the new row is redrawn.
        if (preChildSelectItem != null && preParentSelectItem != null) {
            notifyParentChange(preParentSelectItem, preChildSelectItem);
        }
        preChildSelectItem = item;
        preParentSelectItem = parent;
        notifyParentChange(parent, item);

        onSelectionChanged();
    }

    private void notifyParentChange(SectionListView.Section<T> group) {
        notifyParentChange(group, null, true);
    }

    private void notifyParentChange(SectionListView.Section<T> group, T chidItem) {
        notifyParentChange(group, chidItem, false);
    }

    /**
     * Locates group in the adapter's parent list and refreshes it. groupPosition counts flattened
     * rows: each header adds one, and each earlier open section with children also adds its child
     * count. For example, with A open with 3 children followed by B, B is found at flat position
     * 4. In List mode, a child that is found is refreshed on its own first. Grid mode or
     * redrawParent refreshes the whole parent; otherwise only the header row at groupPosition is
     * refreshed. Hidden sections are skipped.
     */
    private void notifyParentChange(SectionListView.Section<T> group, T chidItem, boolean redrawParent) {
        if (group == null) return;
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        int k = -1;
        int groupPosition = -1;
        for (int i = 0; i < adapter.getParentList().size(); i++) {
            SectionListView.Section<T> g = (SectionListView.Section<T>) adapter.getParentList().get(i);
            groupPosition++;
            if (!g.equals(group)) {
                if (g.getItems() != null) {
                    if (g.getItems().size() != 0) {
                        if (g.isOpenned()) {
                            groupPosition += g.getItems().size();
                        }
                    }
                }
                continue;
            }
            if (chidItem != null && !redrawParent && displayMode == ListView.DisplayMode.List) {
                for (int j = 0; j < g.getItems().size(); j++) {
                    if (g.getItems().get(j).equals(chidItem)) {
                        k = j;
                        break;
                    }
                }
            }
            if (k >= 0) {
                adapter.notifyChildChanged(i, k);
            }
            // From here on k holds the parent index, so it means only that the group was found,
            // whether or not a child matched.
            k = i;
            break;
        }
        boolean good = (k >= 0) && !group.isHidden();
        if (good && (displayMode == ListView.DisplayMode.Grid || redrawParent)) {
            adapter.notifyParentChanged(k);
        } else {
            if (good && groupPosition >= 0) {
                adapter.notifyItemChanged(groupPosition);
            }
        }
    }

    /**
     * Selecting a header replaces that section's selection with all children whose checkboxes are
     * visible; deselecting removes the section's entry. onSelectedItem still gets every child,
     * including those whose checkbox is hidden.
     */
    protected void setCheckHeader(SectionListView.Section<T> header, boolean checkALL) {
        int headerId = createHeaderItemId(header);
        List<T> container = new ArrayList<T>();
        if (header.getItems() != null) {
            container.addAll(header.getItems());
        }

        if (checkALL) {
            List<T> list = new ArrayList<T>();
            for (int i = 0; i < container.size(); i++) {
                T item = container.get(i);
                int visibility = getCheckboxVisibility(item, getItems().indexOf(header), i);
                if (visibility == View.VISIBLE) {
                    list.add(item);
                }
            }
            selectedItemMap.put(headerId, list);
        } else {
            selectedItemMap.remove(headerId);
        }

        onSelectedItem(container, checkALL);
        notifyParentChange(header);
        onSelectionChanged();
    }

    /**
     * Returns the live map, not a copy, so callers who change it change this view's selection.
     */
    public Map<Integer, List<T>> getAllselectedItemMap() {
        return selectedItemMap;
    }

    /**
     * Compares only counts across all sections. For example, sections with 3 and 2 children and
     * selected lists of sizes 3 and 2 give true; the entries themselves are not checked.
     */
    public boolean isSelectedAll() {
        int totalChildren = 0;
        for (SectionListView.Section<T> g : getItems()) {
            totalChildren += g.getChildList().size();
        }
        int totalSelected = 0;
        for (List<T> selected : selectedItemMap.values()) {
            if (selected != null) {
                totalSelected += selected.size();
            }
        }
        return totalChildren == totalSelected;
    }

    /**
     * Only empties the map. Nothing is redrawn and onSelectionChanged is not called, so visible
     * checkboxes keep their state until rebound.
     */
    public void clearSelectedItems() {
        if (selectedItemMap != null) {
            selectedItemMap.clear();
        }
    }

    /**
     * Unlike setselectedItemMap, this stores the caller's map itself, skips the mode check and
     * does not call onSelectionChanged; null empties the current map.
     */
    public void setSelectedItemMap(Map<Integer, List<T>> _selectedItemMap) {
        if (_selectedItemMap == null) {
            selectedItemMap.clear();
        } else {
            selectedItemMap = _selectedItemMap;
        }
    }

    /**
     * Rebuilds the list for the new mode. The selection is copied first because setItems resets
     * the view, and it is reapplied afterwards. setItems also flags each section for grid mode,
     * which changes the kind of child holder the adapter creates.
     */
    public void setDisplayMode(ListView.DisplayMode displayMode) {
        if (this.displayMode != null && this.displayMode == displayMode)
            return;

        Map<Integer, List<T>> selectedItemMap = getAllselectedItemMap();
        if (selectedItemMap != null && selectedItemMap.size() > 0) {
            Map<Integer, List<T>> clonedMap = new HashMap<Integer, List<T>>();
            clonedMap.putAll(selectedItemMap);
            selectedItemMap = clonedMap;
        }
        this.displayMode = displayMode;
        setItems(new ArrayList<SectionListView.Section<T>>(items));
        if (selectedItemMap != null) {
            setselectedItemMap(selectedItemMap);
        }

        // Only List mode installs a layout manager here, one whose default rows span the full
        // width.
        if (displayMode == ListView.DisplayMode.List) {
            setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
        }
    }

    public ListView.DisplayMode getDisplayMode() {
        return displayMode;
    }

    protected void notifyExpandCollapseParent(int pos) {

    }

    /**
     * Sticky-header callbacks; a position counts as a header when the adapter reports a parent
     * view type at it.
     */
    private StickyHeaderItemDecoration.StickyHeaderInterface getStickyHeaderListener() {
        return new StickyHeaderItemDecoration.StickyHeaderInterface() {
            @Override
            public int getHeaderPositionForItem(int itemPosition) {
                // Walks back from itemPosition to the nearest header. A header found above 0 is
                // moved back by one, so a header at 3 yields 2; a header at 0, or none found,
                // yields 0.
                int headerPosition = 0;
                do {
                    if (this.isHeader(itemPosition)) {
                        headerPosition = itemPosition;
                        break;
                    }
                    itemPosition -= 1;
                }
                while (itemPosition >= 0);

                if(headerPosition > 0) {
                    headerPosition -= 1;
                }
                return headerPosition;
            }

            @Override
            public int getHeaderLayout(int headerPosition) {
                return getStickyHeaderResId();
            }

            @Override
            public void bindHeaderData(View header, int headerPosition) {
                onBindStickyHeader(header, headerPosition);
            }

            @Override
            public boolean isHeader(int itemPosition) {
                ExpandableRecyclerAdapter adapter = ExpandableRecyclerListView.this.getExpandableRecyclerAdapter();
                // The view type is read from the adapter by adapter position.
                if (itemPosition < 0 || itemPosition >= adapter.getItemCount()) {
                    return false;
                }
                int type = adapter.getItemViewType(itemPosition);
                return adapter.isParentViewType(type);
            }
        };
    }


    /**
     * Besides the constructors, this also sets the adapter and a full-width linear layout manager.
     * The sticky header decoration is added only when getStickyHeaderResId returns a positive
     * layout id.
     */
    public void initSeft() {
        setAdapter(getExpandableRecyclerAdapter());
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        if (this.getStickyHeaderResId() > 0) {
            addItemDecoration(new StickyHeaderItemDecoration(this, getStickyHeaderListener()));
        }
    }

    protected int getStickyHeaderResId() {
        return 0 ;
    }

    protected void onBindStickyHeader(View header, int headerPosition) {
    }

    public List<Integer> getCollapseParentPosition() {
        return parentCollapsePostions;
    }

    /**
     * Builds the adapter on the first call and returns the same one afterwards. Its callbacks call
     * back into this view's abstract hooks and its checkbox and click setup.
     */
    protected ExpandableRecyclerAdapter getExpandableRecyclerAdapter() {
        if (adapter == null) {
            parentCollapsePostions = new ArrayList<Integer>();

            // Keeps the section's opened flag in line with the adapter's expand and collapse
            // events, refreshes that parent, and tells every registered OnGroupVisibilityChange
            // listener.
            ExpandableRecyclerAdapter.ExpandCollapseListener expandCollapseListener = new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                @Override
                public void onParentExpanded(int parentPosition) {
                    ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
                    if (adapter == null) {
                        return;
                    }
                    SectionListView.Section<T> group = (SectionListView.Section<T>)adapter.getParentList().get(parentPosition);
                    group.setOpenned(true);
                    adapter.notifyParentChanged(parentPosition);

                    if(onGroupVisibilityChanges != null) {
                        for(SectionListView.OnGroupVisibilityChange event: onGroupVisibilityChanges) {
                            event.onGroupVisibilityChanged(parentPosition, true);
                        }
                    }
                }

                @Override
                public void onParentCollapsed(int parentPosition) {
                    ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
                    if (adapter == null) {
                        return;
                    }
                    SectionListView.Section<T> group = (SectionListView.Section<T>)adapter.getParentList().get(parentPosition);
                    group.setOpenned(false);
                    adapter.notifyParentChanged(parentPosition);
                    if(onGroupVisibilityChanges != null) {
                        for(SectionListView.OnGroupVisibilityChange event: onGroupVisibilityChanges) {
                            event.onGroupVisibilityChanged(parentPosition, false);
                        }
                    }
                }
            };

            final ExpandableRecyclerListView<T,PVH,CVH> that = this;
            ExpandableRecyclerAdapter<SectionListView.Section<T>, T, PVH, CVH> expandableRecyclerAdapter = new ExpandableRecyclerAdapter<SectionListView.Section<T>, T, PVH, CVH>(new ArrayList<SectionListView.Section<T>>()) {
                @Override
                public PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
                    PVH holder = ExpandableRecyclerListView.this.onCreateParentViewHolder(parentViewGroup, viewType);

                    return holder;
                }

                @Override
                public void expandParent(SectionListView.Section<T> parent) {
                    super.expandParent(parent);
                    parent.setOpenned(true);
                    int parentPos = this.getParentList().indexOf(parent);
                    // The Integer cast makes List.remove drop the matching value rather than the
                    // element at that index.
                    parentCollapsePostions.remove((Integer)parentPos);
                    notifyParentChanged(parentPos);
                }

                @Override
                public int getItemCount() {
                    // Reports no rows while this view's items are empty, whatever the adapter's
                    // own parent list holds.
                    if (ExpandableRecyclerListView.this.items == null || ExpandableRecyclerListView.this.items.size() == 0) {
                        return 0;
                    }
                    return super.getItemCount();
                }

                @Override
                public void collapseParent(SectionListView.Section<T> parent) {
                    super.collapseParent(parent);
                    parent.setOpenned(false);
                    int parentPos = this.getParentList().indexOf(parent);
                    parentCollapsePostions.add(Integer.valueOf(parentPos));
                    notifyParentChanged(parentPos);
                }

                @Override
                public CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {

                    // Grid mode puts a plain ChildViewHolder around a new InternalGridView, so
                    // subclasses' onCreateChildViewHolder is skipped in that mode.
                    if (displayMode == ListView.DisplayMode.Grid) {
                        return (CVH) new ChildViewHolder(getGridChildViewImpl());
                    }

                    CVH holder = ExpandableRecyclerListView.this.onCreateChildViewHolder(childViewGroup, viewType);
                    return holder;
                }

                @Override
                public void onBindParentViewHolder(final PVH parentViewHolder, final int parentPosition, SectionListView.Section<T> group) {
                    // The holder's expanded state overrides the section's flag on every bind, so
                    // the click handler below reads the current state.
                    group.setOpenned(parentViewHolder.isExpanded());
                    that.onBindParentViewHolder(parentViewHolder, parentPosition, group);
                    that.initHeaderImpl(parentPosition, parentViewHolder.itemView, group);
                    parentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without an onItemClicked listener, a header tap neither expands nor
                            // collapses the section. Returning true from clicked also stops the
                            // toggle.
                            if (onItemClicked == null) {
                                return;
                            }

                            if (!onItemClicked.clicked(parentPosition, group)) {
                                ExpandableRecyclerAdapter controller = (ExpandableRecyclerAdapter) that.adapter;
                                if (!group.isOpenned()) {
                                    controller.expandParent(parentPosition);
                                } else {
                                    controller.collapseParent(parentPosition);
                                }

                                that.notifyExpandCollapseParent(parentPosition);
                            }
                        }
                    });
                }

                @Override
                public void onBindChildViewHolder(CVH childViewHolder, final int parentPosition, final int childPosition, final T child) {
                    // In grid mode the row is the nested grid, and setGroup fills it with that
                    // section's children, which are then bound cell by cell.
                    if (displayMode == ListView.DisplayMode.Grid) {
                        ((InternalGridView) childViewHolder.itemView).setGroup(parentPosition);
                        return;
                    }

                    that.onBindChildViewHolder(childViewHolder, parentPosition, childPosition, child);
                    that.initializeCheckableView(parentPosition, childPosition, childViewHolder.itemView);
                    childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Child taps reach onItemClicked only in List mode; grid cells report
                            // clicks through InternalGridView's own listener.
                            if(onItemClicked != null && that.displayMode == ListView.DisplayMode.List) {
                                onItemClicked.clicked(childPosition, child);
                            }
                        }
                    });
                }
            };

            expandableRecyclerAdapter.setExpandCollapseListener(expandCollapseListener);
            adapter = expandableRecyclerAdapter;
        }

        return (ExpandableRecyclerAdapter) adapter;
    }

    /**
     * Resets the view only if it held items before, keeps its own copy of the sections, and marks
     * each for grid or list mode before the adapter sees them. The false argument tells the
     * library not to keep previous expansion state.
     */
    @Override
    public void setItems(Collection<SectionListView.Section<T>> items) {
        if (this.items != null && this.items.size() > 0) {
            this.reset();
        }

        if (items != null) {
            this.items = new ArrayList<SectionListView.Section<T>>(items);
        } else {
            this.items = new ArrayList<SectionListView.Section<T>>();
        }

        for(SectionListView.Section<T> section : this.items) {
            section.setGridMode(displayMode == ListView.DisplayMode.Grid);
        }

        onSetItems();

        getExpandableRecyclerAdapter().setParentList(this.items, false);
    }

    @Override
    protected void init() {
        showMode(ListView.DisplayMode.List);
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return null;
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, SectionListView.Section<T> item) {

    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, SectionListView.Section<T> item) {

    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return null;
    }

    /**
     * Positions at or past the end of the parent list are ignored; callers must not pass a
     * negative position.
     */
    public void collapseGroup(int position) {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        if (adapter.getParentList().size() > position)
            adapter.collapseParent(position);
    }

    public void expandGroup(int position) {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        if (adapter.getParentList().size() > position)
            adapter.expandParent(position);

    }

    public void expandAll() {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        adapter.expandAllParents();
    }

    public void collapseAll() {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        adapter.collapseAllParents();
    }

    public void notifyChanged() {
        getExpandableRecyclerAdapter().notifyDataSetChanged();
    }

    /**
     * Merges loaded sections by case-insensitive title. Children of a section that already exists
     * are inserted into it one by one, at positions from getChildPosInserted. Sections not yet
     * present are inserted after the loop at positions from getParentPosInserted. Both hooks
     * default to appending.
     */
    @Override
    protected void addResultLoadMoreToListView(List<SectionListView.Section<T>> xitems) {
        List<SectionListView.Section<T>> parentList = this.getExpandableRecyclerAdapter().getParentList();
        List<SectionListView.Section<T>> newGroups = new ArrayList<SectionListView.Section<T>>();
        for (int i = 0; i < xitems.size(); i++) {
            SectionListView.Section<T> sourceGroup = xitems.get(i);
            int targetIndex = this.containsInParent(parentList, sourceGroup);
            if (targetIndex >= 0) {
                this.insertedChildToGroup(targetIndex, parentList.get(targetIndex), sourceGroup);
                getExpandableRecyclerAdapter().notifyParentChanged(targetIndex);
            } else {
                newGroups.add(sourceGroup);
                // When the first loaded section is new, the section that is currently last is
                // refreshed.
                if (i == 0) {
                    getExpandableRecyclerAdapter().notifyParentChanged(parentList.size() - 1);
                }
            }
        }

        this.insertedGroupToList(parentList, newGroups);

        notifyItems();
    }

    private void insertedGroupToList(List<SectionListView.Section<T>> parentList, List<SectionListView.Section<T>> newGroups) {
        for (SectionListView.Section<T> group : newGroups) {
            int pos = getParentPosInserted(parentList, group);
            parentList.add(pos, group);
            getExpandableRecyclerAdapter().notifyParentInserted(pos);
        }
    }

    protected int getParentPosInserted(List<SectionListView.Section<T>> parentList, SectionListView.Section<T> group) {
        return parentList.size();
    }

    private void insertedChildToGroup(int groupIndex, SectionListView.Section<T> targetSection, SectionListView.Section<T> sourceSection) {
        for (T t : sourceSection.getChildList()) {
            int childIndex = getChildPosInserted(targetSection.getChildList(), t);
            targetSection.getChildList().add(childIndex, t);
            getExpandableRecyclerAdapter().notifyChildInserted(groupIndex, childIndex);
        }
    }

    protected int getChildPosInserted(List<T> childList, T t) {
        return childList.size();
    }

    /**
     * Returns the index of the first section whose title equals sourceGroup's title, ignoring
     * case, or -1.
     */
    private int containsInParent(List<SectionListView.Section<T>> sections, SectionListView.Section<T> sourceGroup) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getTitle().equalsIgnoreCase(sourceGroup.getTitle())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Toggles item in each section that holds it, matched with equals(T, T). It is selected when
     * the section has no selected list or the list lacks it, and deselected otherwise. Does
     * nothing outside MultiSelection and Exclusive.
     */
    public void selectOrUnSelect(T item, int position) {
        if ((this.selectionMode != SectionListView.SelectionMode.MultiSelection) && this.selectionMode != SectionListView.SelectionMode.Exclusive) {
            return;
        }
        for (SectionListView.Section<T> parent : this.items) {
            List<T> items = parent.getItems();
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    T navItem = items.get(j);
                    if (this.equals(item, navItem)) {
                        boolean select = false;
                        int itId = this.createHeaderItemId(parent);
                        List<T> itemList = this.selectedItemMap.get(itId);
                        if(itemList == null || !itemList.contains(item)) {
                            select = true;
                        }
                        this.selectItem(item, parent, select);
                        break;
                    }
                }
            }
        }
    }

    protected int createChildItemId(T item) {
        return 0;
    }

    protected int createHeaderItemId(SectionListView.Section<T> g) {
        return 0;
    }

    protected int getCheckboxVisibility(SectionListView.Section<T> item, int groupPos) {
        return View.VISIBLE;
    }

    protected int getCheckboxVisibility(T item, int groupPos, int childPos) {
        return View.VISIBLE;
    }

    /**
     * Null-safe: two nulls are equal, and a null never equals a non-null.
     */
    protected boolean equals(T item1, T item2) {
        if (item1 == item2) return true;
        return item1 != null && item1.equals(item2);
    }

    protected void onSelectedItem(List<T> items, boolean select) {

    }

    protected void onSelectionChanged() {

    }

    protected abstract void onBindParentViewHolder(final PVH parentViewHolder, final int parentPosition, SectionListView.Section group);

    protected abstract void onBindGridChildViewHolder(RecyclerView.ViewHolder gridChildView, int parentIndex, int childIndex, T group);

    protected abstract void onBindChildViewHolder(CVH childViewHolder, final int parentPosition, final int childPosition, final T child);

    protected abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    protected abstract CVH onCreateGridChildViewHolder(ViewGroup childViewGroup, int viewType);

    protected abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    protected LazyLoadType getLazyLoadType() {
        return LazyLoadType.AUTO;
    }

    @Override
    protected boolean supportLazyLoad() {
        return false;
    }

    /**
     * An empty parent list counts as fully expanded.
     */
    public boolean isExpandedAll() {
        ExpandableRecyclerAdapter adapter = this.getExpandableRecyclerAdapter();
        if (adapter.getParentList() == null) {
            return false;
        }
        for (SectionListView.Section group : (List<SectionListView.Section>) adapter.getParentList()) {
            if (!group.isOpenned()) {
                return false;
            }
        }

        return true;
    }

    public static void log(String s) {
        System.out.println("EXPANDABLE LIST VIEW: " + s);
    }

    public void notifyChildChange(int groupIndex, int childIndex) {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        adapter.notifyChildChanged(groupIndex, childIndex);
    }

    public void notifyParentChanged(int parentIndex) {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        adapter.notifyParentChanged(parentIndex);
    }


    private int scrollDeltaY;

    /**
     * Keeps the last vertical delta so onScrollStateChanged can tell downward drags from upward
     * ones.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        scrollDeltaY = dy;
        super.onScrolled(dx, dy);
    }

    /**
     * On the start of a drag, in AUTO or COMBO mode, and when the last scroll was not upward, asks
     * loadMoreTask to load using the last visible position. The cast holds because both places
     * that set a layout manager here use a LinearLayoutManager.
     */
    @Override
    public void onScrollStateChanged(int newState) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int endLimit = linearLayoutManager.findLastVisibleItemPosition();

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && (getLazyLoadType() == ExpandableRecyclerListView.LazyLoadType.AUTO || getLazyLoadType() == LazyLoadType.COMBO)) {
            if (scrollDeltaY >= 0) {
                loadMoreTask(endLimit);
            }
        }

    }

    /**
     * The grid is placed inside a row of the outer list, so nested scrolling is turned off and the
     * outer list does all the scrolling.
     */
    protected ExpandableRecyclerListView<T,PVH,CVH>.InternalGridView getGridChildViewImpl() {
        InternalGridView gridView = new InternalGridView(getContext());
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setHasFixedSize(true);
        gridView.setItemViewCacheSize(30);
        gridView.setDrawingCacheEnabled(true);
        gridView.setDrawingCacheQuality(ViewGroup.DRAWING_CACHE_QUALITY_HIGH);

        ViewCompat.setNestedScrollingEnabled(gridView, false);
        return gridView;
    }

    /**
     * A non-scrolling grid that shows one section's children inside a single outer row. Its clicks
     * are passed to the outer view's onItemClicked, with the position inside the section.
     */
    private class InternalGridView extends ModernListView<T> {
        /**
         * Index of the bound section, -1 until setGroup runs.
         */
        int group = -1;

        public InternalGridView(Context context) {
            super(context);
            setOnItemClicked(new ListView.OnItemClicked<T>() {
                @Override
                public boolean clicked(int position, T item) {
                    if(ExpandableRecyclerListView.this.onItemClicked != null) {
                        return ExpandableRecyclerListView.this.onItemClicked.clicked(position, item);
                    }

                    return false;
                }
            });
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            // Measures with an unspecified height so the grid takes the full height of all its
            // rows instead of being clipped by the outer row.
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        @Override
        protected boolean supportListMode() {
            return false;
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return null;
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, T item) {

        }

        @Override
        protected boolean showEmptyView() {
            return false;
        }

        @Override
        protected GridLayoutManager getGridLayoutManager() {
            GridLayoutManager layoutManager = super.getGridLayoutManager();
            layoutManager.setItemPrefetchEnabled(true);
            return layoutManager;
        }

        @Override
        protected LayoutParams getGridItemLayoutParams() {
            return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isVerticalScrollBarEnabled() {
            return false;
        }

        @Override
        public boolean isHorizontalScrollBarEnabled() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            return false;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return false;
        }

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }

        /**
         * Copies the section's children into the grid. The index must be valid for the outer items
         * when they are non-null.
         */
        public void setGroup(int group) {
            this.group = group;
            List<T> newItems = new ArrayList<>();
            if(ExpandableRecyclerListView.this.getItems() != null) {
                newItems.addAll(ExpandableRecyclerListView.this.getItems().get(group).getItems());
            }
            setItems(newItems);
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return onCreateGridChildViewHolder(this, viewType);
        }

        /**
         * Cells share the outer view's checkbox logic, using the stored section index and the cell
         * position as the child index.
         */
        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T item) {
            onBindGridChildViewHolder(holder, this.group, position, item);
            initializeCheckableView(this.group, position, holder.itemView);
        }
    }
}
