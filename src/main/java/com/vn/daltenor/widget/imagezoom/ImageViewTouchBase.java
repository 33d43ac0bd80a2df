package com.vn.daltenor.widget.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image through a matrix: a base matrix fits the image to the view
 * as the display type says, and a second matrix holds the user's zoom and pan on top of it.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    /**
     * How the image is fitted when not zoomed: NONE keeps its own size, FIT_TO_SCREEN scales it
     * to fit the view, FIT_IF_BIGGER scales it down only when it is bigger than the view.
     */
    public enum DisplayType {
        NONE,
        FIT_TO_SCREEN,
        FIT_IF_BIGGER
    }

    protected static final float MAX_ZOOM = 4f;
    protected static final float MIN_ZOOM = 1f;

    protected final Matrix baseMatrix = new Matrix();
    /**
     * Holds only uniform scale and translation, in view pixels, applied after the base fit.
     * getScale reads its X scale and relies on that.
     */
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Reused by getScale so no array is allocated on each call.
     */
    private final float[] matrixValues = new float[9];
    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;
    private ValueAnimator zoomAnimator;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The image matrix is used only under the MATRIX scale type. Under any other type, the
        // base and zoom matrices would have no effect.
        setScaleType(ScaleType.MATRIX);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        // A null type is ignored. Setting the current type again keeps the user's zoom instead of
        // resetting it.
        if (displayType != null && displayType != this.displayType) {
            this.displayType = displayType;
            resetMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts fitted, and any zoom from the previous image is dropped.
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of size or position refits the image, and that also drops the user's zoom.
        if (changed) {
            resetMatrix();
        }
    }

    /**
     * Back to the fitted image, without zoom or pan.
     */
    protected void resetMatrix() {
        // The zoom is cleared before the fit is computed, so the image shows fitted once
        // applyMatrix runs.
        suppMatrix.reset();
        computeBaseMatrix();
        applyMatrix();
    }

    private void computeBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no image or no laid-out content size, the base stays identity until a later layout
        // computes it.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, which report -1 (such as plain colours), are left
        // unscaled.
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = 1f;
        // The smaller of the two ratios, so the whole image fits in both directions.
        float fit = Math.min(viewWidth / w, viewHeight / h);
        if (displayType == DisplayType.FIT_TO_SCREEN) {
            scale = fit;
        } else if (displayType == DisplayType.FIT_IF_BIGGER) {
            scale = Math.min(1f, fit);
        }
        baseMatrix.postScale(scale, scale);
        // Example: a 2000x500 image in a 1000x500 content area has fit 0.5, so both fit types
        // scale by 0.5 and shift by (0, 125). A 200x100 image there has fit 5: FIT_TO_SCREEN
        // scales by 5, while FIT_IF_BIGGER stays at 1 and shifts by (400, 200).
        baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    protected void applyMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so zoom and pan work in view pixels on the
        // already fitted image.
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /**
     * The user's zoom: 1 when the image is shown fitted.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the given level around the view's centre, over durationMs milliseconds.
     */
    public void zoomTo(float scale, float durationMs) {
        // Clamped to [MIN_ZOOM, MAX_ZOOM] before animating, so a request for 10 animates to 4.
        final float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        final float from = getScale();
        // The centre is taken once at the start, so every frame zooms around the same point.
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        // A running zoom is cancelled first, or its updates would keep fighting the new one.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        if (durationMs <= 0) {
            zoomTo(target, cx, cy);
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(from, target);
        zoomAnimator.setDuration((long) durationMs);
        // Each frame passes an absolute level. zoomTo turns it into a ratio against the current
        // scale, so frames do not compound.
        zoomAnimator.addUpdateListener(animation -> zoomTo((float) animation.getAnimatedValue(), cx, cy));
        zoomAnimator.start();
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // A ratio, not a level: going from 2 to 3 posts a scale of 1.5 around the given point.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        // center runs before applyMatrix, so the matrix shown is already pulled back onto the
        // screen.
        center();
        applyMatrix();
        onZoomChanged(getScale());
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    /**
     * Keeps the image on screen: centred when smaller than the view, edges at the view's edges
     * otherwise.
     */
    protected void center() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        m.mapRect(rect);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // Example: in a view 1000 wide, an image 800 wide at left 50 gets dx = (1000 - 800) /
            // 2 - 50 = 50, which centres it.
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // A wider image never leaves a gap at an edge. A left edge at 100 gives dx = -100. An
            // image 1500 wide with its right edge at 900 (left -600) gets dx = 100 below.
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Corrects the zoom matrix, not the base, so the fit stays apart from the user's offset.
        suppMatrix.postTranslate(dx, dy);
    }

    /**
     * Called when the zoom level changed; nothing here.
     */
    protected void onZoomChanged(float scale) {
    }
}
