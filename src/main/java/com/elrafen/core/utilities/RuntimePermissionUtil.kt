/*
 * Picks the storage or media permissions and the denial message that fit the running Android
 * version. It checks whether they are granted or need a rationale, and records in persistent
 * storage whether a given set was already requested. Before Android 13 (TIRAMISU) the legacy
 * external storage read permission is used, and from 13 on the granular media permission. For
 * images on Android 9 (P) and below, write access is added.
 */
package com.elrafen.core.utilities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.elrafen.core.R
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.UIHelper

class RuntimePermissionUtil {
    companion object {
        private const val KEY_PERMISSION_ASKED_PREFIX = "KEY_PERMISSION_ASKED_PREFIX"

        /**
         * Uses the same version split as videoPermissions, so the message matches the permission
         * that was refused.
         */
        fun videoPermissionMessageDenied(): String {
             return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                 UIHelper.getResourceString(R.string.storage_permission_denied_message)
             else UIHelper.getResourceString(R.string.photo_video_permission_denied_message)
        }

        fun videoPermissions(): List<String> {
            return listOf(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.READ_MEDIA_VIDEO
            )
        }

        /**
         * The three version tiers mirror imagesPermissions, so the set that is checked is the same
         * set that gets requested.
         */
        fun isPermissionAccessImagesAllowed(context: Context): Boolean {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                return hasPermissions(context,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return hasPermissions(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
            return hasPermissions(context, arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
        }

        fun imagesPermissions(): List<String> {
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            else listOf(Manifest.permission.READ_MEDIA_IMAGES)
        }

        /**
         * True as soon as any one permission needs a rationale; an empty array gives false.
         */
        fun shouldShowRequestPermissionRationale(activity: Activity, permissions: Array<String>): Boolean {
            for (permission in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    return true
            }
            return false
        }

        /**
         * Every permission must be granted; a single denial returns false, and an empty array
         * gives true.
         */
        fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            permissions.forEach { permission ->
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    return false
            }
            return true
        }

        // Stored per permission set, keyed by the comma-joined permission names
        fun didAskPermissions(permissions: List<String>) = PersistenceManager.getBoolean("${KEY_PERMISSION_ASKED_PREFIX}_" + permissions.joinToString(","), false)

        /**
         * Builds the same key as didAskPermissions, so the list must come in the same order: the
         * lists [a, b] and [b, a] are stored under different keys. A set never saved reads back as
         * false.
         */
        fun savePermissionsAsked(permissions: List<String>, value: Boolean) {
            PersistenceManager.putBoolean("${KEY_PERMISSION_ASKED_PREFIX}_" + permissions.joinToString(","), value);
        }
    }
}
