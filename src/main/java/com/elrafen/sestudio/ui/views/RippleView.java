/*
 * Draws a tap ripple over its children and reports when the ripple finishes. The touch handlers
 * take the down event, and on the up event they start an animator that grows a radius from 0 to
 * the distance of the farthest corner. Each animation frame stores that radius and redraws the
 * view. dispatchDraw paints the circle and the title only while the animating flag is set. At the
 * end the flag and radius are reset before the listener is called.
 */
package com.elrafen.sestudio.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

/**
 * A container that, when tapped while enabled, spreads a circle of the ripple color from the
 * touch point over the whole view with the ripple title in its middle; when the ripple has
 * covered the view, the listener is told.
 */
public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    /**
     * The time the circle takes to grow from the touch point to the farthest corner.
     */
    private static final long RIPPLE_DURATION_MS = 400;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onRippleCompleteListener;
    private String rippleTitle;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean animating;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // RelativeLayout, as a ViewGroup, starts with willNotDraw set. Clearing it marks this view
        // as one that draws content of its own.
        setWillNotDraw(false);
        // Defaults, a gray circle with a white bold title centred horizontally, which stay until
        // setRippleColor is called.
        ripplePaint.setColor(Color.GRAY);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener onRippleCompleteListener) {
        this.onRippleCompleteListener = onRippleCompleteListener;
    }

    /**
     * The ripple's color, as a color resource.
     */
    public void setRippleColor(int colorResId) {
        // ContextCompat.getColor resolves the resource and throws Resources.NotFoundException for
        // an id that is not a color resource.
        ripplePaint.setColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setRippleTitle(String rippleTitle) {
        this.rippleTitle = rippleTitle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taps anywhere in the view start the ripple, also over its children.
        return isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Returning true on the down event claims the gesture, so the matching up event is
        // delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // While a ripple is running, a further up event falls through to super and does not
        // restart it. performClick fires at once, while the listener is called only when the
        // animation ends.
        if (event.getAction() == MotionEvent.ACTION_UP && !animating) {
            startRipple(event.getX(), event.getY());
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRipple(float x, float y) {
        centerX = x;
        centerY = y;
        // The radius reaches the farthest corner. In a 200×100 view tapped at (50, 20), the larger
        // distances are 150 and 80, and hypot gives 170.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(RIPPLE_DURATION_MS);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag and radius before notifying the listener removes the circle
                // and lets a new tap start another ripple.
                animating = false;
                radius = 0;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        // The flag is set before start so the first update frame is drawn.
        animating = true;
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the circle and title cover them.
        super.dispatchDraw(canvas);
        if (animating && radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
            if (rippleTitle != null) {
                titlePaint.setTextSize(getHeight() / 3f);
                // Subtracting half of descent plus ascent (ascent is negative) centres the text
                // vertically. With a height of 90, ascent -24 and descent 6, the baseline is 45 +
                // 9 = 54.
                canvas.drawText(rippleTitle, getWidth() / 2f,
                        getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2, titlePaint);
            }
        }
    }
}
