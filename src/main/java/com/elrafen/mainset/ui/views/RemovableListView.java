/*
 * A ModernListView of selected items in which nulls stand for placeholder slots: an optional "all
 * items" slot and an add-more slot that setItems appends when adding is supported, no external add
 * view is set and the view is enabled. getRealItems strips those placeholders, and span sizes,
 * view types and click handling all test for null to tell slots from data. Subclasses supply item
 * and add-more holders, the chooser opened by onAddMoreClick, and provideItem, which setItemIds
 * calls first locally and then on a background task for misses. As a progress watcher it collapses
 * to one loading cell while a task runs, and it reads a maximum height and exclusive selection
 * from XML attributes.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RemovableListView<T> extends ModernListView<T> implements IProgressWatcher
{
    /**
     * Height cap in pixels applied in onMeasure; MAX_HEIGHT_DEFAULT (-1) means no cap.
     */
    private int maxHeight = RemovableListView.MAX_HEIGHT_DEFAULT;
    public static int MAX_HEIGHT_DEFAULT = -1;

    /**
     * When true, setItems appends an extra null slot that getItemViewType reports as TYPE_ALL at
     * position 0; removeItem turns it on once the last real item goes and supportAllItemSelected
     * is set.
     */
    private boolean allItemSelected = false;
    protected boolean supportAllItemSelected = false;
    public interface IItemsSelectionChanged<T> {
        void onItemsSelection(List<T> items);
    }

    protected IItemsSelectionChanged<T> selectionChanged;
    protected boolean isLoading = false;
    /**
     * Set by setItems from the incoming collection before nulls are dropped, so a collection
     * holding only nulls does not count as empty.
     */
    protected boolean isEmptyList;

    public RemovableListView(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public RemovableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RemovableListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Once an external add view is set, useExternalAddView is true, so setItems stops appending
     * the in-list add slot and getRealItems returns the base list unfiltered; current items are
     * not rebuilt here.
     */
    public void setAddMoreView(View addMoreView) {
        this.addMoreView = addMoreView;
        if (addMoreView != null) {
            addMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddMoreClick();
                }
            });
        }
    }

    public void setSupportAllItemSelected(boolean supportAllItemSelected) {
        this.supportAllItemSelected = supportAllItemSelected;
    }

    public void setAllItemSelected(boolean allItemSelected) {
        this.allItemSelected = allItemSelected;
    }

    public boolean isAllItemsSelected() {
        return allItemSelected;
    }

    public void setSelectionChanged(IItemsSelectionChanged<T> selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    /**
     * Read from the MsRemovableListView_exclusiveSelection attribute in init; when true
     * isVerticalList reports false, the grid uses at most 2 spans, and tapping a non-removable
     * item reopens the chooser.
     */
    private boolean exclusiveSelection;

    protected boolean exclusiveSelection()
    {
        return exclusiveSelection;
    }

    /**
     * With the default showEditIndicator of true, items are not removable, so clicks on them never
     * remove anything.
     */
    protected boolean removableItem(int position, T item) {
        return !showEditIndicator;
    }

    protected abstract void onAddMoreClick();
    protected abstract RecyclerView.ViewHolder getAddMoreViewHolder();
    protected abstract RecyclerView.ViewHolder getItemViewHolder();

    boolean showEditIndicator = true;
    public void setShowEditIndicator(boolean showEditIndicator) {
        this.showEditIndicator = showEditIndicator;
    }

    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.StaggeredGrid;
    }

    protected boolean useExternalAddView() {
        return addMoreView != null;
    }

    @Override
    public StaggeredGridLayoutManager getStaggeredGridLayoutManager() {
        // While loading, one span holds the loading cell. Otherwise non-exclusive lists use
        // getColumnCount, and exclusive lists use 2 spans if an in-list add slot exists, else 1.
        boolean exclusive = exclusiveSelection();
        int colSpan = 1;
        if(!isLoading)
        {
            colSpan = !exclusive ? getColumnCount() : (supportAddItem() && !useExternalAddView() ? 2 : 1);
        }

        return new StaggeredGridLayoutManager(colSpan, StaggeredGridLayoutManager.VERTICAL);
    }

    protected int getColumnCount()
    {
        if(isLoading)
            return 1;
        // Placeholder slots count as columns. Example: 3 real items plus the add slot, no all
        // slot, preferredColumns 4 gives min(3+0+1, 4) = 4; no items with the add slot gives
        // max(1, 0+1) = 1.
        int prefix = isAllItemsSelected() ? 1 : 0;
        int prefixAddButton = supportAddItem() && !useExternalAddView() ? 1 : 0;
        List<T> items = getRealItems();
        if (items == null || items.size() == 0) {
            return Math.max(1, prefix + prefixAddButton);
        }
        return  Math.min(items.size() + prefix + prefixAddButton, preferredColumns());
    }

    @Override
    protected boolean isVerticalList()  {
        return !exclusiveSelection();
    }

    public void performSelection() {
        if(!isEnabled())
            return;
        Logger.trace("performSelection");
        onAddMoreClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Rebuilding is needed because setItems adds the add slot only when enabled, so toggling
        // enabled shows or hides it.
        setItems(getRealItems());
    }

    /**
     * Items found locally with provideItem(id, false) are shown at once; the rest are fetched on a
     * background task with provideItem(id, true) and appended afterwards, so late arrivals follow
     * all local ones whatever the id order. Ids still unresolved after both passes are dropped.
     */
    public void setItemIds(List<Integer> ids) {
        List<T> itemsById = new ArrayList<>();
        List<Integer> loadLaterIds = new ArrayList<>();

        for (Integer id: ids) {
            System.out.println("Provide data with id = "+id);
            T item = provideItem(id, false);
            if (item != null) {
                itemsById.add(item);
                continue;
            }
            loadLaterIds.add(id);
        }

        setItems(itemsById);
        refreshView();

        if (loadLaterIds.size() == 0) {
            return;
        }

        Invoker.invoke(new Task<List<Integer>, Void>(){
            List<T> loadLaters = null;

            @Override
            public Void operate(List<Integer>... args) throws Exception {
                List<Integer>ids =  args[0];
                loadLaters = new ArrayList<T>();
                for (Integer id: ids) {
                    T item = provideItem(id, true);
                    if (item != null) {
                        loadLaters.add(item);
                    }
                }
                return null;
            }

            @Override
            public void updateUI(Void var) {
                // Appends to the current data and goes through setItems so the placeholder slots
                // are rebuilt after the new items.
                if (loadLaters != null && loadLaters.size() > 0) {
                    List<T> items = getRealItems();
                    items.addAll(loadLaters);
                    setItems(items);
                    refreshView();
                }
            }
        }, getProgressIndicator(), new List[]{loadLaterIds});
    }

    /**
     * The default finds nothing, so setItemIds shows no items unless a subclass overrides this.
     */
    protected T provideItem(int id, boolean canLoadInNeed) {
        return null;
    }
    protected void onRemoveItem(T item) {

    }
    @Override
    protected GridLayoutManager getGridLayoutManager() {
        GridLayoutManager gridLayoutManager = super.getGridLayoutManager();
        if (supportAddItem()) {
            // The span lookup is installed only when adding is supported; sizes come from
            // getSpanSizeOf.
            gridLayoutManager.setSpanSizeLookup(new  GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getSpanSizeOf(position, getItemAt(position));
                }
            });
        }

        return gridLayoutManager;
    }
    protected int getSpanSizeOf(int position, T item) {
        // Returns -1 when the layout is not a grid. With the all slot on, every cell spans the
        // full row; otherwise data items take one span and a null slot takes the whole row unless
        // supportAllItemSelected is set.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if(!(layoutManager instanceof  GridLayoutManager)) {
            return -1;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
        if (isAllItemsSelected()) {
            return gridLayoutManager.getSpanCount();
        }
        return supportAllItemSelected || item != null ? 1 : gridLayoutManager.getSpanCount();
    }

    protected void onItemClickImpl(int position, T data) {
        if(!isEnabled())
            return;
        // A null item is a placeholder slot, and only the in-list add slot opens the chooser. A
        // non-removable item reopens the chooser in exclusive mode and is otherwise ignored.
        if (data == null) {
            if (supportAddItem() && !useExternalAddView()) {
                onAddMoreClick();
            }
        } else {
            if (!removableItem(position, data)) {
                if (exclusiveSelection()) {
                    onAddMoreClick();
                }
                return;
            }
            removeItem(position, data);
        }
    }

    private View addMoreView = null;
    protected boolean supportAddItem() {
        return true;
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        ViewCompat.setNestedScrollingEnabled(this, !exclusiveSelection());
        setOnItemClicked(new ListView.OnItemClicked<T>() {
            @Override
            public boolean clicked(int position, T item) {
                onItemClickImpl(position, item);
                return true; //no need to process more.
            }
        });

        // Seeds an empty list so the add slot shows before any data arrives.
        if (supportAddItem() && !useExternalAddView()) {
            setItems(new ArrayList<T>());
        }

        // Load attributes
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MsScrollView, 0, 0);
        try {
            // The dimension defaults to -1, so an absent attribute leaves the height uncapped;
            // both typed arrays are recycled in finally even if reading throws.
            int mh = (int)typedArray.getDimension(R.styleable.MsScrollView_maxHeight, MAX_HEIGHT_DEFAULT);
            if (mh != MAX_HEIGHT_DEFAULT) {
                setMaxHeight(mh);
            }
        } finally {
            typedArray.recycle();
        }

        final TypedArray msRemovableListViewAttrs = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MsRemovableListView, 0, 0);
        try {
            exclusiveSelection = msRemovableListViewAttrs.getBoolean(R.styleable.MsRemovableListView_exclusiveSelection, false);
        } finally {
            msRemovableListViewAttrs.recycle();
        }

        ListView.DisplayMode mode = defaultDisplayMode();
        showMode(mode);
        // Only the staggered grid keeps over-scroll effects.
        if (mode != ListView.DisplayMode.StaggeredGrid) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    /**
     * position indexes the full list, placeholders included, and the subclass hook runs before
     * removal. If the last real item goes and supportAllItemSelected is set, the list is rebuilt
     * with the all slot; the selection listener is told in both cases.
     */
    public void removeItem(int position, T data) {
        onRemoveItem(data);
        getItems().remove(position);
        notifyDataRemoved(position);
        if (getRealItems().size() == 0 && supportAllItemSelected) {
            allItemSelected = true;
            setItems(new ArrayList<T>());
        }
        else
        {
            refreshView();
        }
        notifyItemsChanged();
    }

    @Override
    protected int getMinColumnWidth() {
        return getResources().getDimensionPixelSize(R.dimen.minimum_tag_item_width);
    }

    public static final int TYPE_ADD_MORE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ALL = 2;
    private static final int TYPE_LOADING = 3;

    /**
     * Example: all slot on, no data, add slot enabled gives [null, null], so position 0 is
     * TYPE_ALL and position 1 is TYPE_ADD_MORE. While loading every position is TYPE_LOADING and
     * getItemCount reports 1.
     */
    @Override
    protected int getItemViewType(int position) {
        if(isLoading) return TYPE_LOADING;
        T item = getItemAt(position);
        if(allItemSelected && item == null) {
            if(position == 0)
                return TYPE_ALL;
            if(position == 1 )
                return TYPE_ADD_MORE;
            return TYPE_ITEM;
        }
        return item == null ? TYPE_ADD_MORE : TYPE_ITEM;
    }

    @Override
    public void onTaskBegins() {
        isLoading = true;
        // Re-applies the current mode so the list picks up the changed loading state; onTaskEnds
        // does the same in reverse.
        showMode(getCurrentViewMode());
    }

    @Override
    public void onInfo(float percent, String message) {

    }

    @Override
    public int getItemCount() {
        if(isLoading)
            return 1;
        return super.getItemCount();
    }

    @Override
    public void onTaskEnds() {
        isLoading = false;
        showMode(getCurrentViewMode());
    }
    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // List mode reuses the grid holders and binding, so subclasses implement only the grid
        // path.
        return getGridItemHolder(viewType);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, T item) {
        setupGridItem(holder, position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        if(viewType == TYPE_LOADING) {
            // The loading cell starts the progress image's AnimationDrawable when the image has
            // one.
            return new SimpleViewHolder<T>(getContext(), R.layout.progress_bar) {
                @Override
                public void init(T data) {
                    View loadingImageHost = itemView.findViewById(R.id.loadingImageView);
                    ImageView loadingImageView = (ImageView)loadingImageHost;
                    Drawable drawable = loadingImageView.getDrawable();
                    if( drawable  != null && drawable instanceof AnimationDrawable ) {
                        ((AnimationDrawable)drawable).run();
                    }
                }
            };
        }
        // Any type other than loading and add-more, TYPE_ALL included, gets the subclass item
        // holder.
        return viewType == TYPE_ADD_MORE ? getAddMoreViewHolder() : getItemViewHolder();
    }

    @Override
    public void setItems(Collection<T> data) {
        // Caller nulls are dropped, then the all slot and then the add slot are appended, so
        // placeholders always sit after the real data. Example: two items, enabled, adding
        // supported, all slot off gives [a, b, null].
        isEmptyList = data == null || data.size() == 0;
        List<T> items = new ArrayList<T>();
        if (data != null) {
            for (T item: data) {
                if (item == null) {
                    continue;
                }
                items.add(item);
            }
        }
        if(allItemSelected) {
            items.add(null);
        }
        if (supportAddItem() && !useExternalAddView() && isEnabled()) {
            items.add(null);
        }
        super.setItems(items);
        notifyItemsChanged();
        showMode(defaultDisplayMode());
    }

    private void notifyItemsChanged() {
        if (selectionChanged != null) {
            // The listener gets the current real items after every setItems and removeItem.
            selectionChanged.onItemsSelection(getRealItems());
        }
    }

    public List<T> getRealItems() {
        // Filters only when the in-list add slot is in use; otherwise the base list is returned as
        // is.
        if (supportAddItem() && !useExternalAddView()) {
            List<T> allItems = super.getItems();
            if (allItems != null) {
                List<T> realItems = new ArrayList<T>();
                for (T item: allItems) {
                    if (item != null) {
                        realItems.add(item);
                    }
                }
                return realItems;
            }

            return new ArrayList<T>();
        }

        return super.getItems();
    }

    public void setMaxHeight(int maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Use custom max height if defined.
        if (maxHeight != MAX_HEIGHT_DEFAULT)
        {
            // AT_MOST lets the list be shorter than maxHeight but never taller.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            LogUtil.d("Make max height spec ---> " + heightMeasureSpec);
        }

        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception ex) {
            // Exceptions from the base measurement are printed and swallowed so layout continues.
            ex.printStackTrace();
        }
    }
}
