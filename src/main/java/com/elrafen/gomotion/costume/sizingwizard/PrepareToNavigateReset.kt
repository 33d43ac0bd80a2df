/*
 * Resets the fragment's shared sizing view model, then passes index, data and runnable on to the
 * navigator's onPrepareToNavigate.
 */
package com.elrafen.gomotion.costume.sizingwizard

internal class PrepareToNavigateReset(
    private val fragment: MemberSizingWizardFragment,
    private val navigator: MemberNavigationView,
    private val index: Int,
    private val data: Int?,
    private val runnable: Runnable
) :
    () -> Unit {
    override fun invoke() {
        fragment.sizingWizardViewModel.reset()
        navigator.onPrepareToNavigate(index, data, runnable)
    }
}
