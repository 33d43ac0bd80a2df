/*
 * Pairs a menu item with a home menu event kind; breadcrumb updates are the only kind.
 */
package com.elrafen.ondeck.ui.home

import com.elrafen.ondeck.entities.Constants

class HomeMenuEvent(
    val menuItemType: Constants.MENU_ITEMS,
    val eventType : HomeMenuType,
) {
    enum class HomeMenuType{
        UpdateMenuBreadcrumb
    }
}
