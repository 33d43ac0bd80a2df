/*
 * Flattens member registration records into table rows, producing one row per USAS registration
 * for each member, or a single member-only row when the member has none. Member fields are copied
 * onto every row, while registration fields are filled only when a registration exists. Dates go
 * through the optional formatter, and status and type keys go through the optional replacement
 * map. Booleans become Yes or No text. First and last flags mark where each member's group of rows
 * begins and ends.
 */
package com.elrafen.ama.usasregistration

import com.elrafen.core.utilities.datetime.IDateFormater
import com.elrafen.ondeck.entities.DataViewMemberOMRRegistration
import com.elrafen.ondeck.entities.USASRegistration
import com.elrafen.ondeck.utilities.Utils

import java.util.Date

class USASMemberRegistrationMapper: USASRegistrationUIDataMapper<DataViewMemberOMRRegistration> {
    /**
     * Optional; while null, every date renders as an empty string.
     */
    var dateFormater: IDateFormater? = null
    /**
     * Optional lookup from raw status or type keys to display text; a null map or a missing key
     * leaves the raw key shown.
     */
    var enumMap: Map<String, String>? = mapOf<String, String>()
    override fun toUIRegistrionData(list: List<DataViewMemberOMRRegistration>): List<USASRegistrationUIData> {
        val uiData = ArrayList<USASRegistrationUIData>()
        list.indices.forEach { index ->
            val memberOMRDetail = list.get(index)
            // Number of registrations, passed down so the member's final row can be flagged; it is
            // 0 when the member detail or its registration list is null.
            val total = memberOMRDetail.usasMemberDetail?.registrations?.size ?: 0
            val registrations = (memberOMRDetail.usasMemberDetail?.registrations?.mapIndexed { transactionIndex, reg ->
                fromMemberToUIData(memberOMRDetail,
                    reg,
                    transactionIndex,
                    total)
            })
                ?: emptyList()
            // A member without registrations still gets one row, built with no registration and
            // the default index and total of 0, so that row is flagged both first and last.
            uiData += registrations.ifEmpty {
                listOf(fromMemberToUIData(memberOMRDetail, null))
            }
        }
        return uiData
    }
    private fun fromMemberToUIData(
        memberOMRDetail: DataViewMemberOMRRegistration, reg: USASRegistration?,
        transactionIndex: Int = 0, total: Int = 0
    ): USASMemberRegistrationUIData {
        val memberId: Int = memberOMRDetail.id
        val memberLastName: String = memberOMRDetail.lastName
        val memberFirstName: String = memberOMRDetail.firstName
        val memberFullName: String = memberOMRDetail.fullName
        val accountEmail: String? = memberOMRDetail.accountEmail
        val accountLastName: String? = memberOMRDetail.accountLastName
        val accountFirstName: String? = memberOMRDetail.accountFirstName
        val age: Int = memberOMRDetail.age
        val gender: String? = memberOMRDetail.genderText
        val memberStatus: Int = memberOMRDetail.memberRegistrationMemberStatus
        val rosterGroupName: String? = memberOMRDetail.rosterGroupName //Roster Group
        val billingGroup: String? = memberOMRDetail.billingGroupName
        val subBillingGroup: String? = memberOMRDetail.subBillingGroupName
        val locationName: String? = memberOMRDetail.locationName
        val newUSASId: String? = memberOMRDetail.newUSASId
        val oldUSASId: String? = memberOMRDetail.oldUSASId
        val dob: String = toDateTime(memberOMRDetail.birthday)
        val memberUsasStatus: String = toReplacementText(memberOMRDetail.usasRegStatus)
        val lastInvitation: String = toDateTime(memberOMRDetail.lastInvited)
        val visibleFields = memberOMRDetail.visibleFields
        // Only an explicit true counts as sent; false and null both give Not Sent.
        val isInvited: String = if (memberOMRDetail.invitationSent == true) "Sent" else "Not Sent"
        // Example: with total 3, only index 2 is last; with total 0 (a member-only row), the lone
        // row is last.
        val isLastMerged = total == 0 || transactionIndex == total - 1
        val isFirstMerged = transactionIndex == 0
        val data = USASMemberRegistrationUIData(memberOMRDetail,
            id = memberId,
            last_name = memberLastName,
            first_name = memberFirstName,
            full_name = memberFullName,
            account_last_name = accountLastName,
            account_first_name = accountFirstName,
            account_email = accountEmail,
            member_status_id = memberStatus,
            rosterGroupName = rosterGroupName,
            billingGroupName = billingGroup,
            subBillingGroupName = subBillingGroup,
            locationName = locationName,
            newUSASId = newUSASId,
            oldUSASId = oldUSASId,
            usasRegStatus = memberUsasStatus,
            age = age,
            invitationSent = isInvited,
            birthDate = dob,
            lastInvited = lastInvitation,
            sex = gender,
            visibleFields = visibleFields,
            isLastMerge = isLastMerged,
            isFirstMerge = isFirstMerged)
        // On a member-only row, the registration fields keep whatever defaults the UI data class
        // gives them.
        reg?.let {
            data.registrationId = it.id
            data.renewal = toStringBool(it.renewal)
            data.attached = toStringBool(it.attached)
            data.registrationType = toReplacementText(it.registrationType)
            data.transactionType = toReplacementText(it.transactionType)
            data.registrationDate = toDateTime(it.registrationDate)
            data.expirationDate = toDateTime(it.expirationDate)
            data.attachedDate = toDateTime(it.attachedDate)
            data.usasFee = toPrice(it.usasFee)
        }
        return data
    }
    private fun toDateTime(date: Date?): String {
        // A null date and a missing formatter both yield an empty string rather than null.
        return date?.let { dateFormater?.format(it) }.orEmpty()
    }
    private fun toPrice(fee: Double): String {
        return Utils.formatPOSPrice(fee)
    }
    private fun toReplacementText(key: String): String {
        return enumMap?.get(key) ?: key
    }
    private fun toStringBool(isTrue: Boolean): String {
        return if (isTrue) "Yes" else "No"
    }
}
