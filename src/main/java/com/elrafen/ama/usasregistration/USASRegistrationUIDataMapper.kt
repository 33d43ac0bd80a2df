/*
 * Generic contract for turning a list of source records into registration table rows.
 */
package com.elrafen.ama.usasregistration

interface USASRegistrationUIDataMapper<T> {
    fun toUIRegistrionData(list: List<T>): List<USASRegistrationUIData>
}
