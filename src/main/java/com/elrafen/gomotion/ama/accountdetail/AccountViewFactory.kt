/*
 * Returns the view for an account tab by delegating to a fixed GMAccountViewBuilder and passing
 * its possibly null result straight through.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.views.PersonInfoView

class AccountViewFactory {
    private val builder: AccountViewBuilder = GMAccountViewBuilder()

    fun getTabView(context: Context, accountTab: Constants.ACCOUNT_TABS): PersonInfoView? {
        return builder.initAccountTab(context, accountTab)
    }
}
