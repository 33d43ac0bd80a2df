/*
 * Opens the add-credit-card dialog for an account. A new FNAddCreditCardDialog receives the
 * account id and name in a Bundle, and the optional card and listener are set directly on it.
 * DialogHelper then displays the dialog together with that Bundle.
 */
package com.elrafen.core.utilities

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.elrafen.finance.dialog.FNAddCreditCardDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class FinanceRouterUtil {

    companion object {
        fun openAddCCDialog(fragmentActivity: FragmentActivity, card : IPaymentMethodInfo?, accountId: Int, accountName: String?, listener: FNAddCreditCardDialog.FNAddCreditCardDialogListener?) {
            val ccDialog = FNAddCreditCardDialog()
            val bundle: Bundle = Bundle().apply {
                putInt("Account_Id", accountId)
                putString("kWLAccountName", accountName)
            }
            ccDialog.setThisCard(card)
            ccDialog.listener = listener
            DialogHelper.displayDialog(fragmentActivity, ccDialog as DialogFragment, bundle)
        }
    }
}
