/*
 * Adds a class name field to the Class entity for sizing.
 */
package com.elrafen.gomotion.costume.models

import com.elrafen.sestudio.entities.Class

data class SizingClass(val clzname: String): Class()
