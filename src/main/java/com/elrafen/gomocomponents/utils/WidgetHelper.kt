/*
 * Sets a view's foreground to the theme's selectable item background on API 23 and above, and
 * leaves older versions untouched.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.os.Build
import android.view.View

class WidgetHelper {
    companion object {
        fun setForeground(context: Context, view: View) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.foreground = ImageUtils.selectableItemBackground(context)
            }
        }
    }
}
