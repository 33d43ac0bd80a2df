/*
 * Shows financial account billing rows in a pull-to-refresh RecyclerView and switches to a
 * centered empty-state text when the adapter has no items. showFinancialItems wraps each
 * FinancialAccountBillingItem in a BaseItem and hands it to ListAdapter. ListAdapter then binds
 * each BillingItemViewHolder with its data, the shared picker actions filtered for that row, zebra
 * coloring, the collapse state and a fresh ActionsPicker that reports picks to the
 * IBillingListListener. Picker actions and the listener are read only at bind time, so set them
 * before items arrive. setCollapseAll and selectAll rebind the rows.
 */
package com.elrafen.finance.fragment.billingmanager

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceAdminBillingOverviewerItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.widgets.recyclerviewusages.RecyclerSelectionHandler
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter.SelectableViewHolder
import com.elrafen.finance.model.FinancialAccountBillingItem
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.widget.ActionsPicker
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.helpers.UIHelper.dpToPixel
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceColor
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString
import com.elrafen.ondeck.ui.helpers.UIHelper.getUniqueColor
import com.elrafen.ondeck.ui.helpers.UIHelper.setGoneView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.apache.http.util.TextUtils

class BillingManagerListView : LinearLayout {
    private var listView: RecyclerView? = null
    private var ptrView: SwipeRefreshLayout? = null
    /**
     * Null until setLoadMoreHandler runs; doneAllLoadingView skips it while null.
     */
    private var scrollingHandler: RecyclerViewScrollingHandler? = null
    private var listAdapter: ListAdapter? = null
    /**
     * Run when the user pulls to refresh; if it is null the spinner keeps showing until
     * doneAllLoadingView.
     */
    private var onRefreshListener: Runnable? = null
    private var emptyView: View? = null

    interface IBillingListListener {
        /**
         * Receives the picked FinancialItemType, the row's account id and the adapter position
         * recorded at bind time.
         */
        fun onBillingItemAction(actionObject: Any?, id: Int, index: Int)
    }

    private class BillingItemViewHolder internal constructor(private val binding: FinanceAdminBillingOverviewerItemBinding) : SelectableViewHolder<FinancialAccountBillingItem?>(binding.root) {
        private val tvPayments: MutableList<View?> = ArrayList<View?>()

        private var picker: ActionsPicker? = null
        private var visibleDataAction: List<ActionsPicker.ActionItem>? = null
        /**
         * Kept so the error icon's click handler can format it later; null means the icon is
         * hidden.
         */
        private var failureDate: Date? = null

        init {
            binding.tvChargeLabel.text = getResourceString(R.string.label_charges_capital).uppercase(Locale.getDefault())
            binding.root.setTag(R.id.tag_dv_view_render, "dv_renderer")
            tvPayments.add(binding.tvBalance)
            tvPayments.add(binding.tvOverdue)
            tvPayments.add(binding.tvTotalCharges)
            tvPayments.add(binding.tvTotalPayments)
            tvPayments.add(binding.tvTotalCredits)

            binding.tvMemberName.setTextColor(getUniqueColor(R.color.billing_manager_member_name))

            // The error icon starts hidden and appears only once setFailureDate receives a
            // non-null date.
            setGoneView(binding.icError, true)
            binding.btnToolbar.setOnClickListener {
                // Negative offsets of -75 dp and -10 dp are converted to pixels and passed as
                // leftPadding and yPadding.
                this.displayPopup(binding.btnToolbar, dpToPixel(-75).toInt(), dpToPixel(-10).toInt())
            }

            initPaymentFailedPopup()
        }

        override val checkBox: GMCheckBox?
            get() = binding.checkBox


        /**
         * A null item returns early, so a recycled view keeps whatever it showed for its previous
         * item.
         */
        override fun bind(data: FinancialAccountBillingItem?) {
            if (data == null) {
                return
            }
            //image
            val url = Member.getImageUrl(data.id.toLong(), context.resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size))
            binding.imgMemberAvatar.setData(url, R.color.teamfeed_list_media_bg)

            //member name
            binding.tvMemberName.text = data.accountName

            //description
            val payStatus = data.paymentStatus
            val accountMembers: String? = data.accountMembers
            appendSubtitle(payStatus, accountMembers)

            // A null failure date hides the error icon.
            setFailureDate(data.latestFailedPaymentaDate)
            setStatistics(data)
        }

        /**
         * Odd positions get ultimate_gray and even ones white, so position 3 is gray and position
         * 4 is white.
         */
        var itemIndex: Int = 0
            set(value) {
                field = value

                //set alternative color
                binding.root.setBackgroundColor(getResourceColor(if (value % 2 != 0) R.color.ultimate_gray else R.color.white))
            }

        /**
         * Runs on every bind and replaces the previous picker. Dismissing the picker resets the
         * toolbar tint to black. A pick is forwarded only when it is a FinancialItemType and a
         * listener is set, using the holder's current data id and itemIndex.
         */
        fun initActionPicker(listListener: IBillingListListener?) {
            picker = ActionsPicker.initInstance(context)
                    .setOnDismissListener { didChangeStateActions(false) }
                    .setActionItemSelectedListerner { actionObject: Any? ->
                        if (actionObject is FinancialItemType && listListener != null) {
                            listListener.onBillingItemAction(actionObject, data!!.id, this.itemIndex)
                        }
                    }
        }

        private fun initPaymentFailedPopup() {
            binding.icError.setOnClickListener { view: View? ->
                MsPopoverView.showInfoMessage("Payment failure on " + DateFormatUtils.dateToString(DateTimeUtil.absoluteTimeToTeamTime(failureDate), "MM/dd/yyyy hh:mm a"), binding.icError, 1f, R.color.primary_white, R.color.black_transparent_balloon)
            }
        }

        private fun displayPopup(anchorView: View?, leftPadding: Int, yPadding: Int) {
            // An empty action list opens nothing; setVisibleActions also makes the button
            // unclickable in that case.
            if (visibleDataAction != null && visibleDataAction!!.isEmpty()) {
                return
            }

            // The picker exists only after initActionPicker has run for this holder.
            if (picker == null) {
                return
            }
            picker!!.setActions(visibleDataAction)
            picker!!.displayPopup(anchorView, leftPadding, yPadding)
            // The toolbar is tinted blue while the popup is open; the dismiss listener turns it
            // black again.
            didChangeStateActions(true)
        }

        private fun didChangeStateActions(isOpened: Boolean) {
            ImageViewCompat.setImageTintList(binding.btnToolbar,
                    ColorStateList.valueOf(UIHelper.getResourceColor(if (isOpened) R.color.primary_blue else R.color.black)))
        }

        fun setFailureDate(failureDate: Date?) {
            this.failureDate = failureDate
            setGoneView(binding.icError, failureDate == null)
        }

        fun appendSubtitle(status: String, title: String?) {
            // The divider is added only when both parts are non-empty: status "Paid" with title
            // "Ann, Bob" gives "Paid   |   Ann, Bob", while status "Paid" with an empty title
            // gives "Paid".
            val divider = if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(title)) "   |   " else ""
            binding.tvDescription.text = String.format("%s%s%s", status, divider, title)
        }

        fun setVisibleActions(actions: List<ActionsPicker.ActionItem>) {
            visibleDataAction = actions
            // With no actions the toolbar button is drawn at half alpha and made non-clickable.
            // This runs after the click listener was set in init, so it overrides that listener's
            // clickable flag.
            val enableAction = CollectionUtils.isNotEmpty(actions)
            binding.btnToolbar.alpha = if (enableAction) 1f else 0.5f
            binding.btnToolbar.isClickable = enableAction
        }

        fun setCollapse(isCollapsed: Boolean) {
            // Collapsing hides the whole container of due values.
            setGoneView(binding.ltDueValueContainer, isCollapsed)
        }

        private fun setStatistics(data: FinancialAccountBillingItem) {
            // Balance is shown with the green and black due colors, overdue with the red helper,
            // and the three totals in black.
            FinanceUIUtils.setTwoColorTextOnValue(binding.tvBalance, data.balance, FinanceUIUtils.COLOR_DUE_TEXT_GREEN, FinanceUIUtils.COLOR_DUE_TEXT_BLACK)
            FinanceUIUtils.setRedDueValue(binding.tvOverdue, data.overdueBalance)
            FinanceUIUtils.setBlackDueValue(binding.tvTotalCharges, data.totalCharges)
            FinanceUIUtils.setBlackDueValue(binding.tvTotalPayments, data.totalPayments)
            FinanceUIUtils.setBlackDueValue(binding.tvTotalCredits, data.totalCredits)
        }

    }

    /**
     * Holds the state that every bind reads: the collapse flag, the action listener and the action
     * list shared by all rows.
     */
    private class ListAdapter internal constructor(context: Context) : SelectableRecyclerAdapter(context) {
        var isCollapsed: Boolean = false
        var listListener: IBillingListListener? = null
        /**
         * A single list for all rows; filterValidActions reduces it per row without changing it.
         */
        val actionItems: MutableList<ActionsPicker.ActionItem> = ArrayList<ActionsPicker.ActionItem>()

        public override fun createSelectableViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder<*> {
            val binding = FinanceAdminBillingOverviewerItemBinding.inflate(LayoutInflater.from(context), null, false)
            return BillingItemViewHolder(binding)
        }

        public override fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int) {
            // Assumes every item is a BaseItem wrapping a FinancialAccountBillingItem, as
            // showFinancialItems builds them. Any other content throws ClassCastException.
            val data = (items[position] as BaseItem).data as FinancialAccountBillingItem
            if (viewHolder is BillingItemViewHolder) {
                viewHolder.setData(data)
                // Each row gets only the actions its own data allows, which drives the toolbar's
                // enabled look.
                viewHolder.setVisibleActions(filterValidActions(actionItems, data))
                viewHolder.itemIndex = position
                // The shared collapse flag is applied on every bind, so setCollapseAll takes
                // effect once the rows rebind.
                viewHolder.setCollapse(this.isCollapsed)
                viewHolder.initActionPicker(this.listListener)
            }
        }

        private fun filterValidActions(actions: List<ActionsPicker.ActionItem>, data: FinancialAccountBillingItem): List<ActionsPicker.ActionItem> {
            // FinancialAction tags are checked directly against the row. FinancialItemType tags
            // are first mapped to their FinancialAction and dropped if that mapping is null. Any
            // other tag is dropped.
            return actions.filter { item: ActionsPicker.ActionItem ->
                if (item.tag is FinancialAction) {
                    return@filter data.checkVisibleFinancialAction(item.tag as FinancialAction)
                } else if (item.tag is FinancialItemType) {
                    return@filter (item.tag as FinancialItemType).getFinancialAction() != null && data.checkVisibleFinancialAction((item.tag as FinancialItemType).getFinancialAction())
                } else {
                    return@filter false
                }
            }
        }
    }

    /**
     * Each constructor builds the view hierarchy through initView.
     */
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    fun initView(context: Context?) {
        // Throws if context is null.
        val listView = RecyclerView(context!!)

        listView.addItemDecoration(SimpleDividerItemDecoration(context))
        this.listView = listView
        listAdapter = ListAdapter(context)
        // Set here so that selectAll, isSelectAll, selectedIds and setItemSelectedHandler find a
        // selection handler.
        listAdapter!!.setSelectionHandler(RecyclerSelectionHandler())

        this.listView!!.setLayoutManager(LinearLayoutManager(context))
        this.listView!!.setAdapter(listAdapter)


        ptrView = SwipeRefreshLayout(context)
        // The hierarchy is SwipeRefreshLayout, then a vertical white LinearLayout, then the empty
        // text and the list. Both fill the parent, and showFinancialItems makes one of them gone.
        addView(ptrView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))


        val emptyView = GMTextView(context)
        FontUtils.setFontStyle(context, "heading2", emptyView)
        emptyView.setCompTextColor(getResourceColor(R.color.disabledTextColor))
        emptyView.setText(getResourceString(R.string.billing_manager_empty_list))
        emptyView.setTextAlignment(TEXT_ALIGNMENT_CENTER)
        this.emptyView = emptyView

        val layout = LinearLayout(context)
        layout.orientation = VERTICAL
        layout.setBackgroundColor(getResourceColor(R.color.white))
        layout.addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        layout.addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        ptrView!!.addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The pull gesture is forwarded to whatever Runnable is stored when it fires, so the
        // listener can be replaced later.
        ptrView!!.setOnRefreshListener { if (onRefreshListener != null) onRefreshListener!!.run() }
    }

    fun setCollapseAll(isCollapsed: Boolean) {
        if (listAdapter == null) {
            return
        }
        listAdapter!!.isCollapsed = isCollapsed
        // A full data-set change rebinds every row so each one calls setCollapse with the new
        // flag.
        listAdapter!!.notifyDataSetChanged()
    }

    fun selectAll(select: Boolean) {
        if (listAdapter == null) {
            return
        }
        // Selection changes first, then the rows refresh to redraw their checkboxes, then
        // selection listeners are notified.
        val selectionHandler = listAdapter!!.getSelectionHandler()
        selectionHandler?.selectAll(select)
        listAdapter!!.refreshDataChanged()
        selectionHandler?.notifySelectionChanged()
    }

    fun setOnRefreshListener(onRefreshListener: Runnable?) {
        this.onRefreshListener = onRefreshListener
    }

    /**
     * Each call registers a new scroll listener, but only the most recent one is stored and
     * finished by doneAllLoadingView.
     */
    fun setLoadMoreHandler(handler: () -> Unit) {
        val scrollingHandler = RecyclerViewScrollingHandler()
        scrollingHandler.loadMoreHandler = handler
        listView?.addOnScrollListener(scrollingHandler)
        this.scrollingHandler = scrollingHandler
    }

    /**
     * Actions are appended, not replaced, and duplicates are kept. Rows already on screen see them
     * only after their next bind.
     */
    fun addPickerActions(actions: List<ActionsPicker.ActionItem>) {
        if (listAdapter == null) {
            return
        }
        listAdapter!!.actionItems.addAll(actions)
    }

    fun showFinancialItems(items: List<Any>?, appendMode: Boolean) {
        // Entries that are not FinancialAccountBillingItem are dropped, and a null list becomes
        // empty. Every item is wrapped with view type 0.
        val listItems = items?.filterIsInstance<FinancialAccountBillingItem>()
                ?.map { data: FinancialAccountBillingItem -> BaseItem(0, data) } ?: ArrayList()
        listAdapter?.appendItems(listItems, 0, appendMode)
        // Emptiness is judged from the adapter's total after the update, so an empty page added to
        // a non-empty list keeps the list visible.
        val isEmptyItems = (listAdapter?.getItemCount() ?: 0) == 0
        setGoneView(listView, isEmptyItems)
        setGoneView(emptyView, !isEmptyItems)
    }

    val isSelectAll: Boolean
        get() = listAdapter?.getSelectionHandler()?.isSelectedAll ?: false


    fun appendMoreItems(items: List<Any>) {
        // An empty page returns early and leaves the visibility of the list and the empty text
        // unchanged.
        if (items.isEmpty()) {
            return
        }
        // Passes false as the appendMode argument of showFinancialItems.
        showFinancialItems(items, false)
    }

    fun doneAllLoadingView() {
        // Stops the load-more state and the pull-to-refresh spinner.
        if (scrollingHandler != null) {
            scrollingHandler!!.doneLoadMore()
        }
        ptrView?.setRefreshing(false)
    }

    fun setItemClickedHandler(handler: SelectableRecyclerAdapter.ItemClickedListener) {
        if (listAdapter == null) {
            return
        }
        listAdapter!!.setItemOnClicked(handler)
    }


    fun setPickedActionOfItem(handler: IBillingListListener) {
        if (listAdapter == null) {
            return
        }
        listAdapter!!.listListener = handler
    }

    fun setItemSelectedHandler(handler: ((isSelected: Boolean, idx: Int) -> Unit)?) {
        if (listAdapter == null) {
            return
        }
        // The handler receives the new selection state and the item index; passing null clears it.
        listAdapter!!.getSelectionHandler()?.onSelectedItemHandler = handler
    }

    val selectedIds: MutableList<Int>
        get() {
            // Returns an empty list when there is no adapter, no selection handler or no
            // selection. Otherwise the handler's ids are copied into a new mutable list.
            if (listAdapter == null) {
                return ArrayList<Int>()
            }
            val ids = listAdapter!!.getSelectionHandler()?.getAllSelecteds()?.toMutableList()
            return ids ?: ArrayList<Int>()
        }
}
