package com.elrafen.kotlinext

import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * The receiver is taken as a color resource id.
 */
fun Int.colorResource() = UIHelper.getResourceColor(this)

/**
 * The color of a color resource id, for calls that pass the id instead of using it as receiver.
 */
@JvmName("colorResourceOf")
fun colorResource(colorId: Int) = UIHelper.getResourceColor(colorId)

/**
 * Null becomes 0 unless another default is passed.
 */
fun Int?.safe(default: Int = 0) = this ?: default
