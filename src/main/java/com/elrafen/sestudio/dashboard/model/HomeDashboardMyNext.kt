package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

/**
 * Represents My Next Data Collection to show upcoming Classes & Practice if any
 *
 */
open class HomeDashboardMyNext : HomeDashboardObject() {

    // Dashboard data of classes
    var classes: HomeDashboardClasses = HomeDashboardClasses()
    // Dashboard data of practices
    var practices: HomeDashboardPractices = HomeDashboardPractices()

    /**
     * Empty only when both parts are empty, so one card with either classes or practices still
     * shows.
     */
    override fun isEmpty() = classes.isEmpty() && practices.isEmpty()

    override fun hasData() = classes.hasData() || practices.hasData()

    override fun getType(): HomeDashboardType = HomeDashboardType.CLASSES

    /**
     * Registration depends on classes alone; practices never make this card registrable.
     */
    fun isRegistrable(): Boolean = classes.isRegistrable
}
