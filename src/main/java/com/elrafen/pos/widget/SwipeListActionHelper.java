/*
 * Hooks an ItemTouchHelper to the list for left swipes only, and draws the subclass's buttons in
 * the space the row uncovers as it slides. Buttons are built per row while drawing and kept in
 * buttonsBuffer. onSwiped then makes the swiped row's list the live buttons and records the row in
 * swipedPos. A touch listener on the list sends touches inside that row to a GestureDetector,
 * which asks each button whether a tap hit it, and closes the row when the touch lands elsewhere.
 */
package com.elrafen.pos.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swiping a row of the list to the left reveals action buttons under it (each buttonWidth wide);
 * tapping a revealed button runs its action for that row. Only one row stays swiped open at a
 * time; subclasses say which buttons a row gets.
 */
public abstract class SwipeListActionHelper extends ItemTouchHelper.SimpleCallback {

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /**
     * An action button drawn under a swiped row: a red cell with its icon (when any) and text.
     */
    public static class UnderlayButton {
        private final Context context;
        private final String text;
        private final int imageResId;
        private final UnderlayButtonClickListener clickListener;
        private int pos;
        /**
         * Set by onDraw, so a button answers taps only after it has been drawn, and only for the
         * row it was last drawn for.
         */
        private RectF clickRegion;

        public UnderlayButton(Context context, String text, int imageResId, UnderlayButtonClickListener clickListener) {
            this.context = context;
            this.text = text;
            this.imageResId = imageResId;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        void onDraw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setColor(Color.RED);
            c.drawRect(rect, p);

            // Text is a sixth of the row height. An icon that loads is a quarter of the height,
            // centered horizontally with its bottom on the middle line, and pushes the text below
            // it. E.g. a 120 px row from 0 gives 20 px text, a 30 px icon from 30 to 60, and
            // textTop 30 + 30 + 30 = 90.
            float textSize = rect.height() / 6f;
            float textTop = rect.centerY();
            if (imageResId != 0 && context != null) {
                Drawable icon = ContextCompat.getDrawable(context, imageResId);
                if (icon != null) {
                    int size = (int) (rect.height() / 4f);
                    int left = (int) (rect.centerX() - size / 2f);
                    int top = (int) (rect.centerY() - size);
                    icon.setBounds(left, top, left + size, top + size);
                    icon.draw(c);
                    textTop = top + size + textSize * 1.5f;
                }
            }
            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            p.setTextSize(textSize);
            p.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            p.getTextBounds(text, 0, text.length(), bounds);
            c.drawText(text, rect.centerX(), textTop + bounds.height() / 2f, p);

            clickRegion = rect;
            this.pos = pos;
        }
    }

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    private List<UnderlayButton> buttons = new ArrayList<>();
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    /**
     * add ignores a position already queued, so each row is notified once per drain.
     */
    private final Queue<Integer> recoverQueue = new LinkedList<Integer>() {
        @Override
        public boolean add(Integer o) {
            return !contains(o) && super.add(o);
        }
    };
    /**
     * Row whose buttons are open; any negative value means none.
     */
    private int swipedPos = -1;
    /**
     * Handed to ItemTouchHelper as the swipe threshold, and recomputed from the button count after
     * each swipe.
     */
    private float swipeThreshold = 0.5f;

    private final GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeListActionHelper(Context context, int buttonWidth, RecyclerView recyclerView) {
        // No drag directions, left swipes only.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttonWidth = buttonWidth;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        // The listener always returns false, so the list and ItemTouchHelper still receive every
        // event. It acts only while an open row is on screen.
        View.OnTouchListener onTouchListener = (view, e) -> {
            if (swipedPos < 0) return false;
            RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swipedViewHolder == null) return false;
            View swipedItem = swipedViewHolder.itemView;
            Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_MOVE) {
                int[] location = new int[2];
                recyclerView.getLocationOnScreen(location);
                int y = (int) e.getRawY();
                // Compares the raw screen Y with the row's on-screen bounds. Inside, the event
                // goes to the tap detector; outside, the open row is queued, swipedPos is cleared
                // and the queue is drained.
                if (rect.top < y && rect.bottom > y) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            return false;
        };
        this.recyclerView.setOnTouchListener(onTouchListener);
        new ItemTouchHelper(this).attachToRecyclerView(this.recyclerView);
    }

    /**
     * Adds the buttons revealed under the given row.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // A different row was open, so it is queued to be redrawn. The first swipe queues -1,
        // which recoverSwipedItem skips.
        if (swipedPos != pos) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = pos;
        // The buttons drawn for this row during the swipe become the ones taps are tested against.
        // The buffer is then emptied, so later drags build fresh lists.
        if (buttonsBuffer.containsKey(swipedPos)) {
            buttons = buttonsBuffer.get(swipedPos);
        } else {
            buttons.clear();
        }
        buttonsBuffer.clear();
        // E.g. 2 buttons 200 px wide give 0.5 * 2 * 200 = 200.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default minimum fling speed, so a quick flick counts as a swipe more
        // readily.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Five times the default cap on the pointer speed ItemTouchHelper computes.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A row with no adapter position draws nothing here, and swipedPos takes that negative
        // value.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }
        // Buttons are drawn only during a leftward swipe; other states pass dX through unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer = new ArrayList<>();
            if (!buttonsBuffer.containsKey(pos)) {
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            } else {
                buffer = buttonsBuffer.get(pos);
            }
            // Scales the drag so that a full-width swipe moves the row exactly the total width of
            // its buttons. E.g. a 1080 px row with 2 buttons of 200 px and dX -540 gives -540 *
            // 400 / 1080 = -200.
            translationX = dX * buffer.size() * buttonWidth / itemView.getWidth();
            drawButtons(c, itemView, buffer, pos, translationX);
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Closes the row that is swiped open, if any.
     */
    public void resetSwipedPos() {
        // Queues the open row, drops the built buttons so the next swipe builds new ones, then
        // drains the queue.
        if (swipedPos >= 0) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = -1;
        buttonsBuffer.clear();
        recoverSwipedItem();
    }

    /**
     * Drains the queue and notifies the adapter once for each position of at least 0; it does
     * nothing while the list has no adapter.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            if (pos != null && pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        float right = itemView.getRight();
        // Splits the uncovered width evenly. The first button in the list sits at the right edge
        // and the rest follow leftwards. E.g. dX -200 with 2 buttons: the first spans right-100 to
        // right, the second right-200 to right-100.
        float dButtonWidth = (-1) * dX / buffer.size();
        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }
}
