/*
 * Renders one dashboard row showing a member's USA Swimming registration status. The member detail
 * comes from the dashboard manager's shared data and fills the avatar and name. The registered and
 * expired flags then pick the icon, the text colour and the status text. The init block makes the
 * icon visible once, while bind rewrites the icon, colour and text on every reuse of the holder,
 * so each branch must set all three.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.view.View
import androidx.core.content.ContextCompat
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingMemberBinding
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.business.GMDashboardManager

class USASwimmingMemberViewHolder(
    val binding: DashboardItemUsaSwimmingMemberBinding
): BaseViewHolder<HomeDashboardUSASwimming.DashboardUSAMember>(binding.root) {

    /**
     * Both drawables load on first use and are then reused across rebinds of this holder.
     */
    private val usasIconDisabled by lazy {
        ContextCompat.getDrawable(context, R.drawable.usa_swimming_disabled)
    }

    private val usasIconEnabled by lazy {
        ContextCompat.getDrawable(context, R.drawable.usa_swimming_icon)
    }

    init {
        binding.registrationInfoView.ivIcon.visibility = View.VISIBLE
        binding.registrationInfoView
            .setIcon(ContextCompat.getDrawable(context, R.drawable.usa_swimming_icon))
    }

    override fun bind(data: HomeDashboardUSASwimming.DashboardUSAMember?) {
        // A null item returns before any view is touched, so the holder keeps what it showed
        // before.
        if (data == null) return
        // memberDetail may be null; the name then falls back to data.name and the avatar gets a
        // null date of birth.
        val memberDetail = GMDashboardManager.getInstance().dashboardData.getMemberDetailById(data.id)

        // The avatar image is requested at 60dp converted to pixels.
        binding.avatar.setData(
            Member.getImageUrl(data.id.toLong(), UIHelper.dpToPixel(60).toInt()),
            R.color.gray,
            memberDetail?.getDateOfBirth(true)
        )
        binding.tvName.text = memberDetail?.fullNameInList ?: data.name
        // Only a registered, unexpired member gets the enabled icon; a registered but expired
        // member gets the disabled one.
        binding.registrationInfoView.setIcon(
            if (data.isUSASRegistered() && !data.isExpired())
                usasIconEnabled else usasIconDisabled
        )
        binding.registrationInfoView.textView.run {
            // The colour is reset to primary first because a reused view may still hold the
            // secondary or warning colour, and only the registered-and-current branch leaves it at
            // primary.
            setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor)
            )
            // Not-registered is tested before expired, so an unregistered member always shows the
            // not-registered label whatever isExpired returns.
            text = if (!data.isUSASRegistered()) {
                this.setTextColor(ContextCompat.getColor(context, R.color.secondTextColor))
                UIHelper.getResourceString(R.string.label_not_registered)
            } else if(data.isExpired()) {
                this.setTextColor(
                    ContextCompat.getColor(context, R.color.warningTextColor)
                )
                // With an expiration date the text becomes the expired label, " - ", then the date
                // as MM/dd/yyyy; without a date it is the label alone.
                if (data.expirationDate == null) {
                    UIHelper.getResourceString(R.string.label_expired)
                } else UIHelper.getResourceString(R.string.label_expired) + " - " +
                    DateFormatUtils.dateToString(
                        data.expirationDate, "MM/dd/yyyy"
                    )
            } else {
                "${UIHelper.getResourceString(R.string.label_registered)}: " +
                    DateFormatUtils.dateToString(data.registrationDate, "MM/dd/yyyy") +
                    " - ${UIHelper.getResourceString(R.string.label_expired_abbr)}: " +
                    DateFormatUtils.dateToString(data.expirationDate, "MM/dd/yyyy")
            }
        }
    }
}
