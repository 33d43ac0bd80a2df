/*
 * Shows a LinearLayout whose first child is a GMTextView label holding a title taken from the
 * CommonAttrs title attribute. The constructors create the label and apply the attribute. The
 * label is put in place only once inflation finishes, so it sits ahead of the children declared in
 * XML.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.elrafen.gomocomponents.R

/**
 * Linear Container with title.
 */
class GMLinearContainer : LinearLayout {
    /**
     * Built with the container's own AttributeSet, so the GMTextView reads the same XML attributes
     * as the container.
     */
    private lateinit var label: GMTextView
    /**
     * The setter writes straight into label, so title may only be assigned after label has been
     * created.
     */
    private var title: String? = ""
        set(value) {
            field = value
            label.text = value
        }

    constructor(context: Context?) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
    }

    fun initAttrs(attrs: AttributeSet?) {
        // This must come before the attribute loop, because assigning title there touches the
        // lateinit label and would throw if label were not yet set.
        label = GMTextView(context, attrs)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonAttrs)
            with(typedArray) {
                // indexCount covers only the attributes actually given in XML, so a missing title
                // leaves the label text untouched.
                for (index in 0 until indexCount) {
                    val attr = getIndex(index)
                    when (attr) {
                        R.styleable.CommonAttrs_title -> {
                            title = getString(attr)
                        }
                    }
                }
                recycle()
            }
        }
    }

    /**
     * The framework calls this only after inflating from XML, once the declared children have been
     * added; a container built in code never gets its label added.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        modifyChilds()
    }

    private fun modifyChilds() {
        // Index 0 puts the label in front of every child already inflated.
        addView(label, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
