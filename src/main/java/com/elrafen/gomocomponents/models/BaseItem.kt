/*
 * Tags an optional, mutable data payload with an integer type code.
 */
package com.elrafen.gomocomponents.models

data class BaseItem(val type: Int, var data: Any? = null)
