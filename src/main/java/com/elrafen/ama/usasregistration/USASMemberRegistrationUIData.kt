/*
 * Holds one member's registration row for display. It tells the display which color resource each
 * field's text should use. It also tags each field name with "W_MERGED" or "DV_VALUE" for the
 * merge logic to read.
 */
package com.elrafen.ama.usasregistration

import com.elrafen.core.R
import com.elrafen.ondeck.entities.DataViewMemberOMRRegistration
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Most text fields are nullable and default to an empty string, but invitationSent defaults to
 * "Not Sent". The var fields can be reassigned after construction.
 */
data class USASMemberRegistrationUIData(
    val memberOMR: DataViewMemberOMRRegistration,
    var registrationId: Int = 0,
    override val id: Int,
    val last_name: String = "",
    val first_name: String = "",
    val full_name: String = "",
    val account_last_name: String? = "",
    val account_first_name: String? = "",
    val account_email: String? = "",
    val member_status_id: Int = 0,
    val rosterGroupName: String? = "",
    val billingGroupName: String? = "",
    val subBillingGroupName: String? = "",
    val locationName: String? = "",
    val newUSASId: String? = "",
    val oldUSASId: String? = "",
    var registrationType: String? = "",
    var transactionType: String? = "",
    val usasRegStatus: String? = "",
    val age: Int = 0,
    val invitationSent: String? = "Not Sent",
    var renewal: String? = "",
    var attached: String? = "",
    var birthDate: String? = "",
    var registrationDate: String? = "",
    var expirationDate: String? = "",
    var attachedDate: String? = "",
    var lastInvited: String? = "",
    var usasFee: String? = "",
    var sex: String? = "",
    override val visibleFields: List<String>? = listOf(),
    override val isLastMerge: Boolean = true,
    override val isFirstMerge: Boolean = true,
) : USASRegistrationUIData {

    /**
     * The passed value only matters for member_status_id. All other fields are colored by field
     * name, or by this row's own state.
     */
    override fun colorOfValue(fieldName: String, value: String): Int {
        return when (fieldName) {
            "first_name", "last_name" -> R.color.primary_blue
            "member_status_id" -> UIHelper.getTextColorIDByStatus(value)
            "expirationDate", "usasRegStatus" -> {
                // This tests the row's usasRegStatus property, not the passed value, so
                // expirationDate and usasRegStatus turn red together. The match ignores case, so
                // "Expired" gives red. A null status gives black.
                if (usasRegStatus.equals("expired", true))
                    R.color.primary_red
                else
                    R.color.primary_black
            }
            else -> R.color.primary_black
        }

    }

    /**
     * For example, "age" gives "W_MERGED", while "usasFee", "sex" or any unknown name gives
     * "DV_VALUE".
     */
    override fun mergingData(fieldName: String): String {
        return when {
            enableToEmpty(fieldName) -> "W_MERGED"
            else -> "DV_VALUE"
        }
    }

    // Fields whose values are taken from the merged data rather than the data view
    private fun enableToEmpty(fieldName: String): Boolean {
        // The list is rebuilt on every call. Matching is exact and case-sensitive.
        return listOf<String>(
            "first_name",
            "last_name",
            "full_name",
            "account_last_name",
            "account_first_name",
            "account_email",
            "invitationSent",
            "age",
            "member_status_id",
            "rosterGroupName",
            "locationName",
            "billingGroupName",
            "subBillingGroupName",
            "newUSASId",
            "oldUSASId",
            "birthDate",
            "lastInvited"
        ).contains(fieldName)

    }
}
