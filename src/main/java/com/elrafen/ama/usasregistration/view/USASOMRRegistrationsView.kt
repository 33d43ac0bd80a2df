/*
 * Shows registrations in a table inside a custom view and runs bulk actions (export, remove,
 * message) on the chosen members. The constructor inflates the binding and builds the adapter,
 * whose row and header clicks open a member's detail through the listener. Once the view is
 * attached to a window, it gets its view model and observes it, sending loading and error states
 * to the handler and feeding loaded rows to the adapter. Each bulk action goes through
 * handleAction, which works out the member IDs and then runs the action thread. The view model is
 * lateinit, so loadData, handleAction and row clicks need the view to be attached first.
 */
package com.elrafen.ama.usasregistration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.evrencoskun.tableview.listener.ITableViewListener
import com.elrafen.ama.usasregistration.USASOMRRegistrationAdapter
import com.elrafen.ama.usasregistration.USASRegistrationUIData
import com.elrafen.core.R
import com.elrafen.core.databinding.UsasOmrRegistrationViewBinding
import com.elrafen.dataviews.models.SavedView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.iinterface.Loader
import org.greenrobot.eventbus.EventBus

class USASOMRRegistrationsView : USASBaseRegistrationsView {
    /**
     * Callbacks the host supplies so the view model's loading and error states can be shown
     * outside this view.
     */
    interface ICommonFunHandler {
        fun showLoading(show: Boolean, message: String)

        fun showError(errorMessage: String)
    }

    /**
     * Created in inflateContentView and set to null on detach.
     */
    private var usasMemberAdapter: USASOMRRegistrationAdapter? = null
    /**
     * When this is null, the loading and error updates from the observers are dropped because they
     * are called through ?.
     */
    private var commonFunHandler: ICommonFunHandler? = null
    private var viewBinding: UsasOmrRegistrationViewBinding? = null
    /**
     * Receives the member selection and the bulk actions; while it is null, those actions do
     * nothing.
     */
    private var listener: USASRegistrationViewListener? = null
    constructor(context: Context?) : super(context) {
        // The binding must exist before inflateContentView runs, because that method dereferences
        // it with !!.
        viewBinding = UsasOmrRegistrationViewBinding.inflate(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        inflateContentView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        viewBinding = UsasOmrRegistrationViewBinding.inflate(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        inflateContentView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewBinding = UsasOmrRegistrationViewBinding.inflate(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        inflateContentView()
    }

    fun getCommonFunHandler(): ICommonFunHandler? {
        return commonFunHandler
    }

    fun setCommonFunHandler(commonFunHandler: ICommonFunHandler?) {
        this.commonFunHandler = commonFunHandler
    }

    protected fun finalize() {
        LogUtils.dLog("Killed me " + javaClass.simpleName)
    }

    override fun setListener(listener: USASRegistrationViewListener?) {
        this.listener = listener
    }

    /**
     * The adapter's load-more callback reads the lateinit viewModel, so it only works after
     * onAttachedToWindow has set it.
     */
    protected fun inflateContentView() {
        usasMemberAdapter = USASOMRRegistrationAdapter(context)
        usasMemberAdapter!!.setListener(object : USASOMRRegistrationAdapter.USASMemberAdapterListener {
            override fun setVisibilityLayoutAction(isShow: Boolean) {
                changeSavingStatus(isShow)
            }

            override fun getLoaderFetchMore(): Loader<USASRegistrationUIData>? {
                return viewModel.getListLoadMore()
            }
        })
        viewBinding!!.tableView.setIgnoreSelectionColors(true)
        viewBinding!!.tableView.setAdapter(usasMemberAdapter)
        viewBinding!!.tableView.setTableViewListener(createTableListener())
        // Fixes the first column's width at 10.
        viewBinding!!.tableView.setColumnWidth(0, 10)
        viewBinding!!.btnMessage.setOnClickListener { v: View -> onClick(v) }
    }

    private fun createTableListener(): ITableViewListener {
        return object : ITableViewListener {
            /**
             * Clicks on a cell and on a row header both open the detail for that row; long presses
             * and column header events are ignored.
             */
            override fun onCellClicked(cellView: RecyclerView.ViewHolder, columnPosition: Int, rowPosition: Int) {
                showUSASMemberDetail(rowPosition)
            }

            override fun onCellLongPressed(cellView: RecyclerView.ViewHolder, columnPosition: Int, rowPosition: Int) {}
            override fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, columnPosition: Int) {}
            override fun onColumnHeaderLongPressed(columnHeaderView: RecyclerView.ViewHolder, columnPosition: Int) {}
            override fun onRowHeaderClicked(rowHeaderView: RecyclerView.ViewHolder, rowPosition: Int) {
                showUSASMemberDetail(rowPosition)
            }

            override fun onRowHeaderLongPressed(rowHeaderView: RecyclerView.ViewHolder, rowPosition: Int) {}
        }
    }

    /**
     * If the row has no data, the ID falls back to 0 and fails the > 0 check, so nothing happens.
     * For example, a row with id 42 sends getMemberByIds([42]).first(), which expects at least one
     * match.
     */
    private fun showUSASMemberDetail(rowPosition: Int) {
        val memberID = usasMemberAdapter!!.getSelectedData(rowPosition)?.id ?: 0
        if (memberID > 0 && listener != null) {
            listener!!.onUSASMemberSelected(
                viewModel.getMemberByIds(listOf(memberID)).first(),
                viewModel.getMemberByIds(listOf(-10)),
            )
        }
    }

    /**
     * Dispatches on the view id and returns Unit? because the export branch yields the result of a
     * ?. call; any other id does nothing.
     */
    fun onClick(v: View): Unit? {
        return when (v.id) {
            R.id.btnExport -> listener?.onMultipleMemberExport()

            // Remove asks for confirmation first, and the IDs are resolved only when OK is
            // pressed.
            R.id.btnRemove -> DialogHelper.displayConfirmDialog(
                MainActivity.getInstance() as FragmentActivity,
                "${context.getString(R.string.message_confirm_delete_member)}?",
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        handleAction(object : ThreadRunSelectedAll<String>("Remove") {
                            override fun run() {
                                if (listener != null) {
                                    listener!!.onMultipleMemberRemove(getList())
                                }
                            }
                        })
                    }

                    override fun onCancelButtonClicked() {}
                }
            )


            // Message skips confirmation and resolves the IDs right away.
            R.id.btnMessage -> handleAction(object : ThreadRunSelectedAll<String>("Message") {
                override fun run() {
                    if (listener != null) {
                        listener!!.onMultipleMemberMessage(getList())
                    }
                }
            })

            else -> {}
        }
    }

    /**
     * Expands or collapses the action bar as the adapter reports selection changes, and
     * re-evaluates the button state each time it is shown.
     */
    private fun changeSavingStatus(isShow: Boolean) {
        if (isShow) {
            UIHelper.expand(viewBinding?.ltAction)
            setActionButtonStatusByAccountRole()

        } else {
            UIHelper.collapse(viewBinding?.ltAction)
        }
    }

    /**
     * A super user always qualifies. Otherwise every selected ID must be attached to the current
     * account, and the loop stops at the first failure. With no selection, isVisible stays false.
     */
    private fun setActionButtonStatusByAccountRole() {
        var isVisible = false
        if (CacheDataManager.isSuperUser()) {
            isVisible = true
        } else {
            for (uiData in getSelectedMembersID()) {
                isVisible = (CacheDataManager.getCurrentUserAccountDetail() != null)
                        && CacheDataManager.getCurrentUserAccountDetail()!!.isAttachedMember(uiData.toInt())
                if (!isVisible) {
                    break
                }
            }
        }
        viewBinding!!.btnMessage.setVisibility(if (isVisible) View.VISIBLE else View.VISIBLE)
    }

    override fun onDisplaySettingsChanged(selectedView: SavedView?) {
        usasMemberAdapter?.changeDisplayColumn(selectedView)
    }

    /**
     * If the adapter reports select-all, the IDs come from the view model asynchronously and the
     * thread runs inside the callback; otherwise it runs at once with the adapter's selected rows.
     * For example, with loaded IDs [1,2,3,4] and row 3 unselected, the thread gets ["1","2","4"].
     */
    override fun handleAction(thread: ThreadRunSelectedAll<String>) {
        // With everything selected, load all member ids and drop the ones the user unselected
        if (usasMemberAdapter == null || usasMemberAdapter!!.isSelectedAll()) {
            // Sets the saved view's sort to orgSwimmerId before loading the IDs; savedView must be
            // non-null because of the !!.
            viewModel.savedView?.sortedBy?.setName("orgSwimmerId")
            viewModel.loadAllMemberIds(viewModel.savedView!!, true) { ids ->
                val listUnSelectedMemerId = usasMemberAdapter!!.getList(
                    { item -> !item.isSelected },
                    { item -> item.dataId.toLong() }
                )
                thread.setListID(ids.filter { id ->
                    !listUnSelectedMemerId.contains(id)
                }.map { id -> "$id" })
                thread.run()
            }
        } else {
            thread.setListID(getSelectedMembersID())
            thread.run()
        }
    }

    /**
     * Returns the selected rows' dataId values as strings, in the adapter's order.
     */
    private fun getSelectedMembersID(): List<String> {
        return usasMemberAdapter!!.getList( { item -> item.isSelected}, { item -> "${item.dataId}"} )
    }

    /**
     * Assigned in onAttachedToWindow, so touching it earlier throws.
     */
    private lateinit var viewModel: USASOMRRegistrationViewModel

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scoped to the nearest ViewModelStoreOwner, so the view model outlives this view and is
        // shared with others that use the same owner.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[USASOMRRegistrationViewModel::class.java]
        viewModel.showWaitingMessage.observe(findViewTreeLifecycleOwner()!!) {
            // A non-empty message shows the loader with that text, and a null or empty one hides
            // it.
            getCommonFunHandler()?.showLoading(it?.isNotEmpty() == true, it ?: "")
        }
        viewModel.showWaitingProgress.observe(findViewTreeLifecycleOwner()!!) {
            getCommonFunHandler()?.showLoading(it == true, "")
        }
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) {
            getCommonFunHandler()?.showError(it)
        }
        // Each result replaces the adapter's rows, shows either the table or the empty-result
        // text, and posts the total count.
        viewModel.onGetDatas.observe(findViewTreeLifecycleOwner()!!) {
            usasMemberAdapter?.setMemberList(it.list, viewModel.savedView)
            val emptyResult = it.list.isEmpty()
            UIHelper.setGoneView(viewBinding?.tableView, emptyResult)
            UIHelper.setGoneView(viewBinding?.tvEmptyResult, !emptyResult)
            fireCountEvent(it.count)
        }
    }

    /**
     * Drops the binding and adapter before cancelling the view model's work.
     */
    override fun onDetachedFromWindow() {
        viewBinding = null
        usasMemberAdapter = null
        super.onDetachedFromWindow()
        viewModel.cancel()
    }

    override fun loadData(savedView: SavedView?) {
        viewModel.loadData(savedView)
    }

    /**
     * Posts the count on the default EventBus so subscribers outside this view can react to the
     * loaded total.
     */
    private fun fireCountEvent(count: Int) {
        val countMessage = MessageEvent("AMA2_DATA_LOADED")
        countMessage.setExtraData(count)
        EventBus.getDefault().post(countMessage)
    }
}
