/*
 * Static helpers for tinting views and drawables, shrinking bitmaps, resolving the theme's
 * selectable background and testing whether a content URI holds an image. The tint methods mutate
 * the drawable before changing it, so the new color stays on that instance and does not spread
 * through a shared constant state. The two isImageFile overloads chain: the Uri form gets a MIME
 * type, lowercases it and hands it to the String form.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

class ImageUtils {
    companion object {
        fun setImageViewTint(imageView: ImageView, @ColorInt tint: Int) {
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tint))
        }

        /**
         * Colors the fill according to the drawable's kind. For a StateListDrawable only the first
         * child is recolored and returned, and null comes back when that child is not a
         * GradientDrawable. Other kinds are returned mutated but untinted.
         */
        fun setDrawableSolidTint(drawable: Drawable, @ColorInt tint: Int): Drawable? {
            // Avoid shared drawable effect
            val mutatedDrawable = drawable.mutate()

            if (mutatedDrawable is ShapeDrawable) {
                mutatedDrawable.paint.color = tint
            } else if (mutatedDrawable is GradientDrawable) {
                mutatedDrawable.setColor(tint)

            } else if (mutatedDrawable is ColorDrawable) {
                mutatedDrawable.color = tint

            } else if (mutatedDrawable is StateListDrawable) {
                val childrenState =
                    (mutatedDrawable.constantState as DrawableContainer.DrawableContainerState).children
                val firstChild = childrenState[0] as? GradientDrawable
                (firstChild?.mutate() as? GradientDrawable)?.setColor(tint)
                return firstChild
            }

            return mutatedDrawable
        }

        fun setDrawableStrokeTint(
            drawable: Drawable,
            @ColorInt tint: Int,
            strokeWidth: Float
        ): Drawable {
            val mutatedDrawable = drawable.mutate()
            (mutatedDrawable as? GradientDrawable)?.setStroke(strokeWidth.toInt(), tint)
            return mutatedDrawable
        }

        fun resizeBitmap(bitmap: Bitmap?, max: Int): Bitmap? {
            // Scales so that the shorter side becomes maxSize, keeping the aspect ratio
            fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
                val ratio = image.width.toFloat() / image.height
                val width: Int
                val height: Int
                // Example: 4000x3000 with maxSize 1000 gives ratio 1.33, so the height is 1000 and
                // the width 1333. 3000x4000 gives width 1000 and height 1333. A square image takes
                // the else branch and becomes maxSize on both sides.
                if (ratio > 1) {
                    height = maxSize
                    width = (maxSize * ratio).toInt()
                } else {
                    width = maxSize
                    height = (maxSize / ratio).toInt()
                }
                return Bitmap.createScaledBitmap(image, width, height, false)
            }

            if (bitmap == null)
                return null
            // Scaling happens only when both sides exceed max, so 1200x800 with max 1000 is
            // returned unchanged.
            if ((bitmap.width > max) && (bitmap.height > max)) {
                return getResizedBitmap(bitmap, max)
            }
            return bitmap
        }

        fun selectableItemBackground(context: Context): Drawable? {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

            // Below API 23 the resolved attribute is ignored and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return ContextCompat.getDrawable(context, outValue.resourceId)
            return null
        }

        fun getFileContentType(context: Context, uri: Uri): String? {
            val resolver = context.contentResolver
            return resolver.getType(uri)
        }

        fun isImageFile(context: Context, uri: Uri?): Boolean {
            if (uri == null)
                return false
            return isImageFile(FileUtils.getFileContentType(context, uri)?.lowercase() ?: "")
        }

        fun isImageFile(contentType: String): Boolean {
            return contentType.contains("image/")
                    || contentType.contains("application/vnd.google-apps.photo")
        }
    }
}
