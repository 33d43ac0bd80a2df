/*
 * A toolbar view for a data list that shows the current saved view and turns its buttons, search
 * fields and date-range buttons into callbacks on a DataViewToolbarListener. Each constructor
 * inflates the layout, looks up the child views and attaches their handlers. Callers then supply a
 * SavedView through setDataViewInfo, updateDataViewInfo or updateToolbar. The spec that matches
 * the saved view's spec id in DataViewManager's map decides which search and date filters exist.
 * Those filters are stored as view tags, and performSearch later reads them back. The savedView
 * field is shared by every refresh method and is dereferenced with !!, so it must be set before
 * any refresh runs.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import com.elrafen.core.R
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.LinearLayout

/**
 * Open so that subclasses can override getToolbarResourceId. Every child reference is nullable, so
 * a layout that lacks one of the ids just leaves that control unbound and its calls skipped.
 */
open class DataViewToolbar : LinearLayout {
    private var llControls: ViewGroup? = null
    private var llSearch: ViewGroup? = null
    private var btnSearch: ImageButton? = null
    private var inputSearch: EditText? = null
    private var txtInstantSearch: EditText? = null
    private var txtSearchFor: AppCompatTextView? = null
    private var btnCancelSearch: TextView? = null
    private var btnFilter: ImageButton? = null
    private var btnSort: ImageButton? = null
    private var btnDisplayColumns: ImageButton? = null
    private var btnViewLong: ODCompoundButton? = null
    private var ltInstantSearch: View? = null
    private var btnDateRange: GMLeftRightIconButton? = null
    private var imgView: ImageView? = null
    private var btnDateRangeShort: ImageButton? = null
    /**
     * Every callback goes through ?., so clicks and searches before setDataViewInfo do nothing.
     */
    private var listener: DataViewToolbarListener? = null
    private var btnView: ViewGroup? = null
    private var imgViewModified: ImageView? = null
    /**
     * Set by setDataViewInfo, updateDataViewInfo and updateToolbar. The refresh methods read it
     * with !! and throw while it is null.
     */
    private var savedView: SavedView? = null

    /**
     * Set only by showSearchInfo; while false, showSearchKey leaves both search fields untouched.
     */
    private var hasSearchFilter = false
    private var hasDateFilter = false
    /**
     * Makes setScale run once per instance.
     */
    private var hasScaled = false
    /**
     * Raised by showSearchKey before it writes text, so the next delayed callback from inputSearch
     * is swallowed instead of starting a search.
     */
    private var onEditingSearchTextValue = false
    /**
     * Read only when showSearchKey decides whether to show the "Search for" summary.
     */
    private var isSearchSummaryHidden = false
    // Visibility a button had before a spec without the matching filter hid it.
    private var searchVisibilityBeforeHide: Int? = null
    private var dateRangeVisibilityBeforeHide: Int? = null
    private var dateRangeShortVisibilityBeforeHide: Int? = null


    private val toolbarResourceId = R.layout.data_view_toolbar

    /**
     * All three constructors inflate, so the views and handlers are bound whichever one the
     * framework uses.
     */
    constructor(context: Context) : super(context) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateContentView(context)
    }

    /**
     * A button is visible only if its type is in the list, except NO_VIEW, whose presence hides
     * btnView. For example, [SORT, SEARCH] shows sort, search and btnView and hides date range,
     * filter, instant search and columns. btnDateRangeShort and btnViewLong are not covered by any
     * type.
     */
    fun setDisplayButtons(buttons: List<ButtonType>) {
        btnDateRange?.visibility =
            if (buttons.contains(ButtonType.DATE_RANGE)) View.VISIBLE else View.GONE
        // Clears the remembered visibility so that a later showDateRangeInfo restore cannot
        // overwrite the choice made here; the same is done for search below.
        dateRangeVisibilityBeforeHide = null
        btnSort?.visibility = if (buttons.contains(ButtonType.SORT)) View.VISIBLE else View.GONE
        btnFilter?.visibility = if (buttons.contains(ButtonType.FILTER)) View.VISIBLE else View.GONE
        btnSearch?.visibility = if (buttons.contains(ButtonType.SEARCH)) View.VISIBLE else View.GONE
        searchVisibilityBeforeHide = null
        ltInstantSearch?.visibility =
            if (buttons.contains(ButtonType.INSTANT_SEARCH)) View.VISIBLE else View.GONE
        btnDisplayColumns?.visibility =
            if (buttons.contains(ButtonType.COLUMNS_SETTINGS)) View.VISIBLE else View.GONE
        btnView?.visibility = if (buttons.contains(ButtonType.NO_VIEW)) View.GONE else View.VISIBLE
    }

    /**
     * A null savedView is replaced by a new SavedView built from spec. Only the name, icon and
     * sort state are refreshed here; search and date range need bindSpecificationInfo.
     */
    fun setDataViewInfo(
        spec: String?,
        savedView: SavedView?,
        listener: DataViewToolbarListener?
    ) {
        this.listener = listener
        this.savedView = savedView
        if (this.savedView == null) {
            this.savedView = SavedView(spec)
        }

        showViewInfo()
    }

    fun updateDataViewInfo(savedView: SavedView?, specId: String?) {
        // Keeps the result of SavedView.clone rather than the caller's argument, while
        // updateToolbar stores its argument directly.
        this.savedView = SavedView.clone(savedView, specId)
        showViewInfo()
        showSearchInfo()
        showDateRangeInfo()
    }


    /**
     * Called from the constructor, so an override runs before the subclass's own properties are
     * initialized and must not depend on them.
     */
    protected open fun getToolbarResourceId(): Int {
        return toolbarResourceId
    }

    private fun inflateContentView(context: Context) {
        // attachToRoot is true, so the returned view is this toolbar and the lookups in initViews
        // search all inflated children.
        var view = LayoutInflater.from(context).inflate(getToolbarResourceId(), this, true)
        // initViews must come first, because initActions attaches handlers to the views it finds.
        initViews(view)
        initActions()
    }

    private fun initActions() {
        this.inputSearch?.let { inputSearch ->
            inputSearch.addTextChangedListener(object :
                TextChangeDelayAdapter(inputSearch) {
                override fun getDelayMs(): Long {
                    return Constants.SEARCH_ACTION_DELAY_TIME
                }

                override fun afterDelay(s: String) {

                    // Consumes the one callback caused by showSearchKey's own setText and resets
                    // the flag, so the next user edit searches normally.
                    if (onEditingSearchTextValue) {
                        onEditingSearchTextValue = false
                        return
                    }
                    performSearch()
                }
            })
            // The keyboard's search key searches at once without waiting for the delay. It returns
            // true only for IME_ACTION_SEARCH, so other actions keep their default handling.
            inputSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtil.hideSoftKeyboard(inputSearch)
                    performSearch()
                    true
                } else {
                    false
                }
            }
        }

        this.txtInstantSearch?.let { input ->
            input.addTextChangedListener(object :
                TextChangeDelayAdapter(input) {
                override fun getDelayMs(): Long {
                    return Constants.SEARCH_ACTION_DELAY_TIME
                }

                override fun afterDelay(s: String) {
                    // The instant field uses focus instead of the flag: text set from code while
                    // the field is unfocused starts no search.
                    if (!input.hasFocus()) return
                    performSearch()
                }
            })
            input.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtil.hideSoftKeyboard(input)
                    performSearch()
                    true
                } else {
                    false
                }
            }
        }

        btnSearch?.setOnClickListener { showLayoutSearch() }
        btnCancelSearch?.setOnClickListener { dismissLayoutSearch() }
        btnFilter?.apply {
            setOnClickListener {
                // Each lambda reads the savedView field at click time, so it sees the latest
                // object assigned by the update methods.
                listener?.onFilterEdit(savedView)
            }
        }
        btnSort?.apply {
            setImageDrawable(
                UIHelper.getDrawable(context, R.drawable.sorter_icon_selector)
            )
            setOnClickListener { listener?.onSortByEdit(savedView) }
        }
        btnDisplayColumns?.setOnClickListener { listener?.onDisplayColumnsEdit(savedView) }
        btnView?.setOnClickListener {
            listener?.onOpenDataViewsPopup(btnView)
        }
        btnDateRangeShort?.apply {
            setOnClickListener {
                listener?.onDateRangeEdit(savedView)
            }
        }
        btnDateRange?.setOnClickListener {
            listener?.onDateRangeEdit(savedView)
        }
        // btnViewLong opens the same popup as btnView but passes itself as the sender.
        btnViewLong?.setCaptionCenter()
        btnViewLong?.setListener {
            listener?.onOpenDataViewsPopup(btnViewLong)
        }
    }

    private fun initViews(view: View) {
        ltInstantSearch = view.findViewById(R.id.ltInstantSearch)
        llControls = view.findViewById(R.id.llControls)
        llSearch = view.findViewById(R.id.llSearch)
        inputSearch = view.findViewById(R.id.model_input_search)
        txtInstantSearch = view.findViewById(R.id.txtInstantSearch)
        txtSearchFor = view.findViewById(R.id.txtSearchFor)
        btnSearch = view.findViewById(R.id.btnSearch)
        btnCancelSearch = view.findViewById(R.id.btnCancelSearch)
        btnFilter = view.findViewById(R.id.btnFilter)
        btnSort = view.findViewById(R.id.btnSort)
        btnDisplayColumns = view.findViewById(R.id.btnDisplayColumns)
        btnView = view.findViewById(R.id.btnView)
        btnDateRangeShort = view.findViewById(R.id.btnDateRangeShort)
        btnDateRange = view.findViewById(R.id.btnDateRange)
        imgView = view.findViewById(R.id.imgView)
        imgViewModified = view.findViewById(R.id.imgViewModified)
        btnViewLong = view.findViewById(R.id.btnViewLong)
    }


    /**
     * Reads the Filter stored in the active field's tag by showSearchInfo and returns silently if
     * there is none. Otherwise it replaces the filter's values with one string value holding the
     * typed text and pushes the filter into savedView. For example, "acme" typed under filter F
     * gives F a single FilterValue with type "string", displayName F.filterName and value "acme",
     * then onPerformSearch(savedView, F).
     */
    private fun performSearch() {
        // the instant search field is used when present, unless its layout is hidden
        val showInstant = txtInstantSearch != null &&
            (ltInstantSearch == null || ltInstantSearch!!.visibility != View.GONE)
        val input =
            if (showInstant) txtInstantSearch else inputSearch
        var searchFilter = input?.tag

        if (searchFilter == null || searchFilter !is Filter) return
        searchFilter.apply {
            val filterValue = FilterValue().apply {
                type = "string"
                displayName = searchFilter.filterName
                setValue(input?.text.toString())
            }
            // Replaces any earlier keyword instead of adding to it.
            searchFilter.setValues(arrayOf<BaseFilterValue>(filterValue))
            savedView?.updateFilter(this)
            listener?.onPerformSearch(savedView, searchFilter)
            onEditingSearchTextValue = false
        }
    }

    /**
     * The caption turns job_red_disabled and the modified marker shows only when the view has
     * unsaved changes. The view icon is tinted black for the default saved view and blue
     * otherwise. The sort button is refreshed last.
     */
    private fun showViewInfo() {
        savedView!!.let { view ->
            val name = view.viewName

            btnViewLong?.setButtonCaption(name)
            btnViewLong?.setButtonCaptionColor(
                if (view.hasUnsavedChanges()) R.color.job_red_disabled else R.color.primary_black
            )

            imgView?.apply {
                ImageViewCompat.setImageTintList(
                    this,
                    UIHelper.getResourceColorStateList(
                        if (view.isDefaultSavedView())
                            R.color.primary_black
                        else
                            R.color.primary_blue
                    )
                )
            }
            imgViewModified?.visibility = if (view.hasUnsavedChanges()) View.VISIBLE else View.GONE
        }
        refreshSortButton()
    }

    private fun showSearchKey() {
        // Set before the hasSearchFilter check, so it is raised even when no field is written.
        onEditingSearchTextValue = true
        if (hasSearchFilter) {
            val showInstant = txtInstantSearch != null &&
                (ltInstantSearch == null || ltInstantSearch!!.visibility != View.GONE)
            val input =
                if (showInstant) txtInstantSearch else inputSearch


            val searchFilter = input?.tag
            // The cast relies on showSearchInfo having stored a Filter in this field's tag, which
            // hasSearchFilter being true implies.
            val keyword = savedView!!.getSearchKeyword((searchFilter as Filter))
            if (TextUtils.isEmpty(keyword)) {
                txtSearchFor?.visibility = View.GONE
                inputSearch?.setText("")
                // The instant field is cleared only when it holds text, so an already empty field
                // gets no extra text-change event.
                if (!TextUtils.isEmpty(txtInstantSearch?.text.toString())) {
                    txtInstantSearch?.setText("")
                }
            } else {
                if (!showInstant) {
                    txtSearchFor?.visibility =
                        if (!isSearchSummaryHidden) View.VISIBLE else View.GONE
                    // Example: keyword "abc" shows "Search for: abc", and setSelection(3) places
                    // the cursor after the last character.
                    txtSearchFor?.text = java.lang.String.format("Search for: %s", keyword)
                    inputSearch?.setText(keyword)
                    inputSearch?.setSelection(keyword?.length ?: 0)
                } else {
                    // Rewrites the instant field only when the text differs, so typing there is
                    // not disturbed by a refresh carrying the same keyword.
                    if (keyword != txtInstantSearch?.text.toString()) {
                        txtInstantSearch?.setText(keyword)
                        txtInstantSearch?.setSelection(keyword?.length ?: 0)
                    }
                }
            }
        }
    }

    /**
     * isSelected follows ascending order, which the selector drawable set in initActions turns
     * into the matching icon. The tint is blue with unsaved changes and black otherwise.
     */
    fun refreshSortButton() {
        btnSort?.apply {
            savedView!!.let { savedView ->
                isSelected = savedView.sortedBy.isAsc()
                ImageViewCompat.setImageTintList(
                    this,
                    UIHelper.getResourceColorStateList(
                        if (savedView.hasUnsavedChanges())
                            R.color.primary_blue
                        else
                            R.color.primary_black
                    )
                )
            }
        }
    }

    /**
     * Swaps the control row for the search row and focuses inputSearch, never the instant field.
     */
    private fun showLayoutSearch() {
        llControls?.visibility = View.GONE
        llSearch?.visibility = View.VISIBLE
        focusAndShowKeyboard(inputSearch)
    }

    private fun focusAndShowKeyboard(editText: EditText?) {
        if (editText == null) return
        editText.requestFocus()
        UIUtil.showKeyboard(editText)
    }

    /**
     * Restores the control row and hides the keyboard from both fields, but leaves the search text
     * and filter as they are.
     */
    private fun dismissLayoutSearch() {
        llControls?.visibility = View.VISIBLE
        llSearch?.visibility = View.GONE

        UIHelper.hideSoftKeyboard(inputSearch)
        UIHelper.hideSoftKeyboard(txtInstantSearch)
    }

    fun hideKeyboard() {
        UIHelper.hideSoftKeyboard(inputSearch)
        UIHelper.hideSoftKeyboard(txtInstantSearch)
    }

    /**
     * Stores the given object without cloning it and does not reread the spec. Tags and
     * hasSearchFilter therefore stay as the last showSearchInfo left them.
     */
    fun updateToolbar(savedView: SavedView?) {
        this.savedView = savedView
        this.showViewInfo()
        showSearchKey()
    }

    private fun showSearchInfo() {
        var mapDefs = DataViewManager.getDataTableViewSpecificationMap()
        // If the spec id is not in the map, the method returns and leaves tags, flags and
        // visibility unchanged.
        var mainSpec = mapDefs[savedView!!.getSpecId()] ?: return
        var searchKey = mainSpec.searchFilter
        hasSearchFilter = searchKey != null
        if (searchKey != null) {
            LogUtils.i("DataViewToolbar3: searchkey=" + searchKey.fieldName)
            var filter = Filter(savedView!!.getSpecId()).apply {
                filterName = searchKey.title
                description = searchKey.description
                definition = searchKey
            }
            // The same Filter goes into both fields, so performSearch and showSearchKey find it
            // whichever field is active.
            this.inputSearch?.tag = filter
            this.inputSearch?.hint = filter.description
            this.txtInstantSearch?.tag = filter
            this.txtInstantSearch?.hint = filter.description
            searchVisibilityBeforeHide?.let { this.btnSearch?.visibility = it }
            searchVisibilityBeforeHide = null
            showSearchKey()
        } else {
            // Only the first hide is remembered. If btnSearch is VISIBLE, spec A without a search
            // filter stores VISIBLE and hides it, and a following spec B keeps the stored VISIBLE
            // instead of GONE. A spec C that has the filter restores VISIBLE.
            if (searchVisibilityBeforeHide == null) searchVisibilityBeforeHide = this.btnSearch?.visibility
            this.btnSearch?.visibility = View.GONE
        }
    }

    private fun showDateRangeInfo() {
        var mapDefs = DataViewManager.getDataTableViewSpecificationMap()
        var mainSpec = mapDefs[savedView!!.getSpecId()] ?: return
        var dateKey = mainSpec.dateFilter
        hasDateFilter = dateKey != null
        // A date filter whose definition is not visible is treated the same as no date filter, so
        // both date buttons are hidden.
        if (dateKey != null && dateKey.isVisible) {
            LogUtils.i("DataViewToolbar3: datekey=" + dateKey.fieldName)
            var filter = Filter(savedView?.getSpecId()).apply {
                filterName = dateKey.title
                description = dateKey.description
                definition = dateKey
            }
            var value = savedView?.dateRangeFilterValue
            //if value == null -> set range by default is Seven_Days
            filter.updateRangeValue(value ?: DateRange(Constants.DATE_RANGE.SEVEN_DAYS))
            // Writes the filter back, so the saved view carries a range even when the seven-day
            // default was used.
            this.savedView?.updateFilter(filter)
            btnDateRangeShort?.tag = filter
            if (btnDateRange != null) {
                // The title is taken from the saved value itself, not the defaulted range given to
                // the filter.
                val name = DateRange.getTitle(value)
                btnDateRange?.setText(name)
            }
            btnDateRange?.tag = filter
            dateRangeShortVisibilityBeforeHide?.let { btnDateRangeShort?.visibility = it }
            dateRangeVisibilityBeforeHide?.let { btnDateRange?.visibility = it }
            dateRangeShortVisibilityBeforeHide = null
            dateRangeVisibilityBeforeHide = null
        } else {
            // As with search, the visibilities are captured only on the first hide and restored
            // when a later spec has a visible date filter.
            if (dateRangeShortVisibilityBeforeHide == null) dateRangeShortVisibilityBeforeHide = btnDateRangeShort?.visibility
            if (dateRangeVisibilityBeforeHide == null) dateRangeVisibilityBeforeHide = btnDateRange?.visibility
            btnDateRangeShort?.visibility = View.GONE
            btnDateRange?.visibility = View.GONE
        }
    }

    /**
     * Runs the same spec refresh as updateDataViewInfo but keeps the current savedView and does
     * not refresh its name.
     */
    fun bindSpecificationInfo() {
        showSearchInfo()
        showDateRangeInfo()
    }

    /**
     * Takes effect at the next showSearchKey; a summary already shown stays visible until then.
     */
    fun setSearchSummaryHidden(searchSummaryHidden: Boolean) {
        isSearchSummaryHidden = searchSummaryHidden
    }

    fun setScale(scale: Float) {
        // Later calls are ignored even with another factor, so sizes are never scaled twice. Only
        // views whose params are LinearLayout.LayoutParams are changed, and for btnDateRange only
        // the width.
        if (hasScaled) return
        hasScaled = true
        (btnDateRange?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            // Only sizes given in pixels are scaled; wrap and match constants are kept.
            width = scaleSize(width, scale)
            // Params are assigned back because changing their fields alone does not trigger a new
            // layout pass.
            btnDateRange?.layoutParams = this
        }
        (btnSort?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            width = scaleSize(width, scale)
            height = scaleSize(height, scale)
            btnSort?.layoutParams = this
        }
        (btnFilter?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            width = scaleSize(width, scale)
            height = scaleSize(height, scale)
            btnFilter?.layoutParams = this
        }
        (btnSearch?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            width = scaleSize(width, scale)
            height = scaleSize(height, scale)
            btnSearch?.layoutParams = this
        }
        (btnDisplayColumns?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            width = scaleSize(width, scale)
            height = scaleSize(height, scale)
            btnDisplayColumns?.layoutParams = this
        }
        (btnView?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            width = scaleSize(width, scale)
            height = scaleSize(height, scale)
            btnView?.layoutParams = this
        }
    }

    /**
     * Example: 48 px at 1.5 becomes 72, and 45 px at 0.9 truncates 40.5 to 40. Zero, MATCH_PARENT
     * (-1) and WRAP_CONTENT (-2) are returned unchanged.
     */
    private fun scaleSize(size: Int, scale: Float): Int =
        if (size > 0) (size * scale).toInt() else size

    /**
     * Callbacks that this toolbar raises from button clicks and searches; the saved-view arguments
     * are the object held when the event fires.
     */
    interface DataViewToolbarListener {

        fun onFilterEdit(savedView: SavedView?)
        fun onSortByEdit(savedView: SavedView?)
        fun onDisplayColumnsEdit(savedView: SavedView?)
        fun onDateRangeEdit(savedView: SavedView?)
        fun onPerformSearch(savedView: SavedView?, searchFilter: Filter)
        fun onOpenDataViewsPopup(sender: View?)
        fun onSavedViewChanged(savedView: SavedView?)

    }

    /**
     * Values read by setDisplayButtons; each shows its control when listed, except NO_VIEW, which
     * hides btnView.
     */
    enum class ButtonType {
        SORT, DATE_RANGE, COLUMNS_SETTINGS, FILTER, SEARCH, NO_VIEW, INSTANT_SEARCH
    }
}
