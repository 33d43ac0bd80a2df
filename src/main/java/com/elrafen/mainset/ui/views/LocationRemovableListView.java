/*
 * A three-column grid of chosen team locations, where an empty selection with the all-selected
 * flag set means every location. Ids given to setItemIds are resolved through LocalDataManager,
 * and an empty result turns on the all-selected state. The add tile opens a checkbox dialog over
 * the team's locations, and its positive result either marks all locations as selected with no
 * items or stores the checked list. The popup item view, the per-item render step, the
 * check-change callback, the dialog callback and the positive label can all be overridden.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class LocationRemovableListView extends RemovableListView<Location> {
    public LocationRemovableListView(Context context) {
        super(context);
        initSelf();
    }

    public LocationRemovableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public LocationRemovableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    /**
     * A new view starts with everything selected and no items, which means all locations.
     */
    private void initSelf() {
        setAllItemSelected(true);
        setSupportAllItemSelected(true);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean supportAddItem() {
        // The add tile is offered only when the team has more than one location; with none or one
        // there is nothing to choose from.
        List<Location> locations = LocalDataManager.getInstance().getLocationsForTeam();
        if(locations == null) return false;

        return locations != null && locations.size() > 1;
    }

    private void onLocationGot(List<Location> locations) {
        // A null or empty list turns on the all-selected state and stores an empty list.
        boolean isEmpty = CollectionUtils.isEmpty(locations);

        setAllItemSelected(isEmpty);
        setItems(isEmpty ? new ArrayList<>() : locations);
        refreshView();
    }

    @Override
    public void setItemIds(List<Integer> ids) {
        // The parent handles the ids first; each id is then resolved on its own, and ids with no
        // stored location are skipped. For example, ids [3, 9] where 9 is unknown give items
        // [location 3] with all-selected off.
        super.setItemIds(ids);

        List<Location> items = new ArrayList<>();
        for (Integer id : ids) {
            Location location = provideItem(id, false);
            if (location == null) continue;

            items.add(location);
        }

        onLocationGot(items);
    }

    @Override
    protected Location provideItem(int id, boolean forceLoad) {
        // The int id is widened to long for the lookup.
        return LocalDataManager.getInstance().getLocationById((long) id);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new SimpleViewHolder<Location>(getContext()) {
            @Override
            public void init(Location item) {
                // Requires the holder's itemView to be a TextView.
                TextView textView = (TextView) itemView;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
                textView.setMinLines(1);
                textView.setMaxLines(1);

                int padding = (int) UIHelper.dpToPixel(5);
                textView.setPadding(0, padding, padding, padding);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                // A null item shows the all-locations label.
                if (item != null) {
                    textView.setText(item.getName());
                } else {
                    textView.setText(getResources().getString(R.string.label_feed_all_locations));
                }
            }
        };
    }

    protected View getPopupListItem(Context context) {
        return (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
    }

    /**
     * The empty methods from here on are hooks for subclasses.
     */
    protected void didCheckSelectionItem(List<Location> selectedItems) {

    }

    protected void renderSelectionItem(ViewGroup item, int index, Location data) {

    }

    protected void didShowSelectionDialog(AlertDialog dialog) {
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        return new SimpleViewHolder<Object>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(Object item) {
            }
        };
    }

    @Override
    protected void onAddMoreClick() {
        BaseSelectionView selectionView = new BaseSelectionView<Location>(getContext()) {
            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return AbstractSelectionView.SelectionViewType.CHECKBOX;
            }

            @Override
            protected void render(ViewGroup item, int index, Location data) {
                TextView textView = null;
                // An existing TextView child is reused; otherwise the container is cleared and
                // filled with a fresh view, so getPopupListItem must return a TextView.
                if (item.getChildCount() == 0 || !(item.getChildAt(0) instanceof TextView)) {
                    item.removeAllViews();
                    textView = (TextView) getPopupListItem(getContext());
                    item.addView(textView);
                } else {
                    textView = (TextView) item.getChildAt(0);
                }

                textView.setText(data.getName());
                renderSelectionItem(item, index, data);
                super.render(item, index, data);
            }

            @Override
            protected void onSelectionItemChanged(boolean fromUser) {
                super.onSelectionItemChanged(fromUser);
                // Passes the currently checked locations to the hook after every change.
                didCheckSelectionItem(getSelectedsData());
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return true;
            }
        };

        selectionView.setSource(new FilterSourceAdapter<Location>() {
            @Override
            public List<Location> allItems() {
                return LocalDataManager.getInstance().getLocationsForTeam();
            }
        });

        // When the all-selected flag is on, every team location starts checked in the dialog;
        // otherwise only the current items do.
        AlertDialog dialog = GuiUtil.show(getContext(), selectionView, getResources().getString(R.string.label_select_location), getPositiveButtonLabel(), getResources().getString(R.string.label_cancel), null, isAllItemsSelected() ? LocalDataManager.getInstance().getLocationsForTeam() : getRealItems(), (action, item) -> {
            if (action == DialogInterface.BUTTON_NEGATIVE)
                return false;

            if (action == DialogInterface.BUTTON_POSITIVE) {
                // Using quick select-all stores the all-selected flag with an empty list.
                // Otherwise an empty or null selection also means all, and checking 2 of 5
                // locations turns the flag off and stores those 2.
                boolean isAllItemSelected = selectionView.isSelectingAllItems();
                if (isAllItemSelected) {
                    setAllItemSelected(true);
                    setItems(new ArrayList<Location>());
                } else {
                    setAllItemSelected(item == null || item.size() == 0);
                    setItems(item);
                }
                refreshView();
            }
            return false;
        });

        didShowSelectionDialog(dialog);
    }

    @Override
    protected int preferredColumns() {
        // Three grid columns, matching the Grid default display mode.
        return 3;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.Grid;
    }

    protected String getPositiveButtonLabel() {
        return getResources().getString(R.string.label_done);
    }
}
