/*
 * Wraps a media object of unknown type and gives it one set of accessors by checking at runtime
 * whether it is a BaseVideo or a FileDocument. Video-only values such as title, thumbnail and
 * duration come back empty for files, and file-only uri comes back null for videos. Media of any
 * other type gets fixed defaults: 0 for id, duration and size, null for title, thumbnails and uri,
 * and "N/A" for file name.
 */
package com.elrafen.core.ui.common.message.model

import android.graphics.Bitmap
import android.net.Uri

import com.elrafen.mainset.model.BaseVideo

data class Attachment(
    val media: Any
) {
    /**
     * Returns 0 for media that is neither type, so callers cannot tell such media apart from an
     * item whose real id is 0.
     */
    fun getId(): Int {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.getId()
                is FileDocument -> media.id
                else -> 0
            }
        }
    }

    val title: String? get() {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.title
                else -> null
            }
        }
    }

    /**
     * A FileDocument with no name still returns null here; only media that is neither type gets
     * the literal "N/A".
     */
    val fileName: String? get() {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.getName()
                is FileDocument -> media.fileName
                else -> "N/A"
            }
        }
    }

    val thumbnail: Bitmap? get() {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.getThumbnail()
                else -> null
            }
        }
    }

    val thumbnailUrl: String? get() {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.thumbnailUrl
                else -> null
            }
        }
    }

    val uri: Uri? get() {
        media.let { media ->
            return when (media) {
                is FileDocument -> media.uri
                else -> null
            }
        }
    }

    fun isVideo(): Boolean {
        media.let { media ->
            return when (media) {
                is BaseVideo -> true
                else -> false
            }
        }
    }

    /**
     * The video's duration is widened to Long, and non-video media reports 0.
     */
    val duration: Long get() {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.duration.toLong()
                else -> 0
            }
        }
    }

    val fileSize: Long get() {
        media.let { media ->
            return when (media) {
                is BaseVideo -> media.size
                is FileDocument -> media.fileSize
                else -> 0
            }
        }
    }
}
