/*
 * A RecyclerView base class that owns its item list and one internal adapter, while subclasses
 * supply view holders and binding for list, grid or staggered-grid layout. Items arrive through
 * setItems or addItem, or by paging: binding a position at or past getLoadNextPosition calls
 * checkLoadNext, which runs a Task through Invoker to ask the Loader for page nextPageIndex,
 * filters it with acceptResult, then appends the page and advances the index. When showEmpty is on
 * and nothing is listed, one placeholder row replaces the items; getItemCount then reports 1 and
 * the adapter returns EMPTY_VIEW_TYPE. Optional drag reordering goes through an ItemTouchHelper
 * whose moves reach the internal adapter, which swaps items and reports the drop through
 * onItemsOrderChanged.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * T is the item type. A subclass must at least implement getListItemHolder, and can override the
 * protected hooks further down to change layout, paging, empty-view and drag behaviour.
 */
public abstract class ModernListView<T> extends RecyclerView {

    /**
     * View type returned for the single placeholder row. It differs from the default type 0 that
     * getItemViewTypeByDataType gives every real item.
     */
    public static final int EMPTY_VIEW_TYPE = -1;
    public static final String TAG = "MORE";

    /**
     * Static, so one customization set through setListItemCustomization is applied after every
     * bind in every instance.
     */
    private static IListItemCustomization listItemCustomization;

    /**
     * Handle of the page load in flight. While it is non-null checkLoadNext starts nothing.
     * updateUI and handleErrorInUI clear it, and reset cancels it.
     */
    ICancelableTask loadMoreTask;
    private Loader<T> loader;
    private IProgressWatcher progressIndicator;
    private ListView.OnItemsObserverListener observerListener;
    private boolean supportReOrderItems = false;
    private boolean autoCalculateColumns = false;
    /**
     * True while the placeholder row stands in for the items; getItemCount returns 1 in that
     * state.
     */
    protected boolean isShowingEmptyView = false;
    /**
     * Read through showEmptyView(); it is false by default, so no placeholder appears unless it is
     * turned on.
     */
    boolean showEmpty = false;
    private ListView.DisplayMode currentViewMode = ListView.DisplayMode.List;
    /**
     * setItems replaces this reference with a new ArrayList copy, so a list obtained earlier from
     * getItems stops reflecting the view after that call.
     */
    List<T> items = new ArrayList<>();

    /**
     * Set once the loader returns null. After that checkLoadNext loads nothing more until reset
     * clears it.
     */
    private boolean noResult = false;
    private int pageSize = 10;
    /**
     * Page number passed to loadNext. It starts at 0 and goes up by one for each non-null page,
     * even one that acceptResult filtered down to nothing.
     */
    private int nextPageIndex = 0;
    protected RecyclerView.Adapter adapter;


    /**
     * Holds the selected items themselves, not their positions, so a selection survives reordering
     * of the list.
     */
    private List<T> selectedItems = new ArrayList<T>();

    /**
     * Height cap in dp from the max_height attribute; 0 means no cap.
     */
    private int maxHeightDp = 0;
    /**
     * Null until set. With null, selectOrUnSelect matches neither None nor Exclusive and so
     * toggles items the way multiple mode does.
     */
    public SectionListView.SelectionMode selectionMode;

    /**
     * Span count used when showMode builds a GridLayoutManager. A change takes effect only on the
     * next showMode call.
     */
    int preferredColumns = 3;

    private IItemViewLifeCycleListener viewLifeCycleListener;

    /**
     * Called at the end of each bind, with false as its last argument.
     */
    com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration;

    /**
     * Non-null only while reorder support is on.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Each constructor runs init while the object is still being built. Overrides such as
     * showListAtInitialize are therefore called before a subclass's own field initializers have
     * run.
     */
    public ModernListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(attrs);
    }

    public ModernListView(Context context) {
        super(context);

        this.init();
    }

    public ModernListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init(attrs);
    }

    /**
     * In Exclusive mode the selection becomes just this item, and selecting it again keeps it
     * selected. In any other mode a repeated call toggles the item in and out. Only the row at the
     * item's own index is notified.
     */
    public void selectOrUnSelect(T item) {
        if (selectionMode == SectionListView.SelectionMode.None) return;

        int index = getIndexOf(item);
        // getIndexOf returns -1 for an item not in the list, so unknown items are ignored. The
        // upper bound uses getItemCount, which is 1 while the placeholder shows.
        if (index < 0 || index >= getItemCount()) return;

        if (selectionMode == SectionListView.SelectionMode.Exclusive) {
            selectedItems.clear();
            selectedItems.add(item);
        } else { //multiple mode
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
        }

        notifyDataChanged(index);
    }

    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public SectionListView.SelectionMode getSelectionMode() {
        return selectionMode;
    }


    /**
     * Takes effect at the next checkEmptyResult, which runs after the add, remove and range
     * notifications.
     */
    public void setShowEmpty(boolean show) {
        this.showEmpty = show;
    }

    public ListView.DisplayMode getCurrentViewMode() {
        return currentViewMode;
    }

    public void setViewLifeCycleListener(IItemViewLifeCycleListener viewLifeCycleListener) {
        this.viewLifeCycleListener = viewLifeCycleListener;
    }

    public boolean isShowingEmptyView() {
        return isShowingEmptyView;
    }

    public void setAutoCalculateColumns(boolean autoCalculateColumns) {
        this.autoCalculateColumns = autoCalculateColumns;
    }

    public void setItemDecoration(com.vn.daltenor.iinterface.ItemDecoration<T> decoration) {
        this.itemDecoration = decoration;
    }

    public com.vn.daltenor.iinterface.ItemDecoration<T> getItemDecoration() {
        return this.itemDecoration;
    }

    /**
     * Returns the live list, so changes made by a caller alter the selection directly.
     */
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Any Throwable from the superclass detach is caught and printed here, so detaching this view
     * never throws out of this method.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous helper is detached first, so repeated calls with true never leave two helpers
     * on the view.
     */
    public void setSupportReOrderItems(boolean support) {
        this.supportReOrderItems = support;
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        if(support){
            // Drag is allowed up and down, and swipe only to the right.
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.RIGHT) {

                // These record the latest move pair. They stop identical repeated onMove calls and
                // report the drop in clearView. Example: dragging a row 2→3 and then 3→4 leaves
                // lastFrom=3 and lastTo=4, so onDrop receives (3, 4), not (2, 4).
                private Integer lastFrom = null;
                private Integer lastTo = null;
                @Override
                public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                    if(!canMoveItem(viewHolder, target)) return false;

                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    // lastFrom and lastTo are always set and cleared together, so lastTo is
                    // non-null whenever lastFrom is. Comparing them with int unboxes them.
                    if(lastFrom != null && lastFrom == from && lastTo == to){
                        return false;
                    }else{
                        lastFrom = from;
                        lastTo = to;
                    }
                    // The internal adapter forwards this to ModernListView.onMove. Any other
                    // adapter makes every move fail.
                    return  adapter instanceof ItemTouchHelperAdapter? ((ItemTouchHelperAdapter) adapter).onItemMove(viewHolder, target): false;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return dragAndDropEnabled();
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                        ViewHolder viewHolder, float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {

                    // Example: with a row 400 px wide, dX=100 gives alpha 0.75, and dX=400 gives
                    // 0. This branch runs only if isItemViewSwipeEnabled is overridden to return
                    // true.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        // Fade out the view as it is swiped out of the parent's bounds
                        final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                        viewHolder.itemView.setAlpha(alpha);
                        viewHolder.itemView.setTranslationX(dX);
                    } else {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }
                }

                // Overrides the helper's canDropOver. The subclass hook can refuse a target before
                // the default check runs.
                public boolean canDropOver (RecyclerView recyclerView,
                                            ViewHolder current,
                                            ViewHolder target){
                    if(!ModernListView.this.canDropOver(current, target)) return false;
                    return super.canDropOver(recyclerView, current, target);
                }

                @Override
                public ViewHolder chooseDropTarget(ViewHolder selected, List<ViewHolder> dropTargets, int curX, int curY) {
                    // When processDroppingTargets returns false, no target is chosen for this
                    // frame, so no move happens.
                    if(processDroppingTargets(selected, dropTargets, curX, curY)){
                        return super.chooseDropTarget(selected, dropTargets, curX, curY);
                    }
                    return null;
                }

                @Override
                public long getAnimationDuration (RecyclerView recyclerView,
                                                  int animationType,
                                                  float animateDx,
                                                  float animateDy){
                    // A negative value from the hook, which is -1 by default, falls back to the
                    // helper's own duration.
                    long value = ModernListView.this.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
                    if(value >= 0) return value;
                    return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return ModernListView.this.isItemViewSwipeEnabled();
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                    // The internal adapter's onItemSwipe does nothing and returns false, so a
                    // swipe alone does not change items.
                    if(adapter instanceof ItemTouchHelperAdapter) {
                        ((ItemTouchHelperAdapter) adapter).onItemSwipe(viewHolder);
                    }
                }

                @Override
                public float getMoveThreshold(ViewHolder viewHolder) {
                    // The default 0.5 means a row must be dragged over half its size before a move
                    // is considered.
                    return ModernListView.this.getMoveThreshold(viewHolder);
                }

                @Override
                public void onSelectedChanged(ViewHolder myViewHolder, int actionState) {
                    // onItemSelected runs only when a drag or swipe begins, not when the state
                    // returns to idle.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        if (myViewHolder instanceof ModernListView.ItemTouchHelperViewHolder) {
                            ModernListView.ItemTouchHelperViewHolder itemViewHolder =
                                    (ModernListView.ItemTouchHelperViewHolder) myViewHolder;
                            itemViewHolder.onItemSelected();
                        }

                    }
                    super.onSelectedChanged(myViewHolder, actionState);
                }
                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Undoes the fade that onChildDraw applied during a swipe, because the same
                    // view may be reused for another row.
                    viewHolder.itemView.setAlpha(1.0f);
                    if (viewHolder instanceof ModernListView.ItemTouchHelperViewHolder) {
                        ModernListView.ItemTouchHelperViewHolder itemViewHolder =
                                (ModernListView.ItemTouchHelperViewHolder) viewHolder;
                        itemViewHolder.onItemClear();
                    }
                    // onDrop fires only if at least one move happened during this gesture. The
                    // pair is then cleared for the next gesture.
                    if(lastFrom != null && lastTo != null && adapter instanceof  ItemTouchHelperAdapter){
                        ((ItemTouchHelperAdapter)adapter).onDrop(viewHolder, lastFrom, lastTo);
                    }
                    lastTo = lastFrom = null;
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                    // The base flags come from the constructor (up/down drag, right swipe), and
                    // the subclass hook may narrow or replace them.
                    int baseFlag =  super.getMovementFlags(recyclerView, viewHolder);
                    return ModernListView.this.getMovementFlags(viewHolder, baseFlag);
                }
            });

            touchHelper.attachToRecyclerView(this);

        }else{
            // Any helper that was attached has been detached above, so the reference is dropped.
            touchHelper = null;
        }
    }


    /**
     * Moves one item by a chain of neighbour swaps. Example: moving from 1 to 4 in [A,B,C,D,E]
     * swaps (1,2), (2,3), (3,4) and gives [A,C,D,E,B]. selectedItems holds items, not indexes, so
     * it needs no change.
     */
    protected boolean onMove(ViewHolder fromViewHolder, ViewHolder targetViewHolder){

        int fromPosition = fromViewHolder.getAdapterPosition();
        int toPosition = targetViewHolder.getAdapterPosition();
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Passes the row to the helper as if it were detached, so the helper drops any drag or swipe
     * it is holding on that view.
     */
    public void discardMoving(RecyclerView.ViewHolder viewHolder){
        if(touchHelper != null) {
            touchHelper.onChildViewDetachedFromWindow(viewHolder.itemView);
        }
    }


    public boolean isSupportReOrderItems() {
        return supportReOrderItems;
    }

    public interface ItemTouchHelperAdapter {

        boolean onItemMove(ViewHolder fromPosition, ViewHolder toPosition);

        void onDrop(ViewHolder viewHolder, int from, int to);


        boolean onItemSwipe(ViewHolder viewHolder);
    }


    public interface ItemTouchHelperViewHolder {

        void onItemSelected();

        void onItemClear();
    }


    public void setProgressIndicator(IProgressWatcher indicator) {
        this.progressIndicator = indicator;
    }

    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    /**
     * With the default getLoadNextPosition, which is the last adapter index, only binding the
     * final row triggers a load. Example: with 10 items, binding index 9 does.
     */
    protected boolean needLoadMore(int adapterIndex) {
        return adapterIndex >= getLoadNextPosition() && supportLazyLoad();
    }

    protected boolean supportLazyLoad() {
        return this.getLoader() != null;
    }

    protected void init() {
        this.init(null);
    }

    /**
     * Reads the optional height cap, builds the single adapter used for the life of the view, then
     * picks the initial layout. Each showMode call attaches the adapter again.
     */
    protected void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ModernListView, 0, 0);
            try {

                // The value is read as a plain integer in dp and converted to pixels in onMeasure.
                this.maxHeightDp = arr.getInteger(R.styleable.ModernListView_max_height, 0);

            } finally {
                // The TypedArray is recycled even if reading fails.
                arr.recycle();
            }
        }


        this.adapter = new InternalAdapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                // The second parameter receives the view type from getItemViewType, not a
                // position. StaggeredGrid mode uses the list holder and list params, so only Grid
                // mode reaches getGridItemHolder.
                final boolean isGrid = (currentViewMode == ListView.DisplayMode.StaggeredGrid);
                RecyclerView.ViewHolder holder;
                if (position == EMPTY_VIEW_TYPE) {
                    holder = getEmptyViewHolder();
                    if (holder == null) {
                        // The fallback placeholder inflates the text_view layout and hands its
                        // view to setupEmptyView at bind time.
                        holder = new ModernListView<T>.SimpleViewHolder<T>(getContext()) {

                            @Override
                            public void init(T item) {
                                setupEmptyView(this.itemView);
                            }

                        };
                    }

                    // The placeholder fills the whole list in both directions.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

                } else {
                    if (isShowList() || isGrid) {
                        holder = getListItemHolder(position);
                        holder.itemView.setLayoutParams(getListItemLayoutParams());
                    } else {
                        // Grid mode depends on a subclass overriding getGridItemHolder, because
                        // the default returns null.
                        holder = getGridItemHolder(position);
                        RecyclerView.LayoutParams params = getGridItemLayoutParams();
                        // A null result from getGridItemLayoutParams keeps whatever params the
                        // holder's view already has.
                        if (params != null) {
                            if (holder.itemView != null) {
                                holder.itemView.setLayoutParams(params);
                            }
                        }
                    }
                    customItemHolderRender(holder);
                }

                return holder;
            }


            @Override
            public long getItemId(int position) {
                // Every id comes from the final getItemId, which returns -1 for every item.
                return ModernListView.this.getItemId(getItemAt(position), position);
            }

            @Override
            public int getItemViewType(int position) {
                // While the placeholder shows, every position reports the placeholder type, and
                // getItemCount keeps that to a single row.
                if (isShowingEmptyView) {
                    return EMPTY_VIEW_TYPE;
                }
                return ModernListView.this.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (isShowingEmptyView && (holder instanceof SimpleViewHolder)) {
                    ((SimpleViewHolder) holder).init(null);
                    return;
                }
                // Positions past the end of items bind with a null item.
                T item = position < items.size() ? items.get(position) : null;
                final boolean isGrid = (currentViewMode == ListView.DisplayMode.StaggeredGrid);
                if (isShowList() || (isGrid)) {
                    setupListItem(holder, position, item);
                } else {
                    setupGridItem(holder, position, item);
                }

                if (itemDecoration != null) {
                    itemDecoration.decorate(holder.itemView, position, item, false);
                }

                // The same two listener objects serve every row. They work out the position when
                // the click happens, not at bind time.
                if (onItemClicked!= null) {
                    holder.itemView.setOnClickListener(onClickListener);
                }

                if(onItemLongClicked!= null){
                    holder.itemView.setOnLongClickListener(onLongClickListener);
                }else if(isSupportReOrderItems()){
                }

                // Each bind may start the next page load; see needLoadMore.
                loadMoreTask(position);
                if(listItemCustomization == null) return;
                listItemCustomization.onListItemBinded(holder.itemView);
            }

            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                // The adapter position may be -1 here, and getItemAt then gives null data to the
                // listener.
                int position = holder.getAdapterPosition();
                if (viewLifeCycleListener != null) {
                    viewLifeCycleListener.onAttach(position, getItemAt(position));
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

                // The subclass hook runs before the lifecycle listener's onDestroy.
                ModernListView.this.onViewDetachedFromWindow(holder);
                int position = holder.getAdapterPosition();
                if (viewLifeCycleListener != null) {
                    viewLifeCycleListener.onDestroy(position, getItemAt(position));
                }
            }


            @Override
            public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
                // Returning true lets RecyclerView recycle a holder even while the view has
                // transient state such as a running animation.
                return true;
            }

            @Override
            public int getItemCount() {
                return ModernListView.this.getItemCount();
            }
        };

        // List is the default. Otherwise Grid is used if supportGridMode allows it, and
        // StaggeredGrid if not.
        if (this.showListAtInitialize()) {
            this.showMode(ListView.DisplayMode.List);
        } else {
            if (this.supportGridMode()) {
                showMode(ListView.DisplayMode.Grid);
            }else {
                showMode(ListView.DisplayMode.StaggeredGrid);
            }
        }
    }



    protected void loadMoreTask(int position) {
        if (needLoadMore(position)) {
            checkLoadNext();
        }
    }

    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Must return a holder with a view in both List and StaggeredGrid modes.
     */
    protected abstract RecyclerView.ViewHolder getListItemHolder(int position);

    protected RecyclerView.ViewHolder getGridItemHolder(int position) {
        return null;
    }

    /**
     * The view type is taken per item; by default every item is type 0.
     */
    protected int getItemViewType(int position) {
        T item = getItemAt(position);
        return getItemViewTypeByDataType(item);
    }

    protected int getItemViewTypeByDataType(T data) {
        return 0;
    }

    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T item) {
        if (holder instanceof SimpleViewHolder) {
            ((SimpleViewHolder) holder).init(item);
        }
    }

    protected void setupListItem(RecyclerView.ViewHolder holder, int position, T item) {
        if (holder instanceof SimpleViewHolder) {
            ((SimpleViewHolder) holder).init(item);
        }
    }

    public void setPreferredColumns(int columns) {
        this.preferredColumns = columns;
    }

    protected int preferredColumns() {
        return this.preferredColumns;
    }


    private ListView.OnItemLongClicked onItemLongClicked = null;

    public void setOnItemLongClicked(ListView.OnItemLongClicked onItemLongClicked) {
        this.onItemLongClicked = onItemLongClicked;
    }


    protected ListView.OnItemClicked onItemClicked = null;

    public void setOnItemClicked(ListView.OnItemClicked listener) {
        this.onItemClicked = listener;
    }

    /**
     * While the placeholder shows, getItemCount is 1, so position 0 passes and the callback
     * receives a null item.
     */
    public void performItemClick(int position){
        if (onItemClicked == null) return;
        if (position < 0 || position >= this.getItemCount()) {
            return;
        }
        T item = getItemAt(position);
        onItemClicked.clicked(position, item);
    }

    private final OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Prints every click to standard output.
            System.out.println("onclick at view = " + v);

            // Clicks on the placeholder never reach the callback.
            if (isShowingEmptyView) {
                return;
            }
            RecyclerView.ViewHolder holder = getChildViewHolder(v);
            // An adapter position of -1 can occur while adapter updates are pending, so the layout
            // position is used in its place.
            int position = holder.getAdapterPosition();
            if (position == -1) {
                position = holder.getLayoutPosition();
            }

            // Example: with 5 items, positions 0–4 pass and 5 is ignored.
            if (position < 0 || position > (getItemCount() - 1)) return;
            onItemClicked.clicked(position, items.get(position));

        }
    };

    private final OnLongClickListener onLongClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled, so nothing else acts on it while
            // animating or on the placeholder.
            if(isAnimating() || isShowingEmptyView) return true;
            RecyclerView.ViewHolder holder = getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            if (position == -1) {
                position = holder.getLayoutPosition();
            }

            if (position < 0 || position > (getItemCount() - 1)) return true;
            return onItemLongClicked.longClicked(position, items.get(position), holder.itemView);

        }
    };


    /**
     * These hooks are called from the ItemTouchHelper callback built in setSupportReOrderItems. By
     * default every move and drop is allowed and swiping is off.
     */
    protected boolean dragAndDropEnabled(){
        return true;
    }

    protected boolean canMoveItem(ViewHolder current, ViewHolder target){
        return true;
    }

    protected boolean canDropOver(ViewHolder current, ViewHolder target){
        return true;
    }

    protected boolean isItemViewSwipeEnabled(){
        return false;
    }

    protected float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.5f;
    }
    protected int getMovementFlags(RecyclerView.ViewHolder viewHolder, int basicFlags){
        return basicFlags;
    }

    /**
     * called when the given viewholder is going to be dropped over the given others.
     */
    protected boolean processDroppingTargets(ViewHolder holder, List<ViewHolder> targets, int x, int y) {
        // Returning false makes chooseDropTarget pick no target for this pointer position.
        return true;
    }

    /**
     * Called from the adapter's attach and detach callbacks with the adapter position, which can
     * be -1 and then gives null data.
     */
    public interface IItemViewLifeCycleListener<T> {
        void onAttach(int position, T data);

        void onDestroy(int position, T data);
    }


    /**
     * An inner class, so each instance is tied to an enclosing ModernListView. Its T is a separate
     * type parameter that hides the outer T.
     */
    public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

        public SimpleViewHolder(Context context) {
            this(context, R.layout.text_view);
        }

        public SimpleViewHolder(View view) {
            super(view);
        }

        public SimpleViewHolder(Context context, int layoutId) {
            // Inflates with a null parent, so the XML root's layout params are not applied.
            // onCreateViewHolder sets params afterwards, except when grid params are null.
            super(LayoutInflater.from(context).inflate(layoutId, null));
        }

        public abstract void init(T item);
    }


    /**
     * The new layout manager is set first. clearViews then empties the pool, removes the views and
     * detaches the adapter, and refreshView attaches it again with swapAdapter. Every holder is
     * therefore built again for the new mode.
     */
    public void showMode(ListView.DisplayMode displayMode) {
        this.currentViewMode = displayMode;

        if (this.currentViewMode == ListView.DisplayMode.List) {
            //setup list layout manager
            LinearLayoutManager layoutManager = getLinearLayoutManager();
            boolean isVertical = isVerticalList();
            if (isVertical) {
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            } else {
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            }
            setLayoutManager(layoutManager);
        } else if (currentViewMode == ListView.DisplayMode.StaggeredGrid) {
            setLayoutManager(getStaggeredGridLayoutManager());
        } else {
            //setup grid layout manager
            setLayoutManager(getGridLayoutManager());
        }

        clearViews();
        refreshView();
    }

    protected LinearLayoutManager getLinearLayoutManager() {
        // Smooth scrolls use TopSnappedSmoothScroller, so a vertical scroll stops with the target
        // row at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext(), this);
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        // Auto-measure lets the list size itself to its children under wrap_content or the
        // onMeasure height cap.
        layoutManager.setAutoMeasureEnabled(true);

        return layoutManager;
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: 200 dp at density 2.0 gives 400 px as an AT_MOST limit. It replaces the height
        // spec the parent passed in.
        if (this.maxHeightDp > 0) {
            Resources r = getContext().getResources();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.maxHeightDp, r.getDisplayMetrics());
            heightSpec = MeasureSpec.makeMeasureSpec(px, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
        // Columns are worked out again after every measure.
        autoCalculateColumns();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



    /**
     * The column count rounds up, so columns can come out narrower than the minimum. Example:
     * width 1000 and minimum 300 give 3 remainder 100, so 4. The default limits 1..3 reject that
     * and the span stays. Width 900 gives exactly 3, which is applied.
     */
    protected void autoCalculateColumns() {
        if (!autoCalculateColumns) return;
        if (this.currentViewMode != ListView.DisplayMode.Grid) return;
        int minColumnWidth = getMinColumnWidth();
        if (minColumnWidth <= 0 || !(getLayoutManager() instanceof GridLayoutManager)) return;
        int thisWidth = getWidth();
        // Before the first layout getWidth is 0, so the measured width is used.
        if (thisWidth <= 0) {
            thisWidth = getMeasuredWidth();
        }
        // A width of 0 gives 0 + 0, and Math.max raises that to 1.
        int columnCount = Math.max(1, (thisWidth / minColumnWidth) + (thisWidth % minColumnWidth == 0 ? 0 : 1));
        // A count outside the limits leaves the current span count unchanged.
        if (minExpectedColumns() <= columnCount && columnCount <= maxExpectedColumns()) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(columnCount);
        }
    }

    int maxExpectedColumn = 3;
    int minExpectedColumn = 1;

    public void setMaxExpectedColumn(int maxExpectedColumn) {
        this.maxExpectedColumn = maxExpectedColumn;
    }

    public void setMinExpectedColumn(int minExpectedColumn) {
        this.minExpectedColumn = minExpectedColumn;
    }

    protected int minExpectedColumns(){
        return minExpectedColumn;
    }
    protected int maxExpectedColumns(){
        return maxExpectedColumn;
    }

    /**
     * Pixels, compared against the view width. A value of 0 turns automatic columns off.
     */
    int minColWidth = 0;
    public void setMinColWidth(int minColWidth) {
        this.minColWidth = minColWidth;
    }


    protected int getMinColumnWidth() {
        return minColWidth;
    }

    protected GridLayoutManager getGridLayoutManager() {
        return new GridLayoutManager(this.getContext(), preferredColumns());
    }

    /**
     * Only replacing an existing loader resets the list; the first call keeps the current items.
     * No load starts here. Paging begins at the next setItems or at a bind of the trigger
     * position.
     */
    public void setLoader(Loader<T> loader) {
        if (this.loader != null) {
            reset();
        }
        this.loader = loader;
    }

    /**
     * Returns null when no layout manager is set or the row is not laid out.
     */
    public View getViewAt(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Resets first if items are present, or if the placeholder shows and a non-empty collection
     * arrives. The input is copied, so later changes to the caller's collection are not seen.
     */
    public void setItems(Collection<T> items) {
        if ((this.items != null && this.items.size() > 0) || (isShowingEmptyView && items != null && items.size() > 0)) {
            reset();
        }

        if (items != null) {
            this.items = new ArrayList<T>(items);
        } else {
            this.items = new ArrayList<T>();
        }

        // This insert notification also runs checkEmptyResult, and for an empty collection
        // checkLoadNext's result handling does.
        if (this.items.size() > 0) {
            this.notifyItemRangeInserted(0, this.items.size());
        }

        onSetItems();
        // With a loader, this starts loading page nextPageIndex right after the items are set.
        this.checkLoadNext();
    }

    protected void onSetItems() {

    }

    /**
     * Only turns the placeholder on. Once it shows this returns early, and addItem or reset turn
     * it off. Example: showEmpty true and no items makes getItemCount 0, so the flag is set and
     * the refresh shows one row.
     */
    protected void checkEmptyResult() {
        if (!showEmptyView() || isShowingEmptyView) {
            return;
        }

        isShowingEmptyView = (getItemCount() == 0);
        this.refreshView();
    }

    protected boolean showEmptyView() {
        return showEmpty;
    }


    /**
     * Overrides View.onSizeChanged. A size of 0 in either direction skips the column update.
     */
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        if (xNew != 0 && yNew != 0) {
            autoCalculateColumns();
        }
    }


    /**
     * Unlike the insert and remove wrappers below, this does not run checkEmptyResult.
     */
    public void notifyDataChanged(final int position) {
        Log.d("NOTIFY", "Notify changeed: " + position);
        this.adapter.notifyItemChanged(position);
    }

    public void notifyDataRemoved(final int position) {
        this.adapter.notifyItemRemoved(position);
        this.checkEmptyResult();
    }


    public void notifyDataAdded(final int position) {
        this.adapter.notifyItemInserted(position);
        this.checkEmptyResult();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeInserted(positionStart, itemCount);
        this.checkEmptyResult();
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeRemoved(positionStart, itemCount);
        this.checkEmptyResult();
    }

    /**
     * Layout requests made while this view is in a layout pass, such as those from children
     * resizing during layout, are dropped.
     */
    @Override
    public void requestLayout() {
        if(ViewCompat.isInLayout(this)){
            return;
        }
        super.requestLayout();

    }
    /**
     * With no adapter attached, swapAdapter attaches the internal one and recycles existing views.
     * Otherwise the whole data set is marked changed.
     */
    public void refreshView() {
        if (this.adapter == null) {
            return;
        }
        if(this.getAdapter() == null){
            this.swapAdapter(this.adapter, true);
        }else{
            this.adapter.notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        this.addItem(items.size(), item);
    }

    /**
     * newItems must be non-null. The insert notification also runs checkEmptyResult.
     */
    public void appendToTop(List<T> newItems) {
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items.addAll(0, newItems);
        this.notifyItemRangeInserted(0, newItems.size());
    }

    /**
     * The placeholder row is reported removed before the flag is cleared. The flag is cleared
     * before the insertion, so getItemCount reports the real size from then on.
     */
    public void addItem(int position, T item) {
        //just needed when the current items is empty
        if (isShowingEmptyView) {
            adapter.notifyItemRangeRemoved(0, 1);
        }
        isShowingEmptyView = false;
        this.items.add(position, item);
        adapter.notifyItemInserted(position);
    }


    /**
     * Returns null for any out-of-range position, including -1.
     */
    public T getItemAt(int position) {
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    public Loader<T> getLoader() {
        return this.loader;
    }


    /**
     * Detaches the adapter as its last step, so a refreshView call is needed to show anything
     * again.
     */
    public void clearViews() {

        RecycledViewPool pool = getRecycledViewPool();
        if (pool != null) {
            pool.clear();
        }

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            layoutManager.removeAllViews();
        }
        this.setAdapter(null);
    }

    /**
     * The removal is notified with the old size, even when it is 0. isShowingEmptyView is forced
     * false after that notification, so reset always leaves the placeholder off even if
     * checkEmptyResult turned it on.
     */
    public void reset() {
        if (this.loadMoreTask != null) {
            loadMoreTask.cancel();
            this.loadMoreTask = null;
        }
        if (this.items != null) {
            int oldSize = this.items.size();
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.notifyItemRangeRemoved(0, oldSize);
        }
        this.nextPageIndex = 0;
        this.noResult = false;
        this.isShowingEmptyView = false;
        this.clearViews();
        this.refreshView();
    }

    public int getNextPageIndex() {
        return nextPageIndex;
    }

    public void setNextPageIndex(int nextPageIndex) {
        this.nextPageIndex = nextPageIndex;
    }

    /**
     * Starts at most one page load at a time and none after the loader has returned null. The
     * null-loader branch is reached only if supportLazyLoad or getLoader is overridden.
     */
    protected void checkLoadNext() {
        if (!supportLazyLoad()) return;
        if (this.loadMoreTask != null || this.noResult) return;
        final Loader<T> currentLoader = getLoader();
        if (currentLoader == null) {
            this.notifyItems();
            return;
        }
        Task<Void, List<T>> task = new Task<Void, List<T>>() {

            @Override
            public List<T> operate(Void... params) {
                // nextPageIndex and pageSize are read when the task runs, not when it is created.
                List<T> result = currentLoader.loadNext(nextPageIndex, pageSize);
                List<T> filteredResult = new ArrayList<T>();
                if (result != null) {
                    for (T item : result) {
                        if (acceptResult(item)) {
                            filteredResult.add(item);
                        }
                    }
                }
                // A null result stays null and marks the end of paging. An empty filtered list
                // still counts as a page. Example: 10 items all rejected by acceptResult give an
                // empty list, so the index advances but noResult stays false.
                return result == null ? null : filteredResult;
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // The task handle is cleared so a later bind can try again. nextPageIndex is
                // unchanged, so a retry asks for the same page.
                loadMoreTask = null;
                if (currentLoader != null) {
                    if (currentLoader instanceof PaginatedLoader) {
                        ((PaginatedLoader<T>) currentLoader).onError(ex);
                    }
                }
                ex.printStackTrace();
                onLoadDone(nextPageIndex);
                return true;
            }

            @Override
            public void updateUI(List<T> result) {
                // The handle is cleared first so the binds that follow can start the next load.
                loadMoreTask = null;
                // Called before the index increment, so it receives the page just attempted.
                // Example: the first load reports 0.
                onLoadDone(nextPageIndex);
                if (result == null || result.size() == 0) {
                    noResult = result == null;
                    if (!noResult) {
                        // An empty but non-null page still advances the index, so the next trigger
                        // asks for the following page.
                        scrollToPosition(getItemCount());
                        ModernListView.this.nextPageIndex += 1;
                    }

                    ModernListView.this.notifyItems();
                } else {
                    ModernListView.this.nextPageIndex += 1;
                    ModernListView.this.addResultLoadMoreToListView(result);
                }

            }

            @Override
            public String getDescription() {
                return null;
            }
        };


        // Passes a no-op watcher when no progress indicator is set. The returned handle is kept so
        // reset can cancel it.
        loadMoreTask = Invoker.invoke(task, this.progressIndicator == null ? new IProgressWatcher() {

            @Override
            public void onTaskEnds() {

            }

            @Override
            public void onTaskBegins() {

            }

            @Override
            public void onInfo(float progress, String progressInfo) {

            }


        } : this.progressIndicator, new Void[]{null});
    }

    /**
     * Example: with 10 items and a page of 10, positionStart is 10 and 10 rows are inserted.
     * notifyItems runs before the insert notification but already counts 20 through the adapter.
     */
    protected void addResultLoadMoreToListView(List<T> result) {
        final int positionStart = items.size();
        items.addAll(result);
        int insertedCount = result.size();
        notifyItems();
        notifyItemRangeInserted(positionStart, insertedCount);
    }

    protected boolean acceptResult(T result) {
        return true;
    }

    protected void onLoadDone(int discardedLoadedPageIndex) {

    }

    /**
     * Called through the internal adapter's onDrop with the last move pair recorded during the
     * drag.
     */
    protected void onItemsOrderChanged(View movedView, int fromPosition, int toPosition){

    }

    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * The count comes from the adapter, so it is 1 while the placeholder shows. The total comes
     * from a PaginatedLoader when there is one, and otherwise equals the count.
     */
    protected void notifyItems() {
        final int itemCount = adapter.getItemCount();
        if (this.observerListener != null) {
            if (itemCount == 0) {
                this.observerListener.onNoItem();
            } else {
                int totalItems = this.loader instanceof PaginatedLoader<?> ? ((PaginatedLoader<?>) loader).getTotalResult() : itemCount;
                this.observerListener.onGotItems(itemCount, totalItems);
            }
        }
        this.checkEmptyResult();
    }

    /**
     * Falls back to this view when a subclass implements IProgressWatcher. checkLoadNext reads the
     * field directly, not this getter.
     */
    public IProgressWatcher getProgressIndicator() {
        return this.progressIndicator == null ? (this instanceof IProgressWatcher ? (IProgressWatcher) this : null) : this.progressIndicator;
    }

    public void setObserverListener(ListView.OnItemsObserverListener listener) {
        this.observerListener = listener;
    }

    /**
     * The last adapter index. Subclasses can return a smaller one to start loading earlier.
     */
    protected int getLoadNextPosition() {
        return adapter.getItemCount() - 1;
    }

    public List<T> getItems() {
        return items;
    }


    /**
     * The placeholder counts as one row, and a null list counts as zero.
     */
    public int getItemCount() {
        if (isShowingEmptyView) return 1;
        return this.items == null ? 0 : this.items.size();
    }

    protected boolean showListAtInitialize() {
        return true;
    }

    protected boolean supportListMode() {
        return true;
    }

    protected boolean supportGridMode() {
        return true;
    }

    //only used in list mode
    protected boolean isVerticalList() {
        return true;
    }


    /**
     * True only in List mode, so StaggeredGrid reaches the list path in the adapter through its
     * own check.
     */
    public boolean isShowList() {
        return this.currentViewMode == ListView.DisplayMode.List;
    }

    /**
     * Read when the next load task runs.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Connects the touch helper to this view: moves go to onMove, drops to onItemsOrderChanged,
     * and swipes are ignored.
     */
    private abstract class InternalAdapter extends Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

        @Override
        public boolean onItemMove(ViewHolder fromViewHolder, ViewHolder targetViewHolder){
            return ModernListView.this.onMove(fromViewHolder, targetViewHolder);
        }

        @Override
        public boolean onItemSwipe(ViewHolder viewHolder) {
            return false;
        }

        @Override
        public void onDrop(ViewHolder viewHolder, int from, int to){
          ModernListView.this.onItemsOrderChanged(viewHolder.itemView, from, to);
        }


    }

    protected void setupEmptyView(View view) {
        //do nothing
    }

    protected RecyclerView.ViewHolder getEmptyViewHolder() {
        return null;
    }

    /**
     * Final, so subclasses cannot supply ids; every item gets -1.
     */
    protected final long getItemId(T data, int position) {
        return -1;
    }


    /**
     * Uses equals, so the first equal item wins when there are duplicates.
     */
    public int getIndexOf(T item) {
        return this.items == null ? -1 : this.items.indexOf(item);
    }

    /**
     * A new three-row horizontal manager is created on each call.
     */
    public StaggeredGridLayoutManager getStaggeredGridLayoutManager() {
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
    }

    /**
     * Notifies each row whose item takes in the change. The counter i tracks list order, so it
     * equals the item's position.
     */
    public void onModelObjectModificationDetected(Object modelObject) {
        final List<T> items = this.getItems();
        if (items == null || items.isEmpty()) return;
        int i = 0;
        for (T item : items) {
            if (tryImportRelatedChange(item, modelObject)) {
                notifyDataChanged(i);
            }
            i++;
        }
    }

    protected boolean tryImportRelatedChange(T item, Object modelObject) {
        return false;
    }

    /**
     * Static, so the hook applies to every instance. Passing null turns it off.
     */
    public static void setListItemCustomization(IListItemCustomization customization){
        listItemCustomization = customization;
    }


    public void customItemHolderRender(ViewHolder holder) {
        //do nothing
    }

    public interface IListItemCustomization {
        void onListItemBinded(View view);
    }




    /**
     * Any negative return, like the default -1, makes the touch callback use its own duration.
     */
    protected long getAnimationDuration (RecyclerView recyclerView,
                               int animationType,
                               float animateDx,
                               float animateDy){

        return  -1L;
    }



    /**
     * Snaps a smooth-scroll target to the start vertically and leaves horizontal snapping at the
     * default. The scroll direction comes from the wrapped layout manager.
     */
    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        LinearLayoutManager linearLayoutManager;
        public TopSnappedSmoothScroller(Context context, LinearLayoutManager linearLayoutManager) {
            super(context);
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return super.getHorizontalSnapPreference();
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return this.linearLayoutManager.computeScrollVectorForPosition(targetPosition);
        }
    }

}
