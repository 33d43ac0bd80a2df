/*
 * Lays columns out side by side in a horizontally scrolling row, each column a header, a
 * RecyclerView list and a footer, and moves items or whole columns with the platform drag-and-drop
 * framework. A long press on an item (through the adapter's DragStartCallback) or on a column's
 * drag view creates a DragState, which becomes both the drag's local state and mDragState. Drag
 * events on the column layout update its target column and row, and finishing the drag moves the
 * data in the adapters or reorders the columns. mColumns, mLists, mHeaders and mFooters stay
 * index-aligned, and the snapping settings decide whether scrolls, flings and drops settle on a
 * column.
 */
package com.elrafen.ondeck.ui.draglistview;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of columns side by side that scrolls sideways. Each column shows a header, a vertical
 * list and a footer. Items can be dragged within a list and from one list to another, and whole
 * columns can be dragged to another place by their drag view (a long press starts either drag).
 * The board callback decides what may be dragged and dropped; the board listener hears about
 * the moves.
 */
public class BoardView extends HorizontalScrollView {

    public enum ColumnSnapPosition {
        LEFT, CENTER, RIGHT
    }

    public interface BoardCallback {
        boolean canDragItemAtPosition(int column, int row);

        boolean canDropItemAtPosition(int oldColumn, int oldRow, int newColumn, int newRow);
    }

    public interface BoardListener {
        void onItemDragStarted(int column, int row);

        void onItemChangedPosition(int oldColumn, int oldRow, int newColumn, int newRow);

        void onItemChangedColumn(int oldColumn, int newColumn);

        void onItemDragEnded(int fromColumn, int fromRow, int toColumn, int toRow);

        void onFocusedColumnChanged(int oldColumn, int newColumn);

        void onColumnDragStarted(int position);

        void onColumnDragChangedPosition(int oldPosition, int newPosition);

        void onColumnDragEnded(int position);
    }

    /** What is being dragged, kept as the drag's local state. */
    private static class DragState {
        /**
         * Marks a whole-column drag, which uses only the column fields, as opposed to an item
         * drag.
         */
        boolean isColumn;
        int fromColumn;
        int fromRow;
        /**
         * toColumn and toRow start at the origin and follow the pointer through updateTarget; they
         * give the place used on drop.
         */
        int toColumn;
        int toRow;
        long itemId = RecyclerView.NO_ID;
        View draggedView;
        DragItem dragItem;
    }

    private final LinearLayout mColumnLayout;
    /**
     * Index-aligned with mLists, mHeaders and mFooters: entry i of each belongs to column i, and
     * every add, remove or move changes all four together.
     */
    private final List<View> mColumns = new ArrayList<>();
    private final List<RecyclerView> mLists = new ArrayList<>();
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    private BoardCallback mBoardCallback;
    private BoardListener mBoardListener;
    private DragItem mDragItem;
    private DragItem mColumnDragItem;
    /**
     * Non-null only while a drag started by this board is under way; it blocks a second drag and
     * lets onBoardDrag ignore drags from elsewhere.
     */
    private DragState mDragState;
    private ColumnSnapPosition mSnapPosition = ColumnSnapPosition.CENTER;
    private boolean mDragEnabled = true;
    private boolean mSnapToColumnsWhenScrolling = true;
    private boolean mSnapToColumnWhenDragging = true;
    private boolean mSnapDragItemToTouch = true;
    private boolean mSnapToColumnInLandscape = false;
    /**
     * Stays -1 until the first scrollToColumn, so the first focus report has -1 as its old column.
     */
    private int mFocusedColumn = -1;
    /**
     * Set by fling during super.onTouchEvent so that the snap posted on finger lift does not
     * override the fling's own target.
     */
    private boolean mFlung;

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragItem = new DragItem(context);
        mColumnDragItem = new DragItem(context);
        mColumnLayout = new LinearLayout(context);
        mColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The drag listener sits on the inner column layout, so drag coordinates are in layout
        // space, including the part scrolled out of view.
        mColumnLayout.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                return onBoardDrag(event);
            }
        });
        addView(mColumnLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    //region settings
    public void setBoardCallback(BoardCallback boardCallback) {
        mBoardCallback = boardCallback;
    }

    public void setBoardListener(BoardListener boardListener) {
        mBoardListener = boardListener;
    }

    public void setCustomDragItem(DragItem dragItem) {
        // Null restores a default drag item; the board's snap-to-touch setting is applied again so
        // the new item follows it.
        mDragItem = dragItem != null ? dragItem : new DragItem(getContext());
        mDragItem.setSnapToTouch(mSnapDragItemToTouch);
    }

    public void setCustomColumnDragItem(DragItem dragItem) {
        mColumnDragItem = dragItem != null ? dragItem : new DragItem(getContext());
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setSnapToColumnsWhenScrolling(boolean snapToColumn) {
        mSnapToColumnsWhenScrolling = snapToColumn;
    }

    public void setSnapToColumnWhenDragging(boolean snapToColumn) {
        mSnapToColumnWhenDragging = snapToColumn;
    }

    public void setSnapDragItemToTouch(boolean snapToTouch) {
        mSnapDragItemToTouch = snapToTouch;
        mDragItem.setSnapToTouch(snapToTouch);
    }

    public void setSnapToColumnInLandscape(boolean snapToColumnInLandscape) {
        mSnapToColumnInLandscape = snapToColumnInLandscape;
    }

    public void setColumnSnapPosition(ColumnSnapPosition snapPosition) {
        mSnapPosition = snapPosition;
    }
    //endregion

    //region columns
    /**
     * Adds a column at the end: the header, the list showing the adapter's items and the footer
     * (header and footer may be null). A long press on columnDragView drags the whole column.
     */
    public RecyclerView addColumn(final DragItemAdapter adapter, View header, View footer, View columnDragView, boolean hasFixedItemSize) {
        final LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);

        final RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(hasFixedItemSize);
        list.setMotionEventSplittingEnabled(false);
        list.setAdapter(adapter);
        adapter.setDragStartedListener(new DragItemAdapter.DragStartCallback() {
            @Override
            public boolean startDrag(View itemView, long itemId) {
                return startItemDrag(list, itemView, itemId);
            }

            @Override
            public boolean isDragging() {
                // Reports true while any drag on the board runs, not only one started from this
                // adapter.
                return mDragState != null;
            }
        });

        if (header != null) {
            column.addView(header);
        }
        // Height 0 with weight 1 makes the list fill the height left between the header and the
        // footer.
        column.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (footer != null) {
            column.addView(footer);
        }
        if (columnDragView != null) {
            columnDragView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return startColumnDrag(column);
                }
            });
        }

        mColumns.add(column);
        mLists.add(list);
        // Null headers and footers are still added so the lists stay index-aligned with the
        // columns.
        mHeaders.add(header);
        mFooters.add(footer);
        mColumnLayout.addView(column, new LinearLayout.LayoutParams(getColumnWidth(), LayoutParams.MATCH_PARENT));
        return list;
    }

    private int getColumnWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen, for example, a column is 540 px wide in portrait and 270 px in
        // landscape.
        return isPortrait() ? screenWidth / 2 : screenWidth / 4;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void removeColumn(int column) {
        // Out-of-range indices are ignored; the columns after the removed one shift down by one
        // index.
        if (column < 0 || column >= mColumns.size()) return;
        mColumnLayout.removeView(mColumns.remove(column));
        mLists.remove(column);
        mHeaders.remove(column);
        mFooters.remove(column);
    }

    public int getColumnCount() {
        return mColumns.size();
    }

    public DragItemAdapter getAdapter(int column) {
        if (column < 0 || column >= mLists.size()) return null;
        return (DragItemAdapter) mLists.get(column).getAdapter();
    }

    public View getHeaderView(int column) {
        return column < 0 || column >= mHeaders.size() ? null : mHeaders.get(column);
    }

    public List<View> getmHeaders() {
        return mHeaders;
    }

    public List<View> getmFooters() {
        return mFooters;
    }

    public int getColumnOfHeader(View header) {
        // Null is answered with -1 so it never matches a column that was added without a header.
        return header == null ? -1 : mHeaders.indexOf(header);
    }

    public int getColumnOfFooter(View footer) {
        return footer == null ? -1 : mFooters.indexOf(footer);
    }
    //endregion

    //region dragging
    private boolean startItemDrag(RecyclerView list, View itemView, long itemId) {
        if (!mDragEnabled || mDragState != null) return false;
        int column = mLists.indexOf(list);
        DragItemAdapter adapter = (DragItemAdapter) list.getAdapter();
        if (column < 0 || adapter == null) return false;
        // The row comes from the item id rather than the view's position, and an id with no
        // position ends the attempt.
        int row = adapter.getPositionForItemId(itemId);
        if (row == RecyclerView.NO_POSITION) return false;
        if (mBoardCallback != null && !mBoardCallback.canDragItemAtPosition(column, row)) return false;

        DragState state = new DragState();
        state.fromColumn = state.toColumn = column;
        state.fromRow = state.toRow = row;
        state.itemId = itemId;
        state.draggedView = itemView;
        state.dragItem = mDragItem;
        if (!startDrag(itemView, state)) return false;

        adapter.setDragItemId(itemId);
        // INVISIBLE rather than GONE keeps the item's space in the list while its shadow moves.
        itemView.setVisibility(INVISIBLE);
        if (mBoardListener != null) {
            mBoardListener.onItemDragStarted(column, row);
        }
        return true;
    }

    private boolean startColumnDrag(View column) {
        if (!mDragEnabled || mDragState != null) return false;
        int position = mColumns.indexOf(column);
        if (position < 0) return false;
        DragState state = new DragState();
        state.isColumn = true;
        state.fromColumn = state.toColumn = position;
        state.draggedView = column;
        state.dragItem = mColumnDragItem;
        if (!startDrag(column, state)) return false;
        // The column is dimmed while dragged and restored to full opacity in finishDrag.
        column.setAlpha(0.3f);
        if (mBoardListener != null) {
            mBoardListener.onColumnDragStarted(position);
        }
        return true;
    }

    private boolean startDrag(final View view, DragState state) {
        final DragItem dragItem = state.dragItem;
        dragItem.prepare(view);
        dragItem.onStartDragAnimation(dragItem.getDragItemView());
        DragShadowBuilder shadow = new DragShadowBuilder(view) {
            @Override
            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                View dragView = dragItem.getDragItemView();
                // A shadow needs at least 1 px in each direction, so an unmeasured drag view still
                // yields a valid size.
                outShadowSize.set(Math.max(1, dragView.getMeasuredWidth()), Math.max(1, dragView.getMeasuredHeight()));
                // The shadow is held at its horizontal centre, and vertically at its centre when
                // snapping to touch, otherwise at its top edge.
                outShadowTouchPoint.set(outShadowSize.x / 2, dragItem.isSnapToTouch() ? outShadowSize.y / 2 : 0);
            }

            @Override
            public void onDrawShadow(Canvas canvas) {
                dragItem.getDragItemView().draw(canvas);
            }
        };
        // Set before the call so the events of this drag match mDragState in onBoardDrag, and
        // cleared again when the platform refuses to start the drag.
        mDragState = state;
        boolean started = ViewCompat.startDragAndDrop(view, ClipData.newPlainText("", ""), shadow, state, 0);
        if (!started) {
            mDragState = null;
        }
        return started;
    }

    private boolean onBoardDrag(DragEvent event) {
        DragState state = mDragState;
        // Only events carrying this board's current DragState are accepted; returning false for
        // others makes the layout ignore those drags.
        if (state == null || event.getLocalState() != state) return false;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                updateTarget(state, (int) event.getX(), (int) event.getY());
                scrollWhileDragging((int) event.getX());
                return true;
            case DragEvent.ACTION_DROP:
                updateTarget(state, (int) event.getX(), (int) event.getY());
                finishDrag(state, true);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // After a drop, finishDrag has already cleared mDragState, so this runs only when
                // the drag ends without a drop on this layout, and the item or column goes back to
                // its origin.
                if (mDragState == state) {
                    finishDrag(state, false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Works out the column and row under the pointer (board coordinates) and reports changes.
     */
    private void updateTarget(DragState state, int x, int y) {
        int column = getColumnAt(x);
        if (column < 0) return;
        if (state.isColumn) {
            if (column != state.toColumn && mBoardListener != null) {
                mBoardListener.onColumnDragChangedPosition(state.toColumn, column);
            }
            state.toColumn = column;
            return;
        }
        View columnView = mColumns.get(column);
        RecyclerView list = mLists.get(column);
        // Converts layout coordinates into the list's own by subtracting the column's and the
        // list's offsets, as findChildViewUnder needs.
        int listX = x - columnView.getLeft() - list.getLeft();
        int listY = y - columnView.getTop() - list.getTop();
        View child = list.findChildViewUnder(listX, listY);
        int row = child == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(child);
        // Over a gap or below the last item the target is the end of the list: the item count in
        // another column (append), one less in the origin column because the dragged item is still
        // counted there; e.g. with 5 items in the origin column the target is row 4.
        if (row == RecyclerView.NO_POSITION) {
            RecyclerView.Adapter adapter = list.getAdapter();
            row = adapter == null ? 0 : adapter.getItemCount();
            if (column == state.fromColumn && row > 0) row--;
        }
        if (mBoardListener != null) {
            // onItemChangedColumn fires before onItemChangedPosition, and each only on an actual
            // change.
            if (column != state.toColumn) {
                mBoardListener.onItemChangedColumn(state.toColumn, column);
            }
            if (column != state.toColumn || row != state.toRow) {
                mBoardListener.onItemChangedPosition(state.toColumn, state.toRow, column, row);
            }
        }
        state.toColumn = column;
        state.toRow = row;
    }

    private int getColumnAt(int x) {
        for (int i = 0; i < mColumns.size(); i++) {
            View column = mColumns.get(i);
            if (x >= column.getLeft() && x < column.getRight()) return i;
        }
        // A pointer outside every column maps to the first column when left of it and to the last
        // one otherwise; -1 only when there are no columns.
        return mColumns.isEmpty() ? -1 : (x < mColumns.get(0).getLeft() ? 0 : mColumns.size() - 1);
    }

    private void scrollWhileDragging(int x) {
        int visibleX = x - getScrollX();
        // The edge zones are an eighth of the view's width; e.g. at 800 px wide, a pointer within
        // 100 px of either edge scrolls 50 px that way on each location event.
        int edge = getWidth() / 8;
        if (visibleX < edge) {
            smoothScrollBy(-edge / 2, 0);
        } else if (visibleX > getWidth() - edge) {
            smoothScrollBy(edge / 2, 0);
        }
    }

    private void finishDrag(DragState state, boolean dropped) {
        // Cleared first so a new drag can start and the DRAG_ENDED event that follows a drop is
        // ignored.
        mDragState = null;
        state.dragItem.onEndDragAnimation(state.dragItem.getDragItemView());
        if (state.isColumn) {
            state.draggedView.setAlpha(1f);
            // A drag that ended without a drop leaves the column where it was.
            int to = dropped ? state.toColumn : state.fromColumn;
            if (to != state.fromColumn) {
                moveColumn(state.fromColumn, to);
            }
            if (mBoardListener != null) {
                mBoardListener.onColumnDragEnded(to);
            }
            if (mSnapToColumnWhenDragging) {
                scrollToColumn(to);
            }
            return;
        }

        DragItemAdapter fromAdapter = getAdapter(state.fromColumn);
        int toColumn = state.fromColumn;
        int toRow = state.fromRow;
        // The item moves only on a drop the callback allows; otherwise toColumn and toRow stay at
        // the origin and the item returns to its place.
        if (dropped && fromAdapter != null && (mBoardCallback == null
                || mBoardCallback.canDropItemAtPosition(state.fromColumn, state.fromRow, state.toColumn, state.toRow))) {
            toColumn = state.toColumn;
            toRow = state.toRow;
        }
        if (fromAdapter != null) {
            fromAdapter.setDragItemId(RecyclerView.NO_ID);
            if (toColumn == state.fromColumn) {
                // Clamped to the last index so the move stays inside the list.
                toRow = Math.min(toRow, fromAdapter.getItemCount() - 1);
                if (toRow != state.fromRow) {
                    fromAdapter.changeItemPosition(state.fromRow, toRow);
                }
            } else {
                DragItemAdapter toAdapter = getAdapter(toColumn);
                // The item is removed first, and inserting at no more than the target list's size
                // appends it when the row lies past the end.
                Object item = fromAdapter.removeItem(state.fromRow);
                toRow = Math.min(toRow, toAdapter.getItemCount());
                toAdapter.addItem(toRow, item);
            }
            fromAdapter.notifyDataSetChanged();
        }
        state.draggedView.setVisibility(VISIBLE);
        if (mBoardListener != null) {
            mBoardListener.onItemDragEnded(state.fromColumn, state.fromRow, toColumn, toRow);
        }
        if (mSnapToColumnWhenDragging) {
            scrollToColumn(toColumn);
        }
    }

    private void moveColumn(int from, int to) {
        // All four lists move together, so index i keeps pointing to one column's views after the
        // reorder.
        View column = mColumns.remove(from);
        RecyclerView list = mLists.remove(from);
        View header = mHeaders.remove(from);
        View footer = mFooters.remove(from);
        mColumns.add(to, column);
        mLists.add(to, list);
        mHeaders.add(to, header);
        mFooters.add(to, footer);
        // The layout params are read before the view is removed so the column is reinserted with
        // the same width.
        ViewGroup.LayoutParams params = column.getLayoutParams();
        mColumnLayout.removeView(column);
        mColumnLayout.addView(column, to, params);
    }
    //endregion

    //region snapping
    private boolean shouldSnap() {
        // Snapping needs mSnapToColumnsWhenScrolling, and in landscape also
        // mSnapToColumnInLandscape.
        return mSnapToColumnsWhenScrolling && (isPortrait() || mSnapToColumnInLandscape);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mFlung = false;
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // The snap is posted so it runs after the scroll view has handled the lift, and it is
        // skipped when a fling already chose a column.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && shouldSnap() && !mFlung) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToColumn(getClosestColumn());
                }
            });
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        if (!shouldSnap()) {
            super.fling(velocityX);
            return;
        }
        mFlung = true;
        int column = getClosestColumn();
        // A fling moves one column in its direction from the closest one, clamped to the ends;
        // e.g. a positive velocity from column 2 targets column 3, and from the last column stays
        // there.
        column += velocityX > 0 ? 1 : (velocityX < 0 ? -1 : 0);
        scrollToColumn(Math.max(0, Math.min(column, mColumns.size() - 1)));
    }

    /**
     * Returns -1 when the board has no columns, which scrollToColumn ignores.
     */
    private int getClosestColumn() {
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < mColumns.size(); i++) {
            int distance = Math.abs(getSnapScrollX(i) - getScrollX());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private int getSnapScrollX(int column) {
        View view = mColumns.get(column);
        switch (mSnapPosition) {
            case LEFT:
                return view.getLeft();
            case RIGHT:
                return view.getRight() - getWidth();
            default:
                // CENTER aligns the column's middle with the view's middle; e.g. a 540 px column
                // at left 540 in a 1080 px view gives 540 + 270 - 540 = 270.
                return view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        }
    }

    private void scrollToColumn(int column) {
        if (column < 0 || column >= mColumns.size()) return;
        // Negative targets, which RIGHT or CENTER can give for the first columns, are raised to 0.
        smoothScrollTo(Math.max(0, getSnapScrollX(column)), 0);
        // The listener hears only real focus changes, not repeated scrolls to the same column.
        if (column != mFocusedColumn) {
            int old = mFocusedColumn;
            mFocusedColumn = column;
            if (mBoardListener != null) {
                mBoardListener.onFocusedColumnChanged(old, column);
            }
        }
    }
    //endregion
}
