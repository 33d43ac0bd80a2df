/*
 * Draws a copy of the current group's header over the top of an ExpandableListView. This happens
 * while that group is expanded and its own header row has scrolled past the top padding. On each
 * dispatchDraw pass the header view is fetched again from the adapter. floatingGroupView and
 * floatingGroupPosition carry the last view between passes so it can be reused as convertView. The
 * header is only painted onto the canvas, never added as a child view.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that, with the floating group enabled, keeps the header of the group
 * being scrolled through pinned at the top of the list; the next group's header pushes it up.
 */
public class PinnedHeaderListView extends ExpandableListView {
    private boolean floatingGroupEnabled = true;
    private View floatingGroupView;
    private int floatingGroupPosition = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isFloatingGroupEnabled() {
        return floatingGroupEnabled;
    }

    public void setFloatingGroupEnabled(boolean floatingGroupEnabled) {
        this.floatingGroupEnabled = floatingGroupEnabled;
        // Forces a redraw so the next dispatchDraw pass shows or drops the pinned header at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first, so the pinned header painted afterwards lies on top of them.
        super.dispatchDraw(canvas);
        if (!floatingGroupEnabled || getChildCount() == 0) {
            return;
        }
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int firstVisible = getFirstVisiblePosition();
        // Converts the first visible flat row into a packed group/child position. The group
        // decides which header gets pinned.
        long packed = getExpandableListPosition(firstVisible);
        int group = getPackedPositionGroup(packed);
        // A collapsed group, or a position outside the adapter's groups, has no header to pin.
        if (group < 0 || group >= adapter.getGroupCount() || !isGroupExpanded(group)) {
            return;
        }
        // The group's own header is fully shown at the top: nothing to pin.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        // The previous view is passed as convertView only when it belongs to the same group. For a
        // new group the adapter gets null and builds a fresh view.
        View convertView = group == floatingGroupPosition ? floatingGroupView : null;
        floatingGroupView = adapter.getGroupView(group, true, convertView, this);
        floatingGroupPosition = group;
        // The width is fixed to the list's inner width. The height is left unspecified so the
        // header takes its natural height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatingGroupView.measure(widthSpec, heightSpec);
        int headerHeight = floatingGroupView.getMeasuredHeight();
        floatingGroupView.layout(0, 0, floatingGroupView.getMeasuredWidth(), headerHeight);

        // The header of the next group, when it reaches the pinned one, pushes it up.
        int offset = 0;
        // The next group's header row is located as a flat position so it can be matched against
        // the visible children.
        int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
        if (group + 1 < adapter.getGroupCount()) {
            int childIndex = nextGroupFlatPos - firstVisible;
            if (childIndex >= 0 && childIndex < getChildCount()) {
                int nextTop = getChildAt(childIndex).getTop();
                if (nextTop < getPaddingTop() + headerHeight) {
                    // Example: paddingTop 0, headerHeight 50, next header's top at 30 gives an
                    // offset of -20. The pinned header's bottom then sits at 30, touching the
                    // incoming header.
                    offset = nextTop - (getPaddingTop() + headerHeight);
                }
            }
        }
        canvas.save();
        // Moves the canvas to the padded top-left corner, shifted up by the push offset.
        // canvas.restore() undoes this so later drawing is not displaced.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        floatingGroupView.draw(canvas);
        canvas.restore();
    }
}
