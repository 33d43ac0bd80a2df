/*
 * A CardListView whose only change is to supply a HomeDashboardWalletAdapter built from its
 * context and cardItemInfoListener; the three constructors mirror the standard View constructors
 * so the view can be inflated from XML.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.CardListView

class HomeDashboardWalletView: CardListView {
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    override fun createAdapter(): CardListAdapter {
        return HomeDashboardWalletAdapter(context, cardItemInfoListener)
    }
}
