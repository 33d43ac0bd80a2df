/*
 * Registration record with USAS IDs, status and fee; invitationSent and lastInvited have no
 * defaults and must be given.
 */
package com.elrafen.ondeck.entities

import java.util.Date

data class DataViewMemberOMRRegistration(
    val newUSASId: String = "",
    val oldUSASId: String = "",
    val registrationType: String = "",
    val transactionType: String = "",
    val usasRegStatus: String = "",
    val usasFee:  Double = 0.0,
    val invitationSent: Boolean?,
    val lastInvited: Date?
    ): DataViewMemberRegistration()
