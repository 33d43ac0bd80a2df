/*
 * An abstract view that puts an ExpandableDragDropListView inside a SwipeRefreshLayout. Subclasses
 * supply view-holder creation and binding, expand and collapse handling, and reorder callbacks;
 * the anonymous inner list forwards each of its own abstract callbacks to the matching method
 * here. A pull gesture calls onRefresh, which notifies the listener set through
 * setOnRefreshListener, and the caller ends the spinner with doneRefresh. init must run before
 * setData, getSections, getAllParentViews, getParentViewHolderAtPosition and the notify methods,
 * because these use the inner list without checking it; doneRefresh, toggleListView and
 * isAllBucketsCollapsed instead do nothing or return false before init.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vn.daltenor.widget.RelativeLayout;

import java.util.List;

public abstract class PullToRefreshExpandableDragDropListView<P extends ExpandableDragDropListView.ParentDataModel, C extends ExpandableDragDropListView.ChildDataModel>
        extends RelativeLayout {

    protected abstract ExpandableDragDropListView.SimpleParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    protected abstract ExpandableDragDropListView.SimpleChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    protected abstract void onBindParentViewHolder(ExpandableDragDropListView.SimpleParentViewHolder parentViewHolder, int parentPosition, P parent);

    protected abstract void onBindChildViewHolder(ExpandableDragDropListView.SimpleChildViewHolder childViewHolder, P parentData, int parentPosition, int childPosition, C data);

    protected abstract void onItemsOrderChanged(View dragView, int dragLine, P dragParentData, C dragData, int dropLine, P dropParentData, C dropData);

    public abstract void onListViewToggleFinished();

    protected abstract void onParentViewHolderExpanded(ExpandableDragDropListView.SimpleParentViewHolder parentViewHolder, int parentPosition, P parent);

    protected abstract void onParentViewHolderCollapsed(ExpandableDragDropListView.SimpleParentViewHolder parentViewHolder, int parentPosition, P parent);

    /**
     * Created lazily by the first init call and null until then. Its class is used raw here, so
     * the P and C types are checked only in the anonymous subclass.
     */
    private ExpandableDragDropListView expandableDragDropListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional. It can be set before or after init, because onRefresh reads it only when a refresh
     * happens.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public PullToRefreshExpandableDragDropListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableDragDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableDragDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first call builds the hierarchy: the list goes inside the refresh layout, which goes
     * inside this view. Later calls skip that step and only reload data, so calling init again
     * never adds a second refresh layout.
     */
    public void init(List<P> sections) {
        if (expandableDragDropListView == null) {
            // Each override simply forwards to the same-named abstract method of this wrapper, so
            // subclasses of the wrapper supply all list behaviour.
            expandableDragDropListView = new ExpandableDragDropListView<P, C>(getContext()) {
                @Override
                public void onListViewToggleFinished() {
                    PullToRefreshExpandableDragDropListView.this.onListViewToggleFinished();
                }

                @Override
                protected void onItemsOrderChanged(View dragView, int dragLine, P dragParentData, C dragData, int dropLine, P dropParentData, C dropData) {
                    PullToRefreshExpandableDragDropListView.this.onItemsOrderChanged(dragView, dragLine, dragParentData, dragData, dropLine, dropParentData, dropData);
                }

                @Override
                protected ExpandableDragDropListView.SimpleParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
                    return PullToRefreshExpandableDragDropListView.this.onCreateParentViewHolder(parentViewGroup, viewType);
                }

                @Override
                protected ExpandableDragDropListView.SimpleChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
                    return PullToRefreshExpandableDragDropListView.this.onCreateChildViewHolder(childViewGroup, viewType);
                }

                @Override
                protected void onBindParentViewHolder(ExpandableDragDropListView.SimpleParentViewHolder parentViewHolder, int parentPosition, P parent) {
                    PullToRefreshExpandableDragDropListView.this.onBindParentViewHolder(parentViewHolder, parentPosition, parent);
                }

                @Override
                protected void onBindChildViewHolder(ExpandableDragDropListView.SimpleChildViewHolder childViewHolder, P parentData, int parentPosition, int childPosition, C data) {
                    PullToRefreshExpandableDragDropListView.this.onBindChildViewHolder(childViewHolder, parentData, parentPosition, childPosition, data);
                }

                @Override
                protected void onParentViewHolderExpanded(ExpandableDragDropListView.SimpleParentViewHolder parentViewHolder, int parentPosition, P parent) {
                    PullToRefreshExpandableDragDropListView.this.onParentViewHolderExpanded(parentViewHolder, parentPosition, parent);
                }

                @Override
                protected void onParentViewHolderCollapsed(ExpandableDragDropListView.SimpleParentViewHolder parentViewHolder, int parentPosition, P parent) {
                    PullToRefreshExpandableDragDropListView.this.onParentViewHolderCollapsed(parentViewHolder, parentPosition, parent);
                }

            };
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    PullToRefreshExpandableDragDropListView.this.onRefresh();
                }
            });
            // "#00000000" is fully transparent ARGB, so whatever sits behind the list shows
            // through.
            expandableDragDropListView.setBackgroundColor(Color.parseColor("#00000000"));
            swipeRefreshLayout.addView(expandableDragDropListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The spinner colour comes from an app colour resource named "colorAccent". If none
            // exists, getColorFrom returns 0 and the spinner colour is 0, which is fully
            // transparent.
            swipeRefreshLayout.setColorSchemeColors(getColorFrom(getContext(), 0, "colorAccent"));
            addView(swipeRefreshLayout, new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Runs on every call, including the first, once the hierarchy exists.
        expandableDragDropListView.initData(sections);
    }

    public void setData(List<P> sections) {
        expandableDragDropListView.setData(sections);
    }

    public ExpandableDragDropListView.SimpleParentViewHolder getParentViewHolderAtPosition(int parentPosition) {
        return expandableDragDropListView.getParentViewHolderAtPosition(parentPosition);
    }

    /**
     * Protected so subclasses can override it. By default it forwards to the listener if one is
     * set. SwipeRefreshLayout stays in the refreshing state until doneRefresh is called.
     */
    protected void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void doneRefresh() {
        // Returns without effect before init, because the refresh layout does not yet exist.
        if (swipeRefreshLayout == null) return;

        swipeRefreshLayout.setRefreshing(false);
    }

    public boolean isAllBucketsCollapsed() {
        if(expandableDragDropListView == null) return false;
        return expandableDragDropListView.isAllBucketsCollapsed();
    }

    public void toggleListView() {
        if(expandableDragDropListView == null) return;
        expandableDragDropListView.toggleListView();
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public List<P> getSections() {
        return expandableDragDropListView.getSections();
    }

    public List<ExpandableDragDropListView.SimpleParentViewHolder> getAllParentViews() {
        return expandableDragDropListView.getAllParentViews();
    }

    /**
     * Looks up a colour resource by name in the app's own package. A found id replaces colorId,
     * and getIdentifier returns 0 when nothing matches. For example, with colorId 0 and no
     * "colorAccent" resource, the method returns 0 instead of calling getColor with an invalid id.
     */
    @ColorInt
    private int getColorFrom(Context context, @ColorRes int colorId, String colorName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        } catch (Exception ignore) {
        }
        if (id != 0) {
            colorId = id;
        }
        if (colorId == 0) {
            return 0;
        }
        return ResourcesCompat.getColor(context.getResources(), colorId, context.getTheme());
    }

    /**
     * Passes straight through to the inner list, so it requires a prior init, as
     * notifyParentChanged does.
     */
    public void notifyDataSetChanged() {
        expandableDragDropListView.notifyDataSetChanged();
    }

    public void notifyParentChanged(int parentPosition) {
        expandableDragDropListView.notifyParentChanged(parentPosition);
    }
}
