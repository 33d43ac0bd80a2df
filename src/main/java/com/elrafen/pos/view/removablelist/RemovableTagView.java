package com.elrafen.pos.view.removablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling area of tags, one per item, laid out in lines. The render makes and fills the view
 * of each item; removing an item rebuilds the tags. With a max height set, the area grows up to
 * that height and scrolls beyond it.
 */
public class RemovableTagView<T> extends ScrollView {

    /**
     * Makes the view of the tag at an index and fills it with the item's data.
     */
    public interface RemoveTagViewItemRender<T> {
        View getViewAt(int index, ViewGroup parent);

        void renderItemView(View view, int index, T data);
    }

    private final FlowLayoutView flowLayoutView;
    private List<T> items = new ArrayList<>();
    private RemoveTagViewItemRender<T> render;
    private int maxHeight = 0;

    public RemovableTagView(Context context) {
        this(context, null);
    }

    public RemovableTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flowLayoutView = new FlowLayoutView(context);
        // A ScrollView holds one direct child, so all tags go into this flow layout.
        addView(flowLayoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public List<T> getItems() {
        // The live list. Changes to it show only after reloadView.
        return items;
    }

    public void setItems(List<T> items) {
        // Copied, so later changes to the caller's list do not show here. Nothing is redrawn until
        // reloadView.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
    }

    public RemoveTagViewItemRender<T> getRender() {
        return render;
    }

    public void setRender(RemoveTagViewItemRender<T> render) {
        this.render = render;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * The highest the area grows, in pixels; 0 for no limit.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void removeItemIndex(int index) {
        if (index >= 0 && index < items.size()) {
            // Out-of-range indexes are ignored.
            items.remove(index);
            reloadView();
        }
    }

    /**
     * Rebuilds the tags from the items.
     */
    public void reloadView() {
        flowLayoutView.removeAllViews();
        // Without a render the area stays empty.
        if (render == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View itemView = render.getViewAt(i, flowLayoutView);
            render.renderItemView(itemView, i, items.get(i));
            flowLayoutView.addView(itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An unbounded parent gets maxHeight; a bounded one gets the smaller of the two. For
            // example, 300 offered with a max of 200 gives 200.
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            // AT_MOST keeps short content short; the ScrollView scrolls the rest.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
