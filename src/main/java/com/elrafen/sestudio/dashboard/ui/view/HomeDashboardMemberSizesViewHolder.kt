/*
 * Shows a home dashboard card that lists household members' sizing entries. Each
 * DashboardMemberSizing is turned into a MemberSizingInfo and the list is passed to
 * HomeDashboardMemberSizingListView. The card's title icon shows when any member's status is
 * NOT_SIZED or NOT_COMPLETED. When the item allows account size editing, tapping a row opens the
 * sizing wizard for that one member, and the add button opens it for all members. Each of these
 * taps also sends an analytics event.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.DashboardMemberSizing
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.HomeDashboardMemberSizesItemBinding
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.HomeDashboardMemberSizes
import org.apache.commons.collections4.CollectionUtils

class HomeDashboardMemberSizesViewHolder(context: Context) : HomeDashboardViewHolder<HomeDashboardMemberSizes>(context) {
    /**
     * Assigned only in onCreateContainerView, so initData must run after it or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: HomeDashboardMemberSizesItemBinding

    override fun getContainerLayoutResId(): Int {
        return 0
    }

    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    override fun getBackgroundResourceIconTitle(): Int {
        return R.drawable.ic_noti_red
    }

    override fun onCreateContainerView(): View? {
        viewBinding =
            HomeDashboardMemberSizesItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    override fun initData(item: HomeDashboardMemberSizes?) {
        super.initData(item)

        val memberSizingList = item?.memberSizingInfos?.map { initMemberSizing(it) }
        // Requires a non-null item with a non-null memberSizingInfos; if either is null, a
        // NullPointerException is thrown here.
        val memberSizingInfos: List<MemberSizingInfo> = memberSizingList!!

        // True whenever the list has at least one member, whatever the statuses. An empty list
        // leaves the icon's visibility as it was and makes the add button do nothing.
        val isFoundSizingNotSizeOrNotComplete = CollectionUtils.isNotEmpty(memberSizingList)
        if (isFoundSizingNotSizeOrNotComplete) {
            val isFindNotSized = getNotSizedOrNotCompletedSizing(memberSizingInfos)
            // Example: statuses [sized, NOT_COMPLETED] show the icon, while a list where every
            // member is sized hides it.
            UIHelper.setVisible(iconTitle, isFindNotSized)
        }

        viewBinding.list.setData(memberSizingInfos)

        // Also decides whether the card reacts to taps, because the row listener and the add
        // button handler are only installed when editing is allowed.
        val canEditingAccountSize = item!!.canEditingAccountSize
        UIHelper.setVisible(viewBinding.btnAdd, canEditingAccountSize)
        if (canEditingAccountSize) {
            viewBinding.list.onItemClickedListener = object : HomeDashboardMemberSizingListView.OnItemClickedListener {
                override fun onClick(data: MemberSizingInfo) {
                    // Passing a one-element list limits the wizard to the tapped member, who is
                    // also its starting member.
                    navigateToSizingWizard(listOf(data), getSizingId(data))

                    // The event value is the total number of members on the card, not the position
                    // of the tapped row.
                    CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking(
                            "home_screen_member_sizing",
                            "member_sizing", "", memberSizingInfos.size.toLong()
                        )
                }
            }
            // Opens the wizard for every listed member, starting with the first one
            viewBinding.btnAdd.setOnClickListener{
                if (isFoundSizingNotSizeOrNotComplete) {
                    // Guarded by the non-empty check above, so index 0 always exists.
                    navigateToSizingWizard(memberSizingInfos, getSizingId(memberSizingInfos[0]))

                    CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking(
                            "home_screen_member_sizing",
                            "add_sizes", "", memberSizingInfos.size.toLong()
                        )
                }
            }
        }

    }

    private fun getSizingId(data: MemberSizingInfo): Int {
        return data.id
    }

    /**
     * Builds the wizard's member list from every given id plus the starting id. For example,
     * members with ids 7 and 9 sent from the add button give ids [7, 9] starting at 7.
     */
    private fun navigateToSizingWizard(memberSizingInfos: List<MemberSizingInfo>, currentMember: Int) {
        val sizingIDs = memberSizingInfos.map { getSizingId(it) }
        val members =
            UIObjectList(currentMember, sizingIDs)
        context.startActivity(
            CostumeRouter.createSizingWizardIntent(
                context, members,
                null
            )
        )
    }

    /**
     * Returns true as soon as one entry matches either status; an empty list gives false.
     */
    private fun getNotSizedOrNotCompletedSizing(sized: List<MemberSizingInfo>): Boolean {
        return sized.any { data ->
            data.status == MemberSizingStatus.NOT_SIZED.id ||
                    data.status == MemberSizingStatus.NOT_COMPLETED.id
        }
    }

    /**
     * The display name prefers memberInfo.fullNameInDetail and falls back to memberFullName when
     * memberInfo or that name is null. The name parts and birthday stay null when memberInfo is
     * missing.
     */
    private fun initMemberSizing(sizing: DashboardMemberSizing): MemberSizingInfo {
        var info = MemberSizingInfo(
            sizing.memberInfo?.fullNameInDetail ?: sizing.memberFullName,
            updatedAt = sizing.updatedAt,
            updatedBy = sizing.updatedBy,
            updatedByFirstName = sizing.updatedByFirstName,
            updatedByLastName = sizing.updatedByLastName
        )
        info.id = sizing.memberId.toInt()
        info.status = sizing.sizingStatus
        info.firstName = sizing.memberInfo?.firstName
        info.lastName = sizing.memberInfo?.lastName
        info.preferredName = sizing.memberInfo?.preferredName
        info.birthday = sizing.memberInfo?.birthday
        return info
    }
}
