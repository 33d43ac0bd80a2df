/*
 * A drag exists only while dragBitmap is set: startDragging draws the touched row into it,
 * onTouchEvent moves it and reports positions, stopDragging frees it, and dispatchDraw paints it
 * over the rows. One GestureDetector finds taps and long presses, and is fed events from both
 * onInterceptTouchEvent and onTouchEvent so that a long press over a child view can still start a
 * drag.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrafen.core.R;

/**
 * List view whose rows can be reordered by dragging (the side menu). A long press on a row the
 * drag listener allows starts dragging a copy of the row; moving reports each new position to the
 * drag listener and releasing reports the start and end positions to the drop listener. A tap is
 * reported to the drop listener as a click, with the index of the tapped row inside the row's
 * submenu (-1 when the tap is outside it).
 */
public class TouchListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);

        void click(int position, View convertView, int child);
    }

    public interface DragListener {
        void drag(int from, int to);

        boolean canDragView(View draggableView);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private DragListener dragListener;
    private RemoveListener removeListener;

    /**
     * Its single-tap callback reports clicks and its long-press callback starts a drag.
     */
    private final GestureDetector gestureDetector;
    private final Paint dragPaint = new Paint();
    /**
     * Snapshot of the dragged row; non-null means a drag is under way.
     */
    private Bitmap dragBitmap;
    /**
     * Latest finger y in list coordinates.
     */
    private int dragY;
    /**
     * Distance from the dragged row's top to the finger at the long press, so the copy stays under
     * the finger at the same point.
     */
    private int dragOffsetY;
    /**
     * List position where the drag began; dragPos is the position last reported to the drag
     * listener.
     */
    private int srcDragPos = INVALID_POSITION;
    private int dragPos = INVALID_POSITION;

    public TouchListView(Context context) {
        this(context, null);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // About 160 of 255, so the floating copy is partly see-through.
        dragPaint.setAlpha(160);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onItemTapped((int) e.getX(), (int) e.getY());
            }

            @Override
            public void onLongPress(MotionEvent e) {
                startDragging((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public RemoveListener getRemoveListener() {
        return removeListener;
    }

    private boolean isDragging() {
        return dragBitmap != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Once a drag starts, the list takes all further events from its children.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            // Not dragging: the detector may start a drag on this event, and then the event is
            // claimed here rather than handed to ListView.
            gestureDetector.onTouchEvent(ev);
            return isDragging() || super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragY = y;
                int position = pointToPosition((int) ev.getX(), y);
                // Positions between rows are invalid and are skipped, so dragPos keeps the last
                // row the finger was over.
                if (position != INVALID_POSITION && position != dragPos) {
                    if (dragListener != null) {
                        dragListener.drag(dragPos, position);
                    }
                    dragPos = position;
                }
                // Near the top or bottom edge the list scrolls so rows off screen can be reached.
                int edge = getHeight() / 6;
                if (y < edge) {
                    smoothScrollBy(-edge / 4, 0);
                } else if (y > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Copied first because stopDragging resets both positions.
                int from = srcDragPos;
                int to = dragPos;
                stopDragging();
                if (dropListener != null && from != INVALID_POSITION && to != INVALID_POSITION && from != to) {
                    dropListener.drop(from, to);
                }
                break;
            // A cancelled drag is dropped without telling the drop listener.
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                break;
        }
        return true;
    }

    private boolean onItemTapped(int x, int y) {
        int position = pointToPosition(x, y);
        // Returning false lets the detector's caller treat the tap as not handled.
        if (dropListener == null || position == INVALID_POSITION) {
            return false;
        }
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        // y is made relative to the row's top before looking for a submenu row.
        dropListener.click(position, row, findSubmenuChild(row, y - row.getTop()));
        return true;
    }

    /**
     * Index of the submenu row at the given height inside the row, or -1.
     */
    private int findSubmenuChild(View row, int yInRow) {
        View subMenu = row.findViewById(R.id.submenu);
        if (!(subMenu instanceof ViewGroup) || subMenu.getVisibility() != View.VISIBLE) {
            return -1;
        }
        Rect bounds = new Rect();
        // The submenu's drawing rect is moved into the row's coordinates so it can be compared
        // with yInRow.
        subMenu.getDrawingRect(bounds);
        if (row instanceof ViewGroup) {
            ((ViewGroup) row).offsetDescendantRectToMyCoords(subMenu, bounds);
        }
        if (yInRow < bounds.top || yInRow >= bounds.bottom) {
            return -1;
        }
        ViewGroup group = (ViewGroup) subMenu;
        // Submenu children's tops and bottoms are relative to the submenu, so y is shifted again.
        int yInSubMenu = yInRow - bounds.top;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (yInSubMenu >= child.getTop() && yInSubMenu < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private void startDragging(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || dragListener == null) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        // Bitmap.createBitmap rejects a zero width or height, and the drag listener can refuse the
        // row.
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0 || !dragListener.canDragView(row)) {
            return;
        }
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        // Both values are in list coordinates, so the difference is the finger's offset inside the
        // row.
        dragOffsetY = y - row.getTop();
        dragY = y;
        srcDragPos = position;
        dragPos = position;
        invalidate();
    }

    private void stopDragging() {
        if (dragBitmap != null) {
            // The bitmap's memory is released as soon as the drag ends.
            dragBitmap.recycle();
            dragBitmap = null;
        }
        srcDragPos = INVALID_POSITION;
        dragPos = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // Drawn after the rows so the copy floats on top, at the finger's y less the grab
            // offset.
            canvas.drawBitmap(dragBitmap, 0, dragY - dragOffsetY, dragPaint);
        }
    }
}
