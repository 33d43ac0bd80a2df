/*
 * Flattens a Member's USA Swimming detail into nullable string fields, which Gson would serialize
 * under the SerializedName keys. createUSASMemberDetail fills the fields from the member's first
 * registration and returns this same instance, so it must run before the fields or isHiddenField
 * are read. Fields that depend on a registration stay null when the list is empty, and the
 * registration status then falls back to NotRegistered.
 */
package com.elrafen.ondeck.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.Locale

class USASMemberDetailMapper : Member() {

    // Not named status: Member already has getStatus() returning the member status id.
    private var regStatus: USASRegStatus = USASRegStatus.NotRegistered

    @SerializedName("registration_date")
    var registrationDate: String? = null

    @SerializedName("registration_expired_date")
    var registrationExpiredDate: String? = null

    @SerializedName("registration_usas_fee")
    var registrationUSASFee: String? = null

    @SerializedName("registration_lcs_fee")
    var registrationLCSFee: String? = null

    @SerializedName("new_id")
    var newId: String? = null

    @SerializedName("old_id")
    var oldId: String? = null

    @SerializedName("id_card")
    var idCard: String? = null

    @SerializedName("birthdate")
    var birthdate: String? = null

    @SerializedName("preferred_name")
    var usasPreferredName: String? = null

    @SerializedName("middle_name")
    var middleName: String? = null

    @SerializedName("member_status")
    var memberStatus: String? = null

    @SerializedName("renewal")
    var renewal: String? = null

    var isExpired = false

    var firstRegistration: USASRegistration? = null

    /**
     * Empty until createUSASMemberDetail runs; while empty, isHiddenField hides nothing.
     */
    private var displayFields: List<String> = ArrayList()

    // Hidden only when display fields are restricted and neither the field nor a swimmer-info section is listed
    override fun isHiddenField(fieldName: String?): Boolean {
        // Example: with display fields ["birthdate"], "middle_name" is hidden and "birthdate" is
        // not; adding "us_swimmer_info" to the list shows both.
        return displayFields.isNotEmpty()
            && !displayFields.contains(fieldName)
            && !displayFields.contains(US_SWIMMER_INFO)
            && !displayFields.contains(UK_SWIMMER_INFO)
    }

    /**
     * The USA Swimming registration status of the first registration.
     */
    fun getStatus_2(): USASRegStatus = regStatus

    /**
     * Requires member.usasMemberDetail to be non-null; the !! below throws NullPointerException
     * otherwise. Each call overwrites every mapped field.
     */
    fun createUSASMemberDetail(member: Member): USASMemberDetailMapper {
        idCard = member.swimmerOrgId
        val usasMemberDetail = member.usasMemberDetail
        // Every registration-derived value below reads this first entry; the rest of the list is
        // ignored.
        firstRegistration =
            if (usasMemberDetail!!.registrations.isEmpty()) null else usasMemberDetail.registrations[0]
        isExpired = usasMemberDetail.isExpired
        middleName = usasMemberDetail.middleName
        usasPreferredName = usasMemberDetail.preferredName
        birthdate = DateFormatUtils.dateToString(
            usasMemberDetail.birthDate,
            "MM/dd/yyyy"
        )
        newId = usasMemberDetail.memberId
        oldId = usasMemberDetail.oldUsasId

        registrationDate =
            if (firstRegistration != null) DateFormatUtils.dateToString(
                firstRegistration!!.registrationDate,
                "MM/dd/yyyy"
            ) else null
        registrationExpiredDate =
            if (firstRegistration != null) DateFormatUtils.dateToString(
                firstRegistration!!.expirationDate,
                "MM/dd/yyyy"
            ) else null
        registrationUSASFee =
            if (firstRegistration != null) Utils.formatPOSPrice(firstRegistration!!.usasFee) else null
        registrationLCSFee =
            if (firstRegistration != null) Utils.formatPOSPrice(firstRegistration!!.lscFee) else null
        // A present registration gives "YES" or "NO" from its renewal flag; a missing one leaves
        // null.
        renewal =
            if (firstRegistration != null) if (firstRegistration!!.renewal) "YES" else "NO" else null
        memberStatus = if (firstRegistration != null) {
            // An expired registration yields the uppercased status label, " - ", then
            // registrationExpiredDate, which is set above and so must be computed first; any other
            // status yields the uppercased label alone.
            if (usasMemberDetail.isExpired) String.format(
                "%s - %s",
                UIHelper.getResourceString(firstRegistration?.regStatus!!.resourceId)
                    .uppercase(Locale.ROOT),
                registrationExpiredDate
            ) else UIHelper.getResourceString(firstRegistration?.regStatus!!.resourceId)
                .uppercase(Locale.ROOT)
        } else null
        // Resets to NotRegistered when there is no registration, so reusing the instance does not
        // keep an earlier member's status.
        regStatus = firstRegistration?.regStatus ?: USASRegStatus.NotRegistered
        displayFields = member.memberDetailInfo.displayFields
        return this
    }

    /**
     * Section keys that, when present in displayFields, keep every field visible.
     */
    companion object {
        const val UK_SWIMMER_INFO = "uk_swimmer_info"
        const val US_SWIMMER_INFO = "us_swimmer_info"
    }
}
