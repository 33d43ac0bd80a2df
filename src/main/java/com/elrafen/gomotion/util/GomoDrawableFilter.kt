/*
 * Base drawable filter; returns every id unchanged for subclasses to override.
 */
package com.elrafen.gomotion.util

import androidx.annotation.DrawableRes

open class GomoDrawableFilter {
    open fun filterOrgDrawable(@DrawableRes id: Int): Int = id
}
