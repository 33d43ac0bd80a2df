/*
 * Receives an image's intrinsic width and height from GMImageLoader.getOriginalSize, or its load
 * failure.
 */
package com.elrafen.gomocomponents.utils.imageloader

import android.util.Size

interface OnGetOriginalSizeListener {
    /**
     * A dimension is -1 when the drawable has no intrinsic size.
     */
    fun onSuccess(originalSize: Size)
    fun onError()
}
