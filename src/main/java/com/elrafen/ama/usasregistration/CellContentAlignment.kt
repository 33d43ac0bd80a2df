/*
 * Maps left, right and center cell alignment onto Android View text-alignment constants, using
 * start and end so alignment follows the text direction.
 */
package com.elrafen.ama.usasregistration

import android.view.View

enum class CellContentAlignment {
    RIGHT, LEFT, CENTER;

    val value: Int
        get() = when (this) {
            RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
            CENTER -> View.TEXT_ALIGNMENT_CENTER
            LEFT -> View.TEXT_ALIGNMENT_TEXT_START
        }

}
