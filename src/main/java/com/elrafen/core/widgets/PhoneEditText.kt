/*
 * Puts a phone formatter on top of an ODEditText, so each edit the user makes is replaced by its
 * formatted text. Every constructor installs the same TextWatcher and logs the organisation
 * region's locale ISO code. The watcher uses the muteListener flag to tell its own setText call
 * apart from user input, so each user change is formatted once. Callers read the text back either
 * with hyphens stripped or formatted again.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.ondeck.ui.widgets.ODEditText
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils

class PhoneEditText: ODEditText {

    private val phoneFormater = PhoneFormater()
    /**
     * Assigned in addPhoneChanger, which every constructor calls right after the super call.
     */
    private lateinit var phoneTextWatcher: TextWatcher

    constructor(context: Context?) : super(context) {
        addPhoneChanger()
        LogUtils.dLog("Format phone ${OrgContextManager.getOrgRegion().getLocaleIso()}")
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context,attrs) {
        addPhoneChanger()
        LogUtils.dLog("Format phone ${OrgContextManager.getOrgRegion().getLocaleIso()}")

    }
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context,attrs, defStyle) {
        addPhoneChanger()
        LogUtils.dLog("Format phone ${OrgContextManager.getOrgRegion().getLocaleIso()}")
    }

    // Set while the watcher itself rewrites the text, so that change is not formatted again
    private var muteListener = false
    private fun addPhoneChanger(){
        phoneTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A user edit arrives with the flag clear, so the text is formatted, the flag is set
            // and setText re-enters this method at once; that nested call sees the flag, clears it
            // and returns.
            override fun afterTextChanged(s: Editable?) {
                if(muteListener){
                    muteListener = false
                }else{
                    muteListener = true
                    val value = s.toString()
                    val result = phoneFormater.formatValue(value)
                    setText(result)
                    // Moves the caret to the end, since replacing the whole text would otherwise
                    // leave it out of place.
                    setSelection(result.length)
                }
            }
        }
        addTextChangedListener(phoneTextWatcher)
    }

    val textValue: String
        get() = text?.toString() ?: ""

    /**
     * Only hyphens are removed; every other character in the field stays.
     */
    fun getRawValue(): String{
        val stringValue = textValue
        return stringValue.replace("-", "")
    }

    /**
     * Uses the same formatter as the watcher; empty text comes back unchanged.
     */
    fun getFormattedValue(): String{
        val stringValue = textValue
        return phoneFormater.formatValue(stringValue)
    }

    private class PhoneFormater{
        fun formatValue(string: String): String{
            // Empty input is returned as is and never reaches Utils.formatPhoneNumber.
            if(TextUtils.isEmpty(string)) return string
            return  Utils.formatPhoneNumber(string)
        }
    }

}
