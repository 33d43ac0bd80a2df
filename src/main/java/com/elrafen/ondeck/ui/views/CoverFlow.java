/*
 * Shows adapter item views as a carousel that reacts to swipes and taps. onDataChanged builds one
 * child per adapter position, onMeasure and onLayout put every child at the centre, and
 * placeChildren then moves each one aside by translation, scale, rotation and depth according to
 * its distance from mSelectedPosition. The gesture detector fed by onTouchEvent turns horizontal
 * flings and taps into setSelection calls, which re-run placeChildren with animation. setSelection
 * and onDataChanged both keep the shared selected position inside the item count.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Carousel of item views in a row: the selected item in the middle at full size, its neighbours
 * beside it turned away and smaller. Swiping moves the selection one item at a time; tapping an
 * item selects it, or reports it to the click listener when it is already the selected one.
 */
public class CoverFlow extends CoverAdapterView<Adapter> {
    /**
     * Side items are drawn at three quarters of their size, and placeChildren spaces them by that
     * shrunken width.
     */
    private static final float SIDE_SCALE = 0.75f;
    /**
     * Items left of the selection turn by +45 degrees about Y and items right of it by -45, so
     * both sides face the middle.
     */
    private static final float SIDE_ROTATION = 45f;
    private static final int ANIMATION_DURATION_MS = 250;

    private int mSpacing;
    private final GestureDetector mGestureDetector;

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture; returning
                // false would mean no later events, so no fling or tap.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling counts: a leftward one (negative velocityX)
                // selects the next item, a rightward one the previous, and setSelection clamps at
                // either end.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setSelection(mSelectedPosition + (velocityX < 0 ? 1 : -1), true);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View hit = null;
                // Tests the tap against each child's scaled size around its centre; getX already
                // includes the translation from placeChildren. Where neighbours overlap, the
                // highest translationZ wins, which is the one nearest the selection and drawn in
                // front.
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View child = getChildAt(i);
                    float centerX = child.getX() + child.getWidth() / 2f;
                    float centerY = child.getY() + child.getHeight() / 2f;
                    if (Math.abs(e.getX() - centerX) < child.getWidth() * child.getScaleX() / 2f
                            && Math.abs(e.getY() - centerY) < child.getHeight() * child.getScaleY() / 2f
                            && (hit == null || child.getTranslationZ() > hit.getTranslationZ())) {
                        hit = child;
                    }
                }
                if (hit != null) {
                    // The item views are added in adapter order, so the index is the position.
                    int position = indexOfChild(hit);
                    // A tap on the selected item is a click; a tap on any other item only brings
                    // it to the middle.
                    if (position == mSelectedPosition) {
                        performItemClick(hit, position, mAdapter.getItemId(position));
                    } else {
                        setSelection(position, true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Space in pixels between the selected item and its neighbours.
     */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    public void setSelection(int position, boolean animate) {
        if (getCount() == 0) return;
        // Clamped into the item range: with 5 items, 7 gives 4 and -1 gives 0.
        mSelectedPosition = Math.max(0, Math.min(position, getCount() - 1));
        placeChildren(animate);
    }

    @Override
    protected void onDataChanged() {
        removeAllViewsInLayout();
        for (int i = 0; i < getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            // An adapter not filled yet has no views (the carousel dialog sets its loaded one in onStart).
            if (child == null) continue;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
        }
        // Keeps the selection inside a shrunk list: 4 selected with 3 items left becomes 2, and an
        // empty list gives 0.
        if (mSelectedPosition >= getCount()) {
            mSelectedPosition = Math.max(0, getCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A child with a fixed size may be at most that size; otherwise its width is bounded
            // by this view's width and its height is free.
            int childWidthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            int childHeightSpec = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is laid out at the same centred place; their spread comes only from the
            // translations that placeChildren sets afterwards.
            int left = (getWidth() - child.getMeasuredWidth()) / 2;
            int top = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        placeChildren(false);
    }

    /**
     * Moves every item to its place relative to the selected one: the selected item centred and
     * in front, the others shifted aside by their distance, turned and scaled down.
     */
    private void placeChildren(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int offset = i - mSelectedPosition;
            // The first neighbour moves half the selected width plus half its scaled width plus
            // spacing, and each further one moves half a scaled width plus spacing more, so side
            // items overlap. With width 200 and spacing 20: offset 1 gives 100 + 75 + 20 = 195,
            // offset 2 gives 290, and offset -1 gives -195.
            float translation = offset == 0 ? 0 : Math.signum(offset)
                    * (child.getMeasuredWidth() * (0.5f + SIDE_SCALE / 2f) + mSpacing
                    + (Math.abs(offset) - 1) * (child.getMeasuredWidth() * SIDE_SCALE / 2f + mSpacing));
            float scale = offset == 0 ? 1f : SIDE_SCALE;
            float rotation = offset == 0 ? 0f : (offset < 0 ? SIDE_ROTATION : -SIDE_ROTATION);
            // Depth falls with distance (0, -1, -2 and so on), which sets the drawing order and
            // decides the tap hit test.
            child.setTranslationZ(-Math.abs(offset));
            if (animate) {
                child.animate().translationX(translation).scaleX(scale).scaleY(scale).rotationY(rotation)
                        .setDuration(ANIMATION_DURATION_MS).start();
            } else {
                child.setTranslationX(translation);
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setRotationY(rotation);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
