/*
 * Abstract builder that turns an account tab into a person-info view, or null when none applies.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.views.PersonInfoView

abstract class AccountViewBuilder {
    abstract fun initAccountTab(context: Context, accountTab: Constants.ACCOUNT_TABS): PersonInfoView?
}
