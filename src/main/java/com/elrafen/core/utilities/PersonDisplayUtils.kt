/*
 * Formats a member's gender and name for display. Gender text comes from the member itself when it
 * is a DataViewMemberInfo; otherwise it is looked up by its sex id in the cached select options,
 * and can then be cut to a length. Both name forms replace the first name with the preferred name
 * when the global setting is on and the preferred name is not blank. The list form is "last,
 * first" and the detail form is "first last". The MemberUIModel overloads use a non-null
 * displayName first and only build a name when it is null.
 */
package com.elrafen.core.utilities

import com.elrafen.core.models.MemberUIModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member

class PersonDisplayUtils {
    companion object {
        /**
         * A nameLength of 0 means no cut. A name shorter than nameLength is returned whole,
         * otherwise its first nameLength characters are returned, so "Female" with 1 gives "F".
         * With no cached select options the result is an empty string.
         */
        fun getGenderName(member: Member, nameLength: Int = 0): String {
            val genderName: String = if (member is DataViewMemberInfo) {
                member.genderText
            } else {
                val selectOptions = CacheDataManager.getSelectOptions()
                if (selectOptions != null) selectOptions.getGenderById(member.sex).name else ""
            }
            return if (nameLength == 0 || genderName.length < nameLength)
                genderName
            else {
                genderName.substring(0, nameLength)
            }
        }

        fun getGenderShortName(member: Member): String {
            return getGenderName(member, 1)
        }

        fun getGenderName(member: Member, isShort: Boolean, defaultName: String = ""): String {
            // Gives defaultName when the lookup ends empty, as it does when no select options are
            // cached.
            return getGenderName(member, if (isShort) 1 else 0).ifEmpty { defaultName }
        }

        fun getMemberNameInList(firstName: String?, lastName: String?, preferredName: String?): String? {
            val displayFirstName = if (ApplicationDataManager.isUsePreferredNameGlobal() && !preferredName.isNullOrBlank()) preferredName else firstName
            // Null is returned only when both the last name and the chosen first name are null or
            // empty; otherwise both go into the template as they are.
            if (lastName.isNullOrEmpty() && displayFirstName.isNullOrEmpty()) {
                return null
            }
            return "$lastName, $displayFirstName"
        }

        fun getMemberNameInDetail(firstName: String?, lastName: String?, preferredName: String?): String? {
            val displayFirstName = if (ApplicationDataManager.isUsePreferredNameGlobal() && !preferredName.isNullOrBlank()) preferredName else firstName
            if (lastName.isNullOrEmpty() && displayFirstName.isNullOrEmpty()) {
                return null
            }
            return "$displayFirstName $lastName"
        }

        fun getMemberNameInList(member: Member): String? {
            return getMemberNameInList(member.firstName, member.lastName, member.preferredName)
        }

        fun getMemberNameInList(memberUI: MemberUIModel?): String? {
            if (memberUI == null) return null
            // A non-null displayName always wins over the composed name.
            return memberUI.displayName ?: getMemberNameInList(memberUI.firstName, memberUI.lastName, memberUI.preferredName)
        }

        fun getMemberNameInDetail(member: Member): String? {
            return getMemberNameInDetail(member.firstName, member.lastName, member.preferredName)
        }

        fun getMemberNameInDetail(memberUI: MemberUIModel?): String?{
            if(memberUI == null) return null
            return memberUI.displayName ?: getMemberNameInDetail(memberUI.firstName, memberUI.lastName, memberUI.preferredName)
        }
    }
}
