/*
 * Adapts a list of registration records to a table view with checkbox row headers, sortable column
 * headers and a select-all box in the corner. setMemberList clears selection, stores the saved
 * view, looks up the table specification by the saved view's specId, keeps its column names as
 * cellValidFields and then passes the records to the base class's setListItem. changeDisplayColumn
 * repeats those steps without the reset. Selection is held in the row header models and reported
 * to USASMemberAdapterListener. Sort taps are posted on the default EventBus and are not applied
 * here.
 */
package com.elrafen.ama.usasregistration

import android.content.res.ColorStateList
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.annotation.ColorRes
import androidx.core.widget.ImageViewCompat
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.R
import com.elrafen.core.databinding.UsasOmrCellLayoutBinding
import com.elrafen.core.databinding.UsasOmrColHeaderLayoutBinding
import com.elrafen.core.databinding.UsasOmrRegistrationCornerViewBinding
import com.elrafen.core.databinding.UsasOmrRowHeaderLayoutBinding
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.TableColumn
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceColor
import com.elrafen.ondeck.ui.helpers.UIHelper.setGoneView
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.Loader
import org.greenrobot.eventbus.EventBus

/**
 * The adapter is its own checked-change listener so that the select-all box in the corner can
 * drive every row header.
 */
class USASOMRRegistrationAdapter(context: Context) : AbstractTableAdapter<USASRegistrationUIData, USASRegistrationColumnHeaderModel, USASRegistrationRowHeaderModel, USASRegistrationCellModel>(context), CompoundButton.OnCheckedChangeListener {

    private var dataTableViewSpecification: DataTableViewSpecification? = null
    private var listener: USASMemberAdapterListener? = null
    private var savedView: SavedView? = null

    /**
     * Inflated once at construction and replaced in onCreateCornerView, so reset and
     * getRowHeaderModelList read an unchecked, detached box until the table creates its corner
     * view.
     */
    var cornerBinding: UsasOmrRegistrationCornerViewBinding = UsasOmrRegistrationCornerViewBinding.inflate(LayoutInflater.from(mContext))

    /**
     * Field names mapped to an alignment whose value becomes the cell view type; fields not listed
     * fall back to DEFAULT_CELL_ALIGNMENT.
     */
    private val cellTypes = mapOf(
            "age" to CellContentAlignment.RIGHT,
            "member_status_id" to CellContentAlignment.CENTER,
            "renewal" to CellContentAlignment.CENTER,
            "attachedDate" to CellContentAlignment.CENTER
    )

    /**
     * Ordered field names of the visible columns; the cell view type and the column header and
     * cell builders all index or walk this list.
     */
    private var _cellValidFields = listOf<String>()
    private val cellValidFields
        get() = _cellValidFields

    /**
     * Reads the base class's full listData, with an empty list when it is null; the row colour
     * lookups use it.
     */
    private val userList: List<USASRegistrationUIData>
        get() = listData ?: listOf()

    /**
     * Drops every name found in pinColumns and keeps the order of the saved view's columns.
     */
    private fun setCellValidFields(value: List<String>) {
        _cellValidFields = value.filter { !pinColumns.contains(it) }
    }

    fun setListener(listener: USASMemberAdapterListener?) {
        this.listener = listener
    }

    /**
     * reset runs first so that rows built by setListItem start unselected, and the specification
     * must be in place before the cell builder reads it.
     */
    fun setMemberList(userList: List<USASRegistrationUIData>?, savedView: SavedView?) {
        reset()
        this.savedView = savedView
        initDataSpecification()
        setListItem(userList)
    }

    /**
     * When no specification matches specId, or savedView is null, the lookup gives null: headers
     * are then skipped, and the cell builder throws as soon as a value needs formatting.
     */
    private fun initDataSpecification() {
        val dataTableViewSpecificationMap = DataViewManager.getDataTableViewSpecificationMap()
        dataTableViewSpecification = dataTableViewSpecificationMap[savedView?.specId]
        setCellValidFields(savedView?.columns ?: listOf())
    }

    /**
     * savedView is replaced here, so the sort shown on headers updates, and the field list and
     * specification are rebuilt from it.
     */
    fun changeDisplayColumn(savedView: SavedView?) {
        this.savedView = savedView
        initDataSpecification()
        setListItem(listData)
    }

    /**
     * position indexes cellValidFields, so a column index past the end of that list throws; for
     * example "age" gives the RIGHT alignment's value.
     */
    override fun getCellItemViewType(position: Int): Int {
        val s = cellValidFields[position]
        return cellTypes[s]?.value ?: DEFAULT_CELL_ALIGNMENT.value
    }

    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val binding = UsasOmrCellLayoutBinding.inflate(
                LayoutInflater.from(mContext), parent, false)
        // Only a view type equal to View.TEXT_ALIGNMENT_TEXT_END gets SmallCellViewHolder, which
        // applies that type as the text alignment; every other type gets a plain CellViewHolder
        // and keeps its layout's alignment.
        return if(viewType == View.TEXT_ALIGNMENT_TEXT_END) SmallCellViewHolder(binding, viewType) else CellViewHolder(binding)
    }

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val binding = UsasOmrColHeaderLayoutBinding.inflate(
                LayoutInflater.from(mContext), parent, false)
        return ColumnHeaderViewHolder(binding)
    }

    override fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val binding = UsasOmrRowHeaderLayoutBinding.inflate(
                LayoutInflater.from(mContext), parent, false)
        return RowHeaderViewHolder(binding)
    }

    override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItemModel: Any, columnPosition: Int, rowPosition: Int) {
        val model = cellItemModel as USASRegistrationCellModel
        val h = holder as CellViewHolder
        h.bindData(model, columnPosition, rowPosition)
    }

    override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItemModel: Any, columnPosition: Int) {
        val model = columnHeaderItemModel as USASRegistrationColumnHeaderModel
        val h = holder as ColumnHeaderViewHolder
        h.bindData(model, columnPosition)
    }

    override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItemModel: Any, rowPosition: Int) {
        val model = rowHeaderItemModel as USASRegistrationRowHeaderModel

        val h = holder as RowHeaderViewHolder
        h.bindData(model, rowPosition)
    }

    override fun onCreateCornerView(): View {
        cornerBinding =
                UsasOmrRegistrationCornerViewBinding.inflate(
                        LayoutInflater.from(mContext))
        cornerBinding.selectAll.setOnCheckedChangeListener(this)
        return cornerBinding.root
    }

    /**
     * Copies the corner state into every row header model and redraws all row headers; when no row
     * headers exist it returns early and the listener is not told.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val rowHeaders = getmRowHeaderItems() ?: return
        for (rowHeaderModel in rowHeaders) {
            rowHeaderModel.isSelected = isChecked
        }
        rowHeaderRecyclerViewAdapter.notifyDataSetChanged()
        listener?.setVisibilityLayoutAction(isChecked)
    }

    /**
     * Fields that have no column in the specification get no header at all, and each header keeps
     * the column's sortable flag.
     */
    override fun getColumnHeaderModeList(): List<USASRegistrationColumnHeaderModel> {
        val list: MutableList<USASRegistrationColumnHeaderModel> = ArrayList()
        for (field in cellValidFields) {
            val column = getColumns(field)
            if (column != null) {
                list.add(USASRegistrationColumnHeaderModel(
                        column.title, column.columnFieldName,
                        column.isSortable))
            }
        }
        return list
    }

    /**
     * New rows take the current select-all state. Colour comes from the record id's position among
     * the distinct ids of the full list, so rows of one member share a shade: ids [7, 7, 9] give
     * distinct [7, 9], both 7 rows get index 0 (dark_white) and the 9 row gets 1 (white). Only the
     * first row of a merged group shows its checkbox, and only the last row shows the separator.
     */
    override fun getRowHeaderModelList(list: List<USASRegistrationUIData>?): List<USASRegistrationRowHeaderModel> {
        val checkBoxSelected = cornerBinding.selectAll.isChecked
        val data = list ?: listOf()
        val userIds = userList.map { it.id }.distinct()
        return data.map {
            USASRegistrationRowHeaderModel(
                    it.id,
                    isSelected = checkBoxSelected,
                    backgroundResource = getRowColor(userIds.indexOf(it.id)),
                    showSeparator = it.isLastMerge,
                    checkBoxVisibility = if (it.isFirstMerge) View.VISIBLE else View.INVISIBLE
            )
        }.toMutableList()
    }

    /**
     * Builds one cell per visible field for each record, in cellValidFields order; a field with no
     * column uses a blank TableColumn.
     */
    override fun getCellModelList(list: List<USASRegistrationUIData>?): List<List<USASRegistrationCellModel>> {
        val cellList: MutableList<List<USASRegistrationCellModel>> = ArrayList()
        val data = list ?: listOf()
        val userIds = userList.map { it.id }.distinct()
        data.forEach { rowEntity ->
            val row: MutableList<USASRegistrationCellModel> = ArrayList()
            for (field in cellValidFields) {
                val column = getColumns(field) ?: TableColumn()
                // currentExtra is per-row state that is overwritten for each column, so it holds
                // the extra of the column being built when the value calls after it run.
                rowEntity.currentExtra = column.extra
                // The first row of a merged group shows the formatted value, merged rows show nothing
                val rawValue = rowEntity.mergingData(field)
                val value = if (rowEntity.isFirstMerge) "DV_VALUE" else rawValue
                // The specification formats the value when the row opens a merged group or the raw
                // value is "DV_VALUE"; "W_MERGED" becomes empty text, and anything else is shown
                // raw.
                val displayValue = if (value == "DV_VALUE") dataTableViewSpecification!!.getDisplayValue(field, rowEntity) else if(value == "W_MERGED") "" else rawValue
                // The divider is hidden only for a merged value on a row that is not the last of
                // its group, so a three-row group draws one divider, under its last row.
                val showSeparator = rawValue != "W_MERGED" || rowEntity.isLastMerge
                val cell = USASRegistrationCellModel(
                        rowEntity.id.toString(),
                        displayValue,
                        rowEntity.colorOfValue(field, displayValue)
                )
                // The model's width is 100 for age and DEFAULT_COLUMN_WIDTH for every other field.
                cell.width = if(field == "age") 100 else DEFAULT_COLUMN_WIDTH
                cell.backgroundResource = getRowColor(userIds.indexOf(rowEntity.id))
                cell.isSeparator = showSeparator
                row.add(cell)
            }
            cellList.add(row.toMutableList())
        }
        return cellList
    }

    /**
     * Even indexes get the darker colour and odd ones the lighter; an id that is missing gives -1,
     * and because -1 % 2 is -1 in Kotlin it gets the lighter colour.
     */
    private fun getRowColor(index: Int, @ColorRes darkColor: Int = R.color.dark_white, @ColorRes lightColor: Int = R.color.white): Int {
        return if (index % 2 == 0) darkColor
        else lightColor
    }

    private fun getColumns(fieldName: String): TableColumn? {
        return dataTableViewSpecification?.getColumnsByFieldName(fieldName)
    }

    override fun getColumnHeaderItemViewType(position: Int): Int {
        return 0
    }

    override fun getRowHeaderItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Each call builds a new watcher. Its start dismisses any snackbar it already shows before
     * showing an indefinite one, so it never stacks two, and its end dismisses it; progress
     * updates are ignored.
     */
    override fun getProgressWatcher(): IProgressWatcher? {
        return object : IProgressWatcher {
            private var snackbar: Snackbar? = null
            override fun onTaskBegins() {
                snackbar?.let {
                    it.dismiss()
                    snackbar = null
                }
                snackbar = Snackbar
                    .make(view, "Loading more members...", Snackbar.LENGTH_INDEFINITE)
                snackbar?.show()
            }

            override fun onTaskEnds() {
                snackbar?.let {
                    it.dismiss()
                    snackbar = null
                }
            }

            override fun onInfo(percent: Float, msg: String) {

            }
        }
    }

    /**
     * Returns null when no listener is set.
     */
    override fun getLoader() = listener?.getLoaderFetchMore()

    override fun refreshCornerView() {
    }

    /**
     * The listener is detached while the box is unchecked, so the uncheck does not run
     * onCheckedChanged over the rows; it is then reattached and the action layout is hidden.
     */
    override fun reset() {
        super.reset()
        cornerBinding.selectAll.setOnCheckedChangeListener(null)
        cornerBinding.selectAll.isChecked = false
        cornerBinding.selectAll.setOnCheckedChangeListener(this)
        listener?.setVisibilityLayoutAction(false)
    }

    /**
     * Shows the action layout while at least one row header is selected; it leaves the corner box
     * as it is, so unchecking one row keeps select-all checked.
     */
    private fun setCheckSelectedAll() {
        val rowHeaders = getmRowHeaderItems()
        if (rowHeaders != null) {
            var hasSelectedItem = false
            for (rowHeaderModel in rowHeaders) {
                if (rowHeaderModel.isSelected) {
                    hasSelectedItem = true
                    break
                }
            }
            listener?.setVisibilityLayoutAction(hasSelectedItem)
        }
    }

    /**
     * Filters the row header models with condition and maps each match with valueOf, skipping null
     * entries; for example isSelected with id gives the ids of the checked rows, and an empty list
     * when there are no row headers.
     */
    fun <T> getList(condition: (USASRegistrationRowHeaderModel) -> Boolean, valueOf: (USASRegistrationRowHeaderModel) -> T): List<T> {
        val list = mutableListOf<T>()
        getmRowHeaderItems()?.forEach {
            if(it != null && condition(it)){
                list.add(valueOf(it))
            }
        }
        return list
    }

    /**
     * Reports only the corner box, not whether every row is still selected.
     */
    fun isSelectedAll(): Boolean {
        return cornerBinding.selectAll.isChecked
    }

    /**
     * row indexes listData directly; the result is null when there is no data, and an index out of
     * range throws.
     */
    fun getSelectedData(row: Int): USASRegistrationUIData? {
        return listData?.get(row)
    }

    inner class RowHeaderViewHolder(val viewBinding: UsasOmrRowHeaderLayoutBinding) : AbstractViewHolder(viewBinding.root), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        private var rowHeaderModel: USASRegistrationRowHeaderModel? = null
        private var rowPosition = 0

        /**
         * The checkbox listener is removed while the state is restored, so binding a recycled
         * holder does not write the old state back into the model; a hidden checkbox is always
         * shown unchecked.
         */
        fun bindData(rowHeaderModel: USASRegistrationRowHeaderModel, rowPosition: Int) {
            this.rowHeaderModel = rowHeaderModel
            this.rowPosition = rowPosition
            viewBinding.checkBox.setOnCheckedChangeListener(null)
            viewBinding.checkBox.visibility = rowHeaderModel.checkBoxVisibility
            viewBinding.checkBox.isChecked = rowHeaderModel.checkBoxVisibility == View.VISIBLE && rowHeaderModel.isSelected
            viewBinding.checkBox.setOnCheckedChangeListener(this)
            viewBinding.rowContainer.setBackgroundColor(
                    getResourceColor(rowHeaderModel.backgroundResource))
            setGoneView(viewBinding.vDivider, !rowHeaderModel.showSeparator)
        }

        /**
         * Writes the new state into the bound model, then updates the action layout from all rows.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            rowHeaderModel!!.isSelected = isChecked
            setCheckSelectedAll()
        }

        /**
         * Forwards this holder's stored row position to the table view's listener.
         */
        override fun onClick(v: View) {
            tableView.tableViewListener.onRowHeaderClicked(this, rowPosition)
        }
    }

    inner class ColumnHeaderViewHolder(val viewBinding: UsasOmrColHeaderLayoutBinding) : AbstractViewHolder(viewBinding.root) {

        private var pColumnHeaderModel: USASRegistrationColumnHeaderModel? = null

        fun bindData(pColumnHeaderModel: USASRegistrationColumnHeaderModel, pColumnPosition: Int) {
            this.pColumnHeaderModel = pColumnHeaderModel

            viewBinding.columnHeader.gravity = Gravity.CENTER_VERTICAL
            viewBinding.columnHeader.text = pColumnHeaderModel.displayName
            viewBinding.buttonSort.visibility = if(pColumnHeaderModel.isSortable) View.VISIBLE else View.GONE
            // Needs savedView to be set; the highlight depends on whether this column's fieldSort
            // equals the current sort field.
            displayButtonSort(viewBinding.columnHeaderContainer, viewBinding.buttonSort, pColumnHeaderModel.fieldSort)
            viewBinding.columnHeaderContainer.setOnClickListener(sortClick)
            viewBinding.columnHeaderContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            viewBinding.columnHeader.requestLayout()
        }

        /**
         * The click reads the model bound last, so a recycled header sends the sort field it shows
         * now.
         */
        private val sortClick = View.OnClickListener {
            sendEventSortClick(pColumnHeaderModel!!.fieldSort)
        }
    }

    inner class SmallCellViewHolder(viewBinding: UsasOmrCellLayoutBinding, pinType: Int) : CellViewHolder(viewBinding){
        init {
            viewBinding.cellData.textAlignment = pinType
        }
    }

    /**
     * The container width is set once in pixels when the holder is created; bindData sets text,
     * colour, divider and background.
     */
    open inner class CellViewHolder(val viewBinding: UsasOmrCellLayoutBinding) : AbstractViewHolder(viewBinding.root) {
        init {
            viewBinding.cellContainer.layoutParams.width = DEFAULT_COLUMN_WIDTH
            viewBinding.cellContainer.requestLayout()
        }
        open fun bindData(cellModel: USASRegistrationCellModel, pColumnPosition: Int, rowPosition: Int) {
            viewBinding.cellData.gravity = Gravity.CENTER_VERTICAL
            // The literal text "null" is shown as an empty cell.
            viewBinding.cellData.text = if (cellModel.data == "null") "" else cellModel.data
            viewBinding.cellData.setTextColor(
                    getResourceColor(cellModel.textColor))
            setGoneView(viewBinding.vDivider, !cellModel.isSeparator)
            viewBinding.root.setBackgroundColor(getResourceColor(cellModel.backgroundResource))
        }
    }

    /**
     * The current sort column gets an up or down arrow by its direction, a black tint and a gray
     * background; every other column gets a light gray up arrow on ultra_gray.
     */
    private fun displayButtonSort(background: View, buttonSort: ImageButton, fieldSort: String) {
        if ((savedView!!.sortedBy.name == fieldSort)) {
            buttonSort.setImageResource(if (savedView!!.sortedBy.isAsc) R.drawable.ic_up else R.drawable.ic_down)
            ImageViewCompat.setImageTintList(buttonSort,
                    ColorStateList.valueOf(getResourceColor(R.color.black)))
            background.setBackgroundColor(getResourceColor(R.color.gray_background))
        } else {
            buttonSort.setImageResource(R.drawable.ic_up)
            ImageViewCompat.setImageTintList(buttonSort,
                    ColorStateList.valueOf(getResourceColor(R.color.light_gray)))
            background.setBackgroundColor(getResourceColor(R.color.ultra_gray))
        }
    }

    /**
     * The flag sent is the current direction when the tapped field is already the sort field,
     * otherwise false: with "age" sorted ascending, tapping age sends ("age", true) and tapping
     * name sends ("name", false).
     */
    private fun sendEventSortClick(fieldName: String) {
        val sortValue = SortValue(fieldName,
                if(fieldName == savedView!!.sortedBy.name) savedView!!.sortedBy.isAsc
        else false)
        val event = MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED")
        event.extraData = sortValue
        EventBus.getDefault().post(event)
    }

    /**
     * Gives the loader for fetching more rows and shows or hides the action layout as selection
     * changes.
     */
    interface USASMemberAdapterListener {
        fun getLoaderFetchMore(): Loader<USASRegistrationUIData>?
        fun setVisibilityLayoutAction(isShow: Boolean)
    }

    companion object {
        /**
         * Used as a layout width in pixels by CellViewHolder and as the model width for every
         * field except age.
         */
        private const val DEFAULT_COLUMN_WIDTH = 500
        private val DEFAULT_CELL_ALIGNMENT = CellContentAlignment.LEFT

        private val pinColumns = listOf<String>()
    }
}
