/*
 * getSize takes the WindowManager from the given context and fills a new Point with a width and a
 * height in pixels, choosing how to read them by SDK level.
 */
package com.elrafen.compatibility

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * Screen size in pixels, read the way each Android version supports.
 */
class DisplayCompat {
    companion object {
        fun getSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            // From R the current window's bounds are used; below R the deprecated Display.getSize
            // fills the Point.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = windowManager.currentWindowMetrics.bounds
                size.set(bounds.width(), bounds.height())
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getSize(size)
            }
            return size
        }
    }
}
