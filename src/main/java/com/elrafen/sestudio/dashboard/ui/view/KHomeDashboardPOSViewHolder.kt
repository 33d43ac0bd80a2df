/*
 * Renders the point-of-sale card on the home dashboard. Until POS is fully set up it shows an
 * empty message; after that it shows a tabs view with gross sales and recent sales for a chosen
 * store location and month, plus a cart counter badge. setInfoContainer picks the visible tabs and
 * calls startLoadData. That method runs a background coroutine that resolves the store location,
 * builds the location filter and fetches the sale cart and dashboard data through
 * DashboardPosDataManager, then switches to the main thread to refresh the dropdown, badge and
 * tabs. Picking a location or a month goes through didUpdateLastLocation, which reloads only after
 * the location save is confirmed. dashboardData, saleCart and visibleTabs are shared between the
 * UI callbacks and these coroutines.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.rits.cloning.Cloner
import com.elrafen.core.CoreAppService
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog
import com.elrafen.gomocomponents.widgets.GMDropdownButton
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.EntryValue
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODBoundView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.fragment.OrderDetailFragment
import com.elrafen.pos.fragment.OrdersFragment
import com.elrafen.pos.fragment.SalesFragment
import com.elrafen.pos.model.DashboardGrossSale
import com.elrafen.pos.model.DashboardRecentSaleItem
import com.elrafen.pos.model.DashboardSaleBaseItem
import com.elrafen.pos.model.DashboardSaleItem
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.service.IPosService
import com.elrafen.pos.view.PosHomeTabsView
import com.elrafen.pos.view.SimplePickMonthView
import com.elrafen.sestudio.dashboard.model.HomeDashboardPOS
import com.elrafen.sestudio.dashboard.model.KDashboardTeamLocations
import com.elrafen.sestudio.dashboard.ui.widgets.KPOSTabsView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * containerView returns itemView, so every view lookup in this holder searches the inflated card.
 */
class KHomeDashboardPOSViewHolder(context: Context) :
    HomeDashboardViewHolder<HomeDashboardPOS>(context), LayoutContainer {
    private var dashboardPos: HomeDashboardPOS? = null
    var saleCart: SaleCart? = null
    /**
     * -1 means no store location has been resolved; while it is -1, startLoadData sends no
     * dashboard request.
     */
    private var lastLocation: Long = -1;
    /**
     * Built in startLoadData from the team's store locations. reloadLocationButton deep-clones it
     * to fill the dropdown, so it must be set before that call.
     */
    private var locationFilter: BaseFilter? = null
    /**
     * Holds the chosen month for each tab and the loaded rows. It becomes null when a load fails
     * or no location is known, and ensureDashboardData recreates it with the current month.
     */
    var dashboardData: DashboardSaleItem? = null
    override val containerView: View?
        get() = itemView
    var cartView: View? = null
    var txtSaleCartCount: TextView? = null
    /**
     * Filled by refreshArrayTabs. Its order sets the tab order in KPOSTabsView and also decides
     * which requests loadDashboardData sends.
     */
    lateinit var visibleTabs:MutableList<PosHomeTabsView.DASHBOARD>

    init {
        (containerView?.findViewById<LinearLayout>(R.id.locationContainer) as LinearLayout).also { llView ->

            llView.visibility = View.GONE
        }
        // Tab switches need no action here; the other callbacks carry the tab position they came
        // from.
        containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.setListener(object : PosHomeTabsView.PosHomeTabsViewListener {
            override fun onTabSelected(index: Int) {

            }

            // The header button opens the month picker for its own tab: tabPosition 1 edits the
            // recent-sales month, and any other value edits the gross-sales month.
            override fun onHeaderRightButtonClicked(btn: View?, tabPosition: Int) {
                openTimeDialog(btn as ODCompoundButton, tabPosition)
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_POS", "gross_sales_month"
                )

            }

            // Both tabs' bottom buttons open the orders list. Only the analytics label differs:
            // gross_sales_details for tab 0 and view_more_recent_sales otherwise.
            override fun onBottomButtonClicked(btn: View?, tabPosition: Int) {
                dashboardNavigateTo(OrdersFragment(), null)
                val str = if (tabPosition == 0) "gross_sales_details" else "view_more_recent_sales"
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking("home_screen_POS", str)
            }

            override fun onItemContentClicked(contentItem: DashboardSaleBaseItem?, tabPosition: Int) {

                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "home_screen_POS",
                        "line_item_detail"
                    )
                // A missing item or order id becomes 0. Only positive ids open the detail dialog,
                // and the id is passed under the orderKey bundle key.
                var orderId = (contentItem?.orderId ?:0).toInt()
                 if(orderId >0){//open order detail
                     var pBundle = Bundle()
                    pBundle.putInt("orderKey",  orderId)
                     CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(itemView.context,
                         pBundle, "SALE ORDER DETAIL", OrderDetailFragment::class.java)
                }
            }

        })
        //draw outline
        val roundPx = UIHelper.dpToPixel(8)
        // The same 8dp radius is used for all four corners of the card outline.
        val boundedRect = ODBoundView.RoundedRectanglePath(roundPx, roundPx, roundPx, roundPx)
        containerView?.findViewById<ODBoundView>(R.id.vBoundedView)!!.setPath(boundedRect);

        //init
        cartView = LayoutInflater.from(context).inflate(
            R.layout.pos_product_view_cart_counter,
            containerView as? ViewGroup,
            false
        )
        cartView?.also {
            it.setOnClickListener {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_POS", "POS_cart"
                )
                // No cart, or a cart without an id, counts as -1 and opens the sales screen to
                // start a sale. Otherwise the existing cart is shown in a dialog.
                if ((saleCart?.id?:-1).toInt() == -1) {
                    dashboardNavigateTo(SalesFragment(), getDashboardNavigateBundle(true))
                } else {
                    DialogHelper.displayPosSaleCartDlg(
                        BaseActivity.getInstance() as FragmentActivity,
                        BaseActivity.getInstance().getDefaultProgressWatcher(),
                        false
                    )
                }
            }
        }

        txtSaleCartCount = cartView!!.findViewById(R.id.txtCounter)
        // The counter is appended to the navigation bar, which setInfoContainer hides while POS is
        // not set up.
        containerView?.findViewById<LinearLayout>(R.id.navigateViewContainer)!!.addView(cartView)

        containerView?.findViewById<GMDropdownButton>(R.id.btnLocation)!!.let {
            it.onApplyListener = object : SimpleChoiceDialog.OnPositiveActionListener<Item> {
                override fun onAct(data: Item) {
                    // The item value holds the location id as text, as built in
                    // reloadLocationButton. Re-selecting the stored location triggers no reload.
                    val locationId = data.value.toLong()
                    if (POSDataManager.getLastStoreLocationId() != locationId)
                        didUpdateLastLocation(locationId)
                }
            }
        }

        // Assigned here, after the listeners are set, so it exists before any setInfoContainer
        // call reads it.
        visibleTabs = mutableListOf()

    }

    override fun getContainerLayoutResId(): Int {
        return R.layout.home_dashboard_pos_item
    }

    override fun getVisibilityNavigation(): Int {
        return View.GONE
    }

    /**
     * Switches between the empty message and the content. Only the content path loads data, so a
     * card whose POS is not set up makes no requests.
     */
    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardPOS?) {
        super.setInfoContainer(viewContainer, data)
        dashboardPos = data
        val isSetup = data?.isPOSFullySetup() ?: false
        if (!isSetup) {
            containerView?.findViewById<ODTextView>(R.id.tvNotInitilized)!!
                .setText(UIHelper.getResourceString(R.string.message_pos_uninitialized))
            containerView?.findViewById<LinearLayout>(R.id.ltEmpty)!!.visibility = View.VISIBLE
            containerView?.findViewById<LinearLayout>(R.id.ltContent)!!.visibility = View.GONE

            containerView?.findViewById<LinearLayout>(R.id.navigateViewContainer)?.also { llView ->

                llView.visibility = View.GONE
            }
        } else {
            containerView?.findViewById<LinearLayout>(R.id.navigateViewContainer)?.also { llView ->

                llView.visibility = View.VISIBLE
            }
            containerView?.findViewById<LinearLayout>(R.id.ltEmpty)!!.visibility = View.GONE
            containerView?.findViewById<LinearLayout>(R.id.ltContent)!!.visibility = View.VISIBLE

            // Sales-only admins are pinned to tab index 1, with scrolling and the bottom button
            // turned off.
            if(POSDataManager.getClientModuleData().posAdminType == ClientModuleData.POS_ADMIN.Sales)
            {//only see Recent items
                containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.selectTabIndex(1)
                containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.setScrollable(false)
                containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.bottomInvisibility = View.GONE
            }
            // Tabs must be rebuilt before startLoadData, because the load requests only the tabs
            // in visibleTabs.
            refreshArrayTabs()
            containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.tabs = visibleTabs.toTypedArray()

            startLoadData()
        }

    }
   /**
    * Gross sales needs full access, while recent items is added every time. The list therefore
    * holds one or two tabs, for example only RECENT_ITEMS without full access.
    */
   private fun refreshArrayTabs(){
       visibleTabs.clear()
       if (POSDataManager.isFullAccess()) {
        visibleTabs.add(PosHomeTabsView.DASHBOARD.GROSS_SALES)
       }
       visibleTabs.add(PosHomeTabsView.DASHBOARD.RECENT_ITEMS)
   }
    /**
     * The badge is refreshed even when no dashboard data arrived, so the cart count stays current
     * after a failed load.
     */
    fun reloadData() {
        setBadgeValue()
        if (dashboardData == null) return
        containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.setDashboardData(dashboardData)
        containerView?.findViewById<KPOSTabsView>(R.id.posView)!!.refreshCurrentView()

    }

    /**
     * Shows the dropdown only for two or more team locations, then fills it from a clone of
     * locationFilter. Each possible value becomes an Item with its index, name and id text, and
     * the one whose id equals the filter's first value is selected. For locations A (id 5) and B
     * (id 7) with selected value 7, the items are (0, A, "5") and (1, B, "7"), and B is selected.
     */
    fun reloadLocationButton() {
        val teamLocationCount =  dashboardPos?.teamStoreLocations?.count ?:0
        (containerView?.findViewById<LinearLayout>(R.id.locationContainer) as LinearLayout)?.also { llView ->
            llView?.visibility = when (teamLocationCount > 1) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // The cast holds because makeLocationFilter returns a Filter. The deep clone keeps the
        // dropdown from sharing objects with the stored filter.
        val clone = Cloner.standard().deepClone(locationFilter as Filter)
        containerView?.findViewById<GMDropdownButton>(R.id.btnLocation)!!.let {
            // Without raw values in the filter, the dropdown keeps its previous items and
            // selection.
            if(!clone.hasRawValues()) return
            val choices = mutableListOf<Item>()
            val possibleFilterValues = clone.definition.toPossibleFilterValueMap()
            var idx = 0; var selectedItem:Item? = null
            possibleFilterValues.entries.forEach {
                var item = Item(idx, it.value.displayName, it.value.value.value.toString())
                choices.add(item)
                if(!clone.values.isEmpty() && clone.values[0] != null
                    && it.value.value.value.toString() == clone.values[0].value.toString())
                {
                    selectedItem = item
                }
                idx++
            }
           it.items = choices
          it.selectedItem = selectedItem
        }

    }
    /**
     * The picker opens at today's date, and a pick shows the month in MMM yyyy form on the button.
     * The month is stored on the matching tab, then the data reloads through didUpdateLastLocation
     * with the stored location, so a rejected location save also skips this reload.
     */
    private fun openTimeDialog(btn: ODCompoundButton,tabPosition:Int = 0) {
        val datePickerView = SimplePickMonthView(this.context, Date()) {
            btn.setButtonCaption(DateFormatUtils.dateToString(it, "MMM yyyy"))
            ensureDashboardData()
            if (tabPosition == 1) dashboardData?.dashboardRecentSalesDate = it
            else dashboardData?.dashboardGrossSaleDate = it
            didUpdateLastLocation(POSDataManager.getLastStoreLocationId())
        }
        val popoverView =
            MsPopoverView.showPopup(btn, datePickerView, null, R.color.ultra_gray, 0, 0.85f, false)
        // Closing the popover resets the picker's pending change.
        popoverView.setDismissListener { datePickerView.resetChange() }
        datePickerView.setParentPopoverView(popoverView)
    }

    /**
     * An empty cart shows "+" on a green-bordered circle. Any items show the count on a red
     * circle; for example, 3 items show "3".
     */
    private fun setBadgeValue() {
        val cartItems = saleCart?.totalItemQuantity ?: 0
        var checkOut = "+"
        var badgeDrawableResId = R.drawable.circle_counter_fill_green_border
        if (cartItems > 0) {
            badgeDrawableResId = R.drawable.circle_counter_fill_red
            checkOut = saleCart?.totalItemQuantity.toString()
        }

        txtSaleCartCount?.visibility = View.VISIBLE
        txtSaleCartCount?.background = context.getDrawable(badgeDrawableResId)
        txtSaleCartCount?.text = checkOut
    }

    /**
     * Runs the first load. The location comes from the POS session or from the card's default
     * location (0 if the card has none), and the filter is built for it before the cart and
     * dashboard requests.
     */
    private fun startLoadData() {

        ensureDashboardData()
        GlobalScope.launch {
            lastLocation = DashboardPosDataManager.checkToGetLastLocation(dashboardPos?.defaultLocationId ?:0)
            LogUtils.v("DEBUG_MODE last location ${lastLocation}")
            // dashboardPos must be set here, which setInfoContainer does before calling
            // startLoadData.
            locationFilter = DashboardPosDataManager.makeLocationFilter(dashboardPos!!.teamStoreLocations, lastLocation.toInt())
            var dashboardSaleItem: DashboardSaleItem? = null
            // Any exception in the cart or dashboard requests leaves dashboardSaleItem null.
            // reloadData then keeps the previous tab contents and only updates the badge.
            try {
                saleCart = DashboardPosDataManager.getSaleCart()
                //update table data

                if (lastLocation.toInt() != -1) {
                    //load dashboard data
                    dashboardSaleItem = DashboardPosDataManager.loadDashboardData(this@KHomeDashboardPOSViewHolder.dashboardData!!, lastLocation.toInt(),visibleTabs.toTypedArray())
                }

            } catch (ex: Exception) {

            }

            // View updates need the main thread. The location button is refreshed only on this
            // path, because locationFilter is rebuilt only in this load.
            withContext(Dispatchers.Main) {
                dashboardData = dashboardSaleItem

                reloadLocationButton()
                reloadData()
            }

        }
    }

    /**
     * Both tab months start at the first instant of the current month. Existing data is left
     * untouched, so months already picked survive.
     */
    private fun ensureDashboardData() {
        if (dashboardData == null) {
            val firstDayofMonth = DateTimeUtil.getFirstTimeOfMonth(Calendar.getInstance().time)
            dashboardData = DashboardSaleItem()
            dashboardData?.dashboardRecentSalesDate = firstDayofMonth
            dashboardData?.dashboardGrossSaleDate = firstDayofMonth
        }
    }

    /**
     * Saves the new location locally and on the server; if the server does not confirm, nothing
     * reloads. Otherwise it refetches the cart and the visible tabs, using the months kept in
     * dashboardData.
     */
    private fun didUpdateLastLocation(locationId: Long) {
        ensureDashboardData()
        GlobalScope.launch {
            if (!DashboardPosDataManager.updateLastLocation(locationId)) {
                return@launch
            }
            var dashboardSaleItem:DashboardSaleItem? = null
            try {
                saleCart = DashboardPosDataManager.getSaleCart()
                //update table data
                if (locationId.toInt() != -1) {
                    //load dashboard data
                    dashboardSaleItem = DashboardPosDataManager.loadDashboardData(
                        this@KHomeDashboardPOSViewHolder.dashboardData!!,
                        locationId.toInt(),
                        visibleTabs.toTypedArray()
                    )
                }

            } catch (ex: Exception) {

            }

            withContext(Dispatchers.Main) {
                this@KHomeDashboardPOSViewHolder.dashboardData = dashboardSaleItem
                reloadData()
            }

        }
    }

    /**
     * Wraps the callback-based POSDataManager calls as suspend functions and builds request
     * inputs. Each listener resumes its continuation in onResponse and in onError; onPrepare never
     * does.
     */
    object DashboardPosDataManager : CoroutineScope by MainScope() {
      /**
       * A stored cart id of 0 means no cart and returns null without a request. An error also
       * yields null instead of throwing.
       */
      suspend fun getSaleCart():SaleCart?{
          var  cartId = POSDataManager.getLastSaleCartId()
          return suspendCoroutine{ continuation: Continuation<SaleCart?> ->
              if(cartId.toInt() == 0) continuation.resume(null)
              else POSDataManager.getSaleCart(
                  cartId,
                  object : BaseDataManager.DataManagerListener<SaleCart> {

                      override fun onPrepare() {
                      }

                      override fun onResponse(response: SaleCart?) {
                          continuation.resume(response)
                      }

                      override fun onError(message: String?) {
                          continuation.resume(null)
                      }
                  }, null)
          }


      }
        /**
         * Makes a filter whose options are the team's store locations, each labelled with its name
         * and valued with its id as text. Its single current value is selectedValue.
         */
        fun makeLocationFilter(
            posLocations: KDashboardTeamLocations,
            selectedValue: Int = 0
        ): BaseFilter {
            val locationFilter = Filter("pos-sale-items")
            locationFilter.setValues(arrayOf(FilterValue("", selectedValue)))
            val filterDefinition = com.elrafen.dataviews.configs.Filter()
            val options = mutableListOf<PossibleFilterValue>()
            posLocations.result.forEach { location ->
                val option = PossibleFilterValue()
                option.displayName = location.name
                option.setEnabled(true)
                option.isRequired = false
                option.value = EntryValue(location.id.toString())
                options.add(option)
            }
            filterDefinition.setPossibleOptions(options.toTypedArray())
            locationFilter.definition = filterDefinition
            return locationFilter
        }

        /**
         * Called from the background coroutines, it fills the given item in place and returns that
         * same object. One params map is shared: storeLocationId stays set, while inMonth is set
         * to the recent-sales month and then overwritten with the gross-sale month before the
         * second request.
         */
        fun loadDashboardData(item:DashboardSaleItem,location:Int,tabs:Array<PosHomeTabsView.DASHBOARD> = arrayOf()):DashboardSaleItem{

            val posService: IPosService = ServiceFactory.get(IPosService::class.java)
            val params = HashMap<String, Any>()
            var dashboardData = item
            var gson = ApplicationDataManager.createGson()
            params["storeLocationId"] = location
            if(tabs.contains(PosHomeTabsView.DASHBOARD.RECENT_ITEMS)) {
                params["inMonth"] = dashboardData.getDashboardRecentSalesDate()
                val recentSaleRes =
                    posService.getDashboardRecentSales<DashboardRecentSaleItem>(params).getItems(
                        gson,
                        object :
                            TypeToken<List<DashboardRecentSaleItem?>?>() {}.type
                    )
                // Only the first two recent sales are kept for the card.
                dashboardData.dashboardRecentSaleItems = getListRecentSales(recentSaleRes)
            }
            if(tabs.contains(PosHomeTabsView.DASHBOARD.GROSS_SALES))
            {
                params["inMonth"] = dashboardData.getDashboardGrossSaleDate()
                val dashBoardRes =
                    posService.getDashboardGrossSales<DashboardGrossSale>(params).getItems(
                        gson,
                        object :
                            TypeToken<List<DashboardGrossSale?>?>() {}.type
                    )
                dashboardData?.dashboardGrossSaleItems = dashBoardRes
            }
            return dashboardData
        }
        /**
         * Asks the server only when POSDataManager has no session status. A missing or
         * non-positive stored location falls back to locationId; for example, 0 with locationId 12
         * gives 12, and an error also returns locationId. With a session status present, it
         * returns the stored last location and ignores locationId.
         */
        suspend fun checkToGetLastLocation(locationId: Long = -1):Long {

            //check session status
                 if (POSDataManager.getPosSessionStatus() == null) {
                 return suspendCoroutine<Long> { continuation: Continuation<Long> ->
                     POSDataManager.getPosSessionStatus(object : BaseDataManager.DataManagerListener<PosSessionStatus> {

                         override fun onPrepare() {
                         }

                         override fun onResponse(response: PosSessionStatus?) {
                             var lstLocation = response?.lastStoreLocationId
                             if(lstLocation == null|| lstLocation <=0)
                             {
                                 lstLocation = locationId
                             }
                             continuation.resume(lstLocation)
                         }

                         override fun onError(message: String?) {
                             //keep the given location
                             continuation.resume(locationId)
                         }
                     }, null)
                 }
             }
            return POSDataManager.getLastStoreLocationId()
         }
        /**
         * The local id is set before the server call, so it changes even when the server rejects
         * it. The result is true only when the response is true.
         */
        suspend fun updateLastLocation(location: Long):Boolean{
          return suspendCoroutine {continuation ->
              POSDataManager.setLastStoreLocationId(location)
              POSDataManager.updateLastStoreLocation(
                  location,
                  object : BaseDataManager.DataManagerListener<Boolean> {
                      override fun onPrepare() {

                      }

                      override fun onResponse(response: Boolean?) {
                          continuation.resume(response ?:false)
                      }

                      override fun onError(message: String?) {
                          continuation.resume(false)
                      }
                  }, null
              )
          }
        }

        /**
         * Copies at most size items from the front, nulls included. Null, empty input or size <= 0
         * gives an empty list, and 5 items with the default size give the first 2.
         */
        private fun getListRecentSales(
            recentSaleRes: List<DashboardRecentSaleItem?>?,
            size: Int = 2
        ): List<DashboardRecentSaleItem?> {
            val recentSales: MutableList<DashboardRecentSaleItem?> =
                ArrayList()
            if (recentSaleRes != null && !recentSaleRes.isEmpty() && size > 0) {
                var i = 0
                while (i < recentSaleRes.size && recentSales.size < size) {
                    recentSales.add(recentSaleRes[i])
                    i++
                }
            }
            return recentSales
        }
   /**
    * Builds an item with both months at the start of the current month and requests it from
    * POSDataManager with the argument 35. An error is raised as a Throwable carrying the message,
    * whereas the other helpers return null or false.
    */
   suspend fun loadAsyncDashboardData():DashboardSaleItem?{
       var  firstTimeOfThisMonth = DateTimeUtil.getFirstTimeOfMonth(Calendar.getInstance().time)
       var dashboardSaleItem = DashboardSaleItem()
       dashboardSaleItem.dashboardGrossSaleDate = firstTimeOfThisMonth
       dashboardSaleItem.dashboardRecentSalesDate = firstTimeOfThisMonth

       return suspendCoroutine{ continuation: Continuation<DashboardSaleItem?> ->
           POSDataManager.getDashboardSaleItems(
               dashboardSaleItem, 35,
               object : BaseDataManager.DataManagerListener<DashboardSaleItem> {
                   override fun onPrepare() {
                       LogUtils.dLog("Start load data")
                   }

                   override fun onResponse(item: DashboardSaleItem?) {
                     continuation.resume(item)
                   }

                   override fun onError(message: String?) {
                       continuation.resumeWithException(Throwable(message))
                   }
               }, null
           )
       }



       }
    }

}
