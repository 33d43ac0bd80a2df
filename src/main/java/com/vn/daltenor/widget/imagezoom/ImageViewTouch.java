/*
 * Turns touch events into zoom and pan calls on the base class. Every event goes to a pinch
 * detector, and it goes to a tap and scroll detector only while no pinch is in progress. A pinch
 * zooms around the fingers' focus, a double tap switches between MIN_ZOOM and DOUBLE_TAP_ZOOM, and
 * a one-finger drag pans only when the image is zoomed past MIN_ZOOM. Zoom changes reach the
 * listener through the base class's onZoomChanged hook.
 */
package com.vn.daltenor.widget.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user can zoom with two fingers or a double tap, and pan with one finger while
 * zoomed in. The zoom listener hears every change of zoom level.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public interface OnZoomListener {
        void onZoom(float zoomLevel);
    }

    /**
     * Lies between MIN_ZOOM and MAX_ZOOM; the base zoomTo clamps it to that range in any case.
     */
    private static final float DOUBLE_TAP_ZOOM = 2f;
    /**
     * The base zoomTo casts this to a long of milliseconds; a value of 0 or less would zoom at
     * once without animating.
     */
    private static final float ZOOM_DURATION_MS = 200f;

    private OnZoomListener zoomListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new level is the current one times the pinch factor, clamped to the allowed
                // range. For example, at 3.5 a factor of 1.5 gives 5.25, which is clamped to 4.
                float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, getScale() * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above MIN_ZOOM, even 1.2, goes back to 1; at exactly 1 the tap zooms to
                // 2.
                zoomTo(getScale() > MIN_ZOOM ? MIN_ZOOM : DOUBLE_TAP_ZOOM, ZOOM_DURATION_MS);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector's distance is the previous position minus the current one, so it is
                // negated to make the image follow the finger. At MIN_ZOOM the scroll is left
                // unconsumed.
                if (getScale() > MIN_ZOOM && !scaleDetector.isInProgress()) {
                    postTranslate(-distanceX, -distanceY);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout has passed, so the first tap of a double
                // tap does not also click.
                return performClick();
            }
        });
    }

    public void setZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    protected void onZoomChanged(float scale) {
        if (zoomListener != null) {
            zoomListener.onZoom(scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees the event first, so isInProgress below already reflects this
        // event.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed in, the gesture is kept from the parent (e.g. a pager) so panning works.
        if (getParent() != null && getScale() > MIN_ZOOM) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumed, so that the view keeps receiving the rest of each gesture after its
        // down event.
        return true;
    }
}
