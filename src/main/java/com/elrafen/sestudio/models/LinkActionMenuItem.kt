/*
 * A leaf menu item that carries a url. It reports zero children and ignores every call that adds,
 * replaces or removes children, so it never holds a submenu.
 */
package com.elrafen.sestudio.models

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem

class LinkActionMenuItem(
    val url: String,
    id: Int,
    title: String,
    type: Constants.MENU_ITEMS
) : ActionMenuItem(id, title, type) {

    override fun getItemCount(): Int {
        return 0
    }

    override fun appendChildMenu(childMenu: ActionMenuItem?, atIndex: Int) {
    }

    override fun setChildren(children: MutableList<ActionMenuItem>) {
    }

    override fun appendChilds(childrens: MutableList<ActionMenuItem>, reset: Boolean) {
    }

    override fun removeChildMenu(childMenuType: Constants.MENU_ITEMS) {
    }
}
