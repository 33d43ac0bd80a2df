/*
 * Mirrors the Bundle helpers for Intent extras: each returns null for a null intent and uses the
 * class-checked getter only on API 33 and newer. Older releases read the extra without the class
 * and cast the result to T.
 */
package com.elrafen.compatibility

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

class IntentCompat {
    companion object {
        @SuppressLint("NewApi")
        @Suppress("UNCHECKED_CAST")
        fun <T: Serializable> getSerializableExtra(intent: Intent?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(name, clazz)
            } else {
                intent?.getSerializableExtra(name) as? T
            }
        }

        @SuppressLint("NewApi")
        @Suppress("UNCHECKED_CAST")
        fun <T> getParcelableExtra(intent: Intent?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(name, clazz)
            } else {
                // The extra is read as a plain Parcelable, and the cast to an erased T checks
                // nothing at this point.
                intent?.getParcelableExtra<Parcelable>(name) as T?
            }
        }
    }
}
