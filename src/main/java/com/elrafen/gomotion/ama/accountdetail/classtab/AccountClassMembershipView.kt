/*
 * Shows an account's class registrations inside a person info screen. It has an account and member
 * payment header, a row of summary counts, a data-view toolbar with filter, search and sort, and a
 * RecyclerView of class memberships. Attaching to a window does three things in order: it gets the
 * view model from the view tree, subscribes to its LiveData, and builds the toolbar once. After
 * that, show() asks the view model to load the account. A saved-view change reloads the first
 * page, and each loaded list also requests details for its classes. Adapter clicks open dialogs
 * whose results go back through the view model, and its LiveData then refresh the rows.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.content.DialogInterface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.CoreAppService
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassMemberSummary
import com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog
import com.elrafen.gomotion.databinding.AccountClassMembershipViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.entities.ClassDetailInfo
import com.elrafen.sestudio.entities.StartDropDate
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount
import com.elrafen.sestudio.entities.classmembership.AnnualRegMember
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.fragments.PaymentPlanDetailFragment
import com.elrafen.sestudio.ui.views.PersonPaymentInfoItem
import com.elrafen.sestudio.ui.views.dialogs.EditStartDropDateDialog
import com.elrafen.mainset.ui.listener.IActionListener
import java.util.Date
import org.greenrobot.eventbus.Subscribe

/**
 * Also serves as the adapter's actionHandler, so row clicks that the adapter does not handle
 * itself arrive in onViewClicked.
 */
class AccountClassMembershipView : PersonInfoView, AccountClassMembershipItemHolder.AccountClassMembershipHandler{

    /**
     * Set in inflateContentView; the non-null binding getter throws if it is read before
     * inflation.
     */
    private var _binding: AccountClassMembershipViewBinding? = null
    private val binding: AccountClassMembershipViewBinding
        get() = _binding!!
    /**
     * Assigned on every attach in setupViewModel. Because it comes from the view tree's
     * ViewModelStoreOwner, a reattach gets back the same instance and its loaded data. show and
     * onEvent read it, so they need the view to have been attached first.
     */
    private lateinit var viewModel: AccountClassMembershipViewModel
    /**
     * Holds only the payment-plan picker, so onSavedPaymentPlanMember can close it after a save;
     * the slot picker is never stored here.
     */
    private var attributeDialog : SelectClassAttributeDialog? = null

    private lateinit var accountClassMembershipAdapter: AccountClassMembershipAdapter

    /**
     * Created once; the null guard in initDataViewProvider relies on it so a reattach does not add
     * a second toolbar.
     */
    private var dataViewProvider: DataViewProvider? = null


    constructor(context: Context) : super(context) {}

    constructor(context: Context, person: Person) : super(context, person) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Does nothing, so a title passed in is not shown; the toolbar label set in
     * initDataViewProvider is the heading this view sets.
     */
    override fun setTitle(title: String) {

    }


    /**
     * Inflates with attachToRoot true, so the root is already a child of this view when returned;
     * initComponents needs the binding to exist.
     */
    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        viewName = this.javaClass.simpleName
        _binding = AccountClassMembershipViewBinding.inflate(LayoutInflater.from(context), this, true)
        initComponents()
        return binding.root
    }

    /**
     * Runs for every MessageEvent posted on the EventBus. The view model applies the change first,
     * so the filterId stored under this screen's key is the new one.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        viewModel.onSavedViewChanged(event)
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(),viewModel.thisSavedView.filterId)
    }

    /**
     * Must run after setupViewModel because the provider reads the view model's specificationId,
     * thisSavedView and sorters.
     */
    private fun initDataViewProvider() {
        if (dataViewProvider != null ) return

        // The local val shadows the field; also() copies the new provider into the field that the
        // guard above and the liveSavedView observer check.
        val dataViewProvider = object :
            DataViewProvider(
                context,
                viewModel.specificationId,
                viewModel.thisSavedView,
                getSavedViewKey()
            ) {
            override fun getToolbarResourceId(): Int {
                return R.layout.data_view_toolbar_left_label
            }

            override fun getSortValues(): List<SortValue> {
                return viewModel.getSorters()
            }
        }.also { this.dataViewProvider = it }

        val dataViewToolbar = dataViewProvider.dataViewToolbar

        dataViewToolbar.setDisplayButtons(
            listOf(
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.SORT
            )
        )

        binding.toolBarContainer.addView(dataViewToolbar)

        // Looks up the label in the left-label toolbar layout chosen by getToolbarResourceId, so
        // that layout must contain lblLef.
        val labelLeft = dataViewToolbar.findViewById<ODTextView>(R.id.lblLef)
        labelLeft.text = UIHelper.getResourceString(R.string.title_class_registered)
    }

    private fun initComponents() {
        // Passes true when the account container is currently hidden, which flips it. The
        // visibility and arrow icon actually change in the isToggleAccountView observer.
        binding.vAccountToggle.setOnClickListener { viewModel.setToggleAccountView(binding.ltAccountContainer.visibility == GONE) }
        binding.rcvList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            accountClassMembershipAdapter = AccountClassMembershipAdapter(context)
            // Rows fetch class details from the view model on demand; classDetailById can return
            // null, as the checks further down show.
            accountClassMembershipAdapter.getClassDetailHandler = { classId ->  viewModel.classDetailById(classId) }
            accountClassMembershipAdapter.onEditClassDatesPolicy = { classMemberData -> startStartDropDateDialog(classMemberData) }
            accountClassMembershipAdapter.onCostumeClicked = { classData -> openCostumeDialog(classData) }
            accountClassMembershipAdapter.actionHandler = this@AccountClassMembershipView
            adapter = accountClassMembershipAdapter
        }
    }

    /**
     * View model first, since observeViewModel and the provider both read it. Observers are
     * registered on every attach and removed on detach, which keeps them from piling up.
     */
    override fun onAttachedToWindow() {
        setupViewModel()
        initDataViewProvider()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        removeObserves()
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing when no account is set.
     */
    override fun show() {
        val account = this.account ?: return
        viewModel.showAccount(account.id)
    }

    private fun setupViewModel() {
        // These keys pass the data-view specification and the saved-view screen key to the view
        // model through the parameter factory.
        val paramBundle = bundleOf(
            "KEY_DV_SPECIFICATION_ID" to ClassDataManager.CLPAYPLAN_ACCOUNT_MEMBERS,
            "KEY_DV_SCREEN_KEY" to getSavedViewKey()
        )
        viewModel = ViewModelProvider(
            this.findViewTreeViewModelStoreOwner()!!,
            ParameterViewModelProviderFactory(paramBundle)
        )[AccountClassMembershipViewModel::class.java]
        // Every attach starts with the account section collapsed.
        viewModel.setToggleAccountView(false)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) { msg: String? ->
            DialogHelper.displayInfoDialog(
                context, msg
            )
        }
        viewModel.isToggleAccountView.observe(findViewTreeLifecycleOwner()!!) { isToggle: Boolean ->
            binding.ltAccountContainer.visibility = if (isToggle) VISIBLE else GONE
            binding.vAccountToggle.setImageDrawable(
                UIHelper.getDrawable(
                    if (isToggle) R.drawable.arrow_up_button_blue else R.drawable.arrow_down_button_blue
                )
            )
        }
        // Rebuilds the member rows on each emission. removeAllViews comes first, otherwise rows
        // from earlier loads would stay. The label is hidden when there are no members.
        viewModel.annualRegAccount.observe(findViewTreeLifecycleOwner()!!) { account: AnnualRegAccount? ->
            val viewHolder = AnnualRegAccountViewModel(binding.vAccountPaymentInfo)
            viewHolder.setPerson(account)
            val memSize = account!!.memberList.size
            binding.ltMembers.removeAllViews()
            binding.lblMembers.visibility = if (memSize == 0) GONE else VISIBLE
            for (member in account.memberList) {
                val memView = PersonPaymentInfoItem(context)
                val memberHolder = AnnualRegMemberViewModel(memView)
                memberHolder.setPerson(member)
                binding.ltMembers.addView(memView)
                // Compares by identity with the last element, so only the last row loses its
                // divider. For example, with 3 members the dividers are visible, visible, gone.
                memView.setDividerVisibility(
                    if (account.memberList[memSize - 1] === member) GONE else VISIBLE
                )
            }
        }
        // A null summary shows 0 in all five counters.
        viewModel.onGotSummary.observe(findViewTreeLifecycleOwner()!!) { makeupClassRequestSummary: ClassMemberSummary? ->
            binding.tvTotal.text = (makeupClassRequestSummary?.totalItems ?: 0).toString()
            binding.tvActive.text = (makeupClassRequestSummary?.totalEntered ?: 0).toString()
            binding.tvWaiting.text = (makeupClassRequestSummary?.totalWaiting ?: 0).toString()
            binding.tvInactive.text = (makeupClassRequestSummary?.totalCanceled ?: 0).toString()
            binding.tvFuture.text = (makeupClassRequestSummary?.totalFuture ?: 0).toString()
        }

        // A list response copies the rows so the adapter owns its own mutable list, and requests
        // class details for those rows before showing them. An empty response hides the summary,
        // shows the empty text and clears the adapter's list in place.
        viewModel.onLoadedData.observe(findViewTreeLifecycleOwner()!!) { dvResp ->
            if (dvResp is DataViewListResponse<*>) {
                val list = (dvResp.list as MutableList<ClassInMemberDetaillUIModel>).toMutableList()
                checkLoadClassDetail(list)
                accountClassMembershipAdapter.items = list
                binding.ltSummaryInfo.visibility = VISIBLE
                binding.tvEmpty.visibility = GONE
            } else if (dvResp is DataViewEmptyResponse) {
                binding.ltSummaryInfo.visibility = GONE
                binding.tvEmpty.visibility = VISIBLE
                accountClassMembershipAdapter.items.clear()
                accountClassMembershipAdapter.notifyDataSetChanged()
            }
        }
        // Any saved-view change updates the toolbar to match and reloads from the first page.
        viewModel.liveSavedView.observe(findViewTreeLifecycleOwner()!!) {
            dataViewProvider?.also { provider ->
                provider.updateToolbar(viewModel.thisSavedView)
            }
            viewModel.loadStartPage()
        }
        //refresh item
        viewModel.onDidUpdateStartDropDates.observe(findViewTreeLifecycleOwner()!!,{
            // Finds the updated row by equality in the adapter's list and redraws only that
            // position.
            val pos = accountClassMembershipAdapter.items.indexOf(it)
            accountClassMembershipAdapter.notifyItemChanged(pos)
        })
        // A saved payment plan closes the picker opened by handleChangePaymentPlanProcess and
        // drops the reference.
        viewModel.onSavedPaymentPlanMember.observe(findViewTreeLifecycleOwner()!!) {
            attributeDialog?.dismiss()
            attributeDialog = null
        }
    }

    private fun removeObserves() {
        viewModel.showError.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.isToggleAccountView.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.annualRegAccount.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.showError.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onGotSummary.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onLoadedData.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.liveSavedView.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onDidUpdateStartDropDates.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onSavedPaymentPlanMember.removeObservers(findViewTreeLifecycleOwner()!!)
    }

    /**
     * Requests each class only once; for rows with classIds 5, 5, 7 the view model receives [5,
     * 7].
     */
    private fun checkLoadClassDetail(list: MutableList<ClassInMemberDetaillUIModel>) {
        val classIds = list.map { it.classId }.distinct()
        viewModel.loadClassDetailByIds(classIds)
    }
    /**
     * Opens no dialog while the class detail is not loaded yet.
     */
    private fun startStartDropDateDialog(classMemberData: ClassInMemberDetaillUIModel) {
        val classId = classMemberData.classId
        val classDetail = viewModel.classDetailById(classId)
        if (classDetail != null) {
            openStartDropDateDialog(classMemberData, classDetail)
        }
    }
    /**
     * Seeds the dialog with the row's current start and drop dates and the class's flags for
     * whether each may be edited after registration. The class's min and max limits bound the
     * choices.
     */
    private fun openStartDropDateDialog(classMemberData: ClassInMemberDetaillUIModel, classDetail: ClassDetailInfo) {
        val dialog = EditStartDropDateDialog()
        val d = StartDropDate(
            classMemberData.startDropDatePolicyStartDate,
            classMemberData.startDropDatePolicyDropDate,
            classDetail.isEditableSddStartDateAfterReg,
            classDetail.isEditableSddDropDateAfterReg
        )
        dialog.arguments = EditStartDropDateDialog.buildBundle(
            d,
            classDetail.minSddStartDate,
            classDetail.maxSddStartDate,
            classDetail.minSddDropDate,
            classDetail.maxSddDropDate
        )
        // Only the positive button saves, and it passes the dialog's dates together with the row
        // they belong to.
        dialog.listener = IActionListener { positiveButton: Int, date: StartDropDate? ->
            if (positiveButton == DialogInterface.BUTTON_POSITIVE) {
                viewModel.updateClassDatesPolicy(date!!, classMemberData)
            }
            false
        }
        DialogHelper.displayDialog(
            BaseActivity.getInstance() as FragmentActivity,
            dialog
        )
    }
    private fun openCostumeDialog(classMemberData: ClassInMemberDetaillUIModel) {
        val costumes = viewModel.getCostumes(classMemberData.costumeIds,classMemberData.classId)
        DialogHelper.displayDialog(
            BaseActivity.getInstance() as FragmentActivity, ClassCostumesDialog(
                classMemberData.classTitle, costumes
            ))
    }



    /**
     * Binds an AnnualRegAccount or AnnualRegMember to one PersonPaymentInfoItem row. It is inner
     * so the calendar click can reach the view model. setPerson stores the person and then renders
     * the row.
     */
    abstract inner class AnnualPersonView<T : Person?> internal constructor(private val view: PersonPaymentInfoItem?) {
        var annualPerson: T? = null
            private set
        /**
         * Starts as the time the holder was created, so setPaidDate compares the registration date
         * against that moment.
         */
        var classExpiredDate: Date? = Date()

        fun setPerson(person: T?) {
            annualPerson = person
            setViewData()
        }

        /**
         * Counts as expired only when both dates exist and Utils.getDayDifferent(regDate,
         * classExpiredDate) exceeds 366. A paid row reads "Paid Date: MM/dd/yyyy", with "
         * (Expired)" and red styling once expired, and blue otherwise. With no regDate the format
         * gets an empty string and reads "Not Paid".
         */
        internal fun setPaidDate() {
            val regDate = regDate
            val isExpired = regDate != null && classExpiredDate != null && Utils.getDayDifferent(
                regDate,
                classExpiredDate!!
            ) > 366
            var date = if (regDate != null) DateFormatUtils.dateToString(
                regDate,
                "MM/dd/yyyy"
            ) else ""
            date = if (regDate != null) String.format(
                "%s%s",
                date,
                if (isExpired) " (Expired)" else ""
            ) else date
            view!!.setDateText(
                UIHelper.formatSpannableString(
                    if (regDate == null) "Not Paid%s" else "Paid Date: %s ",
                    date,
                    ForegroundColorSpan(
                        UIHelper.getResourceColor(
                            if (isExpired) R.color.primary_red else R.color.primary_blue
                        )
                    ),
                    RelativeSizeSpan(1.1f)
                )
            )
        }

        protected abstract val fullName: String?

        protected abstract val regDate: Date?
        fun setViewData() {
            // Without a view nothing is drawn. annualPerson must already be set, which setPerson
            // ensures before calling this.
            val view = view ?: return
            view.setName(fullName)
            setPaidDate()
            view.setImageInfo(annualPerson!!.id, isAccountModel())
            view.setClickListener { v: View ->
                when (v.id) {
                    // The calendar icon asks the view model to pick a new paid date. A non-null
                    // result is written to the model, and only the date text is redrawn.
                    R.id.icnClass -> viewModel.startUpdatePaidDate(
                        annualPerson,
                        regDate
                    ) { date: Date? ->
                        if (date != null) {
                            updateModelRegDate(date)
                            setPaidDate()
                        }
                    }

                }
            }

            // Hidden for NAA users, who therefore cannot open the paid-date picker.
            view.setVisibilityIcon(calendarVisibility())
        }

        protected abstract fun updateModelRegDate(date: Date?)
        /**
         * True for any person that is not a Member; the image info call uses this to tell account
         * rows from member rows.
         */
        protected fun isAccountModel(): Boolean {
            return annualPerson !is Member
        }

        protected fun calendarVisibility(): Int {
            return if (CacheDataManager.isNAAUser()) GONE else VISIBLE
        }
    }

    /**
     * Supplies the account's full name and regTime as the registration date.
     */
    private inner class AnnualRegAccountViewModel internal constructor(view: PersonPaymentInfoItem?) : AnnualPersonView<AnnualRegAccount?>(view) {
        override val fullName: String?
            get() = annualPerson?.fullName
        override val regDate: Date?
            get() = annualPerson?.regTime

        override fun updateModelRegDate(date: Date?) {
            annualPerson?.setRegDate(date)
        }

    }

    /**
     * Supplies the member's fullNameInDetail and regDate.
     */
    private inner class AnnualRegMemberViewModel internal constructor(view: PersonPaymentInfoItem?) : AnnualPersonView<AnnualRegMember?>(view) {
        override val fullName: String?
            get() = annualPerson?.fullNameInDetail

        override val regDate: Date?
            get() = annualPerson?.regDate

        override fun updateModelRegDate(date: Date?) {
            annualPerson?.setRegDate(date)
        }
    }

    /**
     * Ignores clicks while the row's class detail is not cached. On the payment plan area, a plan
     * that cannot be changed shows its details, and otherwise the plan picker opens.
     */
    override fun onViewClicked(view: View, data: ClassInMemberDetaillUIModel, position: Int) {
        val detail = viewModel.classDetailById(data.classId) ?: return
        when (view.id){
            R.id.btnSlot -> {
                openChangeSlotDialog(data, detail)
            }
            R.id.icPaymentPlanInfo -> {
                handlePaymentPlanInfoClicked(data.id, data.paymentPlanId, detail)
            }
            R.id.ltPaymentPlanInfo -> {
                if (!data.canChangePaymentPLan) {
                    handlePaymentPlanInfoClicked(data.id, data.paymentPlanId, detail)
                } else {
                    handleChangePaymentPlanProcess(data, detail)
                }
            }
        }
    }

    /**
     * Builds one option per class slot, labelled "name | registered / open". For example, slot "A"
     * with 4 registered and 10 open reads "A | 4 / 10 Reg". The row's current slot is preselected,
     * and a pick saves it for this member in this class.
     */
    private fun openChangeSlotDialog(data: ClassInMemberDetaillUIModel, classDetail: ClassDetailInfo) {
        val items = classDetail.slots.map {
            val times = it.slotTimes.joinToString(", ")
            // 99999 marks a slot without a registration limit
            val reg = if (it.slotOpen != 99999) it.slotOpen.toString() + " Reg" else "No Limit Reg"
            SelectClassAttributeDialog.Selection(
                it.slot,
                "${it.slotName} | ${it.slotRegister} / $reg",
                times
            )
        }
        val dialog = SelectClassAttributeDialog().apply {
            listener = SelectClassAttributeDialog.OnPickSelection { select ->
                viewModel.executeSaveRegSlot(classDetail.id, data.id, data.memberId, select?.id.safe())
            }
            setArguments(bundleOf(
                "title_k" to SelectClassAttributeDialog.TitleConfig(
                title = "Change Reg Slot",
                description = "Select A Reg Slot to apply for:",
                boldSubtitle = classDetail.title
            ),
                "selected_k" to items,
                "selected_id_K" to data.slot
            ))
        }
        dialog.show(CoreAppService.getInstance().currentActivity)
    }

    /**
     * Lists the class's payment plans with the row's current plan preselected. Picking one saves
     * it, and the info action opens that plan's details for this registration.
     */
    private fun handleChangePaymentPlanProcess(classDvInfo: ClassInMemberDetaillUIModel?, classDetail: ClassDetailInfo?) {
        if (classDetail == null || classDvInfo == null) return
        val payPlans = classDetail.paymentPlans.map {
            SelectClassAttributeDialog.Selection(
                it.id,
                it.name,
                infoVisible = false
            )
        }
        val dialog = SelectClassAttributeDialog()
        dialog.setArguments(
            bundleOf(
                "title_k" to SelectClassAttributeDialog.TitleConfig(
                    title = UIHelper.getResourceString(R.string.classship_change_payplan_title_dlg),
                    description = UIHelper.getResourceString(R.string.classship_change_payplan_dlg_msg),
                    boldSubtitle = classDetail.title
                ),
                "selected_k" to payPlans,
                "selected_id_K" to classDvInfo.paymentPlanId,
            )
        )
        dialog.listener = SelectClassAttributeDialog.OnPickSelection { select ->
            select?.let { viewModel.executeSavePaymentPlan(classDvInfo.id, it.id)}
        }
        dialog.infoClickedListener = SelectClassAttributeDialog.OnClickInfoSelection { select ->
            select?.let {
                handlePaymentPlanInfoClicked(classDvInfo.id, it.id, classDetail)
            }
        }
        attributeDialog = dialog
        dialog.show(CoreAppService.getInstance().currentActivity)
    }

    /**
     * Shows the plan's details in the class's timezone. The confirm callback saves this plan for
     * the given registration, so confirming from the picker's info action also changes the plan.
     */
    private fun handlePaymentPlanInfoClicked(memberClassId: Int, paymentPlanId: Int, classDetail: ClassDetailInfo?) {
        PaymentPlanDetailFragment.showPaymentPlanDlg(
            context,
            false,
            memberClassId,
            classDetail!!,
            paymentPlanId,
            null,
            null,
            classDetail.timezoneId
        ) { viewModel.executeSavePaymentPlan(memberClassId, paymentPlanId) }
    }

    /**
     * Lets outside callers redraw a single row by adapter position.
     */
    fun refreshItemPosition(position: Int){
        accountClassMembershipAdapter.notifyItemChanged(position)
    }
}
