/*
 * Turns a selector row into a radio-style option that owns a keyed set of sub-items, each
 * summarising its own selection list. Tapping the left icon, or tapping the row while it is
 * unselected, selects the option and passes the tapped view to the child-click listener. Selection
 * and the disabled flag are pushed down to every sub-item, and a sub-item's row is shown only
 * while the option is selected and enabled. Items are added with addSelectorItem and laid out by
 * rebuildSubItems. A single item is shown through the shared summary view and right icon instead
 * of its own row, and the selection getters and setters then act on that item.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class RadioTeamFeedGroupSelectorView extends TeamFeedGroupSelectorView {

    /**
     * Created lazily by addSelectorItem; null and empty both count as having no items, and a size
     * of one switches to single-item mode.
     */
    private Map<String, SelectorViewItem> mapItems;
    private View leftIconContainer;
    private ISelectorChildViewClicked childViewClicked;

    public RadioTeamFeedGroupSelectorView(Context context) {
        super(context);
    }

    public RadioTeamFeedGroupSelectorView(Context context, AttributeSet set){
        super(context, set);
    }

    @Override
    protected void bindSubViews() {
        super.bindSubViews();
        leftIconContainer = this.findViewById(R.id.leftIconContainer);
        if (leftIconContainer == null) {
            return;
        }
        // When the layout has a left icon container, the selector view stops taking clicks and the
        // container becomes the tap target for selection.
        vSelector.setClickable(false);
        leftIconContainer.setClickable(true);
        leftIconContainer.setOnClickListener(this::handleRadioSelect);
    }

    private void renderItems() {

        boolean mapItemEmpty = this.isMapItemEmpty();
        int index = 0;
        vContainerItems.setVisibility(mapItemEmpty ? View.GONE : View.VISIBLE);
        boolean singleSelectorItem = this.isSingleSelectorItem();
        rightIconButtton.setVisibility(singleSelectorItem ? View.VISIBLE : View.GONE);
        // Clearing the container first keeps repeated rebuilds from adding duplicate rows. In
        // single-item mode the summary view is moved in here instead.
        vContainerItems.removeAllViews();
        if (singleSelectorItem) {
            vContainerItems.addView(vSummary);
            // The list passed to this callback goes to the single item's opener only while that
            // item is clickable, meaning selected and not disabled.
            this.setOpenViewClicked(list -> {
                SelectorViewItem singleSelectorView = this.getSingleSelectorView();
                if (singleSelectorView.isClickable() && singleSelectorView.onItemClicked != null) {
                    singleSelectorView.onItemClicked.onDidClickedOpenSelector(list);
                }
            });
        } else if (!mapItemEmpty) {
            for (Map.Entry<String, SelectorViewItem> entry : mapItems.entrySet()) {
                View subView = getItemView(entry.getValue());
                vContainerItems.addView(subView);
                // the last item has no divider below it
                if (index == mapItems.size() - 1){
                    subView.findViewById(R.id.dividerView).setVisibility(View.GONE);
                }
                index++;
            }
        }
    }

    @Override
    protected void handleClickableViewClicked(View view) {
        // A tap on an unselected option only selects it; once it is selected, taps fall through to
        // the superclass behaviour.
        if (!isSelected()) {
            handleRadioSelect(view);
        } else {
            super.handleClickableViewClicked(view);
        }
    }

    @Override
    public void setSummarySelected(List selectItems) {
        this.setSelectedItem(selectItems);
        SelectorViewItem singleSelectorView = this.getSingleSelectorView();
        if (singleSelectorView != null){
            vSummary.setText(singleSelectorView.getSummaryText());
        } else {
            super.setSummarySelected(selectItems);
        }
    }

    @Override
    public void setSelectedItem(List selectedItem) {
        SelectorViewItem singleSelectorView = this.getSingleSelectorView();
        if (singleSelectorView != null) {
            singleSelectorView.setSelectedItems(selectedItem);
        } else {
            super.setSelectedItem(selectedItem);
        }
    }

    @Override
    public List getSelectedItem() {

        SelectorViewItem singleSelectorView = this.getSingleSelectorView();
        if (singleSelectorView != null) {
            return singleSelectorView.selectedItems;
        }
        return super.getSelectedItem();
    }

    /**
     * Returns the item's list only when it holds a real selection. A missing key, an empty list or
     * a null first element all return null, matching the "none" test in getSummaryText. The key
     * must match exactly here.
     */
    public List getSelectedItem(String key) {

        if (this.mapItems != null && this.mapItems.containsKey(key)) {
            List slectedItems = this.mapItems.get(key).selectedItems;
            boolean isNone = CollectionUtils.isEmpty(slectedItems)
                    ||  (slectedItems.get(0) == null);
            if (!isNone) {
                return slectedItems;
            }
        }
        return null;
    }

    private boolean isSingleSelectorItem() {
        return this.mapItems != null && this.mapItems.size() == 1;
    }
    private SelectorViewItem getSingleSelectorView() {
        if (isSingleSelectorItem()){
            return this.mapItems.values().toArray(new SelectorViewItem[0])[0];
        }
        return null;
    }
    public void rebuildSubItems() {
        renderItems();
    }

    public void setChildViewClickedListener(ISelectorChildViewClicked listener) {
        this.childViewClicked = listener;
    }

    private View getItemView(SelectorViewItem item) {
        Context context = getContext();
        LayoutInflater lf = LayoutInflater.from(context);
        // The row is inflated without a parent, and renderItems adds it to the container.
        // instanceView is set before renderSummaryItem because that method returns early when
        // there is no view.
        View view = lf.inflate(R.layout.feed_setting_selector_sub_item_view, null);
        item.instanceView = view;
        item.renderSummaryItem();
        // A row tap opens the item's selector with its current list only while the item is
        // clickable.
        view.setOnClickListener(v -> {
            if (item.isClickable() && item.onItemClicked != null) {
                item.onItemClicked.onDidClickedOpenSelector(item.selectedItems);
            }
        });
        return view;
    }

    /**
     * Keys are matched ignoring case, so every matching entry gets the list and has its row
     * re-rendered. With no items, nothing happens.
     */
    public void setSelectItem(String key, List selectedItem) {
        if (isMapItemEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, SelectorViewItem>> iterator = mapItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SelectorViewItem> entry = iterator.next();
            if (key.equalsIgnoreCase(entry.getKey())) {
                entry.getValue().setSelectedItems(selectedItem);
            }
        }
    }

    /**
     * Returns the matching item's row, or parentView when there are no items or no key matches. An
     * item shown only through the summary, or not yet rendered, has no row, so its key returns
     * null.
     */
    public View getClickableView(String key) {
        if (isMapItemEmpty()) {
            return parentView;
        }

        Iterator<Map.Entry<String, SelectorViewItem>> iterator = mapItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SelectorViewItem> entry = iterator.next();
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue().instanceView;
            }
        }

        return parentView;
    }

    /**
     * A repeated key replaces the earlier item. Nothing is drawn until rebuildSubItems runs.
     */
    public void addSelectorItem(String key, SelectorViewItem selectorItem) {
        if (mapItems == null) {
            mapItems = new ArrayMap<>();
        }

        mapItems.put(key, selectorItem);
    }

    /**
     * Holds one sub-item: its label or plural resource, the text shown when nothing is selected,
     * its opener callback, its selection list and its row. Its two flags mirror the parent's state
     * and together decide whether the row is visible and clickable.
     */
    public static class SelectorViewItem {
        public String allText;
        private int pluralStringId;
        private ISelectorViewOnClicked onItemClicked;
        protected View instanceView;

        public String itemLabel;
        public List selectedItems;
        private boolean isDisable = false;
        private boolean isSelected = false;

        public SelectorViewItem(int itemLabelResource, String allText, ISelectorViewOnClicked onItemClicked) {
            this.pluralStringId = itemLabelResource;
            this.onItemClicked = onItemClicked;
            this.allText = allText;
        }

        public SelectorViewItem(String itemLabel, String allText, ISelectorViewOnClicked onItemClicked) {
            this.pluralStringId = 0;
            this.itemLabel = itemLabel;
            this.onItemClicked = onItemClicked;
            this.allText = allText;
        }

        protected String getSummaryText() {
            // A null or empty list, or one whose first element is null, counts as no selection,
            // and allText is shown.
            boolean isNone = selectedItems == null || selectedItems.size() == 0 || selectedItems.get(0) == null;
            int selectedCount = isNone ? 0 : selectedItems.size();
            // With the label "player", three items give "3 players " with a trailing space, and
            // one item gives "1 player ".
            String summaryText = isNone ? allText
                    : String.format("%d %s ", selectedCount, itemLabel + (selectedCount > 1 ? "s" : ""));

            // A non-zero plural resource id replaces that text with the count followed by the
            // quantity string. Any selection counts at least one, so in that case the label form
            // is never shown.
            if (selectedCount > 0 && pluralStringId != 0)
                summaryText = String.format("%d %s", selectedCount, UIHelper.getQuantityResourceString(null, pluralStringId, selectedCount));

            return summaryText;
        }

        protected void setSelectedItems(List selectedItems) {
            this.selectedItems = selectedItems;
            this.renderSummaryItem();
        }

        protected void renderSummaryItem() {
            if (instanceView == null) {
                return;
            }

            ODTextView tvSummaryView = instanceView.findViewById(R.id.tvSummary);
            if (tvSummaryView != null) {
                tvSummaryView.setText(getSummaryText());
            }
        }

        /**
         * Visibility changes here only while the option is selected: disabling hides the row and
         * enabling shows it again. While unselected, the row stays as onParentSelected left it.
         */
        protected void onParentSetDisable(boolean isDisable) {
            this.isDisable = isDisable;
            if (!isSelected) {
                return;
            }
            if (this.instanceView != null) {
                this.instanceView.setVisibility(isDisable ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * While disabled, the flag is stored but the row keeps its visibility. A later
         * setDisable(false) shows the row if the option is selected by then.
         */
        protected void onParentSelected(boolean isSelected) {
            this.isSelected = isSelected;
            if (this.isDisable) {
                return;
            }
            if (this.instanceView != null) {
                this.instanceView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }
        }

        protected boolean isClickable() {
            return !this.isDisable && this.isSelected;
        }
    }

    public interface ISelectorChildViewClicked {
        void onViewDidClicked(View view);
    }

    private void handleRadioSelect(View clickedView) {
        if (isDisable) {
            return;
        }
        this.setSelectedView(true);
        if (this.childViewClicked != null) {
            childViewClicked.onViewDidClicked(clickedView);
        }
    }

    private boolean isMapItemEmpty() {
        return mapItems == null || mapItems.size() == 0;
    }

    @Override
    public void setDisable(boolean isDisable) {
        // The icon container stops taking taps while disabled, and handleRadioSelect also returns
        // early in that state. The summary shows only for a selected, enabled option, and a single
        // item's right icon follows the enabled state alone.
        super.setDisable(isDisable);
        // The icon is made clickable only while enabled; handleRadioSelect still returns early
        // while disabled.
        if (this.leftIconContainer != null) {
            this.leftIconContainer.setClickable(!isDisable);
        }
        this.vSummary.setVisibility(this.isSelected() && !isDisable ? View.VISIBLE : View.GONE);
        if (this.isSingleSelectorItem()) {
            this.rightIconButtton.setVisibility(isDisable ? View.GONE : View.VISIBLE);
        }
        if (!this.isMapItemEmpty()) {
            for (SelectorViewItem item : this.mapItems.values()) {
                item.onParentSetDisable(isDisable);
            }
        }
    }

    /**
     * When the selector view is gone, the summary is always shown and the sub-items are left
     * unchanged. Otherwise the summary shows while selected unless textSelectAll equals
     * "hSelected" ignoring case, every item receives the new selection, and a single item's right
     * icon follows it.
     */
    public void setSelectedView(boolean isSelected) {
        this.vSelector.setSelected(isSelected);
        if (this.vSelector.getVisibility() == View.GONE) {
            this.vSummary.setVisibility(View.VISIBLE);
        } else {
            this.vSummary.setVisibility(isSelected && !"hSelected".equalsIgnoreCase(textSelectAll) ? View.VISIBLE : View.GONE);
            if (!this.isMapItemEmpty()) {
                for (SelectorViewItem item : this.mapItems.values()) {
                    item.onParentSelected(isSelected);
                }

                if (this.isSingleSelectorItem()) {
                    this.rightIconButtton.setVisibility(!isSelected ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isSelected() {
        return vSelector.isSelected();
    }
}
