/*
 * Shows member sizing rows in a RecyclerView with pull-to-refresh, load-more paging,
 * multi-selection and edit/delete buttons, and reports all of it to one ListViewListener. Rows
 * enter through addMembers. Scrolling to the end makes the scroll handler show a loading snackbar
 * and ask the listener for more, and doneLoadData hides that snackbar and stops the refresh
 * spinner. Selection lives in the RecyclerSelectionHandler attached to the adapter, and each
 * change passes through onItemsSelected, which shows or hides the action bar. saveState and
 * restoreState carry the selection across view recreation.
 */
package com.elrafen.gomotion.costume.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.widgets.recyclerviewusages.RecyclerSelectionHandler
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.databinding.SizingMemberListViewBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class SizingMembersListView: LinearLayout {

    companion object{
        /**
         * Bundle keys written by saveState and read back by restoreState, so both must stay in
         * step.
         */
        private const val KEY_SELECT_ALL = "isSelectAll"
        private const val KEY_SELECT_IDS = "selectedId"
    }

    interface ListViewListener{
        fun startLoadMore()
        fun onStartedRefreshed()
        fun onItemSelectedChanged(isCheckAll: Boolean, selectCount: Int)

        /**
         * viewActionId is the id of the clicked view (btnEdit or btnDelete), and selectedIds may
         * be the single -1 marker described on getSelectIds.
         */
        fun onPerformAction(viewActionId: Int, selectedIds: List<Int>)
    }

    private val viewBinding: SizingMemberListViewBinding
    var listener: ListViewListener? = null
    private var snackBar: Snackbar? = null
    private val scrollingHandler = RecyclerViewScrollingHandler()

    /**
     * Nullable, so only an explicit true clears selections when everything is unselected; null
     * behaves like false.
     */
    var cleanWhenUnselectAll: Boolean? = false

    constructor(context: Context): super(context){
        viewBinding = SizingMemberListViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initListView()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        viewBinding = SizingMemberListViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initListView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr){
        viewBinding = SizingMemberListViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        initListView()
    }

    fun doneLoadData(){
        scrollingHandler.doneLoadMore()
        snackBar?.dismiss()
        this.viewBinding.ptrLayout.isRefreshing = false
    }

    /**
     * Updates the handler, then the action bar and listener, then redraws the rows.
     */
    fun selectAll(selected: Boolean) {
        getSizingAdapter()?.let{
            it.getSelectionHandler()?.selectAll(selected)
            if (!selected && cleanWhenUnselectAll == true){
                it.getSelectionHandler()?.cleanSelections(false)
            }
            // When the handler reports isSelectedAll, the count is 1, because getSelectIds returns
            // only the -1 marker, not the number of rows.
            onItemsSelected(selected, getSelectIds().size)
            it.refreshDataChanged()
        }
    }

    fun cleanSelection(shouldNotify: Boolean){
        getSizingAdapter()?.getSelectionHandler()?.cleanSelections(shouldNotify)
    }

    /**
     * count and clear are passed to the adapter unchanged. The empty state is computed after
     * adding, so a clearing call with an empty list shows the empty text.
     */
    fun addMembers(members: List<MemberSizingInfo>, count: Int = 0, clear: Boolean = false){
        getSizingAdapter()?.let {
            it.addMember(members, count, clear)
            it.refreshDataChanged()
        }
        setEmptyState((getSizingAdapter()?.itemCount ?: 0) == 0)
    }

    private fun initListView(){
        this.viewBinding.rvListItem.layoutManager = LinearLayoutManager(getContext()).apply {
            this.orientation = RecyclerView.VERTICAL
        }
        this.viewBinding.rvListItem.addItemDecoration(SimpleDividerItemDecoration(getContext()))
        this.viewBinding.rvListItem.adapter = initSizingAdapter()
        // Runs when the scroll handler decides more rows are needed, and the snackbar stays up
        // until doneLoadData dismisses it.
        this.scrollingHandler.loadMoreHandler = {
            showSnackbar()
            listener?.startLoadMore()
        }

        this.viewBinding.rvListItem.addOnScrollListener(this.scrollingHandler)
        this.viewBinding.btnEdit.setOnClickListener {
            listener?.onPerformAction(it.id, getSelectIds())
        }
        this.viewBinding.btnDelete.setOnClickListener {
            listener?.onPerformAction(it.id, getSelectIds())
        }

        this.viewBinding.tvEmpty.text = "Not found match members"
        // The action bar starts hidden and only appears once onItemsSelected sees a selection.
        UIHelper.setGoneView(this.viewBinding.llAction, true)
        this.viewBinding.ptrLayout.setOnRefreshListener {
            listener?.onStartedRefreshed()
        }
    }

    fun setEmptyState(isEmpty: Boolean){
        // A true second argument hides the view, so empty shows tvEmpty and hides the list, and
        // the reverse when not empty.
        UIHelper.setGoneView(this.viewBinding.tvEmpty, !isEmpty)
        UIHelper.setGoneView(this.viewBinding.rvListItem, isEmpty)
    }

    private fun showSnackbar(){
        // One snackbar is reused, so repeated load-more triggers never stack messages.
        snackBar = if (snackBar == null){
            Snackbar.make(this.viewBinding.rvListItem, "Loading....", 10000)
        } else snackBar
        this.snackBar?.show()
    }

    // A single -1 id stands for "all members selected"
    private fun getSelectIds(): List<Int>{
        // Falls back to an empty list when there is no adapter or selection handler.
        return getSizingAdapter()?.getSelectionHandler()?.let {
            if (it.isSelectedAll) listOf(-1) else it.getAllSelecteds()
        }?: ArrayList()
    }

    private fun initSizingAdapter(): SizingMembersAdapter{
        return SizingMembersAdapter(getContext()).apply {
            val s = RecyclerSelectionHandler().apply {
                onSelectedItemHandler = { selectAll, selectCount ->
                    onItemsSelected(selectAll, selectCount)
                }
            }
            setSelectionHandler(s)
            // Tapping a row sends the edit action for that single id, the same path as btnEdit.
            setItemOnClicked {
                listener?.onPerformAction(R.id.btnEdit, listOf(it))
            }
        }
    }

    private fun getSizingAdapter(): SizingMembersAdapter?{
        // A nullable cast, so callers get null instead of a crash before an adapter is set.
        return this.viewBinding.rvListItem.adapter as SizingMembersAdapter?
    }

    private fun onItemsSelected(isCheckAll: Boolean, selectCount: Int){
        // For example, isCheckAll false with selectCount 0 hides the bar, while selectCount 2
        // shows it.
        val show = isCheckAll || selectCount > 0
        UIHelper.setGoneView(this.viewBinding.llAction, !show)
        listener?.onItemSelectedChanged(isCheckAll, selectCount)
    }

    /**
     * Saves the raw selected ids rather than the -1 marker, and returns null when no selection
     * handler exists.
     */
    fun saveState(): Bundle? {
        if(getSizingAdapter()?.getSelectionHandler() != null){
            return bundleOf(
                KEY_SELECT_ALL to getSizingAdapter()?.getSelectionHandler()?.isSelectedAll,
                KEY_SELECT_IDS to getSizingAdapter()?.getSelectionHandler()?.getAllSelecteds()
            )
        }
        return null
    }

    /**
     * Select-all is applied first and individual ids on top of it. An empty id list is skipped,
     * and the final notify refreshes the rows.
     */
    fun restoreState(bundle: Bundle) {
        getSizingAdapter()?.getSelectionHandler()?.let {
            it.selectAll(bundle.getBoolean(KEY_SELECT_ALL, false))
            (bundle.getSerializable(KEY_SELECT_IDS) as? List<Int>)?.let { ids ->
                if (ids.isNotEmpty()){
                    it.doSelectIds(ids, true)
                }
            }
            it.notifySelectionChanged()
        }
    }

    fun refreshDataChanged(){
        // Rebinds every row without changing the data or the selection.
        getSizingAdapter()?.notifyDataSetChanged()
    }
}
