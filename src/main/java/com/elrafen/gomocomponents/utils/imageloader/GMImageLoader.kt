package com.elrafen.gomocomponents.utils.imageloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.elrafen.gomocomponents.utils.imageloader.transformations.BitmapTransformation
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest

class GMImageLoader private constructor(private val context: Context) {

    companion object {
        /**
         * Creates a new instance of the GMImageLoader class.
         *
         * @param context The context used for loading the image.
         * @return A new instance of the GMImageLoader class.
         */
        @JvmStatic
        fun with(context: Context): GMImageLoader {
            return GMImageLoader(context)
        }

        /**
         * Clears all cached images from memory and disk.
         *
         * @param context The context used to clear the cache.
         */
        @JvmStatic
        fun clearAllCache(context: Context) {
            Handler(Looper.getMainLooper()).post { Glide.get(context).clearMemory() }
            // clearDiskCache blocks while it runs, so it is run on a separate thread.
            Thread { Glide.get(context).clearDiskCache() }.start()
        }
    }

    private var source: Any? = null
    /**
     * Set only by into(), which also starts the load; the SVG retry reads it later, so into() has
     * to run before any retry can happen.
     */
    private lateinit var target: ImageView
    private var placeholderResourceId: Int? = null
    private var scaleType: ScaleType? = null
    private var width: Int? = null
    private var height: Int? = null
    private var transformation: BitmapTransformation? = null
    private var requestOptions: RequestOptions? = null
    private var listener: OnLoadImageListener? = null
    private var skipMemoryCache: Boolean? = null
    private var onGetOriginalSizeListener: OnGetOriginalSizeListener? = null
    /**
     * Enabled by default, so any failed load is retried once as a PictureDrawable unless the
     * caller turns this off.
     */
    private var retryWithSvg = true

    /**
     * Sets the image source to be loaded.
     *
     * @param source The source of the image (String, Uri, File, Drawable, Bitmap, resource Int, ByteArray or any other model Glide accepts).
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun load(source: Any?): GMImageLoader {
        this.source = source
        return this
    }

    /**
     * Sets the target ImageView where the image will be loaded.
     *
     * @param target The target ImageView for the image.
     */
    fun into(target: ImageView) {
        this.target = target
        start()
    }

    /**
     * Sets a placeholder image to be displayed while the actual image is loading.
     *
     * @param resourceId The resource ID of the placeholder image.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun placeholder(resourceId: Int): GMImageLoader {
        this.placeholderResourceId = resourceId
        return this
    }

    /**
     * Sets the scale type for the loaded image.
     *
     * @param scaleType The scale type to apply to the image.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun setScaleType(scaleType: ScaleType): GMImageLoader {
        this.scaleType = scaleType
        return this
    }

    /**
     * Sets the desired size to which the image should be resized. (in px)
     *
     * @param width The desired width of the resized image.
     * @param height The desired height of the resized image.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun resize(width: Int, height: Int): GMImageLoader {
        this.width = width
        this.height = height
        return this
    }

    /**
     * Sets a custom transformation to be applied to the loaded image.
     *
     * @param transformation The custom transformation to apply.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun transform(transformation: BitmapTransformation): GMImageLoader {
        this.transformation = transformation
        return this
    }

    /**
     * Sets advanced options for the Glide image loading process.
     *
     * @param requestOptions The Glide RequestOptions for advanced image loading.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun transform(requestOptions: RequestOptions): GMImageLoader {
        this.requestOptions = requestOptions
        return this
    }

    /**
     * Sets a listener to receive callbacks when the image loading is successful or encounters an error.
     *
     * @param listener The OnLoadImageListener to be notified of image loading events.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun listener(listener: OnLoadImageListener): GMImageLoader {
        this.listener = listener
        return this
    }

    /**
     * Sets whether to skip the memory cache when loading the image.
     *
     * @param skip `true` to skip the memory cache, `false` to use it (default is `false`).
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun skipMemoryCache(skip: Boolean): GMImageLoader {
        this.skipMemoryCache = skip
        return this
    }

    /**
     * Sets a listener to receive the original size of the image.
     *
     * @param listener The OnGetOriginalSizeListener to be notified of the original image size.
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun setOnGetOriginalSizeListener(listener: OnGetOriginalSizeListener): GMImageLoader {
        this.onGetOriginalSizeListener = listener
        return this
    }

    /**
     * Sets whether the image loader should retry loading the source as an SVG (PictureDrawable)
     * if normal loading fails, since Glide cannot load SVG images by default.
     *
     * @param retryWithSvg `true` to enable retry with SVG support, `false` to disable it (default is `true`).
     * @return The current instance of GMImageLoader for method chaining.
     */
    fun retryWithSvg(retryWithSvg: Boolean): GMImageLoader {
        this.retryWithSvg = retryWithSvg
        return this
    }

    /**
     * Builds a fresh Drawable request on each call; the SVG retry listener is added with
     * addListener so it runs alongside the listener set in prepareRequestBuilder rather than
     * replacing it.
     */
    private fun start() {
        val requestBuilder = createRequestBuilder()
        prepareRequestBuilder(requestBuilder)
        if (retryWithSvg) {
            requestBuilder.addListener(OnLoadFailedListener())
        }
        requestBuilder.into(target)
    }

    private fun createRequestBuilder(): RequestBuilder<Drawable> {
        return Glide.with(context).asDrawable()
    }

    private fun createSvgRequestBuilder(): RequestBuilder<PictureDrawable> {
        return Glide.with(context)
            .`as`(PictureDrawable::class.java)
    }

    private fun <T : Drawable> prepareRequestBuilder(requestBuilder: RequestBuilder<T>) {

        // Set the source on the requestBuilder according to its type
        when (source) {
            is String -> requestBuilder.load(source as String)
            is Uri -> requestBuilder.load(source as Uri)
            is File -> requestBuilder.load(source as File)
            is Drawable -> requestBuilder.load(source as Drawable)
            is Bitmap -> requestBuilder.load(source as Bitmap)
            is Int -> requestBuilder.load(source as Int)
            is ByteArray -> requestBuilder.load(source as ByteArray)
            else -> requestBuilder.load(source) // Handle other cases
        }

        // Placeholder image
        placeholderResourceId?.let { requestBuilder.placeholder(it) }

        // Crop or Inside
        scaleType?.let {
            // A new options object per call; because options applied later in this method are
            // merged over it, a custom requestOptions may override this crop choice.
            val options = RequestOptions()
            when (it) {
                ScaleType.CENTER_CROP -> options.centerCrop()
                ScaleType.CENTER_INSIDE -> options.centerInside()
            }
            requestBuilder.apply(options)
        }

        // Callback loading
        listener?.let { loadListener ->
            requestBuilder.listener(RequestListenerImpl(context, loadListener))
        }

        // Resize
        if (width != null && height != null) {
            // Both values must be set; a resize with only one dimension is never applied. The
            // non-null assertions hold because the check above reads the same fields on the main
            // thread.
            val options = RequestOptions().override(width!!, height!!)
            requestBuilder.apply(options)
        }

        // Transform
        transformation?.let { transform -> requestBuilder.transform(BitmapTransformationImpl(transform)) }

        // Flexibility for transforming and customizing loading
        requestOptions?.let { options -> requestBuilder.apply(options) }

        // Applied last so this choice wins over any skipMemoryCache setting carried in the custom
        // requestOptions applied just before.
        skipMemoryCache?.let { skip -> requestBuilder.skipMemoryCache(skip) }
    }

    /**
     * Uses only the source; options such as resize and transform are not applied, so the reported
     * size is the size of the loaded drawable.
     */
    fun getOriginalSize() {
        // Preload the image with RequestListener to get the original size
        Glide.with(context)
            .load(source)
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // This callback is triggered when the resource is loaded successfully.
                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight
                    onGetOriginalSizeListener?.onSuccess(Size(width, height))
                    // True consumes the result; nothing else gets it, since preload has no view.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // This callback is triggered when the loading fails.
                    onGetOriginalSizeListener?.onError()
                    return true // consume the event and do not propagate it further
                }
            })
            .preload() // This method loads the resource and triggers the provided listener without applying it to an ImageView.
    }

    inner class OnLoadFailedListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
        ): Boolean {
            // isContextValid returns false off the main thread or for an Application context, so
            // in those cases no SVG retry happens and the failure passes on to the target.
            if (!isContextValid(context)) return false

            // Posted to the main looper because the retry calls into(target), which must run on
            // the main thread, and starting a new load from inside Glide's failure callback is
            // deferred this way.
            Handler(Looper.getMainLooper()).post {
                // Re-configure the RequestBuilder for loading SVG
                val svgRequestBuilder = createSvgRequestBuilder()
                // Reapplies every option to the PictureDrawable request, including the caller's
                // listener, so that listener may see the first failure and then the SVG result as
                // well.
                prepareRequestBuilder(svgRequestBuilder)
                svgRequestBuilder.into(this@GMImageLoader.target)
            }
            // Returning false lets Glide still show its error handling on the target; the SVG
            // request posted above replaces it afterwards.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    }

    class BitmapTransformationImpl(private val transformation: BitmapTransformation) :
        com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {

        /**
         * The pool and target size are ignored; the output bitmap is whatever the wrapped
         * transformation returns.
         */
        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap = transformation.transform(toTransform)

        /**
         * The disk cache key folds in the transformation's cacheKey, so two transformations with
         * the same cacheKey share cached results.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) =
            messageDigest.update("com.bumptech.glide.transformations.${transformation.getCacheKey()}".toByteArray(Charset.forName("UTF-8")))
    }

    inner class RequestListenerImpl<T : Drawable>(
        private val context: Context, private val listener: OnLoadImageListener
    ) : RequestListener<T> {
        private val mainHandler = Handler(Looper.getMainLooper())
        override fun onResourceReady(
            resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean
        ): Boolean {
            mainHandler.post {
                listener.onSuccess()
            }
            // False lets Glide go on to set the resource on the target as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean
        ): Boolean {
            // With an invalid context the target is not cleared, but the caller's onError is
            // still called.
            if (!isContextValid(context)) {
                mainHandler.post { listener.onError() }
                return true
            }
            mainHandler.post {
                // Clears the target so Glide's error drawable is not left showing after the caller
                // has been told of the error.
                Glide.with(context).clear(target)
                listener.onError()
            }
            // True consumes the failure, so Glide does not set an error drawable on the target
            // itself.
            return true
        }
    }

    /**
     * Walks through ContextWrapper layers until reaching an Activity; any other context type, or
     * an Application, counts as invalid.
     */
    private fun isContextValid(context: Context): Boolean {
        if (context is Application || !Util.isOnMainThread()) return false

        return when (context) {
            is FragmentActivity -> !context.isDestroyed
            is Activity -> !context.isDestroyed
            is ContextWrapper -> context.baseContext.applicationContext != null && isContextValid(context.baseContext)
            else -> false
        }
    }
}
