package com.elrafen.gomocomponents.utils.imageloader

/**
 * Enum used to specify the scaling type for the loaded image.
 * CENTER_CROP: Scale the image so that it fills the entire ImageView, cropping any excess areas.
 * CENTER_INSIDE: Scale the image down to fit inside the ImageView while maintaining its aspect ratio.
 */
enum class ScaleType {
    /**
     * Applied through Glide centerCrop, filling the view and cutting off any overflow.
     */
    CENTER_CROP,
    /**
     * Applied through Glide centerInside, which only scales an image down and never scales it up.
     */
    CENTER_INSIDE,
}
