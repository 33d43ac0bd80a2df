/*
 * Vertical, reorderable dashboard list. Dragging is allowed only while the static isTouchOnChild
 * is false, and a listener is told when a movable drag starts and when the order changes.
 * ListState remembers the outer scroll offset plus, for each self-scrolling tile, its first
 * completely visible position keyed by holder key; customItemHolderRender records those positions
 * when a child list goes idle, and restoreToState and setupListItem replay them. getCurrentState
 * returns the one state object the list keeps updating.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class VerticalHomeDashboardListView extends HomeDashboardListView {
    /**
     * Shared by every instance; while true, drag is disabled here and ViewInterceptTouch asks its
     * parent not to intercept touches.
     */
    public static boolean isTouchOnChild = false;

    private OnDashboardListReoderListener reoderListener;
    private ListState srollState;

    public VerticalHomeDashboardListView(Context context) {
        super(context);
    }

    public VerticalHomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalHomeDashboardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onItemsOrderChanged(View view, int fromPosition, int toPosition) {
        // Called after items swap, so the listener learns the drag has ended in a new order.
        if (reoderListener != null) {
            reoderListener.onListStopReorder();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        switch (viewType) {
            case HomeDashboardType.FINANCE_ID:
                return new HomeDashboardMyFinanceViewHolder(getContext());
            case HomeDashboardType.ORG_FINANCE_ID:
                return new HomeDashboardOrgFinanceViewHolder(getContext());
            case HomeDashboardType.MEMBERSHIP_ID:
                return new HomeDashboardMemberShipViewHolder(getContext());
            case HomeDashboardType.EVENTS_ID:
                return new HomeDashboardEventViewHolder(getContext());
            case HomeDashboardType.JOBS_ID:
                return new HomeDashboardJobViewHolder(getContext());
            case HomeDashboardType.VIDEOS_ID:
                return new HomeDashboardVideoViewHolder(getContext());
            default:
                break;
        }

        return null;
    }

    @Override
    protected boolean dragAndDropEnabled() {
        return !isTouchOnChild;
    }

    @Override
    protected int getMovementFlags(RecyclerView.ViewHolder viewHolder, int movementFlags) {
        int itemViewType = viewHolder.getItemViewType();
        // The view type 1 tile is pinned and cannot be moved
        if(itemViewType == 1) {
            movementFlags = 0;
        }
        // Start is reported only when a move is actually allowed, so the pinned tile never
        // triggers it.
        if (movementFlags != 0 && reoderListener != null) {
            reoderListener.onListStartReorder();
        }
        return movementFlags;
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        if (holder instanceof SelfScrollingHolder) {
            final SelfScrollingHolder scrollingHolder = (SelfScrollingHolder) holder;
            // When a child list comes to rest, its first completely visible position is saved
            // under the holder's key.
            scrollingHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handleScrollViewChanged(scrollingHolder, scrollingHolder.getCompletelyVisible());
                    }
                }
            });
        }
    }

    @Override
    protected boolean canDropOver(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // No tile may be dropped onto the finance tile's position.
        return targetHolder.getItemViewType() != HomeDashboardType.FINANCE_ID;
    }

    public void setReoderListener(OnDashboardListReoderListener reoderListener) {
        this.reoderListener = reoderListener;
    }

    public void reloadListState(ListState state) {
        restoreToState(state, 0L);
    }

    /**
     * The state is kept even when nothing needs restoring, so later binds and getCurrentState
     * reuse it. A non-zero delay posts the scroll through a Handler on the calling thread's
     * looper.
     */
    public void restoreToState(ListState state, long delayTime) {
        this.srollState = state;
        if (state != null && state.shouldRestore()) {
            if (delayTime == 0L) {
                scrollTo(state.scrollPosition.x, state.scrollPosition.y);
            } else {
                new Handler().postDelayed(() -> scrollTo(state.scrollPosition.x, state.scrollPosition.y), delayTime);
            }
        }
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, HomeDashboardObject data) {
        super.setupListItem(holder, position, data);
        // Child positions are replayed as each self-scrolling tile is bound, and only for keys
        // saved earlier.
        if (srollState != null && holder instanceof SelfScrollingHolder) {
            if (srollState.shouldRestore()) {
                Map<String, Integer> childListPosition = srollState.childListPosition;
                SelfScrollingHolder item = (SelfScrollingHolder) holder;
                if (childListPosition.containsKey(item.getHolderKey())) {
                    item.reloadToPosition(srollState.childListPosition.get(item.getHolderKey()));
                }
            }
        }
    }

    public ListState getCurrentState() {
        if (srollState == null) {
            srollState = new ListState();
        }
        // Refreshes the outer offset before returning the live state object, not a copy.
        srollState.setVerticalPosition(getScrollX(), getScrollY());
        return srollState;
    }

    private void handleScrollViewChanged(SelfScrollingHolder holder, int firstVisibleItemPosition) {
        if (srollState == null) {
            srollState = new ListState();
        }
        srollState.putChildPosition(holder.getHolderKey(), firstVisibleItemPosition);
    }

    public interface OnDashboardListReoderListener {
        void onListStopReorder();
        void onListStartReorder();
    }

    /**
     * Contract for tiles that contain their own scrolling list and can report and restore their
     * position by a stable key.
     */
    public interface SelfScrollingHolder {
        int getCompletelyVisible();
        void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener);
        void reloadToPosition(int position);
        String getHolderKey();
    }

    public static class ListState {
        public Point scrollPosition = new Point(0,0);
        public Map<String, Integer> childListPosition = new HashMap<>();

        public void setVerticalPosition(int scrollX, int scrollY) {
            scrollPosition.set(scrollX, scrollY);
        }

        public void putChildPosition(String holderKey, int position) {
            childListPosition.put(holderKey, position);
        }

        public boolean shouldRestore() {
            // A non-zero offset or any saved child position means restore: offset (0, 120) returns
            // true, offset (0, 0) with one child entry also returns true, and (0, 0) with no
            // entries returns false.
            return !scrollPosition.equals(new Point(0,0)) || CollectionUtils.isNotEmpty(childListPosition.values());
        }
    }
}
