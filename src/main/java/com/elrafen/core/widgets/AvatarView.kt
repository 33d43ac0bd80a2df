package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.R
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView

import java.util.Date

class AvatarView : AvatarIndicatorImageGroupView {
    var avatarSize = 0
    var bgResourceId = R.color.gray
    private var hasBgColor = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    override fun init(attributeSet: AttributeSet?) {
        super.init(attributeSet)
        readAttributes(attributeSet)
    }

    private fun readAttributes(attributeSet: AttributeSet?) {
        // Attributes are read only when inflated from XML; code-built views keep avatarSize 0 and
        // the gray default.
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.AvatarIndicatorImageGroupView
            )
            // Without this attribute the loaded avatar size defaults to 100 pixels.
            avatarSize = array.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_avatar_loaded_size, 100)
            // Read as a color resource id, the kind setUrlImagegroupView takes; a literal color
            // has no id and is not used.
            val resId = array.getResourceId(R.styleable.AvatarIndicatorImageGroupView_bgResourceId, 0)
            hasBgColor = resId != 0
            if (hasBgColor) bgResourceId = resId
            array.recycle()
        }
    }

    override fun setBirthDay(birthDay: Date?) {
        super.setBirthDay(birthDay)
        // The indicator is refreshed after every birthday change so it matches the new date.
        setVisibilityIndicatorView()
    }

    fun setUrl(url: String?) {
        setData(url, bgResourceId)
    }

    // A configured background takes precedence over the one passed in
    override fun setUrlImagegroupView(url: String?, resourceColor: Int) {
        // Only a color resource set in XML counts as configured; otherwise the passed color is
        // used.
        super.setUrlImagegroupView(url, if (hasBgColor) bgResourceId else resourceColor)
    }
}
