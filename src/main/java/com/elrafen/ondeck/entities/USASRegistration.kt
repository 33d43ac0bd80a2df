/*
 * Immutable registration record with club, LSC, dates, status and fees; as a data class it
 * compares by value and supports copy.
 */
package com.elrafen.ondeck.entities

import java.util.Date

/**
 * Both fee fields default to 0.0 so callers may omit them; all other fields are required.
 */
data class USASRegistration(
        val attached: Boolean,
        val attachedDate: Date,
        val clubCode: String,
        val expirationDate: Date,
        val lscCode: String,
        val lscFee: Double = 0.0,
        val memberDetailId: Int,
        val memberGoodStandingExpirationDate: Date,
        val regId: Int,
        val regStatus: USASRegStatus,
        val registrationDate: Date,
        val registrationType: String,
        val registrationTypeId: Int,
        val renewal: Boolean,
        val teamId: Int,
        val transactionType: String,
        val usasFee: Double = 0.0
) : ODObject()
