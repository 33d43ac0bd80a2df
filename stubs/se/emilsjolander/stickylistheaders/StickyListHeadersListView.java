// Stand-in for the pull-to-refresh fork of StickyListHeaders (se.emilsjolander.stickylistheaders): small working replacement written from the app's calls; replaces the whole package (the served 2.7.0 lacks the fork API).
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A list whose rows are grouped under headers; the header of the group at the top stays pinned
 * ("sticky") over the list. Pull-to-refresh (the fork's addition): when enabled, pulling down at
 * the top shows a "Refreshing..." header and calls PullToRefreshHeaderClickListener.onRefreshStarted();
 * onRefreshCompleted() hides it again.
 */
public class StickyListHeadersListView extends FrameLayout {

    /** Told when a header (in the list or the pinned one) is tapped. */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    /** A header click listener that is also told when a pull-to-refresh starts. */
    public interface PullToRefreshHeaderClickListener extends OnHeaderClickListener {
        void onRefreshStarted();
    }

    /** View tag key for a row's adapter position (an app-range id, as setTag(int, Object) needs). */
    private static final int ROW_TAG_KEY = 0x7f0f0f01;

    private final LinearLayout mContent;
    private final TextView mRefreshHeader;
    private final ListView mList;
    private final FrameLayout mStickyContainer;
    private StickyListHeadersAdapter mAdapter;
    private WrapperAdapter mWrapper;
    private OnHeaderClickListener mOnHeaderClickListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private View mStickyHeader;
    private int mStickyPosition = -1;
    private boolean mPullToRefreshEnabled = true;
    private boolean mRefreshing = false;
    private float mDownY = -1f;
    private final int mTouchSlop;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setText("Refreshing...");
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setTextColor(Color.DKGRAY);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mRefreshHeader.setPadding(pad, pad, pad, pad);
        mRefreshHeader.setVisibility(View.GONE);
        mContent.addView(mRefreshHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mList = new ListView(context);
        mList.setVerticalScrollBarEnabled(true);
        mContent.addView(mList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStickyContainer = new FrameLayout(context);
        addView(mStickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStickyContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null && mAdapter != null && mStickyPosition >= 0 && mStickyPosition < mAdapter.getCount() && mStickyHeader != null) {
                    mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, mStickyHeader, mStickyPosition, mAdapter.getHeaderId(mStickyPosition), true);
                }
            }
        });
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) mOnScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
                if (mOnScrollListener != null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /** The ListView inside. */
    public ListView getWrappedList() {
        return mList;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mStickyPosition = -1;
        mStickyContainer.removeAllViews();
        mStickyHeader = null;
        if (adapter == null) {
            mWrapper = null;
            mList.setAdapter(null);
            return;
        }
        mWrapper = new WrapperAdapter(adapter);
        mList.setAdapter(mWrapper);
        // as the library does, the sticky header follows once the list has its rows (an adapter may
        // be set before its data is grouped)
        mList.post(() -> {
            if (mAdapter == adapter) updateStickyHeader(mList.getFirstVisiblePosition());
        });
    }

    public StickyListHeadersAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mList.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }

    public void setSelectionFromTop(int position, int y) {
        mList.setSelectionFromTop(position, y);
    }

    public void smoothScrollToPosition(int position) {
        mList.smoothScrollToPosition(position);
    }

    public int getFirstVisiblePosition() {
        return mList.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return mList.getLastVisiblePosition();
    }

    public void setDivider(Drawable divider) {
        // The divider goes straight to the inner ListView in this stub. The library instead turns
        // the ListView's own divider off and draws dividers in its wrapped rows.
        mList.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mList.setDividerHeight(height);
    }

    public void addHeaderView(View v) {
        mList.addHeaderView(v);
    }

    public void removeHeaderView(View v) {
        mList.removeHeaderView(v);
    }

    public void addFooterView(View v) {
        mList.addFooterView(v);
    }

    public void removeFooterView(View v) {
        mList.removeFooterView(v);
    }

    public void setFastScrollEnabled(boolean enabled) {
        mList.setFastScrollEnabled(enabled);
    }

    public void invalidateViews() {
        mList.invalidateViews();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return mList.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
        mList.onRestoreInstanceState(state);
    }

    /** Pull-to-refresh on (the default). */
    public void enablePullToRefresh() {
        mPullToRefreshEnabled = true;
    }

    /** Pull-to-refresh off; an ongoing refresh header is hidden. */
    public void disablePullToRefresh() {
        mPullToRefreshEnabled = false;
        onRefreshCompleted();
    }

    /** Ends a refresh: hides the refresh header. */
    public void onRefreshCompleted() {
        mRefreshing = false;
        mRefreshHeader.setVisibility(View.GONE);
    }

    /** Height of the refresh header while it shows, else 0. */
    public int getHeaderHeight() {
        return mRefreshHeader.getVisibility() == View.VISIBLE ? mRefreshHeader.getHeight() : 0;
    }

    private boolean isListAtTop() {
        if (mList.getChildCount() == 0) return true;
        return mList.getFirstVisiblePosition() == 0 && mList.getChildAt(0).getTop() >= mList.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handlePull(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void handlePull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isListAtTop() ? ev.getY() : -1f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && mPullToRefreshEnabled && !mRefreshing && ev.getY() - mDownY > mTouchSlop * 4 && isListAtTop()) {
                    startRefresh();
                }
                break;
            default:
                mDownY = -1f;
        }
    }

    /** Shows the refresh header and tells the listener (if it takes refresh calls). */
    protected void startRefresh() {
        mRefreshing = true;
        mDownY = -1f;
        mRefreshHeader.setVisibility(View.VISIBLE);
        if (mOnHeaderClickListener instanceof PullToRefreshHeaderClickListener) {
            ((PullToRefreshHeaderClickListener) mOnHeaderClickListener).onRefreshStarted();
        }
    }

    /** Pins the header of the group the first visible row belongs to. */
    private void updateStickyHeader(int firstVisibleItem) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mStickyContainer.removeAllViews();
            mStickyHeader = null;
            mStickyPosition = -1;
            return;
        }
        int position = firstVisibleItem - mList.getHeaderViewsCount();
        if (position < 0 || position >= mAdapter.getCount()) {
            mStickyContainer.removeAllViews();
            mStickyHeader = null;
            mStickyPosition = -1;
            return;
        }
        if (mStickyPosition >= 0 && mStickyPosition < mAdapter.getCount() && mAdapter.getHeaderId(mStickyPosition) == mAdapter.getHeaderId(position) && mStickyHeader != null) {
            mStickyPosition = position;
            return;
        }
        mStickyPosition = position;
        // A new header view is built and swapped in whenever the pinned group changes; it does not
        // slide up as the next group's header reaches the top. The library, by contrast, passes
        // its current sticky header back as convertView and pushes it off the top as the next
        // header arrives.
        View header = mAdapter.getHeaderView(position, null, mStickyContainer);
        mStickyContainer.removeAllViews();
        mStickyHeader = header;
        if (header != null) {
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            mStickyContainer.addView(header);
        }
    }

    /** Whether the row at position shows its items (expandable subclass collapses groups). */
    protected boolean isItemVisible(int position) {
        return true;
    }

    /** Visible item views of the group with the given header id. */
    protected Map<Integer, View> visibleItemViews(long headerId) {
        Map<Integer, View> views = new HashMap<>();
        if (mAdapter == null) return views;
        for (int i = 0; i < mList.getChildCount(); i++) {
            View row = mList.getChildAt(i);
            Object tag = row.getTag(ROW_TAG_KEY);
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                if (position < mAdapter.getCount() && mAdapter.getHeaderId(position) == headerId && row instanceof LinearLayout && ((LinearLayout) row).getChildCount() > 1) {
                    views.put(position, ((LinearLayout) row).getChildAt(1));
                }
            }
        }
        return views;
    }


    /** Wraps the app's adapter: a row is [header if first of its group] + item. */
    private class WrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mDelegate;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mStickyPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    mStickyPosition = -1;
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        private boolean startsGroup(int position) {
            return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            }
            row.setTag(ROW_TAG_KEY, position);
            final View header;
            if (startsGroup(position)) {
                header = mDelegate.getHeaderView(position, oldHeader != null && oldHeader.getVisibility() == View.VISIBLE ? oldHeader : null, row);
                header.setVisibility(View.VISIBLE);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHeaderClickListener != null) {
                            mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header, position, mDelegate.getHeaderId(position), false);
                        }
                    }
                });
            } else {
                header = oldHeader != null ? oldHeader : new View(parent.getContext());
                header.setVisibility(View.GONE);
            }
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            row.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            View item = mDelegate.getView(position, oldItem, row);
            if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
            item.setVisibility(isItemVisible(position) ? View.VISIBLE : View.GONE);
            row.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
