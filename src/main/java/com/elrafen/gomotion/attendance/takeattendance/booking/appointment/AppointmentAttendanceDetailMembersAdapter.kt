/*
 * Uses the shared attendance row layout for appointments but hides each row's status area, shows
 * no attendance status and disallows editing. Member details open for non-NAA users, and for NAA
 * users only when CacheDataManager.isCurrentAccountKids accepts the attendee's memberId.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import android.content.Context
import android.view.View
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel

class AppointmentAttendanceDetailMembersAdapter(context: Context) : CommonAttendanceDetailMembersAdapter(context) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs after the base binding so that it overrides whatever visibility the base set.
        holder.statusContainer.visibility = View.GONE
    }

    override fun displayAttendanceStatus(holder: ViewHolder, attendee: IAttendeeUIViewModel, member: Member) {}
    override fun isAllowToAccessMemberDetail(attendee: IAttendeeUIViewModel) =
        !CacheDataManager.isNAAUser() || CacheDataManager.isCurrentAccountKids(attendee.memberId)
    override fun isAllowToEdit() = false
}
