/*
 * Reads a URI's MIME type, display name and byte count through the context's ContentResolver. Each
 * method stands alone and needs no call order.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

class FileUtils {
    companion object {
        fun getFileContentType(context: Context, uri: Uri): String? {
            return context.contentResolver.getType(uri)
        }

        fun getFileName(context: Context, uri: Uri): String? {
            var fileName: String? = null
            // Only content URIs are queried for the provider's display name; other schemes such as
            // file go straight to the path fallback.
            if (uri.scheme.equals("content")) {
                val cursor =
                    context.contentResolver.query(uri, null, null, null, null)
                cursor?.use { c ->
                    if (c.moveToFirst()) {
                        val index = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // getColumnIndex gives -1 when the provider lacks the column, which leaves
                        // fileName null.
                        if (index >= 0) {
                            fileName = c.getString(index)
                        }
                    }
                }
            }
            if (fileName == null) {
                // Fall back to the last path segment
                fileName = uri.path!!
                // e.g. path "/docs/report.pdf" gives "report.pdf"; a path with no slash is
                // returned whole.
                val cut = fileName!!.lastIndexOf('/')
                if (cut != -1) {
                    fileName = fileName!!.substring(cut + 1)
                }
            }
            return fileName
        }

        fun getFileSize(context: Context, fileUri: Uri?): Long {
            var fileSize: Long = 0
            if (fileUri != null) {
                try {
                    val inputStream = context.contentResolver.openInputStream(fileUri)!!
                    // available() reports the bytes readable without blocking, which is taken as
                    // the size. Any exception, including the one from a null stream, leaves the
                    // size at 0.
                    fileSize = inputStream.use { it.available().toLong() }
                } catch (ex: Exception) {
                }
            }
            return fileSize
        }
    }
}
