/*
 * Pairs a mutable start date and drop date with two flags, both false by default, that mark
 * whether each date may be edited.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable
import java.util.Date

data class StartDropDate(
    var startDate: Date,
    var dropDate: Date,
    val editableStartDate: Boolean = false,
    val editableDropDate: Boolean = false) : Serializable
