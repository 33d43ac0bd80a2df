/*
 * Flattens upcoming-session data into the row list for UpcomingSessionsAdapter. Each active member
 * gets a section row, then that member's sessions sorted by date. After those come placeholder
 * rows for each class, practice or booking collection that is present but holds no session of that
 * kind for the member. The whole list is built once in init, and getListItem returns that list.
 */
package com.elrafen.sestudio.dashboard.uimodel

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext
import com.elrafen.sestudio.dashboard.model.DashboardMyNextBooking
import com.elrafen.sestudio.dashboard.model.DashboardMyNextClass
import com.elrafen.sestudio.dashboard.model.DashboardMyNextPractice
import com.elrafen.sestudio.dashboard.model.HomeDashboardBookings
import com.elrafen.sestudio.dashboard.model.HomeDashboardClasses
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyUpcomingSessions
import com.elrafen.sestudio.dashboard.model.HomeDashboardPractices
import com.elrafen.sestudio.dashboard.model.NextEventCollection
import com.elrafen.sestudio.dashboard.ui.view.upcomingsession.UpcomingSessionsAdapter

class DashboardNextUISessions(
    data: HomeDashboardMyUpcomingSessions
) : HomeDashboardObject() {
    /**
     * These defaults are always overwritten in init from the source data.
     */
    private var _isEmpty = true
    private var _hasData = true
    private var _itemList: List<BaseItem> = listOf()
    /**
     * Counts the active members; 0 when the list is null.
     */
    var memberCount = 0

    /**
     * Each link is null when its collection is absent.
     */
    val registrableClassLink: String?
    val registrableBookingLink: String?

    override fun hasData() = _hasData
    override fun isEmpty() = _isEmpty

    override fun getType(): HomeDashboardType {
       return HomeDashboardType.CLASSES
    }

    init {
        with (data) {
            _isEmpty = isEmpty
            _hasData = isHasData
            memberCount = activeMemberList?.size ?: 0
        }

        registrableClassLink = data.classSessions()?.registrableLink()
        registrableBookingLink = data.bookingSessions()?.registrableLink()

        initListItem(data)
    }

    private fun initListItem(data: HomeDashboardMyUpcomingSessions) {
        // A null member list gives an empty list. Example: two members, all three collections
        // present, each member with one class only, gives section, class, practice placeholder and
        // booking placeholder per member, 8 rows in total.
        this._itemList = data.activeMemberList?.let { memberList ->
            val items = mutableListOf<BaseItem>()
            memberList.forEach { member ->
                items.addAll(listOf(memberItem(member)) + generateSessionItems(member.id.toLong(), data))
            }
            items.toList()
        } ?: listOf()
    }

    private fun generateSessionItems(
        memberId: Long, data: HomeDashboardMyUpcomingSessions
    ) : List<BaseItem> {
        // A null session list is treated as empty.
        val sessions = (data.getSessionsByMemberId(memberId) ?: listOf())
            .sortedBy { item -> item.getDate() }

        val memberItems = sessions.map { sessionItem(it) }.toMutableList()
        // listOfNotNull drops absent collections, so a missing kind gets no placeholder, and
        // placeholders always follow the order class, practice, booking.
        listOfNotNull(
            data.classSessions(),
            data.practiceSessions(),
            data.bookingSessions()
        ).forEach { itemCollection ->
            val emptyItem = when(itemCollection) {
                is HomeDashboardBookings -> DashboardMyNextBooking()
                is HomeDashboardPractices -> DashboardMyNextPractice()
                is HomeDashboardClasses -> DashboardMyNextClass()
                else -> null
            } ?: return@forEach

            // Marked empty when the member has no session of this kind
            emptyItem.setEmpty(!sessions.any { item ->
                getItemType(item) == getItemType(emptyItem)
            })

            // registrable is true when the collection's link is non-blank. emptyItem returns null
            // when the member already has that kind, and then nothing is added.
            memberItems.add(
                emptyItem(
                    emptyItem,
                    !((itemCollection as NextEventCollection)
                        .registrableLink().isNullOrBlank())
                ) ?: return@forEach
            )
        }

        return memberItems
    }

    fun getListItem() = _itemList

    private fun emptyItem(dataItem: DashboardMemberMyNext?, registrable: Boolean): BaseItem? {
        // A null item, or one not marked empty, produces no row.
        if (dataItem?.isEmpty() != true) return null
        return BaseItem(
            3,
            UpcomingSessionsAdapter.Empty(
                getIndicateIcon(dataItem), emptyMessage(dataItem, registrable)
            )
        )
    }

    /**
     * Session rows pass 2 as the first BaseItem argument, sections 1 and placeholders 3.
     */
    private fun sessionItem(dataItem: DashboardMemberMyNext) = BaseItem(
        2,
        UpcomingSessionsAdapter.Content(dataItem, getIndicateIcon(dataItem))
    )

    private fun memberItem(member: Member) = BaseItem(
        1,
        UpcomingSessionsAdapter.Section(
            member.id.toLong(), member.firstName, member.lastName,
            member.preferredName, true, member.dateOfBirth
        )
    )

    /**
     * Only the class message depends on registrable; unmatched types get a literal fallback
     * string.
     */
    private fun emptyMessage(dataItem: DashboardMemberMyNext?, registrable: Boolean) =
        when(dataItem) {
            is DashboardMyNextBooking -> UIHelper.getResourceString(R.string.message_no_appointments)
            is DashboardMyNextPractice -> UIHelper.getResourceString(R.string.dashboard_msg_next_no_practice)
            is DashboardMyNextClass -> UIHelper.getResourceString(
                if (registrable) R.string.dashboard_msg_next_no_class
                else R.string.dashboard_msg_next_no_class_unregistrable
            )
            else -> "Unknown type of item"
        }

    companion object {
        /**
         * Any other subclass gets a null icon.
         */
        fun getIndicateIcon(data: DashboardMemberMyNext) = when(data) {
            is DashboardMyNextBooking -> R.drawable.ic_booking
            is DashboardMyNextPractice -> R.drawable.ic_practice
            is DashboardMyNextClass -> R.drawable.ic_class
            else -> null
        }

        /**
         * Kinds are compared by the runtime simple class name, so only the same concrete class
         * matches.
         */
        fun getItemType(data: DashboardMemberMyNext)
            = data::class.java.simpleName
    }
}
