/*
 * Image view whose loading is done by an external IImageLoader, and it exposes its url, sizes and
 * default image through IImageView. setImageSource and setImageSourceFixedSize reset the view,
 * store the url and call startLoadingImage. onSizeChanged starts a forced load again after each
 * resize. loadedW and loadedH hold the size of the last finished load, so an unforced load at that
 * same size is skipped. If no load runs, the view falls back to the default drawable, then to the
 * default resource id, then to nothing.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IImageView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;

public class ImageView extends android.widget.ImageView implements IImageView {

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setAttachedFile(File attachedFile) {
        this.attachedFile = attachedFile;
    }

    public File getAttachedFile() {
        return attachedFile;
    }

    File attachedFile;

    @Override
    public String imageSource() {
        return url;
    }

    String url;
    Drawable defaultDrawable;
    int defaultImageRes;

    int dimenH;
    int dimenW;
    Bitmap loadedBitmap;
    /**
     * Set only in onTaskEnds, so a load that began but never ended leaves these at 0 and does not
     * block a later load.
     */
    int loadedW;
    int loadedH;

    public void setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public void setDefaultImageRes(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
        // Any failure to resolve the resource is swallowed, but defaultImageRes is still stored
        // and is handed to the loader and used by the fallback through setImageResource.
        try {
            setDefaultDrawable(getContext().getResources().getDrawable(defaultImageRes));
        } catch (Exception ex) {
            //ignore
        }
    }

    IImageLoader imageLoader;

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height follows the drawable's aspect ratio at the given width, and the height
            // spec is ignored; a 300 px width with a 100x50 drawable gives ceil(300 * 50 / 100) =
            // 150.
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            System.out.println("onMeasure = " + width + ", " + height);
            setMeasuredDimension(width, height);
        } else {
            System.out.println("onMeasure spec = " + widthMeasureSpec + ", " + heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public View getParentView() {
        return null;
    }

    @Override
    public android.widget.ImageView provide() {
        return this;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        loadedBitmap = bm;
    }

    public Bitmap getLoadedBitmap() {
        return loadedBitmap;
    }

    /**
     * Passes the current view size with no forcing, so before the first layout (width and height
     * 0) only the default image is shown and the load comes from onSizeChanged.
     */
    public void setImageSource(String url, int w, int h) {
        reset();
        this.dimenW = w;
        this.dimenH = h;
        this.url = url;
        startLoadingImage(getWidth(), getHeight(), false);
    }

    public void setDimenW(int dimenW) {
        this.dimenW = dimenW;
    }

    public void setDimenH(int dimenH) {
        this.dimenH = dimenH;
    }

    /**
     * reset clears the dimensions, so this overload drops any values set earlier by setDimenW or
     * setDimenH before loading.
     */
    public void setImageSource(String url) {
        reset();
        this.url = url;
        startLoadingImage(getWidth(), getHeight(), false);
    }

    public String getUrl() {
        return url;
    }

    public void reset() {
        // Also clears loadedBitmap, because setImageBitmap is overridden to store its argument.
        loadedW = loadedH = dimenH = dimenW = 0;
        url = null;
        setImageBitmap(null);
        setImageDrawable(null);
    }

    /**
     * Forces the load whatever the sizes, and once it ends loadedW and loadedH become w and h
     * rather than the view's size.
     */
    public void setImageSourceFixedSize(String url, int w, int h) {
        reset();
        this.url = url;
        startLoadingImage(w, h, true);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        System.out.println("Load image onSizeChanged " + w + ", h:" + h + "\nurl:" + url + "\n oW: " + oldW + ", " + oldH);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Clearing the loaded sizes and posting the forced load defers it until the current layout
        // pass is over, with the new w and h captured.
        loadedH = loadedW = 0;
        setImageDrawable(null);
        post(new Runnable() {
            @Override
            public void run() {
                startLoadingImage(w, h, true);
            }
        });

    }

    @Override
    public int realHeight() {
        return getHeight();
    }

    @Override
    public int realWidth() {
        return getWidth();
    }

    @Override
    public int heightDimenResourceId() {
        return dimenH;
    }

    @Override
    public int widthDimenResourceId() {
        return dimenW;
    }

    @Override
    public Drawable defaultImage() {
        return defaultDrawable;
    }

    public int getLoadedH() {
        return loadedH;
    }

    public int getLoadedW() {
        return loadedW;
    }

    IProgressWatcher watcher;

    public void setWatcher(IProgressWatcher watcher) {
        this.watcher = watcher;
    }

    private void startLoadingImage(final int w, final int h, boolean oldVersion) {
        // With the view at 300x200 and the last finished load at 300x200, load is false; after a
        // resize to 300x250 it is true. A true oldVersion skips this test.
        boolean load =
                w > 0 && h > 0 &&
                        (
                                w != loadedW || h != loadedH
                        )
                        && url != null;
        if (oldVersion || load) {
            final IImageLoader imageLoader = getImageLoader();
            // When no loader is set it returns here without showing any default image.
            if (imageLoader == null) return;
            if (url == null) return;
            imageLoader.load(this, defaultImageRes, new IProgressWatcher() {
                @Override
                public void onTaskBegins() {
                    if (watcher != null) watcher.onTaskBegins();
                }

                @Override
                public void onTaskEnds() {
                    loadedW = w;
                    loadedH = h;
                    if (watcher != null) watcher.onTaskEnds();
                }

                @Override
                public void onInfo(float progress, String message) {

                }
            });
        } else {
            // Reached only when no load was requested, for example while the view still has zero
            // size.
            Drawable defaultImage = defaultImage();
            if (defaultImage != null) {
                setImageDrawable(defaultImage);
            } else if (defaultImageRes > 0) {
                setImageResource(defaultImageRes);
            } else {
                setImageDrawable(null);
            }
        }
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }
}
