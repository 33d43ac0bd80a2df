/*
 * A horizontal row that shows either a loading label or a tag list followed by a round plus button
 * that asks the listener for more items. The child views are built once, in the order loader, tag
 * view, plus button, which is also their left-to-right order. The class acts as the tag view's
 * item renderer: it inflates each tag and passes it to onEventListener to fill. The isEditable and
 * isLoading setters and setItemsAndReload all go through reloadAllView, which pushes the current
 * items into the tag view and reloads it. Plus-button visibility follows isAddMore, which only
 * setEnabled changes.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.view.removablelist.FlowLayoutView
import com.elrafen.pos.view.removablelist.RemovableTagView

class GMChooserListView<T : ODObject> : LinearLayout, RemovableTagView.RemoveTagViewItemRender<T> {
    /**
     * onAddMore fires when the plus button is tapped. onRenderItemView receives each inflated tag
     * view with its index and data so the caller can bind it.
     */
    interface OnEventListener<T> {
        fun onAddMore()
        fun onRenderItemView(view: View, index: Int, data: T)
    }

    companion object {
        /**
         * In dp; converted to pixels and used as the tag view's maxHeight.
         */
        const val MAX_HEIGHT = 80
        /**
         * In dp; used for both spacing values of every tag's layout param.
         */
        const val ITEM_SPACING = 3
    }

    /**
     * Any assignment triggers a full reload, even when the value is unchanged.
     */
    var isEditable: Boolean = false
        set(value) {
            field = value
            reloadAllView()
        }

    /**
     * Mirrors the enabled state and decides whether the plus button shows while not loading.
     */
    private var isAddMore: Boolean = false
    /**
     * While true, the loader replaces both the tags and the plus button. Setting it back to false
     * reloads the items.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            reloadAllView()
        }
    private lateinit var tvLoader: GMTextView
    private lateinit var ivPlus: ImageView
    private lateinit var tagsView: RemovableTagView<T>
    var onEventListener: OnEventListener<T>? = null
    /**
     * Assigning this directly does not refresh the tags; setItemsAndReload or a reload-triggering
     * setter is needed.
     */
    var items: List<T> = ArrayList()

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        setOrientation(HORIZONTAL)
        addLoader()
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.ModernListView)
            // The max_height attribute is read but not applied; the tag view always uses MAX_HEIGHT.
            array.getInteger(R.styleable.ModernListView_max_height, MAX_HEIGHT)
        }
        addTagsView()
        addPlusButton()
        // isAddMore starts false, so the plus button begins hidden until setEnabled(true).
        didChangeEditTool()
    }

    private fun didChangeEditTool() {
        ivPlus.visibility = if (isAddMore) View.VISIBLE else View.GONE
    }

    private fun addPlusButton() {
        ivPlus = ImageView(context)
        ivPlus.background = UIHelper.getDrawable(R.drawable.circle_fill_green)
        ivPlus.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_fab_plus))
        // A 24dp square with a 4dp margin on each side.
        var params =
            LayoutParams(UIHelper.dpToPixel(24).toInt(), UIHelper.dpToPixel(24).toInt())
        params.rightMargin = UIHelper.dpToPixel(4).toInt()
        params.leftMargin = UIHelper.dpToPixel(4).toInt()
        ivPlus.layoutParams = params
        ivPlus.setOnClickListener { onEventListener?.onAddMore() }
        addView(ivPlus)
    }


    private fun addTagsView() {
        tagsView = RemovableTagView(context)
        tagsView.render = this
        tagsView.maxHeight = UIHelper.dpToPixel(MAX_HEIGHT).toInt()
        // The weight of 1 lets the tag view take whatever width the plus button leaves.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT, 1f
        )
        tagsView.layoutParams = params
        addView(tagsView)
    }

    private fun addLoader() {
        tvLoader = GMTextView(context)
        tvLoader.setCompTextColor(UIHelper.getResourceColor(R.color.gray_disable))
        tvLoader.setText(UIHelper.getResourceString(R.string.loading))
        tvLoader.visibility = View.GONE
        FontUtils.setFontStyle(context, "large", tvLoader)
        // Fills the row but starts GONE; only reloadAllView shows it.
        addView(tvLoader, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Enabling shows the plus button and disabling hides it. The tag list is not reloaded.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isAddMore = enabled
        didChangeEditTool()
    }

    fun makeScrollDown() {
        // Posted so the scroll runs after the pending layout, once newly added tags have been
        // measured.
        post {
            tagsView.fullScroll(FOCUS_DOWN)
        }
    }

    /**
     * Forwards the flag to the tag view only; super is not called, so this layout's own
     * nested-scrolling flag is left unchanged.
     */
    override fun setNestedScrollingEnabled(isEnable: Boolean) {
        ViewCompat.setNestedScrollingEnabled(tagsView, isEnable)
    }

    fun removeTagItemIndex(index: Int) {
        tagsView.removeItemIndex(index)
    }

    private fun reloadAllView() {
        tvLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
        tagsView.visibility = if (isLoading) View.GONE else View.VISIBLE
        // The plus button is set VISIBLE here and then corrected by didChangeEditTool below, so
        // the order of these steps decides its final state.
        ivPlus.visibility = if (isLoading) View.GONE else View.VISIBLE
        if (isLoading) return
        didChangeEditTool()
        tagsView.setItems(items)
        tagsView.reloadView()
    }

    override fun getViewAt(index: Int, parent: ViewGroup?): View {
        // Every tag gets ITEM_SPACING dp spacing and a fixed 28dp height, replacing whatever
        // params the inflated layout carried.
        val param = FlowLayoutView.ItemLayoutParam(
            UIHelper.dpToPixel(ITEM_SPACING).toInt(),
            UIHelper.dpToPixel(ITEM_SPACING).toInt()
        )
        param.height = UIHelper.dpToPixel(28).toInt()
        var view = LayoutInflater.from(context).inflate(R.layout.simple_tag_item, parent, false)
        view.setLayoutParams(param)
        return view
    }

    override fun renderItemView(view: View?, index: Int, data: T) {
        // view!! throws if the tag view passes null. With no listener, the tag stays as inflated.
        onEventListener?.onRenderItemView(view!!, index, data)
    }

    fun setItemsAndReload(list: List<T>) {
        items = list
        reloadAllView()
    }
}
