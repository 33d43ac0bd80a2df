/*
 * A tappable caption that opens an ODSimplePopup when it is touched and its data is not empty. The
 * popup holds a divider line over a content view, which by default lists items in a
 * PracticeCoachView. Subclasses can override getCustomizeView, isDataEmpty and widthRatioScreen to
 * change the content, the emptiness test and the popup width. The caption's text, colour and size
 * come from TextMore attributes or setCaption. The last popup is kept so it is dismissed when the
 * view leaves its window.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.ExpandableTextViewBinding
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.ondeck.ui.widgets.ODTouchableView

open class ExpandableTextView : ODTouchableView {

    /**
     * Assigned in inflateContentView.
     */
    lateinit var viewBinding: ExpandableTextViewBinding

    /**
     * Read only when the view is tapped, so changes made after construction show up in the next
     * popup.
     */
    var items: ArrayList<BaseOption> = arrayListOf()
    /**
     * Passed to setWidthRatioScreen each time a popup opens. Subclasses override it to change the
     * width.
     */
    protected open val widthRatioScreen: Float
        get() = 0.55F
    /**
     * Holds the most recently opened popup so onDetachedFromWindow can dismiss it. Each tap
     * replaces it.
     */
    var popup: ODSimplePopup? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun inflateContentView(context: Context?, attrs: AttributeSet?) {
        viewBinding =
            ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true)

        initUIControls(context, attrs)

        // Every tap builds a new container and a new popup. Nothing from an earlier popup is
        // reused.
        setListener {
            if (isDataEmpty()) return@setListener

            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL

            val line = View(context)
            // A full-width divider 1dp high, placed above the content.
            container.addView(
                line,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIHelper.dpToPixel(1).toInt()
                )
            )
            line.setBackgroundResource(R.drawable.devider_item)

            container.addView(getCustomizeView())
            container.setBackgroundColor(UIHelper.getResourceColor(R.color.white))

            popup = ODSimplePopup.newInstance(this@ExpandableTextView.context)
                .setEmbebedContainer(true)
                .setMaxHeight(UIHelper.dpToPixel(300).toInt())
                .setAnchorGravity(Gravity.CENTER)
                .setWidthRatioScreen(widthRatioScreen)

            // Shown against this view's root with zero offsets.
            popup!!.show(container, viewBinding.root, 0, 0)
        }
    }

    private fun initUIControls(context: Context?, attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        context?.let {
            typedArray = it.obtainStyledAttributes(attrs, R.styleable.TextMore)
        }
        typedArray!!.let {
            // getIndex only visits attributes that were actually set, so unset ones leave tvText's
            // layout defaults in place.
            for (i in 0 until it.indexCount) {
                val attr = it.getIndex(i)
                if (attr == R.styleable.TextMore_tm_caption) {
                    viewBinding.tvText.text = it.getString(attr)
                } else if (attr == R.styleable.TextMore_tm_textColor) {
                    viewBinding.tvText.setTextColor(it.getInt(attr, R.color.blue_ocean))
                } else if (attr == R.styleable.TextMore_tm_textSize) {
                    // getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX. Its
                    // fallback of 14 is also in pixels.
                    viewBinding.tvText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        it.getDimensionPixelSize(attr, 14).toFloat()
                    )
                }
            }
        }
    }

    fun setCaption(caption: String) {
        viewBinding.tvText.text = caption
    }

    /**
     * By default, a PracticeCoachView with its title hidden, listing items.
     */
    protected open fun getCustomizeView(): LinearLayout {
        return PracticeCoachView(context).apply {
            coachListView.apply {
                setItems(items)
            }
            showTitle(false)
        }
    }

    protected open fun isDataEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dismisses any open popup so it does not outlive the view's window.
        popup?.dismiss()
    }
}
