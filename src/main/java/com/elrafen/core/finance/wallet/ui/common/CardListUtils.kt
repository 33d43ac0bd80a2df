/*
 * Menu action codes: delete is 0x65, edit is 0x66 and data changed is 0x67.
 */
package com.elrafen.core.finance.wallet.ui.common

//menu actions
const val PAYMENT_EDIT_CARD = 0x65 + 1
const val PAYMENT_DELETE_CARD = 0x65
const val PAYMENT_DATA_CHANGED = 0x65 + 2
