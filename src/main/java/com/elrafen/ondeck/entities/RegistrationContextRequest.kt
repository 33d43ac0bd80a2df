/*
 * Serializable pair of one account id and a list of member ids.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

data class RegistrationContextRequest(
    val byAccountId: Int,
    val memberIds: List<Int>
) : Serializable
