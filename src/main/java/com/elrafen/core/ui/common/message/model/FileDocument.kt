/*
 * Holds a file attachment's id, Uri, optional name and size.
 */
package com.elrafen.core.ui.common.message.model

import android.net.Uri

data class FileDocument(
    val id: Int,
    val uri: Uri,
    val fileName: String?,
    val fileSize: Long
)
