/*
 * Subclasses the inherited account settings view without changing behavior: both constructors pass
 * straight to the parent, and inflation returns the parent's result.
 */
package com.elrafen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.gomotion.ama.accountdetail.setting.GMAccountSettingsView

class SwimmingAccountSettingsView : GMAccountSettingsView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View {
        return super.inflateContentView(context, attrs)
    }
}
