package com.elrafen.gomocomponents.utils

/**
 * Values are raw Android Gravity flags passed straight to views.
 */
enum class GravityContent(val value: Int)  {
    CENTER(0x11), CENTER_HORIZONTAL(0x01), CENTER_VERTICAL(0x10),
    START(0x00800013), LEFT(0x13),
    RIGHT(0x15), END(0x00800015),
    LEFT_TOP(0x00800003)
}
