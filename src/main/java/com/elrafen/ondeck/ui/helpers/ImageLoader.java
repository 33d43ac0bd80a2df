package com.elrafen.ondeck.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IImageLoaderListener;
import com.vn.daltenor.iinterface.IImageView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's image loader (Picasso with its own memory cache). Requests are tagged with their url,
 * so they can be cancelled by url; urls being loaded are reported as pending and every start and
 * end of a load is posted on the event bus as an ImageLoadingEvent.
 */
public class ImageLoader implements IImageLoader {
	private static ImageLoader instance;
	private static final Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());

	private final Picasso picasso;
	private final LruCache memoryCache;
	/**
	 * Picasso keeps targets weakly: the loader holds them until their load ends.
	 */
	private final Set<Target> activeTargets = Collections.synchronizedSet(new HashSet<Target>());
	/**
	 * The callback of the load each image view waits for. Picasso cancels it without a call when
	 * the view gets a new load, so the loader ends it then.
	 */
	private final Map<ImageView, Callback> viewCallbacks = new WeakHashMap<>();

	/**
	 * Posted when a load starts (Inprogress) and when it ends (Done or Failed).
	 */
	public static class ImageLoadingEvent {
		public enum EventType {
			Inprogress, Done, Failed
		}

		public final EventType type;
		public final String url;

		public ImageLoadingEvent(EventType type, String url) {
			this.type = type;
			this.url = url;
		}
	}

	private ImageLoader(Context context) {
		memoryCache = new LruCache(context);
		picasso = new Picasso.Builder(context).memoryCache(memoryCache).build();
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Stops the shared loader and forgets it; the next getInstance creates a new one.
	 */
	public static synchronized void destroyAll() {
		if (instance != null) {
			instance.activeTargets.clear();
			instance.picasso.shutdown();
			instance = null;
		}
		pendingUrls.clear();
	}

	/**
	 * True while url is being loaded.
	 */
	public static boolean isPending(String url) {
		return url != null && pendingUrls.contains(url);
	}

	private static void onLoadStarted(String url) {
		if (url != null) {
			pendingUrls.add(url);
		}
		EventBus.getDefault().post(new ImageLoadingEvent(ImageLoadingEvent.EventType.Inprogress, url));
	}

	private static void onLoadEnded(String url, boolean success) {
		if (url != null) {
			pendingUrls.remove(url);
		}
		EventBus.getDefault().post(new ImageLoadingEvent(success ? ImageLoadingEvent.EventType.Done : ImageLoadingEvent.EventType.Failed, url));
	}

	private RequestCreator request(String source) {
		RequestCreator creator = picasso.load(TextUtils.isEmpty(source) ? null : source);
		if (!TextUtils.isEmpty(source)) {
			creator.tag(source);
		}
		return creator;
	}

	/**
	 * Loads source as a bitmap for the listener. An IExtendedImageStatusListener can adjust the
	 * request and receives the target, which it may cancel later.
	 */
	@Override
	public void load(final IImageLoaderListener listener, final String source) {
		RequestCreator creator = request(source);
		if (listener.width() > 0 && listener.height() > 0) {
			creator.resize(listener.width(), listener.height());
		}
		if (listener instanceof IExtendedImageStatusListener) {
			((IExtendedImageStatusListener) listener).build(creator);
		}
		Target target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				activeTargets.remove(this);
				onLoadEnded(source, true);
				listener.onGot(bitmap);
			}

			@Override
			public void onBitmapFailed(Exception e, Drawable errorDrawable) {
				activeTargets.remove(this);
				onLoadEnded(source, false);
				listener.failed();
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				listener.loading();
			}
		};
		activeTargets.add(target);
		onLoadStarted(source);
		if (listener instanceof IExtendedImageStatusListener) {
			((IExtendedImageStatusListener) listener).loadWithTarget(target);
		}
		creator.into(target);
		if (TextUtils.isEmpty(source)) {
			target.onBitmapFailed(null, null);
		}
	}

	@Override
	public void load(ImageView imageView, String path, int defaultImageResourceId, int failedImageResourceId, IProgressWatcher progressWatcher) {
		load(imageView, path, defaultImageResourceId, null, failedImageResourceId, progressWatcher, null);
	}

	/**
	 * imageResourceId is shown while loading and when the load fails.
	 */
	@Override
	public void load(ImageView imageView, String path, int imageResourceId, IProgressWatcher progressWatcher) {
		load(imageView, path, imageResourceId, null, imageResourceId, progressWatcher, null);
	}

	@Override
	public void load(IImageView imageView, int failedImageResourceId, IProgressWatcher progressWatcher) {
		ImageView view = imageView.provide();
		RequestCreator creator = request(imageView.imageSource());
		if (imageView.defaultImage() != null) {
			creator.placeholder(imageView.defaultImage());
		}
		if (failedImageResourceId != 0) {
			creator.error(failedImageResourceId);
		}
		int width = imageView.realWidth() > 0 ? imageView.realWidth()
				: imageView.widthDimenResourceId() != 0 ? view.getResources().getDimensionPixelSize(imageView.widthDimenResourceId()) : 0;
		int height = imageView.realHeight() > 0 ? imageView.realHeight()
				: imageView.heightDimenResourceId() != 0 ? view.getResources().getDimensionPixelSize(imageView.heightDimenResourceId()) : 0;
		if (width > 0 && height > 0) {
			creator.resize(width, height).centerCrop();
		}
		into(creator, view, imageView.imageSource(), progressWatcher);
	}

	/**
	 * Loads path into imageView: defaultImageResourceId (or placeholder, when given) while
	 * loading, failedImageResourceId on failure; builder may adjust the request. An
	 * IExtendedProgressWatcher receives true or false as the result.
	 */
	public void load(ImageView imageView, String path, int defaultImageResourceId, Drawable placeholder, int failedImageResourceId,
					 IProgressWatcher progressWatcher, IRequestCreatorBuilder builder) {
		RequestCreator creator = request(path);
		if (placeholder != null) {
			creator.placeholder(placeholder);
		} else if (defaultImageResourceId != 0) {
			creator.placeholder(defaultImageResourceId);
		}
		if (failedImageResourceId != 0) {
			creator.error(failedImageResourceId);
		}
		if (builder != null) {
			builder.build(creator);
		}
		into(creator, imageView, path, progressWatcher);
	}

	private void into(RequestCreator creator, final ImageView imageView, final String path, final IProgressWatcher progressWatcher) {
		if (progressWatcher != null) {
			progressWatcher.onTaskBegins();
		}
		onLoadStarted(path);
		Callback callback = new Callback() {
			@Override
			public void onSuccess() {
				finished(true);
			}

			@Override
			public void onError(Exception e) {
				finished(false);
			}

			private void finished(boolean success) {
				if (viewCallbacks.get(imageView) == this) {
					viewCallbacks.remove(imageView);
				}
				onLoadEnded(path, success);
				if (progressWatcher instanceof IExtendedProgressWatcher) {
					((IExtendedProgressWatcher) progressWatcher).onResult(success);
				}
				if (progressWatcher != null) {
					progressWatcher.onTaskEnds();
				}
			}
		};
		Callback earlier = viewCallbacks.put(imageView, callback);
		if (earlier != null) {
			earlier.onError(null);
		}
		creator.into(imageView, callback);
		if (TextUtils.isEmpty(path)) {
			callback.onError(null);
		}
	}

	/**
	 * Downloads the image at the given size into the cache without showing it.
	 */
	public void preLoad(String url, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		RequestCreator creator = request(url);
		if (width > 0 && height > 0) {
			creator.resize(width, height);
		}
		creator.fetch();
	}

	public void cancel(Target target) {
		if (target != null) {
			activeTargets.remove(target);
			picasso.cancelRequest(target);
		}
	}

	@Override
	public void cancel(List<String> keySet) {
		if (keySet == null) {
			return;
		}
		for (String key : keySet) {
			picasso.cancelTag(key);
			pendingUrls.remove(key);
		}
	}

	@Override
	public void clearCache(String source) {
		invalidateCache(source);
	}

	@Override
	public void resetCache() {
		memoryCache.clear();
	}

	@Override
	public void invalidateCache(String source) {
		if (!TextUtils.isEmpty(source)) {
			picasso.invalidate(source);
		}
	}
}
