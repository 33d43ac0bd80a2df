/*
 * A null Double becomes a default; a positive scale fixes decimals, so scale 2 gives 3.14159 as
 * 3.14.
 */
package com.elrafen.kotlinext

fun Double?.safe(default: Double = 0.0) = this ?: default

fun Double.formatString(scale: Int = -1): String {
    if(scale > 0)
        return "%.${scale}f".format(this)
    return this.toString();
}
