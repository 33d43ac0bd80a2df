/*
 * Shows one member's sizing measurements, last-update details, notes and sizing status, all driven
 * by MemberSizesViewModel. onAttachedToWindow gets the view model and registers its observers;
 * show() then sets the member id, whose observer triggers fetchData. Each resulting UI payload
 * rebinds the list and labels, switches between the sized and not-sized layouts, and renders the
 * status as a spinner or as text. Deletions and status changes go through the view model, and
 * their completion events refetch for the same id. Edits open the sizing wizard through
 * CostumeRouter.
 */
package com.elrafen.gomotion.costume.membersize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.MemberSizesViewBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil
import org.apache.commons.lang.StringUtils

class MemberSizesView : PersonInfoView, AdapterView.OnItemSelectedListener {
    /**
     * Set by showStatus on every UI update. The delete confirmation needs it non-null, and
     * onItemSelected compares against it to skip re-selecting the current status.
     */
    var currentStatus: MemberSizingStatus? = null
    /**
     * Nulled on detach, and every later access uses safe calls, so callbacks that arrive after
     * detach do nothing.
     */
    private var viewBinding: MemberSizesViewBinding? = null
    /**
     * Kept so that onAttachedToWindow can rebind the already-inflated root after detach has
     * dropped the binding.
     */
    private lateinit var contentRoot: View
    /**
     * Observers are registered only when the lifecycle owner differs from this one, so
     * re-attaching under the same owner adds no duplicates.
     */
    private var observedOwner: LifecycleOwner? = null
    /**
     * Assigned on attach from the view tree's store, so show() and the observers need the view to
     * be attached first.
     */
    lateinit var viewModel: MemberSizesViewModel
    /**
     * Recreated empty on each show() and shared by both status spinners.
     */
    private lateinit var statusAdapter: Custom2SpinnerAdapter<Custom2SpinnerAdapter.SimpleSpinnerItem>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(
        context: Context?,
        attrs: AttributeSet?
    ): View {
        // A null context fails the cast, so inflation requires a context.
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates with attachToRoot true. Edit and Size both open the wizard with no preselected
        // setting.
        viewBinding = MemberSizesViewBinding.inflate(inflater, this, true).apply {
            btnEdit.setOnClickListener {
                navigateToSizingWizard()
            }
            btnDelete.setOnClickListener {
                showDeletionDialog()
            }
            btnSize.setOnClickListener {
                navigateToSizingWizard()
            }
        }
        return viewBinding!!.root.also { contentRoot = it }
    }

    override fun onAttachedToWindow() {
        // Reuses the inflated root instead of inflating a second copy.
        viewBinding = viewBinding ?: MemberSizesViewBinding.bind(contentRoot)
        // The provider returns the same instance for this store, so state such as currentMemberId
        // survives detach and re-attach.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(
            MemberSizesViewModel::class.java)
        // Observers are registered before super so they are in place before any show() call sets
        // the member id; they are registered once per lifecycle owner.
        val owner = findViewTreeLifecycleOwner()
        // Compared by reference: only a different owner triggers new registration.
        if (owner !== observedOwner) {
            observedOwner = owner
            observeViewModel()
        }
        super.onAttachedToWindow()
    }

    override fun show() {
        // Without a member, nothing is reset or fetched.
        member ?: return
        statusAdapter = Custom2SpinnerAdapter(context, R.layout.spinner_textview, mutableListOf())
        // Setting the id drives the currentMemberId observer, which calls fetchData.
        viewModel.setCurrentMemberId(member.id)
    }

    private fun observeViewModel() {
        viewModel.currentMemberId.observe(findViewTreeLifecycleOwner()!!) {
            viewModel.fetchData(it)
        }

        // Order matters here. The visibility chosen by showNotSizedView and showStatus decides
        // which status label buildStatusText fills, because that method only writes to visible
        // labels.
        viewModel.onGotMemberSizeUI.observe(findViewTreeLifecycleOwner()!!) {
            bindData(it)
            showNotSizedView(it.isShowMain, it.permission.canEditSize())
            showStatus(it.currentStatus, it.permission.editStatus, it.isShowMain)
            handleEditSize(it.permission.canEditSize())
        }
        // After a delete or a status change, the current member is refetched so the screen
        // reflects the server state.
        viewModel.onMemberSizingDeleted.observe(findViewTreeLifecycleOwner()!!) {
            getData()
        }
        viewModel.onMemberSizingStatusUpdated.observe(findViewTreeLifecycleOwner()!!) {
            getData()
        }
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) {
            showError(it)
        }
        viewModel.showWaitingMessage.observe(findViewTreeLifecycleOwner()!!) {
            // A blank message means the wait has ended, so the dialog is dismissed.
            if (StringUtils.isNotBlank(it)) {
                listener.displayWaitingMessage(it)
            } else {
                listener.dismissWaitingMessage()
            }
        }
        viewModel.showToastMessage.observe(findViewTreeLifecycleOwner()!!) {
            // Blank toast messages are ignored.
            if(StringUtils.isNotBlank(it)) {
                UIUtil.toast(context, it)
            }
        }
    }

    private fun bindData(uiData: MemberSizesViewModel.MemberSizesUIData) {
        viewBinding?.list?.setData(uiData.memberSizingList)
        // updatedAt must be a String. It is parsed and reformatted as month/day/four-digit year,
        // and a missing key shows empty text.
        viewBinding?.tvLastUpdated?.text = uiData.memberSizingInfo["updatedAt"]?.let {
            DateFormatUtils.dateToString(Utils.stringToDate(it as String), "MM/dd/yyyy")
        } ?: ""
        // Missing info keys display as empty strings, and other values are shown through toString.
        viewBinding?.tvUpdatedBy?.text = (uiData.memberSizingInfo["updatedByFullName"] ?: "").toString()
        viewBinding?.tvSizeNotes?.text = (uiData.memberSizingInfo["note"] ?: "").toString()
        // The notes label is hidden when the note is blank.
        UIHelper.setVisible(viewBinding?.tvSizeNotes,
            StringUtils.isNotBlank(viewBinding?.tvSizeNotes?.text.toString()))
        // Delete is offered only when the view model reports a non-empty form.
        viewBinding?.btnDelete?.visibility = if (viewModel.isNotEmptyForm()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Handlers are rebuilt on every update and capture the latest permission. When editing is
     * denied, clicks are swallowed rather than the listeners being removed.
     */
    private fun handleEditSize(canEditSize: Boolean) {
        viewBinding?.list?.onClickListener = object : MemberSizesListView.OnClickListener {
            override fun onClick(memberSizing: MemberSizingItem) {
                if (canEditSize) {
                    // Opens the wizard preselected on the setting whose id matches the tapped
                    // item.
                    navigateToSizingWizard(viewModel.getSettingById(memberSizing.id))
                }
            }
        }
        viewBinding?.llSizeNotes?.setOnClickListener {
            if (canEditSize) {
                navigateToSizingWizard(MemberSizingSetting.createSizNoteSetting())
            }
        }
        viewBinding?.llNoteMsg?.visibility = if (canEditSize) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun getData() {
        // -1 stands for no member. Id 0 passes the check and is fetched.
        val id = viewModel.currentMemberId.value ?: -1
        if (id > -1) {
            viewModel.fetchData(id)
        } else {
            showErrorWhenMemberIsNull()
        }
    }

    /**
     * With no setting, the wizard opens without a preselected setting. The router receives the
     * current id plus a one-element list holding that same id.
     */
    fun navigateToSizingWizard(mszSetting: MemberSizingSetting? = null) {
        if ((viewModel.currentMemberId.value ?: -1) <= -1) {
            showErrorWhenMemberIsNull()
            return
        }
        context.startActivity(
            CostumeRouter.createSizingWizardIntent(
                context,
                UIObjectList(viewModel.currentMemberId.value, listOf(viewModel.currentMemberId.value, )),
                ignoreFilterSetting = true,
                selectedSettingId = mszSetting?.id
            )
        )
    }

    private fun showErrorWhenMemberIsNull() {
        showError("The member cannot be found")
    }
    /**
     * Errors reach the user only when the listener is a PersonViewListener; otherwise they are
     * dropped.
     */
    private fun showError(message: String) {
        (this.listener as? PersonViewListener)?.onShowError(message)
    }

    private fun showDeletionDialog() {
        // On confirm, the sizing is deleted using the current status id. Cancel does nothing.
        GuiUtil.askAndExecute(
            context,
            UIHelper.getResourceString(R.string.label_confirm),
            UIHelper.getResourceString(R.string.message_member_sizes_delete),
            UIHelper.getResourceString(R.string.label_delete),
            UIHelper.getResourceString(R.string.label_cancel),
            {
                val id = viewModel.currentMemberId.value ?: -1
                if (id > -1) {
                    viewModel.onDelete(id, currentStatus!!.id)
                } else {
                    showErrorWhenMemberIsNull()
                }
            },
            null
        )
    }

    private fun buildStatusList(): List<Custom2SpinnerAdapter.SimpleSpinnerItem> {
        // Each changeable status becomes a spinner item with its color, localized label and id as
        // a Long, matching the adapter's item ids.
        return viewModel.getChangableStatus().map {
            Custom2SpinnerAdapter.SimpleSpinnerItem(
                it.colorId,
                UIHelper.getResourceString(it.stringId),
                it.id.toLong()
            )
        }
    }


    /**
     * There are two status panels, main and not-sized, and isShowMain picks which frame is
     * toggled. In editing mode the spinner frame is shown and the text label hidden.
     */
    private fun showStatus(currentStatus: MemberSizingStatus, editingStatus: Boolean, isShowMain: Boolean) {
        this.currentStatus = currentStatus
        val statusTxtView: GMTextView?
        if (isShowMain) {
            UIHelper.setVisible(viewBinding?.vStatus?.flStatus, editingStatus)
            statusTxtView = viewBinding?.vStatus?.tvParentStatus
        } else {
            UIHelper.setVisible(viewBinding?.vNotSizedStatus?.flStatus, editingStatus)
            statusTxtView = viewBinding?.vNotSizedStatus?.tvParentStatus
        }
        UIHelper.setVisible(statusTxtView, !editingStatus)
        if (editingStatus) {
            buildSpinner(currentStatus)
        } else {
            buildStatusText(currentStatus)
        }
    }

    private fun buildStatusText(currentStatus: MemberSizingStatus) {
        // Both labels are checked, and only the visible one receives text and color.
        viewBinding?.vStatus?.tvParentStatus?.apply {
            if (this.isVisible) {
                text = UIHelper.getResourceString(currentStatus.stringId)
                setCompTextColor(UIHelper.getResourceColor(currentStatus.colorId))
            }
        }
        viewBinding?.vNotSizedStatus?.tvParentStatus?.apply {
            if (this.isVisible) {
                text = UIHelper.getResourceString(currentStatus.stringId)
                setCompTextColor(UIHelper.getResourceColor(currentStatus.colorId))
            }
        }
    }

    /**
     * Both spinners share one adapter and this listener. Because currentStatus is assigned before
     * this runs, the selection callback sees equal ids and sends no change request.
     */
    private fun buildSpinner(currentStatus: MemberSizingStatus) {
        val statusList = buildStatusList()
        statusAdapter.setItems(statusList)
        viewBinding?.vStatus?.spnStatus?.apply {
            adapter = statusAdapter
            onItemSelectedListener = this@MemberSizesView
            setSelection(statusList.indexOfFirst { it.id == currentStatus.id.toLong() })
        }
        viewBinding?.vNotSizedStatus?.spnStatus?.apply {
            adapter = statusAdapter
            onItemSelectedListener = this@MemberSizesView
            setSelection(statusList.indexOfFirst { it.id == currentStatus.id.toLong() })
        }
    }

    /**
     * For example, isShowMain false with isEditing true shows the empty label with its editable
     * text, the not-sized status, the divider and the size-member row, while hiding the main
     * content and the action row.
     */
    private fun showNotSizedView(isShowMain: Boolean, isEditing: Boolean) {
        UIHelper.setVisible(viewBinding?.svMain, isShowMain)
        UIHelper.setVisible(viewBinding?.tvNotSizedEmpty, !isShowMain)
        UIHelper.setVisible(viewBinding?.vNotSizedStatus?.root, !isShowMain)

        UIHelper.setVisible(viewBinding?.vStatusDivider, !isShowMain)
        viewBinding?.tvNotSizedEmpty?.apply {
            if (this.isVisible) {
                text = UIHelper.getResourceString(if (isEditing) R.string.label_member_sizes_empty_text else R.string.label_member_sizes_naa_not_sized_disabled)
            }
        }
        UIHelper.setVisible(viewBinding?.llSizeMember, !isShowMain && isEditing)
        UIHelper.setVisible(viewBinding?.llAction, isShowMain && isEditing)
    }

    //region override
    override fun onDetachedFromWindow() {
        // The binding is dropped after super, and the view model is told to cancel its pending
        // work.
        super.onDetachedFromWindow()
        viewBinding = null
        viewModel.onCancel()
    }

    /**
     * The adapter records the picked position. Only a differing id is sent; for example, with
     * current status 2 and a picked item 5, onChangeStatus(memberId, 5) runs and its completion
     * event triggers a refetch.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ((parent!!.adapter) as Custom2SpinnerAdapter<Custom2SpinnerAdapter.SimpleSpinnerItem>).apply { setSelectedItemPosition(position) }
        val selectedItem = (parent.adapter as Custom2SpinnerAdapter<Custom2SpinnerAdapter.SimpleSpinnerItem>).getItem(position)!!
        if (currentStatus?.id?.toLong() != selectedItem.id) {
            val id = viewModel.currentMemberId.value ?: -1
            if (id > -1) {
                viewModel.onChangeStatus(id, selectedItem.id.toInt())
            } else {
                showErrorWhenMemberIsNull()
            }
        }
    }

    /**
     * No selection needs no action.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Titles are ignored by this view.
     */
    override fun setTitle(title: String?) {
    }

}
