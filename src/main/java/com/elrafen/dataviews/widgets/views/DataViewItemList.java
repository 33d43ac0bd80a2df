package com.elrafen.dataviews.widgets.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.ondeck.entities.ODObject;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sectioned, selectable list of the objects of a data view. The objects are grouped into sections
 * by the grouping given with setGroupingObject, read against the saved view's sort order; more
 * pages come from the object loader while canLoadMore allows it.
 */
public abstract class DataViewItemList extends SectionRecyclerListView<ODObject> {

    /**
     * Names the section an item belongs to for the current sort order.
     */
    public interface IGroupingObject {
        String getGroup(Object item, Order order);
    }

    /**
     * This is the title of the single section used when there is no grouping, no sort order, or a
     * null group name.
     */
    private static final String DEFAULT_GROUP = "#";

    private SavedView savedView;
    /**
     * Every page loaded so far is kept here in load order, so sections can be rebuilt when the
     * saved view changes.
     */
    private final List<ODObject> allItems = new ArrayList<>();
    private int totalItems;
    private Loader<ODObject> objectLoader;
    private IGroupingObject groupingObject;

    public DataViewItemList(Context context) {
        super(context);
    }

    /**
     * The view of one item; its binding is done in onBindChildViewHolder.
     */
    protected abstract View getItemView(ViewGroup viewGroup, int type);

    public SavedView getSavedView() {
        return savedView;
    }

    /**
     * A new saved view may sort differently, so the loaded items are grouped again.
     */
    public void setSavedView(SavedView savedView) {
        this.savedView = savedView;
        // When nothing is loaded yet, there is nothing to regroup and the current sections stay.
        if (!allItems.isEmpty()) {
            setSections(toSections(allItems));
        }
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setObjectLoader(Loader<ODObject> objectLoader) {
        this.objectLoader = objectLoader;
    }

    public void setGroupingObject(IGroupingObject groupingObject) {
        this.groupingObject = groupingObject;
    }

    /**
     * Replaces every loaded item and rebuilds the sections from them.
     */
    public void setAllItems(List<ODObject> allItems) {
        this.allItems.clear();
        if (allItems != null) {
            // The items are copied, so later changes to the caller's list do not reach this view.
            this.allItems.addAll(allItems);
        }
        setSections(toSections(this.allItems));
    }

    /**
     * This returns the live list. Changes made through it are not regrouped until setAllItems or
     * setSavedView is called.
     */
    public List<ODObject> getAllItems() {
        return allItems;
    }

    public int getAllItemSize() {
        return allItems.size();
    }

    public int getSelectedCount() {
        List<ODObject> selected = getAllSelectedItems();
        // A null selection counts as none selected.
        return selected == null ? 0 : selected.size();
    }

    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        List<ODObject> selected = getAllSelectedItems();
        if (selected != null) {
            for (ODObject object : selected) {
                ids.add(object.getId());
            }
        }
        return ids;
    }

    /**
     * Whether a loaded item is not selected.
     */
    public boolean hasAnyUnselected() {
        List<ODObject> selected = getAllSelectedItems();
        for (ODObject object : allItems) {
            // A null selection makes any loaded item count as unselected. With no items loaded,
            // the result is false.
            if (selected == null || !selected.contains(object)) return true;
        }
        return false;
    }

    /**
     * Selects exactly these items among the loaded ones; null clears the selection.
     */
    public void setSelectedItems(List<ODObject> selectedItems) {
        if (selectedItems == null) {
            clearSelectedItems();
            notifyChanged();
            return;
        }
        // Selections are keyed by section index in the current getSections(). Given items that are
        // in no section are left out of the selection.
        Map<Integer, List<ODObject>> selectedMap = new HashMap<>();
        List<SectionListView.Section<ODObject>> sections = getSections();
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                List<ODObject> selectedInSection = new ArrayList<>();
                for (ODObject object : sections.get(i).getItems()) {
                    // contains uses ODObject.equals, so an equal object from another load selects
                    // the one shown.
                    if (selectedItems.contains(object)) selectedInSection.add(object);
                }
                if (!selectedInSection.isEmpty()) selectedMap.put(i, selectedInSection);
            }
        }
        setSelectedItemMap(selectedMap);
        notifyChanged();
    }

    /**
     * More pages are asked for only while there is an object loader.
     */
    protected boolean canLoadMore() {
        // This does not compare against totalItems. Loading ends when the object loader returns
        // null.
        return objectLoader != null;
    }

    /**
     * The row shown while the next page loads: a layout holding one text view.
     */
    protected View getLoadingView() {
        RelativeLayout loadingView = new RelativeLayout(getContext());
        TextView txtLoading = new TextView(getContext());
        txtLoading.setText("Loading...");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.addView(txtLoading, params);
        loadingView.setGravity(Gravity.CENTER);
        return loadingView;
    }

    @Override
    protected View getLazyLoadView() {
        return getLoadingView();
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    /**
     * Each page from the object loader is kept with the loaded items and handed to the list as
     * sections; a null page ends the loading.
     */
    @Override
    protected Loader<SectionListView.Section<ODObject>> getLoader() {
        return new Loader<SectionListView.Section<ODObject>>() {
            @Override
            public List<SectionListView.Section<ODObject>> loadNext(int currentPage, int resultsPerPage) {
                if (!canLoadMore()) return null;
                List<ODObject> page = objectLoader.loadNext(currentPage, resultsPerPage);
                if (page == null) return null;
                // The page is appended before grouping, so allItems holds every page for a later
                // regroup.
                allItems.addAll(page);
                // Only this page is grouped. A group that continues from the previous page comes
                // back as another section with the same title.
                return toSections(page);
            }
        };
    }

    /**
     * Items go into sections in the order they come, a section per group name; without a grouping
     * or a sort order every item is in one section.
     */
    protected List<SectionListView.Section<ODObject>> toSections(List<ODObject> items) {
        Order order = savedView != null ? savedView.getSortedBy() : null;
        Map<String, SectionListView.Section<ODObject>> sections = new LinkedHashMap<>();
        for (ODObject item : items) {
            // Groups are read only when both a grouping and a sort order exist. If getGroup
            // returns "A", "B", "A", the items go to section A (first and third) and section B.
            String group = groupingObject != null && order != null ? groupingObject.getGroup(item, order) : DEFAULT_GROUP;
            if (group == null) group = DEFAULT_GROUP;
            SectionListView.Section<ODObject> section = sections.get(group);
            if (section == null) {
                section = new SectionListView.Section<>();
                section.setTitle(group);
                sections.put(group, section);
            }
            section.getItems().add(item);
        }
        // LinkedHashMap keeps sections in the order their first item came in.
        return new ArrayList<>(sections.values());
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout parameters of the root in the XML are ignored.
        return LayoutInflater.from(getContext()).inflate(R.layout.account_group_item, null, false);
    }

    @Override
    protected void onBindGroupViewHolder(View view, int position, SectionListView.Section headerItem) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        View arrow = view.findViewById(R.id.menu_item_header_arrow);
        // Each view is null-checked, so layouts that lack any of them can still bind.
        if (arrow != null) arrow.setVisibility(View.GONE);
        if (txtTitle != null) txtTitle.setText(headerItem.getTitle());
        // This is the number of items in this section, not totalItems.
        if (txtCount != null) txtCount.setText(String.valueOf(headerItem.getItems().size()));
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return getItemView(parent, viewType);
    }

    /**
     * Shows the object's value of the first visible column of the saved view's specification in
     * the item's first text view.
     */
    @Override
    protected void onBindChildViewHolder(View holder, int groupPosition, int childPosition, ODObject item) {
        if (savedView == null) return;
        // The specification is looked up on every bind, so nothing is shown until the saved view's
        // specification is available.
        DataTableViewSpecification specification = DataViewManager.getSpecification(savedView.getSpecId());
        if (specification == null) return;
        TextView textView = findTextView(holder);
        if (textView == null) return;
        // Only the first visible column that has a field name is shown. If there is none, the text
        // is left as it was.
        for (TableColumn column : specification.getColumns()) {
            if (column.isVisible() && !TextUtils.isEmpty(column.getFieldName())) {
                textView.setText(specification.getDisplayValue(column.getFieldName(), item));
                return;
            }
        }
    }

    private TextView findTextView(View view) {
        // This is a depth-first search in child order, starting with the view itself.
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    protected int getHeaderCheckableViewId() {
        // The header and item rows use the same checkbox id.
        return R.id.chkSelect;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ODObject item) {
    }
}
