/*
 * Tracking contract: screen views, events with optional label and numeric value, and timings given
 * in milliseconds.
 */
package com.elrafen.core.analytics

interface ITracker {
    fun trackScreenView(name: String)
    fun trackScreenView(name: String, dimensionValue: String)
    fun trackAction(category: String, action: String)
    fun trackAction(category: String, action: String, label: String?)
    fun trackAction(category: String, action: String, label: String?, value: Long)
    fun trackTiming(category: String, name: String, label: String?, valueInMilli: Long)
}
