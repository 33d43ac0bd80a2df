/*
 * Chooses the view for each account tab. Members, classes and bookings get dedicated views, and
 * every other tab falls back to UIHelper.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import com.elrafen.gomotion.ama.accountdetail.classtab.AccountClassMembershipView
import com.elrafen.gomotion.booking.accountbookings.GMAccountBookingView
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.views.AccountClassNoPaymentPlanView
import com.elrafen.sestudio.ui.views.GMAccountMembersView

class GMAccountViewBuilder : AccountViewBuilder() {
    override fun initAccountTab(context: Context, accountTab: Constants.ACCOUNT_TABS): PersonInfoView? {
        return when (accountTab) {
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS -> GMAccountMembersView(context)
            // The payment plan setting is checked on every call. The class tab shows the
            // membership view when plans are enabled and the no-payment-plan view otherwise.
            Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES -> if (ClassDataManager.isClassPaymentPlanEnabled()) AccountClassMembershipView(context) else AccountClassNoPaymentPlanView(context)
            Constants.ACCOUNT_TABS.ACCOUNT_BOOKING -> GMAccountBookingView(context)
            else -> UIHelper.getPersonInfoView(context, accountTab)
        }
    }
}
