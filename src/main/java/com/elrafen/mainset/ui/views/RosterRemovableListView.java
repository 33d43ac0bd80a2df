/*
 * Shows a grid of chosen rosters, three columns preferred, with an all-rosters state that stands
 * for no explicit choice. Choices arrive either as ids resolved through LocalDataManager in
 * setItemIds or from a checkbox dialog opened by the add-more cell. Both paths end in
 * onRostersGot, which turns an empty result into the all-selected state. The all-selected flag and
 * the item list are shared state, and the dialog reads them back as its initial checks. Subclasses
 * can hook into dialog rows, checkbox changes and the shown dialog through empty protected
 * methods.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ListView.DisplayMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RosterRemovableListView extends RemovableListView<Roster> {
    /**
     * Text size in pixels for list rows; zero or less means the mediumFontSize dimension is used
     * instead.
     */
    private int defaultTextSize = 0;

    public RosterRemovableListView(Context context) {
        super(context);
        initSelf();
    }

    public RosterRemovableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public RosterRemovableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    public void setDefaultTextSize(int defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    @Override
    protected boolean supportAddItem() {
        // Adding is offered only when LocalDataManager holds two or more rosters; a null list or a
        // single roster returns false.
        List<Roster> rosters = LocalDataManager.getInstance().getRosters();
        if (rosters == null) {
            return false;
        } else {
            return rosters != null && rosters.size() > 1;
        }
    }

    @Override
    protected Roster provideItem(int id, boolean forceLoad) {
        // The forceLoad flag is not used here; rosters come only from the local cache.
        return LocalDataManager.getInstance().getRosterById(id);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new SimpleViewHolder<Roster>(new RosterTextView(getContext())) {
            @Override
            public void init(Roster item) {
                RosterTextView rosterTextView = (RosterTextView)itemView;
                TextView textView = rosterTextView.getRosterTextView();
                // Example: with defaultTextSize 0 the text falls back to the mediumFontSize
                // dimension, and with defaultTextSize 18 it is set to 18 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize > 0 ? defaultTextSize : getResources().getDimension(R.dimen.mediumFontSize));
                // 5 dp converted to pixels, applied on top, right and bottom, with no left
                // padding.
                int pading = (int) UIHelper.dpToPixel(5);
                rosterTextView.setPadding(0, pading, pading, pading);
                textView.setMinLines(1);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                // A null item renders the all-rosters state through setAllRosterEnabled instead of
                // a roster.
                if (item != null) {
                    rosterTextView.setRoster(item);
                } else {
                    rosterTextView.setAllRosterEnabled();
                }
            }
        };
    }

    /**
     * Every new selection passes through here: a null or empty list switches to the all-selected
     * state with an empty item list, otherwise the given rosters become the items, and refreshView
     * then redraws.
     */
    private void onRostersGot(List<Roster> rosters) {
        boolean enableAllRosters = CollectionUtils.isEmpty(rosters);
        setAllItemSelected(enableAllRosters);
        setItems(enableAllRosters ? new ArrayList<>() : rosters);
        refreshView();
    }

    @Override
    public void setItemIds(List<Integer> itemIds) {
        List<Roster> rosters = new ArrayList<>();
        // Ids with no cached roster are dropped, so ids [3, 99] with only 3 known give one roster;
        // if none resolve, the view falls back to all-selected.
        for (Integer id : itemIds) {
            Roster roster = provideItem(id, false);
            if (roster == null) continue;
            rosters.add(roster);
        }
        onRostersGot(rosters);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        return new SimpleViewHolder<Object>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(Object dataItem) {

            }
        };
    }

    /**
     * Builds each dialog row view from this view's context; subclasses can override it to supply
     * another RosterTextView.
     */
    protected RosterTextView getPopupListItem(Context context) {
        return new RosterTextView(getContext());
    }

    @Override
    protected void onAddMoreClick() {
        BaseSelectionView<Roster> filterSelectionView = new BaseSelectionView<Roster>(getContext()) {
            @Override
            public SelectionViewType getSelectionViewType() {
                return SelectionViewType.CHECKBOX;
            }

            @Override
            protected void render(ViewGroup parent, int position, Roster item) {
                RosterTextView popupListItem = null;
                // Rows are reused: a new RosterTextView is created only when the row container is
                // empty or holds some other view first, and then it replaces all existing
                // children.
                if(parent.getChildCount()==0 || !(parent.getChildAt(0) instanceof RosterTextView)) {
                    popupListItem = getPopupListItem(getContext());
                    parent.removeAllViews();
                    parent.addView(popupListItem);
                    // The inner text view gets the "IgnoreChangeStyle" tag, set only when the row
                    // view is first created.
                    popupListItem.getRosterTextView().setTag("IgnoreChangeStyle");
                } else {
                    popupListItem = (RosterTextView) parent.getChildAt(0);
                }

                popupListItem.setRoster(item);

                popupListItem.getRosterTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.largeFontSize));

                // The subclass hook runs after the roster and the large font are set and before
                // the base render.
                renderSelectionItem(parent, position, item);

                super.render(parent, position, item);
            }

            @Override
            protected void onSelectionItemChanged(boolean isInternalChange) {
                super.onSelectionItemChanged(isInternalChange);
                // After the base handling, each checkbox change passes the currently checked
                // rosters to didCheckSelectionItem.
                didCheckSelectionItem(getSelectedsData());
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return true;
            }
        };

        filterSelectionView.setSource(new FilterSourceAdapter<Roster>() {
            @Override
            public List<Roster> allItems() {
                return LocalDataManager.getInstance().getRosters();
            }
        });

        // Initial checks: in the all-selected state every loaded roster is pre-checked, otherwise
        // only the current items.
        AlertDialog dialog = GuiUtil.show(getContext(), filterSelectionView,
                UIHelper.getResourceString(R.string.label_select_roster_group),
                getPositiveButtonLabel(),
                getResources().getString(R.string.label_cancel),
                null,
                isAllItemsSelected() ? LocalDataManager.getInstance().getRosters() : getRealItems(),
                (requestId, data) -> {
                    // Only -1 applies the choice; -2 and any other id leave the items unchanged,
                    // and every branch returns false. When the dialog's select-all is on, an empty
                    // list is passed so onRostersGot stores the all-selected state instead of a
                    // full explicit list.
                    if (requestId == -2) return false;
                    if (requestId == -1) {
                        onRostersGot(filterSelectionView.isSelectingAllItems() ? new ArrayList<>() : data);
                    }
                    return false;
        });
        // Hands the shown dialog to subclasses.
        didShowSelectionList(dialog);
    }

    /**
     * Called for each dialog row after its roster and font are set; empty here, for subclasses.
     */
    protected void renderSelectionItem(ViewGroup parent, int position, Roster item) {
    }

    /**
     * Receives the checked rosters after every checkbox change; empty here.
     */
    protected void didCheckSelectionItem(List<Roster> selectedsData) {
    }

    /**
     * Receives the dialog right after it is shown; empty here.
     */
    protected void didShowSelectionList(AlertDialog alertDialog) {

    }

    /**
     * Label of the dialog's confirm button; subclasses may override it.
     */
    protected String getPositiveButtonLabel() {
        return getResources().getString(R.string.label_done);
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return DisplayMode.Grid;
    }

    /**
     * Every constructor starts the view in the all-selected state and allows that state until
     * items are set.
     */
    private void initSelf() {
        // default value
        setAllItemSelected(true);
        setSupportAllItemSelected(true);
    }

    @Override
    protected int preferredColumns() {
        return 3;
    }
}
