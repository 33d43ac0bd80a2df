/*
 * Loads images in the background and delivers them on the main thread, scaled down to a requested
 * size. bind serves a bitmap already in the memory cache at once; otherwise startLoad runs load on
 * a three-thread pool. load gets a local file from fileOf, which returns the path itself, a
 * disk-cache hit, or a fresh copy of a content or HTTP stream, and then decodes it twice to pick a
 * sample size. tasks maps each address to its running future for cancelling, and boundViews maps
 * each view to the last address bound to it, so a result that arrives late is dropped.
 */
package com.vn.daltenor.imageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.vn.daltenor.iinterface.ICache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads images from web addresses, content:// or file addresses and file paths, scaled down to
 * the size asked for, in the background. Loaded bitmaps stay in a memory cache; downloaded files
 * are kept in the disk cache when saving to disk is on. Results are delivered on the main thread.
 */
public class ImageLoader {

    /**
     * Returned by both bind overloads; ERROR is returned only for a null or empty address, while
     * decode and network failures arrive later through onImageError.
     */
    public enum BindResult {
        /** The image was in memory and is delivered at once. */
        OK,
        /** The image is being loaded; the callback is told when it is done. */
        LOADING,
        /** The image cannot be loaded (no address). */
        ERROR
    }

    public interface Callback {
        /**
         * image is null when called from startLoad or the view-less bind; the view bind passes its
         * own view.
         */
        void onImageLoaded(ImageView image, String url, Bitmap bitmap);

        void onImageError(ImageView image, String url, Throwable e);
    }

    /**
     * Loads beyond three wait in the pool's queue.
     */
    private static final int THREAD_COUNT = 3;
    /**
     * Used for both the connect and the read timeout, 15 s each.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static ImageLoader sharedInstance;

    private final ContentResolver contentResolver;
    /**
     * Sized in kilobytes, as sizeOf returns KB.
     */
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by address, so a second load of the same address replaces the entry, and whichever
     * load finishes first removes it.
     */
    private final Map<String, Future<?>> tasks = new HashMap<>();
    /**
     * Weak keys let a view that is no longer referenced be collected; the value is the last
     * address bound to that view.
     */
    private final Map<ImageView, String> boundViews = new WeakHashMap<>();
    /**
     * While null, nothing is read from or written to disk, whatever saveToDisk says.
     */
    private ICache<File> filesCached;
    private boolean saveToDisk = true;
    private Drawable defaultImage;

    public ImageLoader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        // Budget is one eighth of the heap limit: a 256 MB heap gives 262144 KB, so the cache
        // holds 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 1000×1000 bitmap at 4 bytes per pixel is 4,000,000 bytes, counted as 3906 KB.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * The loader shared by the whole app.
     */
    public static synchronized ImageLoader get(Context context) {
        // The method is synchronized, so concurrent first calls still create one instance; after
        // that the context is ignored.
        if (sharedInstance == null) {
            if (context == null) {
                throw new IllegalStateException("No context to create the image loader");
            }
            // Takes the application context's resolver, so no activity is kept alive by the shared
            // instance.
            sharedInstance = new ImageLoader(context.getApplicationContext().getContentResolver());
        }
        return sharedInstance;
    }

    public void setFilesCached(ICache<File> filesCached) {
        this.filesCached = filesCached;
    }

    public void setSaveToDisk(boolean saveToDisk) {
        this.saveToDisk = saveToDisk;
    }

    /**
     * The image shown while a bound view's image loads.
     */
    public void setDefaultImage(Drawable defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * Shows the image of url in the view (the default image meanwhile); a view bound again to
     * another address does not get the former image.
     */
    public BindResult bind(final ImageView view, final String url, final Callback callback,
                           int width, int height, int defaultResourceId) {
        // Reported synchronously on the caller's thread, and the view is left untouched.
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onImageError(view, url, new IllegalArgumentException("No image address"));
            }
            return BindResult.ERROR;
        }
        synchronized (boundViews) {
            // Recorded before the cache check, so an earlier address's pending result is dropped
            // even when this one is served from memory.
            boundViews.put(view, url);
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            if (callback != null) {
                callback.onImageLoaded(view, url, cached);
            }
            return BindResult.OK;
        }
        // defaultImage wins over defaultResourceId; a resource id of 0 means none.
        if (defaultImage != null) {
            view.setImageDrawable(defaultImage);
        } else if (defaultResourceId != 0) {
            try {
                view.setImageResource(defaultResourceId);
            } catch (Exception ignored) {
            }
        }
        startLoad(url, width, height, new Callback() {
            @Override
            public void onImageLoaded(ImageView image, String loadedUrl, Bitmap bitmap) {
                String current;
                synchronized (boundViews) {
                    current = boundViews.get(view);
                }
                // A view bound to A and then to B keeps B: when A's result arrives, current is B,
                // so neither the view nor the caller's callback is touched.
                if (url.equals(current)) {
                    view.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onImageLoaded(view, url, bitmap);
                    }
                }
            }

            @Override
            public void onImageError(ImageView image, String loadedUrl, Throwable e) {
                // Errors are forwarded without the current-address check.
                if (callback != null) {
                    callback.onImageError(view, url, e);
                }
            }
        });
        return BindResult.LOADING;
    }

    /**
     * Loads the image of url for the callback alone (no view).
     */
    public BindResult bind(String url, Callback callback, int width, int height) {
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onImageError(null, url, new IllegalArgumentException("No image address"));
            }
            return BindResult.ERROR;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            if (callback != null) {
                callback.onImageLoaded(null, url, cached);
            }
            return BindResult.OK;
        }
        startLoad(url, width, height, callback);
        return BindResult.LOADING;
    }

    /**
     * Cancels the loads going on except those of the given addresses.
     */
    public void cancelAllTaskSubtract(List<String> keys) {
        synchronized (tasks) {
            // Iterates over a copy because entries are removed inside the loop; a null keys list
            // cancels every load.
            for (String url : new ArrayList<>(tasks.keySet())) {
                if (keys == null || !keys.contains(url)) {
                    Future<?> task = tasks.remove(url);
                    if (task != null) {
                        // A task that has not started yet never runs, so its callback is never
                        // called.
                        task.cancel(true);
                    }
                }
            }
        }
    }

    /**
     * Drops the image of url from memory.
     */
    public void clear(String url) {
        if (url != null) {
            // Memory only; a copy in filesCached stays on disk.
            memoryCache.remove(url);
        }
    }

    public void resetCache() {
        memoryCache.evictAll();
    }

    private void startLoad(final String url, final int width, final int height, final Callback callback) {
        Future<?> task = executor.submit(() -> {
            try {
                // A missing or undecodable file yields null, which is turned into an error here.
                final Bitmap bitmap = load(url, width, height);
                if (bitmap == null) {
                    throw new IOException("Cannot decode image " + url);
                }
                // Cached before the callback is posted, so a bind made from that callback already
                // finds the bitmap in memory.
                memoryCache.put(url, bitmap);
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onImageLoaded(null, url, bitmap);
                    }
                });
            } catch (final Throwable e) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onImageError(null, url, e);
                    }
                });
            } finally {
                // Runs on success and on failure alike.
                synchronized (tasks) {
                    tasks.remove(url);
                }
            }
        });
        synchronized (tasks) {
            tasks.put(url, task);
        }
    }

    private Bitmap load(String url, int width, int height) throws IOException {
        File file = fileOf(url);
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        // The second pass decodes at the chosen sample size and returns null when the data is not
        // an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * A local file holding the image: the path itself, or a copy of a downloaded or content
     * image (in the disk cache when saving to disk, else a temporary file).
     */
    private File fileOf(String url) throws IOException {
        // An absolute path is used as is; if the file does not exist, the decode returns null.
        if (url.startsWith("/")) {
            return new File(url);
        }
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // A disk hit returns the stored file without opening any stream.
        if (saveToDisk && filesCached != null) {
            File cached = filesCached.get(url);
            if (cached != null) {
                return cached;
            }
        }
        File target = saveToDisk && filesCached != null ? filesCached.createNew(url) : File.createTempFile("img", null);
        InputStream in;
        HttpURLConnection connection = null;
        // content and android.resource addresses go through the resolver; every other scheme is
        // opened as an HTTP connection.
        if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            in = contentResolver.openInputStream(uri);
        } else {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(CONNECT_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            in = connection.getInputStream();
        }
        // Both streams are closed before the connection is disconnected.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Registered only after the whole copy succeeds; a failed copy throws before reaching this
        // line.
        if (saveToDisk && filesCached != null) {
            filesCached.put(url, target);
        } else {
            // A temporary copy is removed when the process exits.
            target.deleteOnExit();
        }
        return target;
    }

    private static int sampleSize(int imageWidth, int imageHeight, int width, int height) {
        int sample = 1;
        // A width or height of 0 or less turns off scaling.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Doubles the sample while both halved sides still cover the request. For 4000×3000 asked
        // as 500×500: 2 gives 2000×1500 and 4 gives 1000×750, but 8 would give 375 < 500, so the
        // result is 4.
        while (imageWidth / (sample * 2) >= width && imageHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
