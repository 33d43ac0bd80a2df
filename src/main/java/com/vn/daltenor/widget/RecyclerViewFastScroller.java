/*
 * Draws a fast-scroll handle and an optional letter bubble beside a RecyclerView. One shared
 * value, handleFraction, links the two directions. The list's scroll listener sets it from the
 * scroll offset while the user is not dragging. A drag sets it from the finger's y and jumps the
 * list to the matching item. setRecyclerView must be called before dragging can move anything.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A fast-scroll strip shown beside a RecyclerView: its handle follows the list's scroll position
 * and dragging it jumps the list. While dragging, a bubble shows the text of the item reached when
 * the list provides one (BubbleTextGetter).
 */
public class RecyclerViewFastScroller extends View {

    /**
     * Text for the bubble at an item (e.g. its first letter).
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int itemIndex);
    }

    /**
     * The sizes are in dp and are multiplied by the screen density when measuring, drawing and
     * hit-testing.
     */
    private static final int HANDLE_WIDTH_DP = 6;
    private static final int HANDLE_HEIGHT_DP = 48;
    private static final int BUBBLE_SIZE_DP = 48;

    private RecyclerView recyclerView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The handle's position as a fraction 0..1 of the free height: 0 is the top, 1 the bottom.
     */
    private float handleFraction = 0f;
    /**
     * While true, scroll callbacks leave the handle alone, so it stays under the finger instead of
     * jumping with the list's own reports.
     */
    private boolean dragging;
    private String bubbleText;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (!dragging) {
                // Example: scroll range 1000, extent 400 and offset 300 give 300 / 600 = 0.5, so
                // the handle sits halfway. A list that cannot scroll keeps it at the top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                handleFraction = range <= 0 ? 0f : (float) rv.computeVerticalScrollOffset() / range;
                invalidate();
            }
        }
    };

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaching from the previous list first avoids updates arriving from two lists. Passing
        // null only detaches.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested width fits the bubble plus two handle widths. Example: (48 + 12) × density
        // 2 gives 120 px. The height takes whatever the parent allows.
        int width = (int) ((BUBBLE_SIZE_DP + HANDLE_WIDTH_DP * 2) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float handleWidth = HANDLE_WIDTH_DP * density;
        float handleHeight = HANDLE_HEIGHT_DP * density;
        // Example: height 600 px, handle 96 px and fraction 0.5 give a top of 252.
        float top = handleFraction * (getHeight() - handleHeight);
        float right = getWidth() - handleWidth / 2;
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(new RectF(right - handleWidth, top, right, top + handleHeight), handleWidth / 2, handleWidth / 2, paint);

        if (dragging && bubbleText != null && !bubbleText.isEmpty()) {
            float bubble = BUBBLE_SIZE_DP * density;
            float cx = right - handleWidth * 2 - bubble / 2;
            // The bubble centre follows the handle's middle but is clamped so the whole circle
            // stays inside the view.
            float cy = Math.max(bubble / 2, Math.min(getHeight() - bubble / 2, top + handleHeight / 2));
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx, cy, bubble / 2, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(bubble / 2.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Shifting by half of descent + ascent centres the text vertically on cy, since
            // drawText places the baseline at y.
            canvas.drawText(bubbleText, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press within the rightmost three handle widths starts a drag. With the
                // default width that is 18 dp of its 60 dp, and other presses pass through to
                // views beneath.
                if (event.getX() < getWidth() - HANDLE_WIDTH_DP * 3 * density) {
                    return false;
                }
                dragging = true;
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollTo(event.getY());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            // Ending the gesture hides the bubble. The handle stays where the finger left it until
            // the list scrolls again.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubbleText = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollTo(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        // Example: y 300 in a 600 px view gives 0.5. With 10 items the target is item 5, and y at
        // the very bottom gives 10, capped to the last item, 9.
        handleFraction = Math.max(0f, Math.min(1f, y / getHeight()));
        int target = Math.min(itemCount - 1, (int) (handleFraction * itemCount));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a LinearLayoutManager the target item is put at the very top. Other layout managers
        // only bring it into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
        // Bubble text exists only when the RecyclerView itself implements BubbleTextGetter.
        // Otherwise no bubble is drawn.
        bubbleText = recyclerView instanceof BubbleTextGetter
                ? ((BubbleTextGetter) recyclerView).getTextToShowInBubble(target) : null;
        invalidate();
    }
}
