/*
 * Replaces the saved-view dialog's built-in clear button with a separate action row that has its
 * own clear, cancel and apply buttons, which all report through the same action listener. The
 * enabled-state overrides keep those buttons in step with the base dialog's buttons.
 */
package com.elrafen.gomotion.dataviews.widgets

import android.content.Context
import android.view.View
import com.elrafen.gomotion.R

class GMNewEditSavedViewDialog(context: Context) : GMEditSavedViewDialog(context) {
    override fun onShown() {
        findViewById<View>(R.id.btnClearFilter).visibility = View.GONE
        findViewById<View>(R.id.vDivider).visibility = View.VISIBLE
        findViewById<View>(R.id.llActions).visibility = View.VISIBLE
        findViewById<View>(R.id.gmBtnClear).setOnClickListener { handleClearBtnClicked() }
        // -2 signals cancel, -1 signals apply
        findViewById<View>(R.id.gmBtnCancel)
            .setOnClickListener { actionListener?.onAct(-2, null) }
        findViewById<View>(R.id.gmBtnApply)
            .setOnClickListener { actionListener?.onAct(-1, null) }

        // Called after the new buttons are wired, so whatever the base class does on show already
        // finds them configured.
        super.onShown()
    }

    override fun setBtnClearFilterEnabled(isEnable: Boolean) {
        super.setBtnClearFilterEnabled(isEnable)
        findViewById<View>(R.id.gmBtnClear).isEnabled = isEnable
    }

    override fun setBtnApplyFilterEnabled(isEnable: Boolean) {
        super.setBtnApplyFilterEnabled(isEnable)
        findViewById<View>(R.id.gmBtnApply).isEnabled = isEnable
    }
}
