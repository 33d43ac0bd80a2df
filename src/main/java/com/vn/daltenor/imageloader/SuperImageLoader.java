/*
 * Wraps an ImageLoader and a FileCache, turning each request into a bind call with a target size
 * and progress or listener callbacks. The constructor builds the loader first, then hands it the
 * same file cache this class keeps, so later cache operations act on the store the loader uses.
 * View-based loads work out a size in three steps: the view's own size, then its parent's, then
 * dimension resources, with 100 pixels as the last fallback. Watchers get onTaskBegins before
 * binding and onTaskEnds from the callback. resetCache clears the loader and also empties and
 * recreates the cache directory.
 */
package com.vn.daltenor.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.vn.daltenor.iinterface.ICache;
import com.vn.daltenor.iinterface.IExtendedImageLoaderListener;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IImageLoaderListener;
import com.vn.daltenor.iinterface.IImageView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class SuperImageLoader implements IImageLoader {
    /**
     * Set by createImageLoader, which the constructor calls before anything else reads this field.
     */
    protected ImageLoader loader;
    /**
     * The FileCache created in the constructor, also given to the loader; invalidateCache and
     * resetCache go through this reference.
     */
    protected ICache<File> filesCached;

    /**
     * Order matters: loader must exist before setFilesCached is called on it.
     */
    public SuperImageLoader(Context context) {
        createImageLoader(context);
        FileCache cache = new FileCache(getStorageFile(context));
        this.filesCached = cache;
        loader.setFilesCached(cache);
    }

    /**
     * When ImageLoader.get throws IllegalStateException, a private instance is built from the
     * content resolver instead.
     */
    protected void createImageLoader(Context context) {
        try {
            this.loader = ImageLoader.get(context);
        } catch (IllegalStateException e) {
            loader = new ImageLoader(context.getContentResolver());
        }
    }

    public void setSaveToDisk(boolean saveToDisk) {
        loader.setSaveToDisk(saveToDisk);
    }

    protected final File getStorageFile(Context context) {
        // getExternalCacheDir can return null, for example when external storage is not mounted,
        // so the internal cache directory is used then.
        File ret = getExternalCacheDir(context);
        return ret == null ? getInternalCacheDir(context) : ret;
    }

    /**
     * Reports only whether external storage can be written, checking that it exists, is a
     * directory and is writable; the internal fallback is not considered.
     */
    public static boolean isAvailable(Context context) {
        File storage = getExternalCacheDir(context);
        return storage != null && storage.exists() && storage.isDirectory() && storage.canWrite();
    }

    public static File getInternalCacheDir(Context context) {
        return context.getApplicationContext().getCacheDir();
    }

    public static File getExternalCacheDir(Context context) {
        // Context.getExternalCacheDir appeared in API 8, so on API 7 and below the equivalent path
        // under external storage is built by hand.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            return new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/.cache/");
        } else {
            return context.getApplicationContext().getExternalCacheDir();
        }
    }

    @Override
    public void load(final ImageView image, final String url, final int defaultResourceId, IProgressWatcher watcher) {
        // Adapts a plain ImageView to IImageView; both dimension resource ids are 0, so size falls
        // back to the view, its parent, or 100 pixels.
        this.load(new IImageView() {
            @Override
            public int heightDimenResourceId() {
                return 0;
            }

            @Override
            public int widthDimenResourceId() {
                return 0;
            }

            @Override
            public int realWidth() {
                return image.getWidth();
            }

            @Override
            public int realHeight() {
                return image.getHeight();
            }

            @Override
            public ImageView provide() {
                return image;
            }

            @Override
            public String imageSource() {
                return url;
            }

            @Override
            public Drawable defaultImage() {
                Drawable ret;
                try {
                    // Any failure to resolve the resource, such as a bad id, yields a null default
                    // drawable instead of an exception.
                    ret = image.getContext().getResources().getDrawable(defaultResourceId);
                } catch (Exception e) {
                    ret = null;
                }
                return ret;
            }
        }, defaultResourceId, watcher);
    }

    /**
     * Calls watcher.onTaskBegins before any size work; the matching onTaskEnds comes from the bind
     * callback in beginLoad.
     */
    @Override
    public void load(IImageView imageViewWrap, int defaultResourceId, IProgressWatcher watcher) {
        if (watcher != null) {
            watcher.onTaskBegins();
        }

        final ImageView image = imageViewWrap.provide();
        int widthToConstrain = imageViewWrap.realWidth();
        int heightToConstrain = imageViewWrap.realHeight();

        // A view not yet laid out reports width or height 0, so the parent ViewGroup's size is
        // tried next.
        if (widthToConstrain <= 0 || heightToConstrain <= 0) {
            ViewParent parent = image.getParent();

            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                widthToConstrain = parentGroup.getWidth();
                heightToConstrain = parentGroup.getHeight();
            }
        }

        if (widthToConstrain <= 0 || heightToConstrain <= 0) {
            Resources resources = image.getContext().getResources();
            // Height is preset so that if either dimension lookup throws, both end at 100: a
            // failure on width sets width to 100, and a failure on height leaves the preset. With
            // resource id 0 the lookup throws, giving 100x100.
            heightToConstrain = 100;

            try {
                widthToConstrain = resources.getDimensionPixelSize(imageViewWrap.widthDimenResourceId());
                heightToConstrain = resources.getDimensionPixelSize(imageViewWrap.heightDimenResourceId());
            } catch (Exception e) {
                widthToConstrain = 100;
            }
        }

        // The image source comes from the wrapper, not the ImageView, so callers can supply any
        // URL.
        this.beginLoad(imageViewWrap.imageSource(), image, defaultResourceId, watcher, widthToConstrain, heightToConstrain);
    }

    private void beginLoad(String imageSourceUrl, final ImageView image, final int defaultResourceId, final IProgressWatcher watcher, final int widthToConstrain, final int heightToConstrain) {
        ImageLoader.Callback callback = new ImageLoader.Callback() {
            @Override
            public void onImageLoaded(ImageView image, String url, Bitmap bitmap) {
                if (watcher != null) {
                    watcher.onTaskEnds();
                }
            }

            @Override
            public void onImageError(ImageView image, String url, Throwable e) {
                if (watcher != null) {
                    watcher.onTaskEnds();
                }

                if (image != null) {
                    // The default is shown only when the view has no drawable yet, so an image
                    // already on screen stays in place after a failed reload; lookup errors are
                    // swallowed.
                    if (image.getDrawable() == null) {
                        try {
                            image.setImageDrawable(image.getResources().getDrawable(defaultResourceId));
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        };

        loader.bind(image, imageSourceUrl, callback, widthToConstrain, heightToConstrain, defaultResourceId);
    }

    @Override
    public void load(final IImageLoaderListener status, String url) {
        // Listeners that implement IExtendedImageLoaderListener receive the URL along with the
        // bitmap; others get only the bitmap.
        ImageLoader.Callback callback = new ImageLoader.Callback() {
            @Override
            public void onImageLoaded(ImageView view, String url, Bitmap bitmap) {
                if (status instanceof IExtendedImageLoaderListener) {
                    ((IExtendedImageLoaderListener) status).onGot(bitmap, url);
                } else {
                    status.onGot(bitmap);
                }
            }

            @Override
            public void onImageError(ImageView view, String url, Throwable e) {
                status.failed();
            }
        };
        ImageLoader.BindResult result = loader.bind(url, callback, status.width(), status.height());
        // Only a LOADING result triggers status.loading(); other results leave any report to the
        // callback.
        if (result == ImageLoader.BindResult.LOADING) {
            status.loading();
        }
    }

    @Override
    public void cancel(List<String> keys) {
        loader.cancelAllTaskSubtract(keys);
    }

    public void setDefaultImage(Drawable drawable) {
        loader.setDefaultImage(drawable);
    }

    @Override
    public void clearCache(String url) {
        loader.clear(url);
    }

    @Override
    public void resetCache() {
        loader.resetCache();

        // The loader's own reset runs first, then the file cache directory is deleted and
        // recreated with mkdirs. The mkdirs call runs even if the deletion failed, so the
        // directory exists for later writes.
        if (filesCached instanceof FileCache) {
            File storage = ((FileCache) filesCached).getStorage();
            if (storage != null) {
                try {
                    FileUtils.deleteDirectory(storage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                storage.mkdirs();
            }
        }
    }

    @Override
    public void invalidateCache(String url) {
        // Removes only this URL's entry from the file cache, leaving the loader's other state as
        // it is.
        filesCached.removeCache(url);
    }

    @Override
    public void load(ImageView view, String url, int width, int height, IProgressWatcher watcher) {
    }
}
