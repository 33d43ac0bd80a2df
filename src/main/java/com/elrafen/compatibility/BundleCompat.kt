/*
 * Reads typed Serializable and Parcelable values from a Bundle that may be null, returning null
 * when the bundle is null. On API 33 (Tiramisu) and newer it calls the getter that takes the
 * class. Older releases use the untyped getter, where clazz goes unused and the result is only
 * cast to T.
 */
package com.elrafen.compatibility

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class BundleCompat {
    companion object {
        @SuppressLint("NewApi")
        @Suppress("UNCHECKED_CAST")
        fun <T: Serializable> getSerializable(bundle: Bundle?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getSerializable(name, clazz)
            } else {
                // T is erased here, so this cast checks no more than the Serializable bound and
                // cannot tell one Serializable type from another.
                bundle?.getSerializable(name) as? T
            }
        }

        @SuppressLint("NewApi")
        @Suppress("UNCHECKED_CAST")
        fun <T: Parcelable> getParcelable(bundle: Bundle?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable(name, clazz)
            } else {
                bundle?.getParcelable<T>(name) as? T
            }
        }
    }
}
