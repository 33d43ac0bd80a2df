/*
 * Contract for a bitmap transform, plus a key that identifies its output for caching.
 */
package com.elrafen.gomocomponents.utils.imageloader.transformations

import android.graphics.Bitmap

interface BitmapTransformation {
    fun transform(source: Bitmap): Bitmap
    fun getCacheKey(): String
}
