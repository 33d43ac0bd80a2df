/*
 * Holds team finance flags, currently only whether auto-pay setup is still needed.
 */
package com.elrafen.finance.model

data class TeamFinanceInfo(
    var isAutoPaySetupRequired: Boolean = false
)
