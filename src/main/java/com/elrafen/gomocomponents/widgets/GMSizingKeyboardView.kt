/*
 * Hosts an EditText with an on-screen keypad panel and a letter panel, and types into the EditText
 * from their buttons. At construction, initAttrs attaches one shared click listener to every
 * GMButton and to every view tagged delete, then wires the two switch buttons that swap the
 * panels. A button's text is appended only if maxLength, isNumberOnly and floatDecimalLength allow
 * it, and the delete view removes the last character. The isNumberOnly and showKeypad setters
 * update the switch button and the panel visibility when they are assigned.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.gomocomponents.databinding.PartialSizingKeyboardViewBinding

class GMSizingKeyboardView : LinearLayout {
    private val binding : PartialSizingKeyboardViewBinding
    
    /**
     * True disables and greys out the keypad's letter switch and allows the decimal point; false
     * re-enables the switch and blocks the point key.
     */
    var isNumberOnly: Boolean = false
        set(value) {
            field = value
            binding.llKeypad.keypadSwitchAbc.setEnabled(!value)
            when(isNumberOnly) {
                true -> {
                    binding.llKeypad.keypadSwitchAbc.iconRes = R.drawable.ic_keypad_switch_disabled
                    binding.llKeypad.keypadSwitchAbc.textColor = ContextCompat.getColor(context, R.color.disabledTextOnKeyPad)
                }
                else -> {
                    binding.llKeypad.keypadSwitchAbc.iconRes = R.drawable.ic_keypad_switch_enabled
                    binding.llKeypad.keypadSwitchAbc.textColor = ContextCompat.getColor(context, R.color.primaryTextColor)
                }
            }
        }

    /**
     * Chooses which panel is visible, and the two panels always have opposite visibility; the
     * switch buttons change visibility directly without updating this field.
     */
    var showKeypad: Boolean = true
        set(value) {
            field = value
            binding.llKeypad.root.visibility = if(value) VISIBLE else GONE
            binding.llLetter.root.visibility = if(!value) VISIBLE else GONE
        }

    /**
     * -1 means no limit; the limit counts every character of the current text, including a decimal
     * point.
     */
    var maxLength: Int = -1
    /**
     * Number of digits allowed after the point in number-only mode; -1 means unlimited and 0
     * blocks the point key.
     */
    var floatDecimalLength: Int = -1

    /**
     * Each constructor inflates the binding attached to this layout before calling initAttrs,
     * because the listeners wired there reach the views through binding.
     */
    constructor(context: Context) : super(context) {
        binding = PartialSizingKeyboardViewBinding.inflate(LayoutInflater.from(context), this, true);
        maxLength = -1
        floatDecimalLength = -1
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialSizingKeyboardViewBinding.inflate(LayoutInflater.from(context), this, true);
        maxLength = -1
        floatDecimalLength = -1
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = PartialSizingKeyboardViewBinding.inflate(LayoutInflater.from(context), this, true);
        maxLength = -1
        floatDecimalLength = -1
        initAttrs(attrs)
    }

    fun getSizeEditText() : EditText = binding.etSize
    
    /**
     * Only GMButtons with a null tag insert their text; a tagged GMButton does nothing unless its
     * tag is delete.
     */
    private val onClickListener: View.OnClickListener  = View.OnClickListener{
        if(it is GMButton && it.tag == null) {
            val builder = binding.etSize.editableText;
            val currentText = builder.toString()
            val decimalSplitIndex = currentText.indexOf(".")
            
            // Checks run on the text before appending: nothing is added once maxLength is reached,
            // the point is refused outside number-only mode, and a second point is refused.
            if((maxLength > -1 && currentText.length >= maxLength) ||
                (!isNumberOnly && it.text == ".") ||
                (isNumberOnly && it.text == "." && decimalSplitIndex > -1)) return@OnClickListener

            if(isNumberOnly && floatDecimalLength > -1) {
                if(floatDecimalLength == 0) {
                    if(it.text == ".") return@OnClickListener
                } else if(decimalSplitIndex > -1 && decimalSplitIndex + floatDecimalLength + 1 <= currentText.length) {
                    return@OnClickListener
                }
            }

            // Appends at the end of the text regardless of the cursor position.
            builder.append(it.text)
        } else if(it.tag == "delete") {
            val builder = binding.etSize.editableText;
            val textLength = builder.length;
            if(textLength > 0) {
                binding.etSize.editableText.delete(textLength - 1, textLength);
            }
        }
    }
    
    fun getSizingValue() : String = binding.etSize.editableText.toString()
    fun setSizingValue(value: String?) = binding.etSize.setText(value)
    
    /**
     * Wires the listeners first, then copies only the hintText attribute of the GMTextView
     * styleable into the EditText hint, and recycles the typed array after reading.
     */
    fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        if(attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GMTextView)

            for (i in 0 until typedArray.indexCount) {
                when (val attrId = typedArray.getIndex(i)) {
                    R.styleable.GMTextView_hintText -> binding.etSize.setHint(typedArray.getString(attrId))
                }
            }

            typedArray.recycle()
        }
    }
    
    private fun setCommonAttrs() {
        setClickListeners(binding.root)
        // These are set after setClickListeners, so on the same views they replace the shared
        // listener.
        binding.llKeypad.keypadSwitchAbc.setOnClickListener {
            binding.llKeypad.root.visibility = GONE
            binding.llLetter.root.visibility = VISIBLE
        }
        binding.llLetter.abcSwitchKeypad.setOnClickListener {
            binding.llKeypad.root.visibility = VISIBLE
            binding.llLetter.root.visibility = GONE
        }
    }
    
    /**
     * Recurses into every ViewGroup, so nested buttons in both panels get the shared listener.
     */
    private fun setClickListeners(view: View) {
        if (view is GMButton || view.tag == "delete") {
            view.setOnClickListener(onClickListener)
        }
        if (view is ViewGroup) {
            view.children.forEach(::setClickListeners)
        }
    }
}
