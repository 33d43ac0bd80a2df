/*
 * Contract for a view that reports its visibility and builds toolbar action items.
 */
package com.elrafen.sestudio.ui.membership.accounts.detail

import com.elrafen.mainset.ui.widget.MsToolBar

interface IActionPersonInfoView {
    fun isVisible(): Boolean
    fun initViews(): List<MsToolBar.ActionItem>
}
