/*
 * Shows a person's account bookings: an appointment list, counts of booked, completed and
 * cancelled appointments, and a toolbar with filter, search and sort. On attach the view gets an
 * AccountBookingViewModel from the view tree's ViewModelStoreOwner, builds the toolbar provider
 * once and observes the model's LiveData; on detach those observers are removed. show() hands the
 * account to the view model, and saved-view changes arrive both through liveSavedView and the
 * MessageEvent subscription, refreshing the toolbar and reloading the first page. Because
 * viewModel is lateinit, show() and onEvent() only work after the view has been attached.
 */
package com.elrafen.gomotion.booking.accountbookings

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.paymentplan.booking.GMBookingPaymentPlanDialog
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.GmAccountBookingViewBinding
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.widget.DividerItemDecoration
import org.greenrobot.eventbus.Subscribe

class GMAccountBookingView : PersonInfoView {
    constructor(context: Context) : super(context) {
        LogUtils.dLog("BOOKING START ${javaClass.simpleName}")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LogUtils.dLog("BOOKING START ${javaClass.simpleName}")
    }

    constructor(context: Context, person: Person?) : super(context, person) {
        LogUtils.dLog("BOOKING START ${javaClass.simpleName}")
    }

    private lateinit var binding: GmAccountBookingViewBinding
    private lateinit var adapter: AccountBookingsAdapter
    private lateinit var viewModel: AccountBookingViewModel
    private var dataViewProvider: DataViewProviderAccountBooking? = null
    /**
     * Passed both to the view model factory and to the toolbar provider, so both work against the
     * same data-view specification.
     */
    private val specId = "bookings-account-appointments"

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        viewName = javaClass.simpleName
        // Inflated with attachToParent true, so the layout is already added to this view and root
        // is returned only to satisfy the superclass.
        binding = GmAccountBookingViewBinding.inflate(LayoutInflater.from(context), this, true)
        initRecyclerView()

        return binding.root;
    }

    private fun initRecyclerView() {
        val context = context
        // Only AppointmentDetail rows react to a click; clicks on any other item type fall through
        // the when and do nothing.
        adapter = AccountBookingsAdapter(context) {
            when (it) {
                is AppointmentDetail -> openPaymentPlanDialog(it)
            }
        }
        // For NAA users the list's layout margins are cleared to zero on every side.
        if (CacheDataManager.isNAAUser()) {
            // set margins of rcvList
            val layoutParams = binding.rcvList.layoutParams as MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            binding.rcvList.layoutParams = layoutParams
        }
        binding.rcvList.adapter = adapter
        // Tells RecyclerView that adapter content changes do not change the list's own size.
        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        binding.rcvList.addItemDecoration(DividerItemDecoration(context))
    }

    private fun openPaymentPlanDialog(appointmentDetail: AppointmentDetail) {
        val bundle = Bundle()
        // AppointmentDetail goes into the bundle as a Parcelable under KEY_APPOINTMENT_DATA.
        bundle.putParcelable("KEY_APPOINTMENT_DATA", appointmentDetail)
        CoreAppService.getInstance().tuViewHelper
            .viewNavigation.displayDialogFragment(CoreAppService.getInstance().currentActivity, bundle, "PAYMENT PLAN", GMBookingPaymentPlanDialog::class.java)

    }


    /**
     * Throws UninitializedPropertyAccessException if called before onAttachedToWindow has created
     * the view model.
     */
    override fun show() {
        viewModel.setAccount(account)
    }

    /**
     * The title is ignored; the toolbar label is set in initDataViewProvider instead.
     */
    override fun setTitle(title: String?) {
    }

    override fun onAttachedToWindow() {
        // Requires the view to sit in a tree with a ViewModelStoreOwner and LifecycleOwner,
        // otherwise the !! calls throw.
        setupViewModel()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Each attach registers new observers, so removing them here stops a re-attached view from
        // handling every emission twice.
        removeObservers()
        super.onDetachedFromWindow()
    }

    private fun setupViewModel() {
        val activityViewModelStoreOwner = findViewTreeViewModelStoreOwner()!!
        // ViewModelProvider returns the instance already held in the store if there is one, so the
        // factory bundle only matters the first time; a re-attach gets the same view model back.
        viewModel = ViewModelProvider(
            activityViewModelStoreOwner,
            ParameterViewModelProviderFactory(
                bundleOf(
                    "KEY_DV_SPECIFICATION_ID" to specId,
                    "KEY_DV_SCREEN_KEY" to savedViewKey)
            )
        )[AccountBookingViewModel::class.java]
        // Must follow view model creation because the provider is built from
        // viewModel.thisSavedView.
        initDataViewProvider()
        observeViewModel()
    }

    private fun removeObservers() {
        viewModel.showError.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onSummaryInfoLoaded.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.liveSavedView.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onGotDataList.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.dataViewState.removeObservers(findViewTreeLifecycleOwner()!!)
    }

    private fun observeViewModel() {
        viewModel.apply {
            showError.observe(findViewTreeLifecycleOwner()!!) { error ->
                DialogHelper.displayInfoDialog(activity, error)
            }
            onSummaryInfoLoaded.observe(findViewTreeLifecycleOwner()!!) { accountSummaryInfo ->
                binding.apply {
                // A null summary shows 0 in each counter.
                tvBooked.text = "${accountSummaryInfo?.totalBooked ?: 0}"
                tvCompleted.text = "${accountSummaryInfo?.totalAppointment ?: 0}"
                tvCancelled.text = "${accountSummaryInfo?.totalCanceled ?: 0}"
                }

            }
            // Each saved-view emission updates the toolbar to the current saved view and reloads
            // from the first page.
            liveSavedView.observe(findViewTreeLifecycleOwner()!!) {
                dataViewProvider?.updateToolbar(viewModel.thisSavedView)
                viewModel.loadStartPage()
            }
            onGotDataList.observe(findViewTreeLifecycleOwner()!!) {
                binding.apply {
                    // isEmpty() is the view model's; when it is true the list and summary are
                    // hidden and only the empty label is shown.
                    rcvList.visibility = if (!isEmpty())  View.VISIBLE else GONE
                    tvEmpty.visibility = if (isEmpty()) View.VISIBLE else GONE
                    ltSummaryInfo.visibility = if (isEmpty()) GONE else View.VISIBLE
                }
                adapter.setBookingList(getListItems())
            }
            dataViewState.observe(findViewTreeLifecycleOwner()!!) {
                // Sort choices are refreshed whenever the data-view state changes; the provider
                // hands them out through getSortValues.
                dataViewProvider?.sorters = viewModel.getSorters()
            }
        }

    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        // The view model is updated first so that thisSavedView.filterId, stored under
        // savedViewKey, is the new selection.
        viewModel.onSavedViewChanged(event)
        ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, viewModel.thisSavedView.filterId)
    }

    private fun initDataViewProvider() {
        // Guards against building and adding a second toolbar when the view is attached again; the
        // sort settings below still run on every attach.
        if (dataViewProvider == null) {
            dataViewProvider = DataViewProviderAccountBooking(
                context,
                specId,
                viewModel.thisSavedView,
                savedViewKey
            )
            val dataViewToolbar = dataViewProvider!!.dataViewToolbar
            if (dataViewToolbar != null) {
                dataViewToolbar.setDisplayButtons(
                    listOf(DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.SORT))
                val lblTitle : ODTextView = dataViewToolbar.findViewById(R.id.lblLef)
                lblTitle.text = UIHelper.getResourceString(R.string.label_bookings_registered)
                binding.llToolbarContainer.addView(dataViewToolbar)
            }
        }
        dataViewProvider?.setSortViewNewType(true)
        dataViewProvider?.setSortViewTitle("SORT APPOINTMENTS BY")
    }

    /**
     * Uses the left-label toolbar layout and offers whatever sorters holds, which is empty until
     * dataViewState first emits.
     */
    private class DataViewProviderAccountBooking(context: Context, specId: String, savedView: SavedView, savedViewName: String) : DataViewProvider(
        context, specId, savedView, savedViewName) {
        var sorters: List<SortValue> = emptyList()
        override fun getToolbarResourceId(): Int {
            return R.layout.data_view_toolbar_left_label
        }

        override fun getSortValues(): List<SortValue> {
            return sorters
        }
    }

    /**
     * Only logs when the object is finalized by the garbage collector.
     */
    protected fun finalize() {
        val message = String.format("END_ME %s", javaClass.simpleName)
        LogUtils.dLog(message)
    }
}
