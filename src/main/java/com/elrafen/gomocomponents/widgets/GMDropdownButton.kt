/*
 * Turns the icon button into a dropdown: tapping it opens a SimpleChoiceDialog over the configured
 * items, and the confirmed choice becomes the selected item shown as the button text. Styling is
 * applied in initAttrs during construction, XML attributes supply the dialog title and button
 * labels, and initControls wires the click handler. Callers fill items, and optionally
 * selectedItem and onApplyListener, before the user taps.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog

class GMDropdownButton : GMLeftRightIconButton {

    /**
     * Shows the item's name as the button text, or clears the text when set to null.
     */
    var selectedItem: Item? = null
        set(value) {
            field = value
            setText(value?.name ?: "")
        }
    var items: List<Item> = mutableListOf()
    var title: String = ""
    var positiveButton: String = ""
    var negativeButton: String = ""

    /**
     * Notified after the dialog confirms a choice, once selectedItem already holds that choice.
     */
    var onApplyListener: SimpleChoiceDialog.OnPositiveActionListener<Item>? = null
    constructor(context: Context) : super(context) {
        initAttrs(context, null)
        initControls()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
        initControls()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
        initControls()
    }

    /**
     * Common styling runs before super.initAttrs, so whatever the parent sets from XML is applied
     * after these defaults; the three dialog strings are read last and fall back to empty text
     * when missing.
     */
    override fun initAttrs(context: Context, attrs: AttributeSet?) {
        setupCommonAttrs(context)
        super.initAttrs(context, attrs)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GMDropdownButton)
            typedArray.apply {
                if (indexCount > 0) {
                    for (i in 0 until indexCount) {
                        val attr = getIndex(i)
                        when (attr) {
                            R.styleable.GMDropdownButton_title -> {
                                title = getString(attr) ?: ""
                            }
                            R.styleable.GMDropdownButton_positiveButton -> {
                                positiveButton = getString(attr) ?: ""
                            }
                            R.styleable.GMDropdownButton_negativeButton -> {
                                negativeButton = getString(attr) ?: ""
                            }
                        }
                    }
                }
            }
            // Recycled after reading so the styled-attribute buffer is released.
            typedArray.recycle()
        }
    }

    fun initControls() {
        // The view must live in a FragmentActivity: the dialog is shown through its
        // supportFragmentManager, and any other context makes the !! throw NullPointerException.
        setOnClickListener {
            // With no selection and no items there is nothing to pick, so the tap is ignored.
            if (selectedItem == null && items.isEmpty()) return@setOnClickListener
            // The dialog starts on the current selection, or on the first item when nothing is
            // selected yet.
            SimpleChoiceDialog(
                title,
                items, selectedItem ?: items[0]
            ).apply {
                onPositiveActionListener = (object : SimpleChoiceDialog.OnPositiveActionListener<Item> {
                    override fun onAct(data: Item) {
                        this@GMDropdownButton.selectedItem = data
                        this@GMDropdownButton.onApplyListener?.onAct(data)
                        this@GMDropdownButton.setText(data.name)
                    }

                })
                // Only non-blank labels replace the dialog's own button texts.
                if (this@GMDropdownButton.positiveButton.isNotBlank()) positiveButton = this@GMDropdownButton.positiveButton
                if (this@GMDropdownButton.negativeButton.isNotBlank()) negativeButton = this@GMDropdownButton.negativeButton
            }.show(
                (context as? FragmentActivity)?.supportFragmentManager!!,
                SimpleChoiceDialog::class.java.name
            )
        }
    }

    /**
     * Font, bordered background, caret icon and text colors shared by every instance.
     */
    private fun setupCommonAttrs(context: Context) {
        FontUtils.setFontStyle(context, "mediumBold", binding.tvText)
        binding.ctlMain.background =
            ContextCompat.getDrawable(context, R.drawable.rectangle_light_gray_border_white_bg)
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        this.setRightIcon(R.drawable.ic_dropdown_caret)
        this.selectedTextColor = ContextCompat.getColor(context, R.color.steelBlue)
    }
}
