/*
 * Wraps an object with four feature flags; serializing it also requires obj to be serializable.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

data class ObjectFeatures<T>(
    val obj: T,
    val haveClass: Boolean,
    val havePractice: Boolean,
    val isUK: Boolean,
    val isSwimming: Boolean
): Serializable
