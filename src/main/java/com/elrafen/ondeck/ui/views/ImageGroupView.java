/*
 * Draws up to four remotely loaded images as tiles clipped inside a circle, with a rectangular
 * variant as a nested subclass. setUrls() waits until the view has a size, then copies the URL
 * list, seeds the first URL with a default bitmap and asks the image loader for each URL. Each
 * loaded bitmap is stored in map under its URL and triggers a redraw. onDraw() picks the tile
 * layout from the URL count, center-crops each loaded bitmap into its tile, then strokes the
 * outline. Load progress is mirrored into loadImageFailed and forwarded to an optional status
 * listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGroupView extends View {
    private List<String> urls = null;
    /**
     * Bitmaps ready to draw, keyed by URL; onDraw skips any URL with no entry.
     */
    private Map<String, Bitmap> map = new HashMap<>();
    private int circleResourceColorId = R.color.gray;
    /**
     * URLs saved while the view has no size, then replayed from onSizeChanged.
     */
    private List<String> pendingURLs = null;
    /**
     * Null until a load reports; false after a bitmap arrives and true after a failure, whichever
     * came last.
     */
    private Boolean loadImageFailed = null;
    /**
     * One density-independent pixel in pixels, rounded; set in init().
     */
    float dp = 0;
    private ImageStatusListenerAdapter statusListener;

    public ImageGroupView(Context context) {
        super(context);
        init();
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setStatusListener(ImageStatusListenerAdapter statusListener) {
        this.statusListener = statusListener;
    }

    public boolean isLoadImageFailed() {
        // A missing result counts as failed.
        return loadImageFailed != null ? loadImageFailed : true;
    }

    /**
     * Drops cached copies of the current URLs from the loader without reloading them.
     */
    public void invalidateImage() {
        if (urls == null) return;
        IImageLoader imageLoader = UIHelper.getODImageLoader(getContext());
        for (String url:urls) {
            imageLoader.invalidateCache(url);
        }

    }


    protected void drawBackground(Canvas canvas) {
        // The bounds are inset by one dp and then widened back by one dp here, so the shadow oval
        // fills the whole canvas.
        RectF rect = getBoundingRectF(canvas);
        rect.left -= dp;
        rect.top -= dp;
        rect.right += dp;
        rect.bottom += dp;
        Paint backPaint = new Paint();
        // Translucent black with alpha 0x22 out of 0xFF.
        backPaint.setColor(0x22000000);
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.FILL);
        canvas.drawOval(rect, backPaint);
    }

    protected RectF getBoundingRectF(Canvas canvas){
        // Insets one dp from each canvas edge so the one-dp outline stays inside the view.
        return new RectF(1*dp, 1*dp, canvas.getWidth() - 1*dp, canvas.getHeight() - 1*dp);
    }

    protected void drawBorder(Canvas canvas, RectF rect) {
        Path path = new Path();
        path.addOval(rect, Path.Direction.CW);
        // Clipping keeps every tile inside the oval; the save in onDraw lets the clip be undone
        // before the outline is drawn.
        canvas.clipPath(path);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved so restore() below removes the clip before drawBorderShape strokes the outline.
        canvas.save();

        drawBackground(canvas);


        RectF rect = getBoundingRectF(canvas);

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        // The same paint draws both the bitmaps and the stroked tile outlines.
        paint.setColor(ContextCompat.getColor(getContext(), circleResourceColorId));
        paint.setStrokeWidth(1*dp);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        drawBorder(canvas, rect);


        int layoutIndex = 0;
        if (urls != null) {
            layoutIndex = urls.size() - 1;

        }
        // One URL uses layout 0 and four use layout 3; the clamp also maps an empty or null list
        // to layout 0.
        layoutIndex = Math.max(0, Math.min(layoutIndex, LAYOUTS.length - 1));
        List<Spec> layout = LAYOUTS[layoutIndex];

        int maxCount = this.urls == null ? 0 : this.urls.size();
        for (int i = 0; i < maxCount; i ++) {
            String url = urls.get(i);
            // Only URLs with a bitmap in map are drawn; until loads finish, that is just the
            // default bitmap for the first URL.
            if (map.containsKey(url)) {
                Bitmap image = map.get(url);
                Spec spec = layout.get(i);

                float dstTargetX = canvas.getWidth() * spec.x;
                float dstTargetY = canvas.getHeight() * spec.y;
                float dstTargetW = canvas.getWidth() * spec.w;
                float dstTargetH = canvas.getHeight() * spec.h;

                LogUtil.d("Cropped: downloaded image size: " + image.getWidth() + "x" + image.getHeight() + " for: " + dstTargetW + ", h" + dstTargetH);
                // Scale so the image covers the target cell, then center-crop it
                float scaleFactor;
                try {
                    // Dividing by the smaller of the two ratios makes the scaled image cover the
                    // tile: a 200x100 bitmap in a 50x100 tile has ratios 4 and 1, so the factor is
                    // 1 and the bitmap stays 200x100.
                    scaleFactor = Math.min(image.getWidth() / dstTargetW, image.getHeight() / dstTargetH);
                    // A zero or negative factor falls back to drawing at native size.
                    if (Float.compare(scaleFactor, 0) <= 0) {
                        scaleFactor = 1f;
                    }
                } catch (Exception ex) {
                    scaleFactor = 1f;
                }
                int offsetX = 0;
                int offsetY = 0;
                float scaledW = dstTargetW;
                float scaledH = dstTargetH;
                try{
                    // Half the overflow on each axis; in the 200x100 example offsetX is (200 - 50)
                    // / 2 = 75 and offsetY is 0.
                    offsetX = Math.round((image.getWidth()/scaleFactor - dstTargetW)/2);
                    offsetY = Math.round((image.getHeight()/scaleFactor - dstTargetH)/2);
                    scaledW = image.getWidth()/scaleFactor;
                    scaledH = image.getHeight()/scaleFactor;
                } catch (Exception ex){
                    // keep the unscaled target size
                }
                LogUtil.d("Cropped dx " + offsetX + ", dy: " + offsetY);
                // Shifting left and up by the offsets centers the scaled bitmap on the tile; parts
                // outside the tile are clipped only by the outer shape.
                int x = (int) dstTargetX - offsetX;
                int y = (int) dstTargetY - offsetY;

                Rect dstRect = new Rect(x, y, x + (int)scaledW, y + (int)scaledH);
                LogUtil.d("Cropped dst " + dstRect.toString());
                Rect srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());
                canvas.drawBitmap(image, srcRect, dstRect, paint);
                // Strokes the tile outline, inset one pixel at the top and left.
                canvas.drawRect(dstTargetX + 1, dstTargetY + 1, dstTargetX + dstTargetW, dstTargetY + dstTargetH, paint);
            }
        }
        // Undoes the clip so the outline is not cut by it.
        canvas.restore();
        drawBorderShape(paint,canvas,rect);
    }

    protected void drawBorderShape(Paint paint,Canvas canvas,RectF rect){
        paint.setStrokeWidth(1*dp);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), circleResourceColorId));
        canvas.drawOval(rect, paint);
    }

    private void init() {
        // Converts 1 dp to pixels for the current display density.
        dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * An empty URL becomes a one-item list holding an empty string, so the default bitmap still
     * fills the single tile.
     */
    public void setUrl(String url, int circleResourceColorId) {
        this.circleResourceColorId = circleResourceColorId;
        if(!TextUtils.isEmpty(url))
        {
            List<String> attachmentImages=new ArrayList<>();
            attachmentImages.add(url);
            setUrls(attachmentImages);
        }
        else
            setUrls(Arrays.asList(""));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Replays a deferred setUrls() once the view has a real size.
        if (w > 0 && h > 0 && pendingURLs != null) {
            setUrls(pendingURLs);
        }
    }

    private void clear() {
        loadImageFailed = null;
        if (urls != null) urls.clear();
        map.clear();
        // A target is stored under this tag only for single-URL loads; cancelling it stops a stale
        // request from landing here.
        Target target = (Target)getTag(R.id.attached_object);
        IImageLoader imageLoader = UIHelper.getODImageLoader(getContext());
        if (target != null && imageLoader instanceof ImageLoader) {
            ((ImageLoader)imageLoader).cancel(target);
            setTag(R.id.attached_object, null);
        }
    }
    public void setUrls(final List<String> paramURLs) {

        loadImageFailed = null;
        clear();
        // Loading needs the view size; retry from onSizeChanged
        if (getWidth() == 0 || getHeight() == 0) {
            pendingURLs = paramURLs;
            invalidate();
            return;
        }
        pendingURLs = null;
        // Copies the caller's list so later changes to it do not affect what is drawn; null
        // becomes an empty list.
        urls = paramURLs == null ? new ArrayList<String>() : new ArrayList<>(paramURLs);
        if (urls.size() > 0) {
            Bitmap defaultImage = getDefaultBitmap();
            // Only the first tile gets a placeholder; other tiles stay empty until their bitmaps
            // arrive.
            String url = urls.get(0);
            map.put(url, defaultImage);
        }
        this.invalidate();
        if (urls.size() == 0) return;
        IImageLoader imageLoader = UIHelper.getODImageLoader(getContext());

        for (final String url:urls) {
            // Null entries are skipped here and in onDraw, but they still take a tile slot.
            if (url == null) continue;
            imageLoader.load(new IExtendedImageStatusListener() {
                final String currentUrl = url;

                @Override
                public void loadWithTarget(Target target) {
                    // Remembers the request target only when a single URL is shown, so clear() can
                    // cancel it.
                    if (urls.size() == 1) {
                        setTag(R.id.attached_object, target);
                    }
                }

                @Override
                public void onGot(Bitmap bitmap) {
                    // Ignores results for URLs no longer in the current list, for example after
                    // setUrls() replaced them while this load was running.
                    if (urls.contains(currentUrl)) {
                        map.put(currentUrl, bitmap);
                        invalidate();
                        onGotImage(bitmap);
                        loadImageFailed = false;
                        if (statusListener != null) statusListener.onGot(bitmap);
                    }
                }

                @Override
                public void build(RequestCreator builder) {

                }


                @Override
                public void loading() {
                    invalidate();
                    if (statusListener != null) statusListener.loading();
                }

                @Override
                public void failed() {
                    loadImageFailed = true;
                    invalidate();
                    if (statusListener != null) statusListener.failed();

                }

                @Override
                public int width() {
                    // Gives the loader the view size for the request.
                    return ImageGroupView.this.getWidth();
                }

                @Override
                public int height() {
                    return ImageGroupView.this.getHeight();
                }
            }, url);
        }
    }



    /**
     * Hook for subclasses, called after each bitmap is stored and a redraw is requested.
     */
    protected void onGotImage(Bitmap bm) {

    }

    /**
     * One tile list per image count: one full tile, two halves, a left half with two right
     * quarters, and four quarters clockwise from the top left.
     */
    private static final List[] LAYOUTS = {
            Arrays.asList(new Spec(0, 0, 1, 1)),
            Arrays.asList(new Spec(0, 0, 0.5f, 1), new Spec(0.5f, 0, 0.5f, 1)),
            Arrays.asList(new Spec(0, 0, 0.5f, 1), new Spec(0.5f, 0, 0.5f, 0.5f), new Spec(0.5f, 0.5f, 0.5f, 0.5f)),
            Arrays.asList(new Spec(0, 0, 0.5f, 0.5f), new Spec(0.5f, 0, 0.5f, 0.5f), new Spec(0.5f, 0.5f, 0.5f, 0.5f), new Spec(0, 0.5f, 0.5f, 0.5f)),

    };

    private static Bitmap defaultBitmap;
    /**
     * Decoded once and then shared by every instance through the static field.
     */
    protected Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            defaultBitmap = UIHelper.getBitmapFromResource(getContext(), R.drawable.default_avatar);
        }
        return  defaultBitmap;
    }


    public void setCircleResourceColorId(int circleResourceColorId) {
        this.circleResourceColorId = circleResourceColorId;
        this.invalidate();
    }


    /**
     * Same tiling with a rectangular clip, outline and placeholder, and its own outline color
     * taken from setUrl().
     */
    public static class RectangleImageGroupView extends ImageGroupView{

        private int rectResourceColorId = R.color.gray;

        public RectangleImageGroupView(Context context) {
            super(context);
        }

        public RectangleImageGroupView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void drawBorder(Canvas canvas, RectF rect) {
            Path path = new Path();
            path.addRect(rect, Path.Direction.CW);
            canvas.clipPath(path);
        }


        @Override
        public void setUrl(String url, int circleResourceColorId) {
            // Kept separately because drawBorderShape here reads this color rather than
            // circleResourceColorId.
            rectResourceColorId = circleResourceColorId;
            super.setUrl(url, circleResourceColorId);
        }

        @Override
        protected void drawBorderShape(Paint paint, Canvas canvas, RectF rect) {
            paint.setStrokeWidth(1*dp);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ContextCompat.getColor(getContext(), rectResourceColorId));
            canvas.drawRect(rect, paint);
        }

        @Override
        protected Bitmap getDefaultBitmap() {
            // Not cached, so the placeholder is decoded on every call.
            return UIHelper.getBitmapFromResource(getContext(), R.drawable.image_placeholder);
        }
    }

    /**
     * Base for status listeners that supplies defaults for the sizing and target hooks, so
     * subclasses implement only the remaining callbacks such as onGot, loading and failed.
     */
    public static abstract class ImageStatusListenerAdapter implements IExtendedImageStatusListener {

        @Override
        public int width() {
            return 0;
        }

        @Override
        public int height() {
            return 0;
        }

        @Override
        public void loadWithTarget(Target target) {

        }

        @Override
        public void build(RequestCreator builder) {

        }

    }


    /**
     * Tile rectangle as fractions of the canvas: origin x and y and size w and h, each from 0 to
     * 1.
     */
    private static class Spec {
        float x;
        float y;
        float w;
        float h;

        public Spec(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

}
