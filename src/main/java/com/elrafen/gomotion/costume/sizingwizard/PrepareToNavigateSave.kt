/*
 * Called as a function, it clicks the fragment's Save button, opening its confirmation dialog.
 */
package com.elrafen.gomotion.costume.sizingwizard

internal class PrepareToNavigateSave(private val fragment: MemberSizingWizardFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.binding.btnSave.performClick()
    }
}
