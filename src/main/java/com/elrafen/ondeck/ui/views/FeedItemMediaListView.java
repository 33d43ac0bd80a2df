/*
 * Shows a list of content item groups in a one-column grid, one row per group.
 * ContentItemViewFactory builds each row's content view from the group's first item, and the view
 * is wrapped in a LinearLayout. setupGridItem binds a row through MediaItemViewHolder.init, which
 * applies the viewport height, rendering options and edit listener, then prepares and renders the
 * view at the list's measured width. When a row detaches its content view is destroyed and
 * flagged; if the row is attached again without a rebind, init runs again from the group stored in
 * the view's tag. A click on a photo row is passed to the MediaItemClickListener together with the
 * group's first item.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware;
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView;
import com.elrafen.mainset.ui.views.content.PhotoContentItemView;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

public class FeedItemMediaListView extends ModernListView<ContentItemGroup> {

    /**
     * Read by the click handler when a row is tapped, and copied into a content view only when
     * that view is created, so rows built before this is set don't get it directly.
     */
    private MediaItemClickListener mediaItemClickListener;
    /**
     * Drives both the row view type and the brief-caption option, which is why setUseBriefMode
     * rebuilds the views.
     */
    boolean useBriefMode = true;
    /**
     * Read only in init, so a change reaches rows bound afterwards; setting it causes no refresh.
     */
    boolean allowCaptionEdit = false;
    private IContentItemEditListener editListener;

    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    /**
     * Zero or less means no maximum is passed to viewport-aware content views.
     */
    private int viewportMaxHeight = 0;
    Handler handler = new Handler();

    public FeedItemMediaListView(Context context) {
        super(context);
        initSelf();
    }

    public FeedItemMediaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public FeedItemMediaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    /**
     * Shared by all three constructors, so every instance starts in grid mode with prefetch and
     * the click handler in place.
     */
    private void initSelf() {
        showMode(ListView.DisplayMode.Grid);
        getLayoutManager().setItemPrefetchEnabled(true);
        setOnItemClicked(new ListView.OnItemClicked<ContentItemGroup>() {
            @Override
            public boolean clicked(int position, ContentItemGroup data) {
                LogUtil.d("Feed Item click on ---> " + position + " | " + data);
                // Returns true only when the click was passed on; it returns false when no
                // listener is set or the row is not a photo view.
                if (mediaItemClickListener == null) return false;
                // The row is looked up by adapter position through the layout manager.
                View view = getLayoutManager().findViewByPosition(position);
                // Item views are wrapped in a LinearLayout; unwrap to reach the content view
                if (view instanceof LinearLayout && ((LinearLayout)view).getChildCount() == 1) {
                    view = ((LinearLayout)view).getChildAt(0);
                }
                // Only photo rows are forwarded, and they always send the group's first item,
                // whatever the group's size.
                if (view instanceof PhotoContentItemView) {
                    mediaItemClickListener.onItemClicked((IBaseContentItemView)view, data.first());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onSetItems() {
        super.onSetItems();
        // Sets the layout manager's initial prefetch count to the current item count; for example,
        // 6 groups gives a count of 6.
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager)getLayoutManager()).setInitialPrefetchItemCount(getItemCount());
        }
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, ContentItemGroup data) {

    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int itemType) {
        return null;
    }

    private class MediaItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stays null when the item view is not a LinearLayout; createItemViewByType returns either
         * the wrapper or null.
         */
        IBaseContentItemView contentItemView = null;
        /**
         * Set by onViewDetachedFromWindow after destroy() and cleared by init, so only a destroyed
         * view is rendered again on reattach.
         */
        boolean destroyed = false;

        public MediaItemViewHolder(Context context, int contentType) {
            super(createItemViewByType(context, contentType));
            // The wrapper from createItemViewByType holds exactly one child, the content view.
            contentItemView = itemView instanceof LinearLayout ? (IBaseContentItemView) ((LinearLayout) itemView).getChildAt(0) : null;
            // A row reattached without rebinding is rendered again here.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A new holder has destroyed false, so its first attach does nothing and
                    // relies on setupGridItem for binding.
                    if (destroyed && contentItemView != null) {
                        init((ContentItemGroup) ((View) contentItemView).getTag(R.id.attached_object));
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        /**
         * Must run before the view is shown, because the tag it stores is what the reattach path
         * reads back.
         */
        public void init(final ContentItemGroup contentItemGroup) {
            destroyed = false;
            if (contentItemView instanceof IViewportHeightAwareView) {
                if (viewportMaxHeight > 0) {
                    ((IViewportHeightAwareView)contentItemView).setViewportMaxHeight(viewportMaxHeight);
                }
            }
            ((View)contentItemView).setTag(R.id.attached_object, contentItemGroup);
            ContentViewRenderingOptions options = new ContentViewRenderingOptions();
            options.withPadding = true;
            options.withSeparator = true;
            options.withCaption = true;
            options.useBriefCaption = useBriefMode;
            options.allowCaptionEdit = allowCaptionEdit;

            if (editListener != null) {
                contentItemView.setEditEventListener(editListener);
            }
            // Uses the list's measured width, not the row's, so the result is 0 if binding happens
            // before the list is measured.
            contentItemView.prepare(contentItemGroup.getItems(), getMeasuredWidth(), options);

            contentItemView.render();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int contentType) {
        return new MediaItemViewHolder(getContext(), contentType);
    }

    @Override
    protected int maxExpectedColumns() {
        // Together with preferredColumns, this keeps the grid at a single column so each row spans
        // the full width.
        return 1;
    }

    @Override
    protected int preferredColumns() {
        return 1;
    }

    @Override
    protected int getItemViewTypeByDataType(ContentItemGroup data) {
        // The type depends on brief mode as well as the first item, so the same group can map to a
        // different view type after setUseBriefMode.
        return ContentItemViewFactory.getItemViewTypeByDataType(data.first(), useBriefMode);
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int position, ContentItemGroup data) {
        // super runs first, then init renders into the holder's content view.
        super.setupGridItem(viewHolder, position, data);
        if (viewHolder instanceof MediaItemViewHolder) {
            ((MediaItemViewHolder)viewHolder).init(data);
        }
    }

    /**
     * The returned wrapper carries the content view as its only child; a null from the factory
     * gives null here.
     */
    private View createItemViewByType(Context context, int contentType) {
        View view = (View) ContentItemViewFactory.createItemViewByType(context, contentType);
        if (view != null) {
            if (view instanceof IMediaItemClickAware && this.mediaItemClickListener != null) {
                ((IMediaItemClickAware)view).setMediaItemClickListener(mediaItemClickListener);
            }
            LinearLayout linearLayout = new LinearLayout(context);
            // The preferred height is used as a minimum height only when it is positive.
            int minHeight = 0;
            if (view instanceof IBaseContentItemView) {
                minHeight = ((IBaseContentItemView) view).getPreferredHeight();
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (minHeight > 0) {
                view.setMinimumHeight(minHeight);
            }
            linearLayout.addView(view);
            return linearLayout;
        }
        return null;
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof MediaItemViewHolder) {
            ((MediaItemViewHolder) holder).contentItemView.destroy();
            ((MediaItemViewHolder) holder).destroyed = true;
        }
    }

    public int getViewportMaxHeight() {
        return viewportMaxHeight;
    }

    public void setViewportMaxHeight(int viewportMaxHeight) {
        this.viewportMaxHeight = viewportMaxHeight;
    }

    public void setMediaItemClickListener(MediaItemClickListener mediaItemClickListener) {
        this.mediaItemClickListener = mediaItemClickListener;
    }

    /**
     * clearViews followed by refreshView recreates the rows, so the new view types and caption
     * mode take effect at once.
     */
    public void setUseBriefMode(boolean value) {
        useBriefMode = value;
        clearViews();
        refreshView();
    }

    public void setAllowCaptionEdit(boolean value) {
        allowCaptionEdit = value;
    }
}
