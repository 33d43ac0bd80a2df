/*
 * Shows the events that have jobs, switching between an upcoming and a past mode, with search, a
 * collapse toggle, pull-to-refresh and a date range kept per mode. The controls wired in show()
 * write state into a JobEventViewModel and call its loadEvents. Results come back through LiveData
 * observed in observeViewModel, which fills the EventAdapter and sets the mode buttons. The view
 * model holds the shared state: mode flag, search term, collapse flag, date ranges and selected
 * index. inflateContentView must set binding, initVariables must create the adapter, and
 * onAttachedToWindow must set viewModel before show() or showData() use them.
 */
package com.elrafen.jobmanager.events

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.R
import com.elrafen.core.databinding.EventListViewBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.ui.adapters.EventAdapter
import com.elrafen.ondeck.ui.dialogs.PickDateRangeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.IButtonListener
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.SectionListView
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang.StringUtils

class JobEventListView : BaseView {
    private lateinit var binding: EventListViewBinding
    private lateinit var viewModel: JobEventViewModel

    private var eventAdapter: EventAdapter? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    interface OnJobEventListener : BaseViewListener {
        fun onEventSelected(event: Event?)
        fun onEventsDisplayed(selectedEvent: Event?)
    }

    override fun customizeUIControls() {}
    override fun setTitle(title: String) {}
    /**
     * The cast throws ClassCastException if the listener given to BaseView does not implement
     * OnJobEventListener.
     */
    override fun getListener(): OnJobEventListener {
        return super.getListener() as OnJobEventListener
    }

    override fun initVariables() {
        // The override makes every data change also run validateAdapterInListView, so the empty
        // text and list visibility always follow the adapter count.
        eventAdapter = object : EventAdapter(activity) {
            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
                validateAdapterInListView()
            }
        }
        // Row clicks pass only the event to the host and drop the position.
        eventAdapter!!.setListener { position, event -> listener.onEventSelected(event) }
    }

    override fun onAttachedToWindow() {
        // The !! throws if the view has no ViewModelStoreOwner in its tree. viewModel is set
        // before super.onAttachedToWindow(), so anything the superclass starts from there can
        // already read it.
        viewModel = ViewModelProvider(this.findViewTreeViewModelStoreOwner()!!)[JobEventViewModel::class.java]

        super.onAttachedToWindow()
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this view, and its root is returned to BaseView.
        binding = EventListViewBinding.inflate(inflater, this, true)

        return binding.root
    }

    override fun show() {
        binding.btnToggle.setListener {
            // The tag holds the current collapse state; a missing tag means "collapse"
            toggleListView(binding.btnToggle.tag == null || !(binding.btnToggle.tag as Boolean))
        }
        binding.swipeRefreshLayout.setColorSchemeColors(
            SectionListView.getColorFrom(
                context,
                0,
                "colorAccent"
            )
        )

        // A swipe forces a reload through doRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener { doRefresh() }

        // The list's own pull-to-refresh is turned off, so only the surrounding swipe layout
        // reacts to the pull gesture.
        binding.lstEvents.disablePullToRefresh()
        binding.lstEvents.setAdapter(eventAdapter)
        binding.lstEvents.setShowLastUpdatedText(true)
        binding.btnDateRange.setOnClickListener { v: View? -> displayDateRangeDialog() }
        binding.btnUpcoming.setCaptionCenter()
        // Switching mode sets the flag and then loads without forcing a refresh.
        binding.btnUpcoming.setListener(ODCompoundButton.CompoundButtonListener {
            viewModel.isUpComingEvent = true
            prepareEventsData()
        } as IButtonListener)

        binding.btnPast.setCaptionCenter()
        binding.btnPast.setListener(ODCompoundButton.CompoundButtonListener {
            viewModel.isUpComingEvent = false
            prepareEventsData()
        } as IButtonListener)

        ViewCompat.setNestedScrollingEnabled(binding.lstEvents as View, true)
        binding.searchView.setHint(UIHelper.getResourceString(R.string.label_type_to_search_for_event))

        // This restores the collapse state kept in the view model, so the arrow icon and adapter
        // match it after the view is recreated.
        toggleListView(viewModel.isCollapseMode)

        observeViewModel()
    }

    private fun observeViewModel() {
        // The !! throws if no lifecycle owner is found. Each observer stops when that owner's
        // lifecycle ends.
        this.findViewTreeLifecycleOwner()!!.let { lifecycleOwner ->
            viewModel.onEventsLoaded.observe(lifecycleOwner) { events ->
                displayEventList(events ?: emptyList())
                // This stops the spinner and re-enables swiping, undoing what doRefresh set.
                finishRefreshing()
            }
            viewModel.showWaitingMessage.observe(lifecycleOwner) { message: String? ->
                if (StringUtils.isNotBlank(message)) {
                    // A null or blank message dismisses the waiting message instead of showing it.
                    listener.displayWaitingMessage(message)
                } else {
                    listener.dismissWaitingMessage()
                }
            }
            viewModel.showToastMessage.observe(lifecycleOwner) { message: String? ->
                if (StringUtils.isNotBlank(message)) {
                    UIUtil.toast(context, message)
                }
            }
            // An error also ends the refresh, so the spinner does not stay on behind the dialog.
            viewModel.showError.observe(lifecycleOwner) { message: String? ->
                finishRefreshing()
                GuiUtil.showErrorDialog(context, message)
            }
        }
    }

    private fun validateAdapterInListView() {
        binding.emptyTextView.text =
            getResources().getString(if (viewModel.isUpComingEvent) R.string.no_upcoming_events_with_jobs_found_pull_down_to_refresh else R.string.no_past_events_with_jobs_found_pull_down_to_refresh)

        // With no adapter or zero rows, the count falls back to 0. The list is then hidden and the
        // mode-specific empty text is shown.
        val showListView = (eventAdapter?.count ?: 0) > 0
        binding.emptyTextView.visibility = if (showListView) View.GONE else View.VISIBLE
        binding.lstEvents.visibility = if (showListView) View.VISIBLE else View.GONE
    }

    /**
     * This only stores the term and does not trigger a load.
     */
    fun setKeyword(keyword: String?) {
        viewModel.searchTerm = keyword
    }

    private fun finishRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isEnabled = true
    }

    private fun doRefresh() {
        // Swiping is disabled until finishRefreshing runs, so a second pull cannot start a load
        // while one is running.
        viewModel.isRefreshingData = true
        binding.emptyTextView.visibility = GONE
        binding.swipeRefreshLayout.isRefreshing = true
        binding.swipeRefreshLayout.isEnabled = false

        viewModel.loadEvents(true)
    }

    override fun showData() {
        showDataWithMode()
    }

    fun showDataWithMode() {
        binding.ltEventsSection.visibility = VISIBLE
        binding.ltExtraButtons.visibility = VISIBLE

        resetSearchBar()
        prepareEventsData()
    }

    fun resetSearchBar() {
        binding.searchView.setText(viewModel.searchTerm)
        // Typing updates only the stored term; nothing here reloads the list.
        binding.searchView.setOnQueryTextListener { s ->
            viewModel.searchTerm = s
        }
    }

    private fun prepareEventsData() {
        viewModel.loadEvents(false)
    }

    private fun displayEventList(displayEvent: List<Event>) {
        // Sorting is turned off so the adapter keeps the order the view model delivered. The
        // adapter is set again so the list rebinds to the new data.
        eventAdapter!!.isNeedSortEvent(false)
        eventAdapter!!.setEvents(displayEvent, 0)
        binding.lstEvents.setAdapter(eventAdapter)
        eventAdapter!!.notifyDataSetChanged()
        // Only a positive index is passed on. For example, eventIndex 3 calls
        // validateDisplayEvent(3), while 0 skips the call.
        if (viewModel.eventIndex > 0) eventAdapter!!.validateDisplayEvent(viewModel.eventIndex)

        renderUIForDisplayMode()
    }

    private fun displayDateRangeDialog() {
        // The !! throws if the map is null. The key follows the mode, UPCOMING_KEY (10) or
        // PAST_KEY (11), so each mode keeps its own range.
        val selectedDateRange =
            viewModel.dateRangeMap!!.get(if (viewModel.isUpComingEvent) UPCOMING_KEY else PAST_KEY)
        var fromDateDefault: Date? = null
        var toDateDefault: Date? = null

        if (selectedDateRange != null) {
            // A stored range is widened to whole days: from the start of the first day to the end
            // of the last.
            fromDateDefault = Utils.getBeginOfDay(selectedDateRange.from)
            toDateDefault = Utils.getEndOfDay(selectedDateRange.to)
        }

        // The last three arguments pass the mode and a current-time bound. In upcoming mode the
        // first bound is now, and in past mode the second is.
        DialogHelper.displayPickDateRangeDialog(activity as FragmentActivity, false, fromDateDefault, toDateDefault
            , object : PickDateRangeDialog.PickDateRangeDialogListener {
                override fun onDoneButtonClicked(fromDate: Date, toDate: Date) {
                    val dateRange = DateRange()
                    dateRange.from = fromDate
                    dateRange.to = toDate

                    // The range is stored under the mode that is active when Done is pressed, then
                    // a forced reload applies it.
                    viewModel.dateRangeMap!!.put(
                        if (viewModel.isUpComingEvent) UPCOMING_KEY else PAST_KEY,
                        dateRange
                    )

                    viewModel.loadEvents(true)
                }

                override fun onCancelButtonClicked() {}
            },
            viewModel.isUpComingEvent,
            if (viewModel.isUpComingEvent) Calendar.getInstance().time else null,
            if (viewModel.isUpComingEvent) null else Calendar.getInstance().time
        )
    }

    fun toggleListView(isCollapsed: Boolean) {
        viewModel.isCollapseMode = isCollapsed
        // The tag mirrors the collapse flag so the toggle listener in show() can flip it on the
        // next tap.
        binding.btnToggle.setTag(viewModel.isCollapseMode)
        binding.btnToggle.setButtonBackgroundResource(if (viewModel.isCollapseMode) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp)
        eventAdapter!!.setCollapse(viewModel.isCollapseMode, true)

        // Posted to the main looper, so it runs after this call returns. It clears the adapter's
        // animation flag and redraws all rows after setCollapse.
        Handler(Looper.getMainLooper()).post {
            eventAdapter!!.setNeedsAnimation(false)
            binding.lstEvents.invalidateViews()
        }
    }

    private fun renderUIForDisplayMode() {
        // The extra buttons show only in past mode. The two status calls keep exactly one mode
        // button marked.
        binding.ltExtraButtons.visibility = if (viewModel.isUpComingEvent) GONE else VISIBLE
        if (viewModel.isUpComingEvent == true) {
            binding.btnPast.setStatus(false)
            binding.btnUpcoming.setStatus(true)
        } else {
            binding.btnUpcoming.setStatus(false)
            binding.btnPast.setStatus(true)
        }
    }

    companion object {
        /**
         * These are keys into viewModel.dateRangeMap, one range for each mode.
         */
        const val UPCOMING_KEY = 10
        const val PAST_KEY = 11
    }
}
