// Stand-in for the pull-to-refresh fork of StickyListHeaders (se.emilsjolander.stickylistheaders): small working replacement written from the app's calls; replaces the whole package (the served 2.7.0 lacks the fork API).
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A sticky-headers list whose groups can be collapsed/expanded by header id. */
public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {
    public static final int ANIMATION_EXPAND = 0;
    public static final int ANIMATION_COLLAPSE = 1;

    /** Runs the show/hide of an item view; without one the view is just shown or hidden. */
    public interface IAnimationExecutor {
        void executeAnim(View target, int animType);
    }

    private final Set<Long> mCollapsedHeaderIds = new HashSet<>();
    private IAnimationExecutor mAnimExecutor;

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimExecutor(IAnimationExecutor animExecutor) {
        mAnimExecutor = animExecutor;
    }

    /** As the library keeps the collapsed groups with the adapter it wraps, a new adapter starts with every group shown. */
    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        mCollapsedHeaderIds.clear();
        super.setAdapter(adapter);
    }

    public boolean isHeaderCollapsed(long headerId) {
        return mCollapsedHeaderIds.contains(headerId);
    }

    /** Hides the items under the header. */
    public void collapse(long headerId) {
        if (!mCollapsedHeaderIds.add(headerId)) return;
        for (Map.Entry<Integer, View> e : visibleItemViews(headerId).entrySet()) animate(e.getValue(), ANIMATION_COLLAPSE);
    }

    /** Shows the items under the header again. */
    public void expand(long headerId) {
        if (!mCollapsedHeaderIds.remove(headerId)) return;
        for (Map.Entry<Integer, View> e : visibleItemViews(headerId).entrySet()) animate(e.getValue(), ANIMATION_EXPAND);
    }

    private void animate(View target, int type) {
        if (mAnimExecutor != null) {
            mAnimExecutor.executeAnim(target, type);
        } else {
            target.setVisibility(type == ANIMATION_EXPAND ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean isItemVisible(int position) {
        StickyListHeadersAdapter adapter = getAdapter();
        return adapter == null || !mCollapsedHeaderIds.contains(adapter.getHeaderId(position));
    }
}
