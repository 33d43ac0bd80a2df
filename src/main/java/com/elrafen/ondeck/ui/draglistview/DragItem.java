package com.elrafen.ondeck.ui.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * The view that follows the finger while an item or a column of a {@link BoardView} is dragged.
 * It is inflated from a layout and filled from the dragged view by {@link #onBindDragView}.
 */
public class DragItem {
    private final View mDragView;
    private boolean mSnapToTouch = true;

    public DragItem(Context context) {
        mDragView = new View(context);
    }

    public DragItem(Context context, int layoutId) {
        mDragView = View.inflate(context, layoutId, null);
    }

    public View getDragItemView() {
        return mDragView;
    }

    /**
     * Whether the drag view is centred under the finger (true) or keeps the point where the
     * dragged view was touched (false).
     */
    public void setSnapToTouch(boolean snapToTouch) {
        mSnapToTouch = snapToTouch;
    }

    public boolean isSnapToTouch() {
        return mSnapToTouch;
    }

    /**
     * Fills the drag view from the dragged view; by default it shows a picture of it.
     */
    public void onBindDragView(View clickedView, View dragView) {
        if (clickedView.getWidth() <= 0 || clickedView.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
        clickedView.draw(new Canvas(bitmap));
        dragView.setBackground(new BitmapDrawable(clickedView.getResources(), bitmap));
    }

    /**
     * Called when the drag starts; subclasses animate the drag view.
     */
    public void onStartDragAnimation(View dragView) {
    }

    /**
     * Called when the drag ends; subclasses undo their start animation.
     */
    public void onEndDragAnimation(View dragView) {
    }

    /**
     * Binds the drag view to the dragged view and gives it the dragged view's size.
     */
    void prepare(View clickedView) {
        onBindDragView(clickedView, mDragView);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(clickedView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(clickedView.getHeight(), View.MeasureSpec.EXACTLY);
        mDragView.measure(widthSpec, heightSpec);
        mDragView.layout(0, 0, mDragView.getMeasuredWidth(), mDragView.getMeasuredHeight());
    }
}
