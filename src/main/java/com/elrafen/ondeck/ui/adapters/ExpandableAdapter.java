/*
 * Base adapter that holds collapse and selection state for subclasses. It keeps an adapter-wide
 * collapsed flag with an animation flag, plus per-item collapsed and selected lists of integer ids
 * stored as strings. Its own getCount, getItem and getView return 0 or null, so a list bound to it
 * directly shows nothing. setItems has an empty body here.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends ArrayAdapter<ODObject> {

    protected boolean isCollapsed;
    protected boolean needsAnimation;
    /**
     * Ids are kept as their string form, so lookups match id 7 against "7". selectItem and
     * collapse skip ids already present, so remove drops the single copy unless a list passed to a
     * setter held duplicates.
     */
    protected List<String> selectedItems = new ArrayList<>();
    protected List<String> collapsedItems = new ArrayList<>();

    public ExpandableAdapter(Context context) {
        super(context, R.layout.job_item);
    }

    public boolean isCollapse() {
        return isCollapsed;
    }

    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        this.isCollapsed = isCollapse;
        this.needsAnimation = needsAnimation;
        // The refresh makes already-bound rows re-read the flags.
        notifyDataSetChanged();
    }

    public boolean isNeedsAnimation() {
        return needsAnimation;
    }

    public void setNeedsAnimation(boolean needsAnimation) {
        // Unlike setCollapse, this does not refresh; the value takes effect on the next bind.
        this.needsAnimation = needsAnimation;
    }

    public boolean isCollapsed(int id) {
        return collapsedItems.contains(String.valueOf(id));
    }

    public void expandAll() {
        // This clears only the per-item ids; the adapter-wide collapsed flag stays as it is, and
        // no refresh is requested.
        collapsedItems.clear();
    }

    public void collapse(int id) {
        if (!collapsedItems.contains(String.valueOf(id))) {
            collapsedItems.add(String.valueOf(id));
        }
    }

    public void expand(int id) {
        collapsedItems.remove(String.valueOf(id));
    }

    public boolean isSelected(int id) {
        return selectedItems.contains(String.valueOf(id));
    }

    public void deselectAll() {
        selectedItems.clear();
    }

    public void deselectItem(int id) {
        selectedItems.remove(String.valueOf(id));
    }

    public void selectItem(int id) {
        if (!selectedItems.contains(String.valueOf(id))) {
            selectedItems.add(String.valueOf(id));
        }
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedItems) {
        // The list is kept as given, so changes the caller makes to it later affect isSelected.
        this.selectedItems = selectedItems;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public ODObject getItem(final int position) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return null;
    }

    public <T> void setItems(List<T> jobs, boolean isReloadData) {

    }
}
