// Stand-in for the app's modified copy of PullToRefresh-ListView (eu.erikw.PullToRefreshListView): small working replacement written from the app's calls.
package eu.erikw;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * A ListView with a pull-to-refresh header: pulling down at the top shows "Pull to refresh", past
 * a threshold "Release to refresh"; releasing there shows "Loading..." and calls the
 * OnRefreshListener; onRefreshComplete() hides the header again (and notes the update time).
 */
public class PullToRefreshListView extends ListView {

    /** Told when the user asked for a refresh by pulling. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when setAdapter replaces the adapter. */
    public interface IAdapterChangeListener {
        void onAdapterChanged(Adapter previousAdapter, Adapter currentAdapter);
    }

    private enum State {
        IDLE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private final LinearLayout mHeaderContainer;
    private final LinearLayout mHeader;
    private final TextView mText;
    private final TextView mLastUpdatedText;
    private State mState = State.IDLE;
    private OnRefreshListener mOnRefreshListener;
    private IAdapterChangeListener mAdapterChangeListener;
    private ListAdapter mAdapter;
    private boolean mPullToRefreshEnabled = true;
    private boolean mShowLastUpdatedText = false;
    private Date mLastUpdated = null;
    private float mDownY = -1f;
    private final int mThreshold;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mHeaderContainer = new LinearLayout(context);
        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(pad, pad, pad, pad);
        mText = new TextView(context);
        mText.setTextColor(Color.DKGRAY);
        mText.setGravity(Gravity.CENTER);
        mLastUpdatedText = new TextView(context);
        mLastUpdatedText.setTextColor(Color.GRAY);
        mLastUpdatedText.setGravity(Gravity.CENTER);
        mLastUpdatedText.setVisibility(View.GONE);
        mHeader.addView(mText);
        mHeader.addView(mLastUpdatedText);
        // The header is shown or hidden at once at its natural height; the library's header grows
        // with the pull, shows an arrow or spinner, and animates back.
        mHeader.setVisibility(View.GONE);
        mHeaderContainer.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(mHeaderContainer, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setAdapterChangeListener(IAdapterChangeListener listener) {
        mAdapterChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter previous = mAdapter;
        mAdapter = adapter;
        super.setAdapter(adapter);
        if (mAdapterChangeListener != null) mAdapterChangeListener.onAdapterChanged(previous, adapter);
    }

    /** Shows "Last updated: ..." under the refresh text once a refresh has completed. */
    public void setShowLastUpdatedText(boolean showLastUpdatedText) {
        mShowLastUpdatedText = showLastUpdatedText;
        updateHeader();
    }

    /** Pulling no longer refreshes; a shown header is hidden. */
    public void disablePullToRefresh() {
        mPullToRefreshEnabled = false;
        setState(State.IDLE);
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** Ends a refresh: hides the header and remembers the time. */
    public void onRefreshComplete() {
        mLastUpdated = new Date();
        setState(State.IDLE);
    }

    private void setState(State state) {
        mState = state;
        updateHeader();
    }

    private void updateHeader() {
        switch (mState) {
            case PULL_TO_REFRESH:
                mText.setText("Pull to refresh");
                break;
            case RELEASE_TO_REFRESH:
                mText.setText("Release to refresh");
                break;
            case REFRESHING:
                mText.setText("Loading...");
                break;
            default:
                break;
        }
        boolean showTime = mShowLastUpdatedText && mLastUpdated != null;
        if (showTime) {
            mLastUpdatedText.setText("Last updated: " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(mLastUpdated));
        }
        mLastUpdatedText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        mHeader.setVisibility(mState == State.IDLE ? View.GONE : View.VISIBLE);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled || mState == State.REFRESHING) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? event.getY() : -1f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0 && isAtTop()) mDownY = event.getY();
                if (mDownY >= 0) {
                    float pulled = event.getY() - mDownY;
                    if (pulled > 0 && isAtTop()) {
                        setState(pulled > mThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                    } else if (mState != State.IDLE) {
                        setState(State.IDLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mDownY = -1f;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
                } else if (mState == State.PULL_TO_REFRESH) {
                    setState(State.IDLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1f;
                if (mState != State.REFRESHING) setState(State.IDLE);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
