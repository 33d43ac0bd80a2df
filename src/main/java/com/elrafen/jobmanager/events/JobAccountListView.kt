/*
 * Shows a searchable, refreshable list of job accounts whose data and keyword live in a
 * JobAccountViewModel. The view model is fetched in onAttachedToWindow, so show, showData,
 * setKeyword, resetSearchBar and the toggle all require the view to be attached first. show wires
 * the controls and subscribes to the view model's LiveData. showData puts the stored keyword into
 * the search bar and starts a load. Results come back through onJobAccountsLoaded into
 * validateAdapterInListView, and account taps and waiting messages go out through
 * OnJobAccountListener.
 */
package com.elrafen.jobmanager.events

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.R
import com.elrafen.core.databinding.JobAccountListViewBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.adapters.PeopleAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.SectionListView
import org.apache.commons.lang.StringUtils

class JobAccountListView : BaseView {
    /**
     * getListener casts to this type, so a host that sets any other listener gets a
     * ClassCastException on the first tap or waiting message.
     */
    interface OnJobAccountListener : BaseViewListener {
        fun onAccountSelected(account: Account)
    }

    private lateinit var binding: JobAccountListViewBinding
    private var peopleAdapter: PeopleAdapter? = null
    private lateinit var viewModel: JobAccountViewModel

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initVariables() {
        // Each account tap in the adapter is forwarded unchanged to the host listener.
        peopleAdapter = PeopleAdapter(context).apply {
            setListener { account: Account ->
                listener.onAccountSelected(account)
            }
        }
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = JobAccountListViewBinding.inflate(layoutInflater, this, true)
        return binding.root
    }

    /**
     * A null or empty keyword gives the plain empty message; otherwise the keyword is formatted
     * into the message, e.g. "ann". A null or empty list shows only the message; any other list
     * shows only the list.
     */
    private fun validateAdapterInListView(accounts: List<Account>?) {
        if (viewModel.keyword.isNullOrEmpty()) {
            binding.emptyTextView.text = resources.getString(R.string.no_accounts_found)
        }
        else {
            binding.emptyTextView.text = String.format(resources.getString(R.string.no_accounts_found_for), viewModel.keyword)
        }
        val isEmpty = accounts.isNullOrEmpty()
        binding.emptyTextView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.lstAccount.visibility = if (isEmpty) View.GONE else View.VISIBLE
        peopleAdapter?.setAccounts(accounts)
    }

    override fun onAttachedToWindow() {
        // The !! throws if no ViewModelStoreOwner is in the view tree. ViewModelProvider returns
        // one instance per owner, so every view under the same owner shares this view model,
        // keyword and results included.
        val activity = findViewTreeViewModelStoreOwner()!!
        viewModel = ViewModelProvider(activity).get(JobAccountViewModel::class.java)

        super.onAttachedToWindow()
    }

    override fun show() {
        binding.btnToggle.setListener {
            // The tag holds the current collapse mode as a Boolean. It is null until the first
            // toggle, so the first tap collapses.
            val currentCollapseMode = binding.btnToggle.tag
            var newCollapseMode = true
            if (currentCollapseMode != null) {
                newCollapseMode = !(currentCollapseMode as Boolean)
            }

            toggleListView(newCollapseMode)
        }

        binding.swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(context, 0, "colorAccent"))

        binding.swipeRefreshLayout.setOnRefreshListener {
            doRefresh()
        }

        // Only the surrounding SwipeRefreshLayout triggers refreshes; the list's own pull gesture
        // is switched off.
        binding.lstAccount.disablePullToRefresh()
        binding.lstAccount.setAdapter(peopleAdapter)
        binding.lstAccount.setShowLastUpdatedText(true)
        ViewCompat.setNestedScrollingEnabled(binding.lstAccount, true)

        binding.searchView.setHint(UIHelper.getResourceString(R.string.label_type_to_search_for_account))

        observeViewModel()
    }

    private fun observeViewModel() {
        // Each observer is bound to the view tree's lifecycle owner. The !! throws if none is
        // found.
        viewModel.onJobAccountsLoaded.observe(findViewTreeLifecycleOwner()!!) {
            validateAdapterInListView(it)

            // Undoes what doRefresh set, so the user can swipe again.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.swipeRefreshLayout.isEnabled = true
        }

        viewModel.showWaitingMessage.observe(findViewTreeLifecycleOwner()!!) {
            // A null or blank message dismisses the waiting message.
            if (StringUtils.isNotBlank(it)) {
                listener.displayWaitingMessage(it)
            }
            else {
                listener.dismissWaitingMessage()
            }
        }

        viewModel.showToastMessage.observe(findViewTreeLifecycleOwner()!!) {
            if (StringUtils.isNotBlank(it)) {
                UIUtil.toast(context, it)
            }
        }

        // An error also stops the spinner and re-enables swiping, so a failed refresh does not
        // leave the control disabled.
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.swipeRefreshLayout.isEnabled = true

            GuiUtil.showErrorDialog(context, it)
        }
    }

    /**
     * Only stores the keyword. The search bar text changes only in resetSearchBar, and nothing is
     * loaded here.
     */
    fun setKeyword(keyword: String?) {
        viewModel.keyword = keyword
    }

    private fun doRefresh() {
        // Swiping is disabled until a result or an error arrives. This call passes true to
        // loadJobAccounts, while showData passes false.
        binding.swipeRefreshLayout.isEnabled = false
        binding.emptyTextView.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = true

        viewModel.loadJobAccounts(true)
    }

    override fun showData() {
        resetSearchBar()
        viewModel.loadJobAccounts(false)
    }

    fun resetSearchBar() {
        binding.searchView.setText(viewModel.keyword)
        // Every query change is written straight into the view model, with no reload.
        binding.searchView.setOnQueryTextListener { query ->
            viewModel.keyword = query
        }
    }

    fun toggleListView(isCollapsed: Boolean) {
        viewModel.isCollapseMode = isCollapsed
        // The tag mirrors the new mode so the next tap on the toggle inverts it.
        binding.btnToggle.tag = isCollapsed
        binding.btnToggle.setButtonBackgroundResource(if (isCollapsed) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp)
        peopleAdapter!!.setCollapse(isCollapsed, true)
        // Posted so that turning animation off and redrawing run only after the current
        // main-thread work, which follows the animated setCollapse call.
        Handler(Looper.getMainLooper()).post {
            peopleAdapter!!.setNeedsAnimation(false)
            binding.lstAccount.invalidateViews()
        }
    }

    override fun getListener(): OnJobAccountListener {
        return super.getListener() as OnJobAccountListener
    }

    override fun customizeUIControls() {

    }

    override fun restoreInstantState() {

    }

    override fun setTitle(title: String) {

    }
}
