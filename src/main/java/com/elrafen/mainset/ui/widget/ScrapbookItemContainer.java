/*
 * Wraps one content item view in a frame that also holds a close button and a drop indicator, and
 * turns touches on it into scrapbook edit actions. While the scrapbook is editable, touches are
 * intercepted and fed to a gesture detector. A long press activates editing. Lifting the finger
 * then switches to deleting, while moving far enough instead switches to structuring and starts a
 * drag of this container. The two setters choose which child shows for the current edit state.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.vn.daltenor.commons.UIUtil;

public class ScrapbookItemContainer extends FrameLayout{
    private LinearLayout contentItemWrapperView;
    private LinearLayout dropIndicatorView;
    private ImageButton closeButton;
    /**
     * Must also be a View, because the constructor casts it to View to add it to the wrapper.
     */
    IBaseContentItemView contentView;
    private ScrapbookView scrapbookView;

    public ScrapbookItemContainer(Context context, final IBaseContentItemView contentView, final ScrapbookView scrapbookView) {
        super(context);
        this.contentView = contentView;
        this.scrapbookView = scrapbookView;
        LayoutInflater.from(getContext()).inflate(R.layout.sb_item_container_view, this);

        contentItemWrapperView = findViewById(R.id.contentItemWrapperView);
        dropIndicatorView = findViewById(R.id.dropIndicatorView);
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing outside deleting mode, and a view with no associated models is
                // ignored.
                if (!scrapbookView.isInDeletingMode()) return;
                if (contentView == null|| contentView.getAssociatedModels() == null
                        || contentView.getAssociatedModels().isEmpty()) return;
                UIUtil.ask(getContext(), "DELETE CONTENT", "Are you sure you want to delete this content from the scrapbook?",
                        "DELETE", new Runnable() {
                            @Override
                            public void run() {
                                // Only the first associated model is deleted, and the list is read
                                // again when the confirmation Runnable runs.
                                ContentItemBaseModel model = contentView.getAssociatedModels().get(0);
                                scrapbookView.getEditingHelper().deleteContent(model);
                            }
                        });
            }
        });

        // The wrapper is a LinearLayout, so the content needs LinearLayout params that give it
        // full width and a height from its own content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((View) this.contentView).setLayoutParams(params);
        contentItemWrapperView.addView((View) this.contentView);
        // Lets children and the padding area draw beyond this frame's bounds instead of being
        // clipped.
        setClipToPadding(false);
        setClipChildren(false);
    }

    /**
     * Long press position in this view's coordinates; the drag threshold is measured from here and
     * the drag starts from it.
     */
    private Point longPressLocation = new Point();
    /**
     * True from the finger going down in this container until it lifts, so only a gesture that
     * began here reacts to the shared edit state.
     */
    private boolean held = false;

    GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            longPressLocation.x = (int)e.getX();
            longPressLocation.y = (int)e.getY();
            // Edit status lives on scrapbookView and is shared by all containers; a 50 ms
            // vibration confirms the press, using the older call below API 26.
            scrapbookView.switchEditStatus(ScrapbookView.EditStatus.Activated);
            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(50);
            }
        }
    }) {
        // A release after a long press enters delete mode; dragging far enough starts restructuring.
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                held = true;
            }

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Cleared before the status check, so a gesture can switch to deleting at most
                // once.
                boolean prevHeld = held;
                held = false;
                if (scrapbookView.editStatus == ScrapbookView.EditStatus.Activated && prevHeld) {
                    scrapbookView.switchEditStatus(ScrapbookView.EditStatus.Deleting);
                    return true;
                }
            }

            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Distance is the larger of the x and y offsets. A press at (100,200) moved to
                // (130,210) gives max(30,10) = 30 px, which is compared with the
                // sb_min_drag_distance dimension.
                if (held && scrapbookView.editStatus == ScrapbookView.EditStatus.Activated &&
                        Math.max(Math.abs(((int) ev.getX()) - longPressLocation.x), Math.abs(((int) ev.getY() - longPressLocation.y)))
                                > getResources().getDimensionPixelSize(R.dimen.sb_min_drag_distance)) {
                    scrapbookView.switchEditStatus(ScrapbookView.EditStatus.Structuring);
                    scrapbookView.getStructuringHelper().initiateDrag(longPressLocation.x, longPressLocation.y,
                            ScrapbookItemContainer.this);
                }
            }
            return super.onTouchEvent(ev);
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not editable, normal interception applies. Otherwise a true result from the
        // detector takes the rest of the gesture away from the children.
        if (!scrapbookView.isEditable()) {
            return super.onInterceptTouchEvent(ev);
        }
        return detector.onTouchEvent(ev);
    }

    public void setDeleteActionVisible(boolean visible) {
        // Normal display: content shown, drop indicator hidden, close button following the flag,
        // and raised to elevation 5 on API 21 and later.
        dropIndicatorView.setVisibility(View.GONE);
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        contentItemWrapperView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(5f);
        }
    }

    public void setAsDropTarget(boolean asDropTarget) {
        closeButton.setVisibility(View.GONE);
        dropIndicatorView.setVisibility(asDropTarget ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the content's space, so the container keeps its size
        // while the indicator shows flat at elevation 0.
        contentItemWrapperView.setVisibility(asDropTarget ? View.INVISIBLE : View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(asDropTarget ? 0f : 5f);
        }
    }
}
