/*
 * A null Boolean becomes the given default, which is false unless passed.
 */
package com.elrafen.kotlinext

fun Boolean?.safe(default: Boolean = false) = this ?: default
