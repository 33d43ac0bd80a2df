package com.elrafen.gomocomponents.utils.imageloader

/**
 * A listener used for receiving callbacks during the image loading process.
 */
interface OnLoadImageListener {
    /**
     * Called when the image is successfully loaded.
     */
    fun onSuccess()

    /**
     * Called when an error occurs during image loading.
     */
    fun onError()
}
