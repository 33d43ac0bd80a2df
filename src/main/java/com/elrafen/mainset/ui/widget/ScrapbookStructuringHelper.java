/*
 * Handles drag-and-drop reordering of scrapbook item containers between and within the scrapbook's
 * column layouts, and inserts stickers dragged in from the sticker gallery. One drag listener on
 * the root view receives every drag event. Each location event is converted into scrapbook
 * coordinates, findLocation picks the target slot, and performMoveIfNeeded compares that slot with
 * the dragged container's current slot before asking the view mover to move the container. The
 * fields container, viewMover, isOutside and lastScreenY are shared across events: initiateDrag or
 * startFakeDragFor sets them, and the ACTION_DRAG_ENDED handler clears the first two. While the
 * pointer sits near a scroll edge, a self-rescheduling runnable keeps scrolling the enclosing
 * NestedScrollView.
 */
package com.elrafen.mainset.ui.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.model.StickerInfo;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.StickerContentItemSource;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ScrapbookStructuringHelper {
    /**
     * Posted to the default EventBus with type "dragEnd" when a drag finishes. It is a non-static
     * inner class, so each instance is tied to a helper instance.
     */
    public class ScrapbookDragStatusEvent {
        String type;
        public ScrapbookDragStatusEvent(String type) {
            this.type = type;
        }
    }

    /**
     * Clips started by initiateDrag carry this MIME type. Gallery stickers arrive as
     * "application/sticker.node" instead, and dragStart accepts both.
     */
    public static final String DRAG_MIME = "application/sb.node";
    public static final String DRAG_LABEL = "@" + "contentNode";

    /**
     * Edge scrolling starts at 40 px per check, runs one check every 100 ms, and multiplies the
     * step by 1.2 (rounded) up to 300. The steps go 40, 48, 58, 70, 84, 101 and so on.
     */
    private static final float EDGE_SCROLL_INCREASE_FACTOR = 1.2f;
    private static final int EDGE_SCROLL_INITIAL_STEP = 40;
    private static final int EDGE_SCROLL_MAX_STEP = 300;
    private static final long EDGE_CHECK_INTERVAL = 100;

    private ScrapbookView scrapbookView;

    /**
     * The listener goes on the root view, so drag events over the whole window reach it, not just
     * events over the scrapbook.
     */
    public ScrapbookStructuringHelper(ScrapbookView scrapbookView) {
        this.scrapbookView = scrapbookView;
        scrapbookView.getRootView().setOnDragListener(dragListener);
    }

    /**
     * While the scrapbook is not editable the listener returns false for every event, including
     * ACTION_DRAG_STARTED. Android then sends this listener no further events for that drag.
     */
    public boolean isEnabled() {
        return scrapbookView.isEditable();
    }

    /**
     * Container being dragged. It is set by initiateDrag or startFakeDragFor and cleared at drag
     * end.
     */
    private ScrapbookItemContainer container;
    private int lastScreenY;
    /**
     * Offset of the touch point from the content view's centre, used to place the drag shadow
     * under the finger.
     */
    private int touchPointDx =0;
    private int touchPointDy =0;
    private IViewMover viewMover = null;
    /**
     * True while the pointer is in an edge zone or has left the root view. edgeScrollWorker keeps
     * rescheduling itself only while this is true.
     */
    private boolean isOutside = false;
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Clip labels of sticker drags that have already produced an insertion, so one gallery drag
     * inserts only one sticker. Nothing in this class removes entries.
     */
    private Set<String> processedInboundDragUUIDs = new HashSet<>();
    /**
     * Label of the sticker drag whose inserted container is now being moved like an in-place drag.
     * It is reset to null at drag end.
     */
    private String currentlyAcceptedInboundDragUUID = null;
    /**
     * Container created by the last sticker insertion. It is scrolled into view 400 ms after the
     * drag ends and then cleared.
     */
    private ScrapbookItemContainer lastAddedContentView = null;

    private View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            if(!isEnabled()) {
                return false;
            }

            int action = event.getAction();
            // Routes each drag action to its handler. Unknown actions return false.
            if (action == DragEvent.ACTION_DRAG_STARTED) {
                return dragStart(v, event);
            }
            else if (action == DragEvent.ACTION_DRAG_ENTERED) {
                return dragEnter(v, event);
            }
            else if (action == DragEvent.ACTION_DRAG_EXITED) {
                return dragExit(v, event);
            }
            else if(action == DragEvent.ACTION_DROP) {
                return dragDrop(v, event);
            }
            else if(action == DragEvent.ACTION_DRAG_ENDED) {
                return dragEnd(v, event);
            }
            else if(action == DragEvent.ACTION_DRAG_LOCATION) {
                return dragLocation(v, event);
            }
            return false;
        }

        private boolean dragStart(View v, DragEvent event) {
            ClipDescription clipDescription = event.getClipDescription();
            if(clipDescription == null) {
                return false;
            }
            // Returning true here for either MIME type is what makes the system deliver the later
            // enter, location, drop and end events for this drag.
            return clipDescription.hasMimeType(DRAG_MIME) || clipDescription.hasMimeType("application/sticker.node");
        }

        private boolean dragEnter(View v, DragEvent event) {
            return true;
        }

        private boolean dragExit(View v, DragEvent event) {
            // Leaving the root view counts as being outside, so scrolling continues. The step
            // keeps its current value here instead of being reset.
            isOutside = true;
            scrapbookView.postDelayed(edgeScrollWorker, EDGE_CHECK_INTERVAL);
            return true;
        }

        private boolean dragDrop(View v, DragEvent event) {
            // The move itself already happened during location events. A drop only clears the edge
            // flag and restores the edit status.
            isOutside = false;
            scrapbookView.switchEditStatus(ScrapbookView.EditStatus.None);
            return true;
        }

        private boolean dragEnd(View v, DragEvent event) {
            isOutside = false;
            scrapbookView.switchEditStatus(ScrapbookView.EditStatus.None);
            currentlyAcceptedInboundDragUUID = null;

            // The container and its moved flag are read before the fields are cleared, so the
            // reveal and the modification notice can still use them.
            ScrapbookItemContainer container = ScrapbookStructuringHelper.this.container;
            boolean viewMoved = viewMover != null && viewMover.isMoved();
            ScrapbookStructuringHelper.this.container = null;
            ScrapbookStructuringHelper.this.viewMover = null;
            EventBus.getDefault().post(new ScrapbookDragStatusEvent("dragEnd"));

            // After a sticker insertion the new view is revealed 400 ms later. Otherwise the
            // dragged container is revealed right away; revealView ignores null.
            if(lastAddedContentView != null) {
                scrapbookView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        revealAddedView();
                    }
                }, 400);
            }
            else {
                revealView(container);
            }

            // A sticker insertion counts as a move because startFakeDragFor marks the mover as
            // moved. A drag that never moved anything sends no notification.
            if(container != null && viewMoved) {
                scrapbookView.notifyContentModified();
            }

            return true;
        }

        private boolean dragLocation(View v, DragEvent event) {
            // On the first location event of a new sticker drag this inserts the sticker and
            // returns. Later events for the same label fall through, because the label is already
            // processed, and are accepted below through isCurrentlyAcceptedInboundDrag.
            if(tryAcceptingStickerDragIn(v, event)) {
                return true;
            }
            ClipDescription clipDescription = event.getClipDescription();
            if(clipDescription == null) {
                return false;
            }
            boolean inboundDrag = false;
            inboundDrag = inboundDrag || clipDescription.hasMimeType(DRAG_MIME);
            inboundDrag = inboundDrag || isCurrentlyAcceptedInboundDrag(event);
            if(!inboundDrag) {
                return false;
            }

            int scrapbookViewLocation[] = new int[2];
            scrapbookView.getLocationOnScreen(scrapbookViewLocation);
            int dz[] = new int[2];
            v.getLocationOnScreen(dz);
            // Converts event coordinates, which are relative to the root view v, into scrapbook
            // coordinates. Example: root at screen y 0, scrapbook at screen y 200, event y 500
            // gives y 300.
            int x = (int)event.getX() - (scrapbookViewLocation[0] - dz[0]);
            int y = (int)event.getY() - (scrapbookViewLocation[1] - dz[1]);
            // Screen-space Y of the pointer. The edge scroller compares it with the scroll view's
            // midpoint.
            lastScreenY = dz[1] + (int)event.getY();
            boolean outsideScrollView = isOutsideScrollView(x, y);
            if(outsideScrollView) {
                // The scroller is started only when the pointer enters an edge zone, so repeated
                // location events do not queue extra workers.
                if(!isOutside) {
                    startEdgeScroller();
                }
                isOutside = true;
            }
            else {
                isOutside = false;
            }
            return handleDragLocation(x, y);
        }
    };

    /**
     * Always reports the event as handled, whether or not a move was made.
     */
    private boolean handleDragLocation(int x, int y) {
        LocationInfo target = findLocation(x, y);
        LocationInfo current = findCurrentContainerLocation();

        performMoveIfNeeded(target, current);
        return true;
    }

    // A sticker dragged in from the gallery is inserted once per drag (keyed by the clip label)
    // and then handled like an ordinary in-place drag.
    private boolean tryAcceptingStickerDragIn(View v, DragEvent event) {
        ClipDescription clipDescription = event.getClipDescription();
        boolean hasMimeType = clipDescription != null && clipDescription.hasMimeType("application/sticker.node");
        if(!hasMimeType) {
            return  false;
        }
        // The clip label serves as the per-drag key. If the description or label is null, the
        // exception is logged and the empty uuid rejects the drag.
        String uuid = null;
        try {
            uuid = event.getClipDescription().getLabel().toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(uuid) || processedInboundDragUUIDs.contains(uuid)) {
            return false;
        }
        // The dragged sticker is read from static state held by the gallery grid, not from the
        // clip data.
        StickerInfo stickerInfo = StickerGalleryItemGridView.getDraggedStickerInfo();
        StickerCategory stickerCategory = StickerGalleryItemGridView.getDraggedStickerCategory();
        if(stickerInfo == null || stickerCategory == null) {
            return false;
        }

        int scrapbookViewLocation[] = new int[2];
        scrapbookView.getLocationOnScreen(scrapbookViewLocation);
        int dz[] = new int[2];
        v.getLocationOnScreen(dz);
        int x = (int)event.getX() - (scrapbookViewLocation[0] - dz[0]);
        int y = (int)event.getY() - (scrapbookViewLocation[1] - dz[1]);
        // No sticker is inserted while the pointer is in an edge zone. A later location event can
        // still insert it.
        boolean outsideScrollView = isOutsideScrollView(x, y);
        if(outsideScrollView) {
            return false;
        }

        LocationInfo target = findLocation(x, y);
        if(target == null) {
            return false;
        }
        // The new item goes before the nearest view, or one slot after it when the pointer is in
        // that view's lower half or below it.
        int viewIndex = target.nearestViewIndex + (target.after ? 1 : 0);
        final ScrapbookItemContainer container = lastAddedContentView = insertNewContentModel(
                ((StickerContentItemSource) SourceRegistry.findContentSourceFor(ContentItemType.sticker)).toModel(stickerInfo, stickerCategory),
                target.columnIndex, viewIndex);
        // The label is recorded so that later location events of this drag take the in-place path
        // instead of inserting again.
        processedInboundDragUUIDs.add(uuid);
        currentlyAcceptedInboundDragUUID = uuid;
        // Posting defers startFakeDragFor to a later main-thread turn. AnimatedViewMover reads the
        // container's height in its constructor.
        scrapbookView.post(new Runnable() {
            @Override
            public void run() {
                startFakeDragFor(container);
            }
        });

        try {
            // An analytics failure is only logged and does not undo the insertion.
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "sticker_id", stickerInfo.getFileName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Sets up the same state as initiateDrag but starts no system drag, since the gallery's drag
     * is still running. The moved flag is preset so the drag end notifies a content change, and
     * the touch offsets are zeroed.
     */
    private void startFakeDragFor(ScrapbookItemContainer container) {
        this.container = container;
        this.container.setAsDropTarget(true);
        viewMover = new AnimatedViewMover(this.container);
        viewMover.markAsMoved();
        touchPointDx = touchPointDy = 0;
    }

    /**
     * Assigns the model a layout location for both layout modes 1 and 2. For the mode other than
     * the current column count, the model is appended to column 0. For the current mode, later
     * nodes shift down one slot: with 3 nodes and viewIndex 1, node 1 becomes 2 and node 2 becomes
     * 3, and the model takes 1.
     */
    private ScrapbookItemContainer insertNewContentModel(ContentItemBaseModel model, int columnIndex, int viewIndex) {
        if(model.getExtras() == null) {
            model.setExtras(new HashMap<>());
        }
        ScrapbookItemContainer container = null;
        for(int mode = 1; mode <= 2; mode++) {
            if(mode != scrapbookView.getColumns()) {
                model.setLayoutLocation(mode, 0, scrapbookView.getColumnNodesForMode(mode, 0).size());
            }
            else {
                // A container is created only for a valid column in the current mode. Otherwise
                // the method returns null, though the model is still added to the scrapbook.
                if (columnIndex < scrapbookView.getColumns()) {
                    List<ContentItemBaseModel> nodes = scrapbookView.getColumnNodesForMode(mode, columnIndex);
                    int index = viewIndex;
                    while (index < nodes.size()) {
                        nodes.get(index).setLayoutLocation(mode, columnIndex, ++index);
                    }
                    model.setLayoutLocation(mode, columnIndex, viewIndex);

                    LinearLayout column = scrapbookView.columnViews.get(columnIndex);
                    container = scrapbookView.createContentViewForModel(column, model, viewIndex);
                }
            }
        }

        // Hides the not-found panel, since the scrapbook now has content. A missing scrapbook is
        // created before the model is added to it.
        scrapbookView.sbNotFoundPanel.setVisibility(View.GONE);
        Scrapbook scrapbook = scrapbookView.scrapbook;
        if(scrapbook == null) {
            scrapbook = scrapbookView.newScrapbook();
        }
        scrapbook.getContentItems().add(model);

        return  container;
    }

    /**
     * A missing label leaves uuid null, and equals then returns false.
     */
    private boolean isCurrentlyAcceptedInboundDrag(DragEvent event) {
        if(currentlyAcceptedInboundDragUUID == null) {
            return false;
        }
        String uuid = null;
        try {
            uuid = event.getClipDescription().getLabel().toString();
        }
        catch (Exception e) {}
        return currentlyAcceptedInboundDragUUID.equals(uuid);
    }

    private int edgeScrollCurrentStep = EDGE_SCROLL_INITIAL_STEP;

    private void startEdgeScroller() {
        edgeScrollCurrentStep = EDGE_SCROLL_INITIAL_STEP;
        scrapbookView.postDelayed(edgeScrollWorker, EDGE_CHECK_INTERVAL);
    }

    private Runnable edgeScrollWorker = new Runnable() {
        @Override
        public void run() {
            // Once the pointer is back inside, the worker returns without rescheduling, which ends
            // the loop.
            if(!isOutside) {
                return;
            }
            performCheck();
            scrapbookView.postDelayed(this, EDGE_CHECK_INTERVAL);
        }

        private void performCheck() {
            ViewGroup target = findContentScrollView();
            if(target == null) {
                return;
            }
            int dz[] = new int[2];
            scrapbookView.getLocationOnScreen(dz);
            int dz2[] = new int[2];
            target.getLocationOnScreen(dz2);

            int top = dz2[1];
            int bottom = top + target.getHeight();
            // The pointer's last screen Y is compared with the scroll view's midpoint. Example:
            // top 100 and bottom 900 give 500, so y 150 scrolls up by minus the step and y 700
            // scrolls down.
            boolean up = lastScreenY < (top + bottom) / 2;

            if(target instanceof NestedScrollView) {
                NestedScrollView container = (NestedScrollView)target;
                container.smoothScrollBy(0, (up ? -1 : +1) * edgeScrollCurrentStep);
                // The step grows only when the target is a NestedScrollView, and a new edge entry
                // resets it through startEdgeScroller.
                edgeScrollCurrentStep = Math.min(Math.round(edgeScrollCurrentStep * EDGE_SCROLL_INCREASE_FACTOR), EDGE_SCROLL_MAX_STEP);
            }
        }
    };

    private boolean isOutside(View target, int x, int y) {
        if(target == null) {
            return false;
        }
        int dz[] = new int[2];
        scrapbookView.getLocationOnScreen(dz);
        int dz2[] = new int[2];
        target.getLocationOnScreen(dz2);
        // Works out the scroll view's visible top in scrapbook coordinates. Example: scrapbook at
        // screen y -300 and target at 100 gives -400, turned into top 400. A scrapbook that starts
        // below the target gives top 0.
        int top = dz[1] - dz2[1];
        top = top < 0 ? 0 - top : 0;
        int bottom = top + target.getHeight();
        Resources res = target.getResources();
        int threshold = res.getDimensionPixelSize(R.dimen.sb_dnd_edge_threshold);

        // The result is true within the threshold of either visible edge and anywhere beyond it. x
        // is not used.
        return y < top + threshold || y > bottom - threshold;

    }

    private boolean isOutsideScrollView(int x, int y) {
        return isOutside(findContentScrollView(), x, y) || isOutside(GuiUtil.findViewTopParentByClass(scrapbookView, NestedScrollView.class), x, y);
    }

    private boolean performMoveIfNeeded(LocationInfo target, LocationInfo current) {
        if(target == null || current == null) {
            return false;
        }
        // Within one column, a move happens only once the pointer reaches past the container's own
        // slot. The nearest view must be the next one with the pointer in its END part, or the
        // previous one with the pointer in its START part.
        if(target.columnIndex == current.columnIndex) {
            if(target.nearestViewIndex == current.viewIndex) {
                return false;
            }
            if(target.nearestViewIndex == current.viewIndex + 1 && target.internalSectionIndex != LocationInfo.END) {
                return false;
            }
            if(target.nearestViewIndex == current.viewIndex - 1 && target.internalSectionIndex != LocationInfo.START) {
                return false;
            }
        }

        LinearLayout column = scrapbookView.columnViews.get(target.columnIndex);
        View anchor = column.getChildAt(target.nearestViewIndex);
        // For an empty column the index is 0. If the nearest index has no child,
        // indexOfChild(null) gives -1 and the move is dropped.
        int moveToIndex = column.getChildCount() > 0 ? column.indexOfChild(anchor) : 0;
        if(moveToIndex < 0) {
            return false;
        }
        // Example: container at index 2, pointer in the END part of child 3 gives moveToIndex 4.
        // reparent then lowers this to 3, because the view's own slot 2 is removed first.
        if(target.after) {
            moveToIndex++;
        }

        // The animated mover may refuse while an animation is running. performMoveIfNeeded still
        // returns true in that case.
        if(viewMover.isNewMoveAllowed(column, moveToIndex)) {
            viewMover.moveTo(column, moveToIndex, new Runnable() {
                @Override
                public void run() {
                    // Runs once the move has settled, so layout locations are rebuilt from the
                    // final view order.
                    scrapbookView.updateLayoutLocationsForCurrentViewMode();
                }
            });
        }

        return true;
    }


    /**
     * Slot found under the pointer. START, MIDDLE and END split a child vertically. viewIndex is
     * filled only by findCurrentContainerLocation; the other fields only by findLocation.
     */
    private static class LocationInfo {
        public static final int START = 0;
        public static final int MIDDLE = 1;
        public static final int END = 2;

        ViewGroup column = null;
        View nearestView = null;
        int columnIndex = 0;
        int nearestViewIndex = 0;
        int internalSectionIndex = START;
        boolean after = false;
        int viewIndex;

        @Override
        public String toString() {
            return String.format("[col: %d, view: %d, part: %d]", columnIndex, nearestViewIndex, internalSectionIndex);
        }
    }

    /**
     * Columns are checked in order, and the first column whose width, shrunk by threshold2 on each
     * side, contains x is used. A pointer in the gap between columns gives null. In a column with
     * children, the vertically nearest child always wins, so the empty-column branch applies only
     * when childCount is 0.
     */
    private LocationInfo findLocation(int x, int y) {
        int dz[] = new int[2];
        scrapbookView.getLocationOnScreen(dz);
        lastX = x;
        lastY = y;

        Resources res = scrapbookView.getResources();
        int threshold = res.getDimensionPixelSize(R.dimen.sb_drag_mid_gap);
        int threshold2 = res.getDimensionPixelSize(R.dimen.sb_drag_mid_gap_min);

        int columnIndex = -1;

        for(LinearLayout column : scrapbookView.columnViews) {
            columnIndex++;
            int dz2[] = new int[2];
            column.getLocationOnScreen(dz2);
            int left = dz2[0] - dz[0];
            int top = dz2[1] - dz[1];
            int right = left + column.getWidth();

            if(left + threshold2 <= x && x <= right - threshold2) {
                int minDiff = Integer.MAX_VALUE;
                View nearestView = null;
                int nearestViewIndex = -1;
                int internalSectionIndex = LocationInfo.START;
                boolean after = false;

                for(int index = 0; index < column.getChildCount(); index++) {
                    View child = column.getChildAt(index);
                    int dz3[] = new int[2];
                    child.getLocationOnScreen(dz3);
                    int childTop = dz3[1] - dz[1];
                    int childHeight = child.getHeight();

                    // Pointer above this child: the candidate slot is before it, scored by the
                    // distance to its top.
                    if(y < childTop) {
                        int diff = childTop - y;
                        if(diff < minDiff) {
                            minDiff = diff;
                            nearestView = child;
                            nearestViewIndex = index;
                            internalSectionIndex = LocationInfo.START;
                            after = false;
                        }
                    }
                    else {
                        int childBottom = childTop + childHeight;
                        // Pointer below this child: the candidate slot is after it, scored by the
                        // distance to its bottom.
                        if(y > childBottom) {
                            int diff = y - childTop - childHeight;
                            if (diff < minDiff) {
                                minDiff = diff;
                                nearestView = child;
                                nearestViewIndex = index;
                                internalSectionIndex = LocationInfo.END;
                                after = true;
                            }
                        }
                        else {
                            // The middle band is at least a third of the child's height or
                            // threshold, capped at threshold2. Example: height 300 with a band of
                            // 60 gives part 120, so with the child top at 0: START is y < 120,
                            // MIDDLE is 120 to 180, END is above 180.
                            int midThreshold = Math.min(Math.max(childHeight / 3, threshold), threshold2);

                            int part = (childHeight - midThreshold) / 2;

                            int splitPointStart = childTop + part;
                            int splitPointEnd = childBottom - part;
                            internalSectionIndex = y < splitPointStart ? LocationInfo.START : y >= splitPointStart && y <= splitPointEnd ? LocationInfo.MIDDLE : LocationInfo.END;
                            // after depends only on the halfway line, so a MIDDLE hit can fall on
                            // either side. A distance of 0 means no other child can replace this
                            // one.
                            after = y > childTop + childHeight / 2;
                            nearestView = child;
                            nearestViewIndex = index;
                            minDiff = 0;
                        }
                    }
                }

                if(nearestView != null) {
                    LocationInfo info = new LocationInfo();
                    info.column = column;
                    info.columnIndex = columnIndex;
                    info.nearestView = nearestView;
                    info.nearestViewIndex = nearestViewIndex;
                    info.internalSectionIndex = internalSectionIndex;
                    info.after = after;
                    return info;
                }
                else {
                    if(column.getChildCount() == 0) {
                        LocationInfo info = new LocationInfo();
                        info.column = column;
                        info.columnIndex = columnIndex;
                        info.nearestView = null;
                        info.nearestViewIndex = 0;
                        info.internalSectionIndex = LocationInfo.START;
                        info.after = false;
                        return info;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Returns null when container is null or not in any column, which makes performMoveIfNeeded do
     * nothing.
     */
    private LocationInfo findCurrentContainerLocation() {
        for(int columnIndex=0; columnIndex < scrapbookView.columnViews.size(); columnIndex++) {
            int viewIndex = scrapbookView.columnViews.get(columnIndex).indexOfChild(container);
            if(viewIndex >= 0) {
                LocationInfo info = new LocationInfo();
                info.columnIndex = columnIndex;
                info.viewIndex = viewIndex;
                return info;
            }
        }
        return null;
    }

    /**
     * x and y are the touch point within the content view. The offsets from its centre make the
     * shadow's touch point equal to (x, y). The clip carries the first associated model's id, so
     * the model list must not be empty.
     */
    public void initiateDrag(final int x, final int y, ScrapbookItemContainer container) {
        this.container = container;
        this.container.setAsDropTarget(true);
        viewMover = new AnimatedViewMover(this.container);

        List<ContentItemBaseModel> models = container.contentView.getAssociatedModels();
        int w = ((View)container.contentView).getWidth();
        int h = ((View)container.contentView).getHeight();
        touchPointDx = x - w / 2;
        touchPointDy = y - h / 2;

        ClipData.Item item = new ClipData.Item("" + models.get(0).getId());
        ClipData dragData = new ClipData("Content Item", new String[] {DRAG_MIME}, item);
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder((View)container.contentView) {
            private Point size;

            @Override
            public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);

                outShadowTouchPoint.x = w / 2 + touchPointDx;
                outShadowTouchPoint.y = h / 2 + touchPointDy;

                // The shadow size is kept for drawing the outline in onDrawShadow.
                size = new Point(outShadowSize);
            }

            @Override
            public void onDrawShadow(Canvas canvas) {
                super.onDrawShadow(canvas);
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(ContextCompat.getColor(scrapbookView.getContext(),R.color.sb_dnd_item_color));

                Resources res = scrapbookView.getResources();
                p.setStrokeWidth(res.getDimensionPixelSize(R.dimen.sb_dnd_stroke_width));
                p.setStyle(Paint.Style.STROKE);
                p.setFilterBitmap(true);
                p.setDither(true);
                float pathMargin = 0;
                // Draws a stroked rectangle around the default shadow using the drag colour and
                // stroke width resources.
                canvas.drawRect(pathMargin, pathMargin, size.x, size.y, p);
            }
        };

        // API levels above N use startDragAndDrop; older levels use startDrag with the same
        // arguments.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            scrapbookView.getRootView().startDragAndDrop(dragData, myShadow, null, 0);
        }
        else {
            scrapbookView.getRootView().startDrag(dragData, myShadow, null, 0);
        }
    }

    private ViewGroup findContentScrollView() {
        return GuiUtil.findViewTopParentByClass(scrapbookView, NestedScrollView.class);
    }

    /**
     * Clears the reference after revealing, so a later drag end falls back to revealing the
     * dragged container.
     */
    private void revealAddedView() {
        revealView(lastAddedContentView);
        lastAddedContentView = null;
    }

    /**
     * Scrolls the nearest enclosing NestedScrollView by the least amount that shows v, plus the
     * scrapbook gap. Example: view bottom at screen 1100, scroll view bottom at 1000, gap 16
     * scrolls by 116.
     */
    private void revealView(View v) {
        if(v == null) {
            return;
        }
        NestedScrollView view = GuiUtil.findViewTopParentByClass(v, NestedScrollView.class);
        if(view == null) {
            return;
        }

        int dz[] = new int[2];
        v.getLocationOnScreen(dz);
        int dz2[] = new int[2];
        view.getLocationOnScreen(dz2);

        if(dz[1] + v.getHeight() > dz2[1] + view.getHeight()) {
            view.scrollBy(0, dz[1] + v.getHeight() - dz2[1] - view.getHeight() + scrapbookView.getGap());
        }
        else if(dz[1] < dz2[1]) {
            view.scrollBy(0, dz[1] - dz2[1] - scrapbookView.getGap());
        }
    }

    private abstract static class BaseViewMover implements IViewMover {
        protected View view;
        protected boolean moved = false;
        protected void reparent(ViewGroup target, int index) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int thisIndex = target.indexOfChild(view);
            // index is given in the target's numbering before removal. If the view already sits
            // earlier in the same target, removing it shifts later children up, hence index - 1.
            // The result is then clamped to the child count.
            int realIndex = thisIndex >= 0 && thisIndex < index ? index - 1 : index;
            parent.removeView(view);
            target.addView(view, Math.min(realIndex, target.getChildCount()));
            target.forceLayout();
        }

        @Override
        public boolean isMoved() {
            return moved;
        }

        @Override
        public void markAsMoved() {
            moved = true;
        }
    }

    /**
     * Moves the view at once with no animation, marks it moved and runs the callback immediately.
     * It allows every move.
     */
    private static class DumbViewMover extends BaseViewMover {
        public DumbViewMover(View view) {
            this.view = view;
        }

        @Override
        public void moveTo(ViewGroup target, int index, Runnable callback) {
            reparent(target, index);
            markAsMoved();
            if(callback != null) {
                callback.run();
            }
        }

        @Override
        public boolean isNewMoveAllowed(ViewGroup target, int index) {
            return true;
        }
    }

    private interface IViewMover {
        void moveTo(ViewGroup target, int index, Runnable callback);
        boolean isMoved();
        boolean isNewMoveAllowed(ViewGroup target, int index);
        void markAsMoved();
    }

    /**
     * Phases of AnimatedViewMover: Idle, shrinking toward the move, and expanding after it.
     */
    enum Step {Idle, Shrinking, Expanding}

    // Moves a view by shrinking it away, reparenting it, then expanding it at the new place.
    private class AnimatedViewMover extends BaseViewMover {
        private Handler handler = new Handler(Looper.getMainLooper());
        private int initialHeight;
        private int height;
        /**
         * Each tick waits DURATION / LOOPS, 8 ms. A delta of a fifth of the height makes a 100 px
         * view shrink 80, 60, 40, 20, 0, then reparent on the sixth tick when it would go below 0.
         */
        private long DURATION = 40;
        private int LOOPS = 5;
        private Step step;
        private ViewGroup targetParent;
        private int targetIndex;
        private int delta = 0;
        Runnable callback;

        public AnimatedViewMover(View view) {
            this.view = view;
            // The height is captured once. A view that is not yet laid out gives 0, a delta of 1,
            // and a shrink that finishes on the first tick.
            initialHeight = view.getHeight();
            height = initialHeight;
            step = Step.Idle;
            delta = Math.max(height / LOOPS, 1);
        }

        private void setViewHeight(int viewHeight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = viewHeight;
            view.setLayoutParams(params);
        }

        /**
         * Idle starts the shrink. Shrinking retargets, or switches to expanding if the view
         * already sits at the target. Expanding reverses to shrinking from the current height when
         * the target changes. Each call replaces the callback, so only the last one runs.
         */
        @Override
        public void moveTo(ViewGroup target, int index, Runnable callback) {
            this.callback = callback;
            markAsMoved();
            if(step == Step.Idle) {
                this.targetParent = target;
                this.targetIndex = index;
                step = Step.Shrinking;
                handler.postDelayed(sizerRunnable, DURATION / LOOPS);
            }
            else if(step == Step.Shrinking) {
                ViewGroup p = (ViewGroup) view.getParent();
                int thisIndex = p.indexOfChild(view);
                if(p == target && thisIndex == index) {
                    step = Step.Expanding;
                }
                else {
                    this.targetParent = target;
                    this.targetIndex = index;
                }
            }
            else if(step == Step.Expanding) {
                if(index != this.targetIndex || target != this.targetParent) {
                    this.targetParent = target;
                    this.targetIndex = index;
                    step = Step.Shrinking;
                }
            }
        }

        /**
         * True only when the move stays in the view's current parent and goes to a later index.
         */
        private boolean isDownward(ViewGroup target, int index) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int thisIndex = parent.indexOfChild(view);
            return target == parent && index > thisIndex;
        }

        // While animating, a second downward move within the same parent is refused.
        @Override
        public boolean isNewMoveAllowed(ViewGroup target, int index) {
            if(step == Step.Idle) {
                return true;
            }
            if(targetParent == null) {
                return true;
            }
            if(!isDownward(targetParent, targetIndex)) {
                return true;
            }
            else if(!isDownward(target, index)) {
                return true;
            }
            return false;
        }

        /**
         * One animation tick. Shrinking lowers the height and reparents once it would pass 0.
         * Expanding grows it back, and on reaching initialHeight restores full alpha, reveals the
         * view, runs the callback and stops rescheduling.
         */
        private Runnable sizerRunnable = new Runnable() {
            @Override
            public void run() {
                if (step == Step.Shrinking) {
                    height -= delta;

                    if (height < 0) {
                        height = 0;
                        reparent(targetParent, targetIndex);
                        step = Step.Expanding;
                    }

                    // Opacity follows the current height, so the view fades as it shrinks and
                    // returns as it expands.
                    view.setAlpha((float) height / initialHeight);
                    setViewHeight(height);
                }
                else if (step == Step.Expanding) {
                    height += delta;
                    if (height > initialHeight) {
                        height = initialHeight;
                        setViewHeight(height);
                        step = Step.Idle;
                        view.setAlpha(1.0f);
                        revealView(view);
                        if(callback != null) {
                            callback.run();
                        }
                        return;
                    } else {
                        view.setAlpha((float) height / initialHeight);
                        setViewHeight(height);
                    }
                }
                handler.postDelayed(this, DURATION / LOOPS);
            }
        };
    }
}
