// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageView, 2.7/2.8 API): small working replacement written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.InputStream;

/**
 * Shows an image (loaded from a Uri in the background) fitted into the view, with a crop
 * rectangle over it that can be moved (drag inside) and resized (drag a corner). The image can be
 * rotated and flipped; getCroppedImageAsync() cuts the rectangle out of the image and hands the
 * bitmap to the OnCropImageCompleteListener.
 */
public class CropImageView extends FrameLayout {

    /**
     * Only ON_TOUCH exists in this stub, while the library's Guidelines also has OFF and ON.
     */
    public enum Guidelines {
        ON_TOUCH
    }

    /**
     * Only RECTANGLE exists in this stub, while the library's CropShape also has OVAL.
     */
    public enum CropShape {
        RECTANGLE
    }

    /**
     * Only FIT_CENTER exists in this stub, while the library's ScaleType also offers CENTER,
     * CENTER_CROP and CENTER_INSIDE.
     */
    public enum ScaleType {
        FIT_CENTER
    }

    /** Told when the image from setImageUriAsync is shown (error set when loading failed). */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Told when getCroppedImageAsync finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The result of a crop: the cropped bitmap (null on error) and the error. */
    public static class CropResult {
        private final Bitmap mBitmap;
        private final Uri mUri;
        private final Exception mError;
        private final Rect mCropRect;

        CropResult(Bitmap bitmap, Uri uri, Exception error, Rect cropRect) {
            mBitmap = bitmap;
            mUri = uri;
            mError = error;
            mCropRect = cropRect;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public Rect getCropRect() {
            return mCropRect;
        }
    }

    private final CropView mCropView;
    private final ProgressBar mProgressBar;
    private Bitmap mBitmap;
    private Uri mLoadedUri;
    private boolean mFixAspectRatio = false;
    private Guidelines mGuidelines = Guidelines.ON_TOUCH;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private boolean mAutoZoomEnabled = true;
    private boolean mShowProgressBar = true;
    private int mMaxCropResultWidth = Integer.MAX_VALUE, mMaxCropResultHeight = Integer.MAX_VALUE;
    private int mMinCropResultWidth = 40, mMinCropResultHeight = 40;
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropView = new CropView(context);
        addView(mCropView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Keeps the crop rectangle square. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        mCropView.resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        mCropView.invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        // The shape is stored but never read in this stub, so the crop window is always drawn as a
        // rectangle.
        mCropShape = cropShape;
        mCropView.invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        // The scale type is stored but never read in this stub; layoutImage always fits the whole
        // image centred in the view.
        mScaleType = scaleType;
        mCropView.invalidate();
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        // The flag is stored but never read in this stub, so the image never zooms; the library
        // zooms in when the crop window gets small.
        mAutoZoomEnabled = autoZoomEnabled;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        mShowProgressBar = showProgressBar;
        if (!showProgressBar) mProgressBar.setVisibility(View.GONE);
    }

    /** The cropped bitmap is scaled down to fit inside this size. */
    public void setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
        mMaxCropResultWidth = maxCropResultWidth;
        mMaxCropResultHeight = maxCropResultHeight;
    }

    /** The crop rectangle cannot be made smaller than this (in image pixels). */
    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        mMinCropResultWidth = minCropResultWidth;
        mMinCropResultHeight = minCropResultHeight;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /** Loads the image in the background, then shows it and tells the listener. */
    public void setImageUriAsync(final Uri uri) {
        if (mShowProgressBar) mProgressBar.setVisibility(View.VISIBLE);
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                // The image is decoded at full size with no downsampling and no EXIF orientation
                // correction, unlike the library, which samples to the view size and rotates by
                // EXIF.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) error = new IllegalStateException("Failed to decode image: " + uri);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception loadError = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        if (loaded != null) {
                            mLoadedUri = uri;
                            setBitmap(loaded);
                        }
                        if (mOnSetImageUriCompleteListener != null) {
                            mOnSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, loadError);
                        }
                    }
                });
            }
        }).start();
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mCropView.resetCropRect();
    }

    /** Rotates the image by degrees (multiples of 90) clockwise. */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transformBitmap(matrix);
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        transformBitmap(matrix);
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        transformBitmap(matrix);
    }

    private void transformBitmap(Matrix matrix) {
        if (mBitmap == null) return;
        setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** Cuts out the crop rectangle (scaled to the max result size) and reports it to the listener. */
    public void getCroppedImageAsync() {
        // This stub crops on the calling thread and posts only the listener call; the library does
        // the cropping in a background task.
        Bitmap result = null;
        Exception error = null;
        Rect crop = null;
        try {
            if (mBitmap == null) throw new IllegalStateException("No image to crop");
            crop = mCropView.getCropRectInBitmap();
            result = Bitmap.createBitmap(mBitmap, crop.left, crop.top, crop.width(), crop.height());
            float scale = Math.min(1f, Math.min(mMaxCropResultWidth / (float) result.getWidth(), mMaxCropResultHeight / (float) result.getHeight()));
            if (scale < 1f) {
                result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)), Math.max(1, Math.round(result.getHeight() * scale)), true);
            }
        } catch (Exception e) {
            error = e;
            result = null;
        }
        final CropResult cropResult = new CropResult(result, mLoadedUri, error, crop);
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnCropImageCompleteListener != null) mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, cropResult);
            }
        });
    }

    /** Draws the fitted image, the dimmed outside and the crop rectangle; handles the dragging. */
    private class CropView extends View {
        private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mDimPaint = new Paint();
        private final RectF mImageRect = new RectF();
        private final RectF mCropRect = new RectF();
        private boolean mCropRectSet = false;
        private boolean mTouching = false;
        private int mDragCorner = -1;
        private float mLastX, mLastY;

        CropView(Context context) {
            super(context);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mGuidelinePaint.setStyle(Paint.Style.STROKE);
            mGuidelinePaint.setColor(Color.argb(170, 255, 255, 255));
            mGuidelinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
            mDimPaint.setColor(Color.argb(119, 0, 0, 0));
        }

        void resetCropRect() {
            mCropRectSet = false;
            invalidate();
        }

        private void layoutImage() {
            if (mBitmap == null || getWidth() == 0 || getHeight() == 0) return;
            float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
            float w = mBitmap.getWidth() * scale;
            float h = mBitmap.getHeight() * scale;
            mImageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
            if (!mCropRectSet) {
                float cw = mImageRect.width() * 0.9f;
                float ch = mImageRect.height() * 0.9f;
                if (mFixAspectRatio) cw = ch = Math.min(cw, ch);
                mCropRect.set(mImageRect.centerX() - cw / 2f, mImageRect.centerY() - ch / 2f, mImageRect.centerX() + cw / 2f, mImageRect.centerY() + ch / 2f);
                mCropRectSet = true;
            }
        }

        private float scale() {
            return mBitmap == null || mImageRect.width() == 0 ? 1f : mBitmap.getWidth() / mImageRect.width();
        }

        Rect getCropRectInBitmap() {
            layoutImage();
            if (!mCropRectSet) return new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            float s = scale();
            int left = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * s));
            int top = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * s));
            int right = Math.min(mBitmap.getWidth(), Math.round((mCropRect.right - mImageRect.left) * s));
            int bottom = Math.min(mBitmap.getHeight(), Math.round((mCropRect.bottom - mImageRect.top) * s));
            return new Rect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mCropRectSet = false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap == null) return;
            layoutImage();
            canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);
            canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mDimPaint);
            canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mDimPaint);
            canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mDimPaint);
            canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mDimPaint);
            if (mGuidelines == Guidelines.ON_TOUCH && mTouching) {
                float w3 = mCropRect.width() / 3f, h3 = mCropRect.height() / 3f;
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(mCropRect.left + w3 * i, mCropRect.top, mCropRect.left + w3 * i, mCropRect.bottom, mGuidelinePaint);
                    canvas.drawLine(mCropRect.left, mCropRect.top + h3 * i, mCropRect.right, mCropRect.top + h3 * i, mGuidelinePaint);
                }
            }
            canvas.drawRect(mCropRect, mBorderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null) return false;
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouching = true;
                    mDragCorner = cornerAt(x, y);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastX, dy = y - mLastY;
                    mLastX = x;
                    mLastY = y;
                    if (mDragCorner < 0) moveBy(dx, dy);
                    else resizeCorner(mDragCorner, x, y);
                    invalidate();
                    return true;
                default:
                    mTouching = false;
                    mDragCorner = -1;
                    invalidate();
                    return true;
            }
        }

        /** 0..3 = top-left, top-right, bottom-right, bottom-left; -1 = none. */
        private int cornerAt(float x, float y) {
            float slop = 24 * getResources().getDisplayMetrics().density;
            float[][] corners = {{mCropRect.left, mCropRect.top}, {mCropRect.right, mCropRect.top}, {mCropRect.right, mCropRect.bottom}, {mCropRect.left, mCropRect.bottom}};
            for (int i = 0; i < 4; i++) {
                if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) return i;
            }
            return -1;
        }

        private void moveBy(float dx, float dy) {
            dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, dx));
            dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, dy));
            mCropRect.offset(dx, dy);
        }

        private void resizeCorner(int corner, float x, float y) {
            x = Math.max(mImageRect.left, Math.min(mImageRect.right, x));
            y = Math.max(mImageRect.top, Math.min(mImageRect.bottom, y));
            float minW = mMinCropResultWidth / scale(), minH = mMinCropResultHeight / scale();
            float fixedX = (corner == 0 || corner == 3) ? mCropRect.right : mCropRect.left;
            float fixedY = (corner == 0 || corner == 1) ? mCropRect.bottom : mCropRect.top;
            float w = Math.max(minW, Math.abs(x - fixedX));
            float h = Math.max(minH, Math.abs(y - fixedY));
            if (mFixAspectRatio) w = h = Math.min(Math.max(w, h), Math.min(
                    (corner == 0 || corner == 3) ? fixedX - mImageRect.left : mImageRect.right - fixedX,
                    (corner == 0 || corner == 1) ? fixedY - mImageRect.top : mImageRect.bottom - fixedY));
            float left = (corner == 0 || corner == 3) ? fixedX - w : fixedX;
            float top = (corner == 0 || corner == 1) ? fixedY - h : fixedY;
            mCropRect.set(left, top, left + w, top + h);
        }
    }
}
