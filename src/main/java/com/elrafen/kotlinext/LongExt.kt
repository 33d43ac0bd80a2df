/*
 * A null Long becomes the given default, which is zero unless passed.
 */
package com.elrafen.kotlinext

fun Long?.safe(default: Long = 0L) = this ?: default
