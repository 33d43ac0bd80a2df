/*
 * Adapts the inherited account settings edit view by blanking two accessibility descriptions after
 * inflation and reporting the coach icon as hidden.
 */
package com.elrafen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.gomotion.ama.accountdetail.setting.GMAccountSettingsEditView

class SwimmingAccountSettingsEditView : GMAccountSettingsEditView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        val view =  super.inflateContentView(context, attrs)
        // Set after the parent inflation call, so these empty values replace whatever that call
        // assigned.
        lblTouchPad.contentDescription = ""
        btnTouchPad.contentDescription = ""
        return view
    }

    override fun isShowSECoachIcon() = false
}
