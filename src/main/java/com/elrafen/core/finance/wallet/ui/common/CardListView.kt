/*
 * Shows a vertical, scrollable list of payment cards and tracks each card's usage settings and
 * which cards are selected. init builds a RecyclerView around the CardListAdapter from
 * createAdapter and registers one decorator for all cards and one for ACH cards. setItems stores
 * the cards, gives the adapter those matching showCardType and has FormManager build its form from
 * them. Adapter callbacks arrive through cardItemInfoListener, which updates FormManager by each
 * card's index in adapterCards, edits selectedCardIds, redraws and forwards events as integer
 * action codes to listeners from addAction. checkRole decides whether decorators get the
 * FormManager.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.finance.model.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.vn.daltenor.widget.LinearLayout

open class CardListView : LinearLayout {
    private var formManager: FormManager? = null
    private var listView: RecyclerView? = null
    private var showCardType = CardType.ALL
    private var isSingleSelection = false
    /**
     * Starts as EDITABLE, so the decorators registered in init receive the FormManager.
     */
    private var checkRole : UsageCheckRole = UsageCheckRole.EDITABLE
    constructor(context: Context) : super(context) {
        init()
    }
    private val mapActions: MutableMap<Int, PaymentListActionListener> = ArrayMap()
    private var canPickError : Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Runs from every constructor body, after all property initializers, including
     * cardItemInfoListener, have run. The adapter must be set on listView before
     * registerCardDecorator, because listCardAdapter reads it back from listView.
     */
    private fun init() {
        this.orientation = VERTICAL
        this.formManager = FormManager()
        listView = RecyclerView(context)
        val adapter = createAdapter()
        adapter.setHasStableIds(true)
        listView!!.adapter = adapter
        listView!!.layoutManager = LinearLayoutManager(context)
        this.addView(listView!!, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        registerCardDecorator(CardType.ALL,PaymentCardDecorator())
        registerCardDecorator(CardType.ACH,ACHCardDecorator())
    }

    /**
     * A subclass override is called while this class is still constructing, so that subclass's own
     * properties are not yet initialized.
     */
    open fun createAdapter(): CardListAdapter{
        return CardListAdapter(context, cardItemInfoListener)
    }

    /**
     * With the HIDDEN role the decorator gets no FormManager; setCheckRole redoes this for
     * registered decorators. The handler below throws if a decorator reports an action with null
     * data.
     */
    fun registerCardDecorator(type: CardType, decorator: PaymentCardDecorator) {
        decorator.formManager = when(checkRole.isVisile()){
            true -> formManager
            else -> null
        }
        decorator.actionHandler = object : PaymentCardDecorator.ICardActionHandler{
            override fun handleAction(data: IPaymentMethodInfo?, action: Int) {
                handlePaymentAction(data!!, action)
            }
        }
        listCardAdapter.registerCardDecorator(type, decorator)
    }

    /**
     * One listener per action code; registering the same code again replaces the earlier listener.
     */
    fun addAction(action: Int, actionListener: PaymentListActionListener) {
        this.mapActions[action] = actionListener
    }

    /**
     * Null or empty input returns early and keeps the previous selection; otherwise the selection
     * becomes exactly these ids, e.g. cards with ids 4 and 9 give [4, 9].
     */
    fun setSelectedItems(methodInfos: Array<IPaymentMethodInfo>?) {
        if (methodInfos.isNullOrEmpty())
            return
        val ids = ArrayList<Int>()
        for(method in methodInfos){
            ids.add(method.id)
        }
        this.listCardAdapter.selectedCardIds = ids
    }

    fun setItems(card: List<IPaymentMethodInfo>?) {
        this.filteredCards = card
        setAdapterCards()
        notifyDataChange()
    }

    fun setCanPickError(canSelectError:Boolean){
        this.canPickError = canSelectError
        listCardAdapter.canPickError = canSelectError
    }

    /**
     * Holds the list exactly as passed to setItems, before the type filter; null until setItems
     * runs.
     */
    private var filteredCards: List<IPaymentMethodInfo>? = null

    fun getValidItemCount(): Int {
        // Counts every stored card, not only those shown for showCardType, and throws if no list
        // has been set.
        return filteredCards!!.size
    }

    fun setCanScrollable(isScrollable: Boolean) {
        listView!!.isNestedScrollingEnabled = isScrollable
    }

    /**
     * For three cards of which one is ACH, with showCardType ACH, the adapter gets that one card
     * while buildForm still receives all three. A null or empty list clears the adapter but skips
     * buildForm, so FormManager keeps its earlier form.
     */
    private fun setAdapterCards() {
        val adapterCards = ArrayList<ICardInfo>()
        filteredCards?.let {
            if (it.isNotEmpty()) {
                it.forEach { card ->
                    if (showCardType.matchCardType(card))
                        adapterCards.add(card)
                }
                formManager!!.buildForm(it, adapterCards)
            }
        }
        listCardAdapter.setDisplayCards(adapterCards)
    }

    fun isDataValidated(): Boolean {
        return formManager!!.isValidate
    }

    fun isDataChanged() : Boolean{
        return formManager!!.isChanged
    }

    /**
     * Null when the role is HIDDEN, in line with decorators then having no FormManager.
     */
    fun getCardsSetting(): Map<Constants.CARD_USAGE, Int>? {
        return when(checkRole.isVisile()){
            true -> formManager!!.getMapCardUsage(listCardAdapter.adapterCards)
            else -> null
        }
    }

    fun refreshAndCancelChanged(){
        // Reruns buildForm on the stored list and the adapter's current cards without refiltering;
        // unlike setAdapterCards, it also calls buildForm when filteredCards is null.
        formManager!!.buildForm(filteredCards, listCardAdapter.adapterCards)
        notifyDataChange()
    }

    fun notifyDataChange() {
        listCardAdapter.notifyDataSetChanged()
    }

    fun switchCardType(type: CardType) {
        // Only redraws; the adapter's cards are recomputed from showCardType in setAdapterCards,
        // which setItems calls.
        showCardType = type
        notifyDataChange()
    }

    /**
     * Every registered PaymentCardDecorator (the ALL and the ACH one alike) gets the form manager
     * for the new role.
     */
    fun setCheckRole(checkRole: UsageCheckRole){
        this.checkRole = checkRole
        // Decorators of any other type in the adapter's map are left as they are.
        for (decorator in listCardAdapter.mapCardDecorator.values) {
            if (decorator is PaymentCardDecorator){
                decorator.formManager = when(checkRole.isVisile()){
                    true -> formManager
                    else -> null
                }
            }
        }
        notifyDataChange()
    }

    fun addItemDecorator(decoration: RecyclerView.ItemDecoration?) {
        listView!!.addItemDecoration(decoration!!)
    }

    fun setSelectionHandler(singleSelectedHandler: ISelectItem?, isSingleSelection: Boolean) {
        this.listCardAdapter.selectionHandler = singleSelectedHandler
        // isSingleSelection is read by onCardClicked to choose between replacing and toggling.
        this.isSingleSelection = isSingleSelection
    }

    /**
     * Read from listView on each access; the cast throws if the adapter is not a CardListAdapter.
     */
    protected val listCardAdapter: CardListAdapter
        get() = listView!!.adapter as CardListAdapter

    /**
     * FormManager addresses cards by their index in adapterCards, so each callback looks the card
     * up with indexOf; a card missing from that list gives -1.
     */
    protected val cardItemInfoListener: CardItemInfoListener = object : CardItemInfoListener{
        override fun onSplitRatioChanged(cardInfo: ICardInfo, ratio: Int) {
            formManager!!.updateSplitFeeValue(listCardAdapter.adapterCards.indexOf(cardInfo), ratio)
        }

        override fun onUsageCheckBoxClicked(data: IPaymentMethodInfo, cardUsage: Constants.CARD_USAGE) {
            // Only READONLY blocks changes here; HIDDEN does not.
            if (checkRole == UsageCheckRole.READONLY){
                return
            }
            // A banned card shows its caution message instead of changing usage.
            if (data.isBanned) {
                DialogHelper.displayInfoDialog(context,data.cardCaution.message)
                return
            }
            // The form is updated and the list redrawn before listeners for PAYMENT_DATA_CHANGED
            // are told.
            formManager!!.updateSelectedUsage(cardUsage, listCardAdapter.adapterCards.indexOf(data))
            notifyDataChange()
            handlePaymentAction(data, PAYMENT_DATA_CHANGED)
        }

        override fun onAgreementChecked(cardInfo: ICardInfo, isChecked: Boolean) {
            formManager!!.updateSplitFeeCommit(
                listCardAdapter.adapterCards.indexOf(cardInfo),
                isChecked
            )
            // Throws if the card is not an IPaymentMethodInfo; no redraw happens here.
            handlePaymentAction(cardInfo as IPaymentMethodInfo, PAYMENT_DATA_CHANGED)
        }

        override fun onCardClicked(cardInfo: ICardInfo) {
            // Clicks change nothing until setSelectionHandler supplies a handler.
            if (listCardAdapter.selectionHandler == null)
                return
            val cardTypeClickedItem = cardInfo as IPaymentMethodInfo
            // Unless setCanPickError(true) was called, cards whose canUseCard() is false cannot be
            // selected.
            if (!canPickError) {
                if (!cardTypeClickedItem.canUseCard()) {
                    return
                }
            }
            val cardId = cardTypeClickedItem.id

            // With [3, 7] selected, clicking 7 leaves [7] in single mode and [3] in multi mode;
            // clicking 5 in multi mode gives [3, 7, 5].
            if (isSingleSelection) {
                listCardAdapter.selectedCardIds.clear()
                listCardAdapter.selectedCardIds.add(cardId)
            } else {
                if (listCardAdapter.selectedCardIds.contains(cardId)) {
                    listCardAdapter.selectedCardIds.remove(cardId)
                } else {
                    listCardAdapter.selectedCardIds.add(cardId)
                }

            }
            notifyDataChange()
        }

    }

    /**
     * Does nothing when no listener is registered for this action code.
     */
    private fun handlePaymentAction(data: IPaymentMethodInfo, action: Int) {
        if (mapActions.isNullOrEmpty())
            return
        val listener = mapActions[action]
        listener?.onAction(data)
    }

}
