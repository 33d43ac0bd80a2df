/*
 * Declares a single no-argument callback, onSetupView, returning nothing.
 */
package com.elrafen.core.finance.wallet.ui.common

interface ISetViewRunnable {
    fun onSetupView()
}
