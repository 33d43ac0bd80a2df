/*
 * Serializable wrapper carrying a single lesson-class id for projected information.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable

data class ProjectedInfo(
    val lessonClassInId: Int,
) : Serializable
