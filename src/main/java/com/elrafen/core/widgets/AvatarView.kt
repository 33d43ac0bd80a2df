package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet

import com.elrafen.core.R
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView

import java.util.Date

class AvatarView : AvatarIndicatorImageGroupView {
    var avatarSize = 0
    var bgResourceId = R.color.gray

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(attributeSet: AttributeSet?) {
        super.init(attributeSet)
        // Attributes are read only when inflated from XML; code-built views keep avatarSize 0 and
        // the gray default.
        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.AvatarIndicatorImageGroupView
            )
            // Without this attribute the loaded avatar size defaults to 100 pixels.
            avatarSize = array.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_avatar_loaded_size, 100)
            // Read with getColor, so this holds a color value, not a resource id, despite its
            // name.
            bgResourceId = array.getColor(R.styleable.AvatarIndicatorImageGroupView_bgResourceId, bgResourceId)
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
        // Only positive values count as configured, so a zero or negative value falls back to the
        // passed color.
        super.setUrlImagegroupView(url, if (bgResourceId > 0) bgResourceId else resourceColor)
    }
}
