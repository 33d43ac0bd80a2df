/*
 * A dashboard entry holding typed items; each item has display fields and an optional list of
 * members. A null or empty list is read as an empty one, so hasData and hasMemberUnregistered need
 * no null checks.
 */
package com.elrafen.dashboard.model

import java.util.Date

class HomeDashboardUSASwimming: HomeDashboardObject(){
    private var items: List<DashboardUSASwimmingItem>? = null
    var registrationURL: String? = null
    data class DashboardUSAMember(
            val id: Int, val name: String,
            val regStatus: String?, val registrationDate: Date?,
            val expirationDate: Date?) {
        /**
         * The status is compared without regard to case. A null regStatus matches neither
         * "Expired" nor "NotRegistered", so it counts as registered and not expired.
         */
        fun isExpired(): Boolean {
            return regStatus.equals("Expired", ignoreCase = true)
        }

        fun isUSASRegistered(): Boolean {
            return !regStatus.equals("NotRegistered", ignoreCase = true)
        }
    }

    fun getUsaItems(): List<DashboardUSASwimmingItem> {
        return if (items.isNullOrEmpty()) emptyList() else items!!
    }

    data class DashboardUSASwimmingItem(val type:String,
                                   val title:String,
                                   val logo:String?,
                                   val url:String?,
                                   val notificationVisible: Boolean,
                                   val contentNavigationVisible: Boolean, private val members:List<DashboardUSAMember>?) {
        val usaMembers: List<DashboardUSAMember>
            get() = if (members.isNullOrEmpty()) emptyList() else members!!

        fun isUSAMemberShip(): Boolean {
            return type.equals("Membership", ignoreCase =true)
        }

        fun isSafeSport(): Boolean {
            return type.equals("SafeSport", ignoreCase =true)
        }
    }

    override fun hasData(): Boolean {
        return !items.isNullOrEmpty()
    }

    override fun getType(): HomeDashboardType {
        return HomeDashboardType.USASWIMMING
    }

    /**
     * Returns true when the first Membership item has a member who is unregistered or expired.
     * Later Membership items are ignored, and if there is no Membership item the result is false.
     */
    fun hasMemberUnregistered(): Boolean {
        var hasMemberUnregistered = false
        val usaMemberShipItem = getUsaItems().firstOrNull{item -> item.isUSAMemberShip()}
        hasMemberUnregistered = usaMemberShipItem?.usaMembers?.any {member -> !member.isUSASRegistered() || member.isExpired()} ?: false
        return hasMemberUnregistered
    }
}
