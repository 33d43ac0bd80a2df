/*
 * Card list view that uses NAAWalletAdapter so the list ends with an enrollment-info row, and it
 * passes that row's decorator on to the adapter.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardListAdapter
import com.elrafen.core.finance.wallet.ui.common.CardListView
import com.elrafen.payment.interfaces.ICardInfo

class NAAWalletView : CardListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createAdapter(): CardListAdapter {
        return NAAWalletAdapter(context, cardItemInfoListener)
    }

    /**
     * The safe cast turns this into a no-op when listCardAdapter is null or an adapter of a
     * different type.
     */
    fun setEnrollDecorator(decorator: CardDecorator<ICardInfo>) {
        (listCardAdapter as? NAAWalletAdapter)?.enrollInfoDecorator = decorator
    }
}
