/*
 * Three button kinds, declared in order: neutral, link, important.
 */
package com.elrafen.gomocomponents.utils

enum class ButtonType {
    NEUTRAL,
    LINK,
    IMPORTANT
}
