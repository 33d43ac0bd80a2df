/*
 * Resizes drawables and bitmaps and converts between the two. Both resize entry points first
 * produce a bitmap at the target size, then wrap it in a BitmapDrawable built with the context's
 * resources. A null input or a null size at any step returns null. convertDrawableToBitmap reuses
 * a BitmapDrawable's bitmap and draws only other drawables onto a new ARGB_8888 canvas.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Size

class DrawableHelper {
    companion object {
        fun resizeDrawableRes(context: Context, drawableRes: Int, size: Size?): Drawable? {
            // A resource id of 0 names no resource, so the method returns before decoding.
            if (drawableRes == 0 || size == null) {
                return null
            }

            // decodeResource returns null when the resource cannot be decoded as a bitmap;
            // resizeBitmap passes that null on, so the result is null.
            val bitmap = resizeBitmap(
                BitmapFactory.decodeResource(context.resources, drawableRes),
                size
            )

            return covertBitmapToDrawable(context, bitmap)
        }

        fun resizeDrawable(context: Context, drawable: Drawable?, size: Size?): Drawable? {
            if (drawable == null || size == null) {
                return null
            }

            val bitmap = convertDrawableToBitmap(drawable, size)

            return covertBitmapToDrawable(context, bitmap)
        }

        fun resizeBitmap(image: Bitmap?, size: Size?): Bitmap? {
            if (image == null || size == null) {
                return null
            }

            // Width and height are used as given, so the aspect ratio is not kept. With filter
            // false, sampling is unfiltered.
            return Bitmap.createScaledBitmap(
                image,
                size.width,
                size.height,
                false
            )
        }

        fun covertBitmapToDrawable(context: Context, bitmap: Bitmap?): Drawable? {
            return when (bitmap) {
                null -> {
                    null
                }
                else -> {
                    BitmapDrawable(context.resources, bitmap)
                }
            }
        }

        /**
         * Keeps the drawable's natural size by passing no draw size.
         */
        fun convertDrawableToBitmap(drawable: Drawable?): Bitmap? {
            return drawable?.let { convertDrawableToBitmap(it, null) }
        }

        fun convertDrawableToBitmap(drawable: Drawable?, drawSize: Size?): Bitmap? {
            if (drawable == null) {
                return null
            } else if (drawable is BitmapDrawable) {
                // With a size, a new scaled bitmap is made. Without one, the drawable's own bitmap
                // object is returned.
                return if (drawSize != null) {
                    resizeBitmap(
                        drawable.bitmap,
                        drawSize
                    )
                } else {
                    drawable.bitmap
                }
            } else if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                if (drawSize == null) {
                    return null
                }
            }

            // drawSize supplies both dimensions or neither; e.g. a 24x24 drawable with drawSize
            // 48x48 becomes a 48x48 bitmap.
            val bitmap = Bitmap.createBitmap(
                drawSize?.width ?: drawable.intrinsicWidth,
                drawSize?.height ?: drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            // Bounds span the whole canvas so the drawable is stretched to fill it. This also
            // changes the drawable's own bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            return bitmap
        }
    }
}
