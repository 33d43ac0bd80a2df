/*
 * Chooses the text shown when declaring for a meet is restricted by testing the meet's financial
 * requirement flags in a fixed order: maximum balance, balance age, credit card, then ACH. It
 * returns null when the meet has no financial requirement, and an empty string when no restriction
 * pair matches.
 */
package com.elrafen.core.ui.events

import android.content.Context
import com.elrafen.core.R
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString

class EventMessageUtil {
    companion object{
        fun restrictedDeclarationMessage(context: Context, meet: MEMeet): String? {
            val financialRequirement =
                meet.jsonMeetFinancialRequirement ?: return null
            // Each branch needs both its meets flag and its restrict flag to be true, and the
            // first true pair wins. A meet restricted on both balance and credit card therefore
            // shows only the balance message.
            return if (financialRequirement.isMeetsBalanceRestriction && financialRequirement.isRestrictMaxInvBalance) {
                getResourceString(context, R.string.message_declare_restricted_balance)
            } else if (financialRequirement.isMeetsBalanceAgeRestriction && financialRequirement.isRestrictBalanceAge) {
                // Age windows are tested 30, then 60, then 90. If none of those flags is set, the
                // 91-day message is the fallback, even when all three are false.
                if (financialRequirement.isRestrictAge30) {
                    getResourceString(
                        context,
                        R.string.message_declare_restricted_age_balance_30day
                    )
                } else if (financialRequirement.isRestrictAge60) {
                    getResourceString(
                        context,
                        R.string.message_declare_restricted_age_balance_60day
                    )
                } else if (financialRequirement.isRestrictAge90) {
                    getResourceString(
                        context,
                        R.string.message_declare_restricted_age_balance_90day
                    )
                } else {
                    getResourceString(
                        context,
                        R.string.message_declare_restricted_age_balance_91day
                    )
                }
            } else if (financialRequirement.isMeetsCCRestriction && financialRequirement.isRestrictCC) {
                getResourceString(context, R.string.message_declare_restricted_credit_card)
            } else if (financialRequirement.isMeetsACHRestriction && financialRequirement.isRestrictACH) {
                getResourceString(context, R.string.message_declare_restricted_ach)
            } else {
                ""
            }
        }
    }
}
