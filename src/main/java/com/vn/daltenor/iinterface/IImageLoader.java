/*
 * Loads images from a source string, either into a listener callback or into an image view. Each
 * view overload takes a resource id for a failed image and a progress watcher. Cache entries can
 * be cleared per source, invalidated or fully reset, and loads can be cancelled by key.
 */
package com.vn.daltenor.iinterface;

import android.widget.ImageView;

import java.util.List;

public interface IImageLoader {
	void load(IImageLoaderListener imageLoaderListener, String source);
	void load(ImageView imageView, String path, int defaultImageResourceId, int failedImageResourceId, IProgressWatcher progressWatcher);
	void load(ImageView imageView, String path, int failedImageResourceId, IProgressWatcher progressWatcher);
	void load(IImageView imageView, int failedImageResourceId, IProgressWatcher progressWatcher);
	void clearCache(String source);
	void resetCache();
	void cancel(List<String> keySet);
	void invalidateCache(String source);
}
