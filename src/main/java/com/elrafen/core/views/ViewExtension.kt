/*
 * Switches a view between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package com.elrafen.core.views

import android.view.View

fun View.setVisible(visible: Boolean) {
	this.visibility = if (visible) View.VISIBLE else View.GONE
}
